/*
 * Stores an arbitrary compound as the task value itself, with no wrapping entry. Writes store a
 * deep copy, so later changes to the caller's tag do not reach saved data. Reads hand back the
 * same tag object.
 */
package com.minevex.chain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Task data key holding a maid's recheck data as a raw compound; writes store a copy. */
public final class RecheckKey implements TaskDataKey<CompoundTag> {

    public static final RecheckKey INSTANCE = new RecheckKey();

    private RecheckKey() {}

    private static final ResourceLocation KEY = ResourceLocation.fromNamespaceAndPath("workorder", "recheck");

    @Override
    public ResourceLocation getKey() {
        return KEY;
    }

    @Override
    public CompoundTag writeSaveData(CompoundTag compound) {
        return compound == null ? new CompoundTag() : compound.copy();
    }

    @Override
    public CompoundTag readSaveData(CompoundTag compound) {
        return compound == null ? new CompoundTag() : compound;
    }
}
