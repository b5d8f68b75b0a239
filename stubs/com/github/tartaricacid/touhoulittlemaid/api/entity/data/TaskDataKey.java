// Stand-in for the maid mod's task data key: how one kind of per-maid data is saved and read back.
package com.github.tartaricacid.touhoulittlemaid.api.entity.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public interface TaskDataKey<T> {
    ResourceLocation getKey();

    CompoundTag writeSaveData(T data);

    T readSaveData(CompoundTag compound);
}
