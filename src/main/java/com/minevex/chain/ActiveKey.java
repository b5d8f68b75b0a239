/*
 * Persists a Long as a single long entry in its own compound tag, under a fixed resource location.
 * A null value is written as 0, and a null tag reads back as 0, so callers never get null.
 */
package com.minevex.chain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Task data key holding the time the maid was last active ({@code 0} when unset). */
public final class ActiveKey implements TaskDataKey<Long> {

    public static final ActiveKey INSTANCE = new ActiveKey();

    private static final String VALUE = "time";
    private static final ResourceLocation KEY = ResourceLocation.fromNamespaceAndPath("workorder", "last_active");

    private ActiveKey() {}

    @Override
    public ResourceLocation getKey() {
        return KEY;
    }

    @Override
    public CompoundTag writeSaveData(Long time) {
        CompoundTag tag = new CompoundTag();
        // Null is stored as 0L so that unboxing cannot throw.
        tag.putLong(VALUE, time == null ? 0L : time);
        return tag;
    }

    @Override
    public Long readSaveData(CompoundTag nbt) {
        return nbt == null ? 0L : nbt.getLong(VALUE);
    }
}
