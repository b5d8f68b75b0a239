// Stand-in for the maid mod's task registry, with its idle task built in.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

public class TaskManager {
    private static final Map<ResourceLocation, IMaidTask> TASKS = new LinkedHashMap<>();
    private static final IMaidTask IDLE = new IMaidTask() {
        @Override
        public ResourceLocation getUid() {
            return ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "idle");
        }

        @Override
        public ItemStack getIcon() {
            return ItemStack.EMPTY;
        }

        @Override
        public MutableComponent getName() {
            return Component.literal("Idle");
        }

        @Override
        public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
            return List.of();
        }
    };

    static {
        TASKS.put(IDLE.getUid(), IDLE);
    }

    public void add(IMaidTask task) {
        TASKS.put(task.getUid(), task);
    }

    public static Optional<IMaidTask> findTask(ResourceLocation uid) {
        return Optional.ofNullable(TASKS.get(uid));
    }

    public static IMaidTask getIdleTask() {
        return IDLE;
    }

    public static List<IMaidTask> getTaskIndex() {
        return List.copyOf(TASKS.values());
    }
}
