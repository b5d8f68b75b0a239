/*
 * Persists a WorkChain as a string list under one entry of its own compound tag and rebuilds it on
 * read. Writing null gives an empty list. Reading goes through WorkChain.add, so empty or repeated
 * uids in the tag are dropped and the first occurrence keeps its place.
 */
package com.minevex.chain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/** Task data key storing a maid's {@link WorkChain} as a string list under {@code tasks}. */
public final class WorkChainKey implements TaskDataKey<WorkChain> {

    public static final WorkChainKey INSTANCE = new WorkChainKey();

    private static final String TASKS = "tasks";

    private WorkChainKey() {}

    private static final ResourceLocation KEY = ResourceLocation.fromNamespaceAndPath("workorder", "work_chain");

    @Override
    public ResourceLocation getKey() {
        return KEY;
    }

    @Override
    public CompoundTag writeSaveData(WorkChain chain) {
        CompoundTag nbt = new CompoundTag();
        ListTag list = new ListTag();
        if (chain != null) for (String uid : chain.tasks()) list.add(StringTag.valueOf(uid));
        nbt.put(TASKS, list);
        return nbt;
    }

    @Override
    public WorkChain readSaveData(CompoundTag nbt) {
        WorkChain chain = new WorkChain();
        if (nbt != null) {
            // getList with TAG_STRING returns an empty list when the entry is missing or holds
            // another element type, so such a tag reads as an empty chain.
            ListTag list = nbt.getList(TASKS, Tag.TAG_STRING);
            for (int i = 0; i < list.size(); i++) chain.add(list.getString(i));
        }
        return chain;
    }
}
