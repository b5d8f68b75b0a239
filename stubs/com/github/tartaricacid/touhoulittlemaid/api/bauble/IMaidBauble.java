// Stand-in for the maid mod's bauble interface: hooks for putting an item on a maid and taking it off.
package com.github.tartaricacid.touhoulittlemaid.api.bauble;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.item.ItemStack;

public interface IMaidBauble {
    default void onPutOn(EntityMaid maid, ItemStack stack) {
    }

    default void onTakeOff(EntityMaid maid, ItemStack stack) {
    }
}
