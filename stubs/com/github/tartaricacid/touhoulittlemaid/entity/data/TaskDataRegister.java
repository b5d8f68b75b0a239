// Stand-in for the maid mod's task data registry.
package com.github.tartaricacid.touhoulittlemaid.entity.data;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TaskDataRegister {
    private static final Map<ResourceLocation, TaskDataKey<?>> KEYS = new LinkedHashMap<>();

    public <T> TaskDataKey<T> register(TaskDataKey<T> key) {
        KEYS.put(key.getKey(), key);
        return key;
    }

    public static Collection<TaskDataKey<?>> getKeys() {
        return List.copyOf(KEYS.values());
    }
}
