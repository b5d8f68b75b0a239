/*
 * Defines the dormant task a maid holds while the work engine drives her: a singleton with a fixed
 * id, the planner as icon, a translated name, the idle ambient sound and no brain behaviors. The
 * engine tick treats a maid whose task id equals UID as in cartridge mode. On first sight it seeds
 * her driven state, and it sets INSTANCE back whenever the chain yields an empty head.
 */
package com.minevex.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitSounds;
import com.github.tartaricacid.touhoulittlemaid.util.SoundUtil;
import com.mojang.datafixers.util.Pair;
import com.minevex.registry.ModItems;

import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

/**
 * The cartridge’s dormant task. It does no brain work of its own; MaidChainRuntime.tick drives the
 * maid’s real task by applying it through maid.setTask.
 */
public final class SequentialWorkTask implements IMaidTask {
    public static final SequentialWorkTask INSTANCE = new SequentialWorkTask();
    /**
     * applies rejects this id, so a chain can never choose this task as its own head.
     */
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("workorder", "sequential_work");

    /**
     * With a private constructor, INSTANCE is the only object the engine can pass to setTask.
     */
    private SequentialWorkTask() {
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public ItemStack getIcon() {
        return new ItemStack(ModItems.WORK_PLANNER.get());
    }

    @Override
    public MutableComponent getName() {
        return Component.translatable("task.workorder.sequential_work");
    }

    public SoundEvent getAmbientSound(EntityMaid maid) {
        return SoundUtil.environmentSound(maid, InitSounds.MAID_IDLE.get(), 0.5F);
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
        // With no behaviors, the maid's brain stays idle under this task until the engine applies
        // a real one.
        return Collections.emptyList();
    }
}
