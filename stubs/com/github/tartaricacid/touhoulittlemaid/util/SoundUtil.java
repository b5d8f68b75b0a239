// Stand-in for the maid mod's sound helper. The maid's surroundings are not modelled, so the sound the task
// asks for is the one she plays.
package com.github.tartaricacid.touhoulittlemaid.util;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.sounds.SoundEvent;

public final class SoundUtil {
    private SoundUtil() {
    }

    public static SoundEvent environmentSound(EntityMaid maid, SoundEvent sound, float volume) {
        return sound;
    }
}
