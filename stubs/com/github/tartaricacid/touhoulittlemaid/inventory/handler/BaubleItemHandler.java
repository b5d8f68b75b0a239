// Stand-in for the maid mod's bauble slots: setting a slot takes the old bauble off and puts the new one on.
package com.github.tartaricacid.touhoulittlemaid.inventory.handler;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class BaubleItemHandler {
    private final EntityMaid maid;
    private final ItemStack[] stacks;

    public BaubleItemHandler(EntityMaid maid, int size) {
        this.maid = maid;
        this.stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    public int getSlots() {
        return stacks.length;
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        ItemStack old = stacks[slot];
        stacks[slot] = stack;
        IMaidBauble takenOff = BaubleManager.getBauble(old);
        if (takenOff != null) {
            takenOff.onTakeOff(maid, old);
        }
        IMaidBauble putOn = BaubleManager.getBauble(stack);
        if (putOn != null) {
            putOn.onPutOn(maid, stack);
        }
    }
}
