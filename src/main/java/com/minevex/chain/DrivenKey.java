/*
 * Persists a Boolean as one boolean entry in its own compound tag. A null value is written as
 * false and a null tag reads back as false, so the stored flag is never null.
 */
package com.minevex.chain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Task data key holding the "driven" flag ({@code false} when unset). */
public final class DrivenKey implements TaskDataKey<Boolean> {

    public static final DrivenKey INSTANCE = new DrivenKey();

    private static final String VALUE = "driven";

    private DrivenKey() {}

    private static final ResourceLocation KEY = ResourceLocation.fromNamespaceAndPath("workorder", "driven");

    @Override
    public ResourceLocation getKey() {
        return KEY;
    }

    @Override
    public CompoundTag writeSaveData(Boolean driven) {
        CompoundTag nbt = new CompoundTag();
        // The null test comes first, so a null Boolean is stored as false instead of being
        // unboxed.
        nbt.putBoolean(VALUE, driven != null && driven);
        return nbt;
    }

    @Override
    public Boolean readSaveData(CompoundTag nbt) {
        return nbt != null && nbt.getBoolean(VALUE);
    }
}
