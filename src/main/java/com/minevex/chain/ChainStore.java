package com.minevex.chain;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Reads and writes the {@link WorkChain} stored on an {@link ItemStack}. The chain rides in the stack's
 * {@link DataComponents#CUSTOM_DATA} as an NBT string list, so it travels with the item.
 */
public final class ChainStore {

    /** The {@link CustomData} tag holding the list. */
    public static final String TAG = "WorkChain";

    private ChainStore() {}

    /** {@code stack}'s chain, read from its custom data; empty when none is stored. */
    public static WorkChain get(ItemStack stack) {
        WorkChain chain = new WorkChain();
        // Stacks with no custom data read as an empty chain.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return chain;
        // The tag is a copy, so reading never mutates the stack.
        CompoundTag tag = data.copyTag();
        // A tag under this name that is not a list is ignored and also reads as empty.
        if (!tag.contains(TAG, Tag.TAG_LIST)) return chain;
        ListTag list = tag.getList(TAG, Tag.TAG_STRING);
        // Entries go through WorkChain.add, so empty and duplicate strings stored on the stack are
        // dropped on read.
        for (int i = 0; i < list.size(); i++) chain.add(list.getString(i));
        return chain;
    }

    /** Write {@code chain} back onto {@code stack}'s custom data. */
    public static void set(ItemStack stack, WorkChain chain) {
        ListTag list = new ListTag();
        for (String uid : chain.tasks()) list.add(StringTag.valueOf(uid));
        CompoundTag tag = new CompoundTag();
        tag.put(TAG, list);
        // Only this tag is written; any other custom data on the stack is replaced by it.
        CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
    }

    /** The chain of the stack held in {@code hand}. */
    public static WorkChain held(Player player, InteractionHand hand) {
        return get(player.getItemInHand(hand));
    }

    /**
     * Apply one edit to {@code stack}'s chain and write it back. {@code uid} is the task to add;
     * {@code slot} the index for the remove and move edits. Returns {@code false} if the edit changed
     * nothing, in which case the stack is left untouched.
     */
    public static boolean edit(ItemStack stack, ChainAction action, ResourceLocation uid, int slot) {
        WorkChain chain = get(stack);
        switch (action) {
            case ADD -> {
                if (uid == null || !chain.add(uid.toString())) return false;
            }
            case REMOVE -> {
                // An out-of-range slot gives the empty string, which is never in the chain, so the
                // edit reports no change.
                if (!chain.remove(chain.get(slot))) return false;
            }
            case UP -> {
                if (!chain.moveUp(slot)) return false;
            }
            case DOWN -> {
                if (!chain.moveDown(slot)) return false;
            }
            // Clear always counts as a change and rewrites the stack, even when the chain was
            // already empty.
            case CLEAR -> chain.clear();
        }
        set(stack, chain);
        return true;
    }
}
