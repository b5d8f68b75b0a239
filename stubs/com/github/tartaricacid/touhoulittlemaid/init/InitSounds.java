// Stand-in for the maid mod's sound registry, with the sound the mod uses.
package com.github.tartaricacid.touhoulittlemaid.init;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class InitSounds {
    public static final Supplier<SoundEvent> MAID_IDLE =
            () -> new SoundEvent(ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "maid.idle"));

    private InitSounds() {
    }
}
