/*
 * Persists a String task value as one string entry in its own compound tag. Null is written as the
 * empty string, and a null tag reads back as empty, which matches the ChainDriver.NONE sentinel.
 */
package com.minevex.chain;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Task data key holding the chain head the task is currently on (a task uid, {@code ""} = none). */
public final class CurrentHeadKey implements TaskDataKey<String> {

    public static final CurrentHeadKey INSTANCE = new CurrentHeadKey();

    private static final String VALUE = "uid";

    private CurrentHeadKey() {}

    private static final ResourceLocation KEY = ResourceLocation.fromNamespaceAndPath("workorder", "current_head");

    @Override
    public ResourceLocation getKey() {
        return KEY;
    }

    @Override
    public CompoundTag writeSaveData(String uid) {
        CompoundTag nbt = new CompoundTag();
        nbt.putString(VALUE, uid == null ? "" : uid);
        return nbt;
    }

    @Override
    public String readSaveData(CompoundTag nbt) {
        // A tag without the entry also yields the empty string, since getString returns "" for a
        // missing key.
        return nbt == null ? "" : nbt.getString(VALUE);
    }
}
