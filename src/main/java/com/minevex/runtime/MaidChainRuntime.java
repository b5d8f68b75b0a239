package com.minevex.runtime;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;
import com.mojang.datafixers.util.Pair;
import com.minevex.chain.ActiveKey;
import com.minevex.chain.ChainDriver;
import com.minevex.chain.ChainStore;
import com.minevex.chain.CurrentHeadKey;
import com.minevex.chain.DrivenKey;
import com.minevex.chain.RecheckKey;
import com.minevex.chain.WorkChain;
import com.minevex.config.WorkOrderConfig;
import com.minevex.registry.ModItems;
import com.minevex.task.SequentialWorkTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

/** A maid's bauble-planner chain as task UID ids, read live off the planner item. */
public final class MaidChainRuntime {
    private MaidChainRuntime() {
    }

    /** The work planner in the maid's bauble slots, or empty if she has none. */
    public static ItemStack plannerOf(EntityMaid maid) {
        BaubleItemHandler bauble = maid.getMaidBauble();
        for (int i = 0; i < bauble.getSlots(); i++) {
            ItemStack stack = bauble.getStackInSlot(i);
            if (stack.getItem() == ModItems.WORK_PLANNER.get()) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    /** The maid's chain, or an empty chain when she has no planner. */
    public static WorkChain chainOf(EntityMaid maid) {
        ItemStack planner = plannerOf(maid);
        return planner.isEmpty() ? new WorkChain() : ChainStore.get(planner);
    }

    /** Resolves a task UID id to the maid's task instance, or the idle task when it’s gone. */
    public static IMaidTask taskOf(String uid) {
        ResourceLocation location = ResourceLocation.tryParse(uid);
        if (location == null) {
            return TaskManager.getIdleTask();
        }
        return TaskManager.findTask(location).orElseGet(TaskManager::getIdleTask);
    }

    /** Whether a chain candidate is a runnable, maid-enabled task for this maid. */
    public static boolean applies(EntityMaid maid, String uid) {
        ResourceLocation location = ResourceLocation.tryParse(uid);
        if (location == null || SequentialWorkTask.UID.equals(location)) {
            return false;
        }
        return TaskManager.findTask(location)
                .map(task -> task.isEnable(maid))
                .orElse(false);
    }

    /** The task the work engine applied last (empty when unset). */
    public static String appliedHead(EntityMaid maid) {
        String head = maid.getData(CurrentHeadKey.INSTANCE);
        return head == null ? "" : head;
    }

    /** Whether the work engine is currently driving the maid. */
    public static boolean driven(EntityMaid maid) {
        Boolean driven = maid.getData(DrivenKey.INSTANCE);
        return driven != null && driven;
    }

    /** The per-maid recheck cooldowns, UID id to absolute game-time tick (empty when unset). */
    public static CompoundTag rechecks(EntityMaid maid) {
        CompoundTag rechecks = maid.getData(RecheckKey.INSTANCE);
        return rechecks == null ? new CompoundTag() : rechecks;
    }

    /** Clears the per-maid recheck cooldowns. */
    public static void clearRechecks(EntityMaid maid) {
        maid.setData(RecheckKey.INSTANCE, new CompoundTag());
    }

    /** Drops recheck cooldowns that have expired. */
    private static void pruneRechecks(CompoundTag rechecks, long nowTick) {
        // Iterates a copy of the key set because removing from the tag while walking its live keys
        // would break the loop.
        for (String key : new ArrayList<>(rechecks.getAllKeys())) {
            // A cooldown ending exactly at nowTick counts as expired, matching the driver filter's
            // <= test.
            if (rechecks.getLong(key) <= nowTick) {
                rechecks.remove(key);
            }
        }
    }

    /**
     * Keyed by UID only, so the first maid to query a task fixes its class set for all maids; not
     * synchronized, so it assumes server-thread access.
     */
    private static final Map<String, Set<Class<?>>> BEHAVIOR_CLASSES = new HashMap<>();

    /** The brain-behavior classes a task’s createBrainTasks declares for this maid, cached per task. */
    private static Set<Class<?>> behaviorClasses(String uid, EntityMaid maid) {
        Set<Class<?>> classes = BEHAVIOR_CLASSES.get(uid);
        if (classes != null) {
            return classes;
        }
        ResourceLocation location = ResourceLocation.tryParse(uid);
        IMaidTask task = location == null ? null
                : TaskManager.findTask(location).orElse(null);
        // A missing task is not cached, so it is looked up again on later calls.
        if (task == null) {
            return Collections.emptySet();
        }
        Set<Class<?>> built = new HashSet<>();
        for (Pair<Integer, BehaviorControl<? super EntityMaid>> behavior : task.createBrainTasks(maid)) {
            built.add(behavior.getSecond().getClass());
        }
        BEHAVIOR_CLASSES.put(uid, built);
        return built;
    }

    /** Whether one of this task’s own brain behaviors is currently running. */
    public static boolean working(EntityMaid maid, String uid) {
        if (uid.isEmpty()) {
            return false;
        }
        Set<Class<?>> classes = behaviorClasses(uid, maid);
        if (classes.isEmpty()) {
            return false;
        }
        // Matches by behavior class, not instance, since createBrainTasks builds fresh instances
        // each call.
        for (Object running : maid.getBrain().getRunningBehaviors()) {
            if (running != null && classes.contains(running.getClass())) {
                return true;
            }
        }
        return false;
    }

    /** A maid is genuinely busy on her current head when its behavior runs, she has a target,
     *  or she is actively navigating to do it. */
    public static boolean busy(EntityMaid maid, String uid) {
        if (working(maid, uid)) {
            return true;
        }
        if (maid.getTarget() != null) {
            return true;
        }
        // Order is cheapest-to-most-specific only by convention; any one true signal counts as
        // busy.
        return maid.getNavigation().isInProgress();
    }

    /** Clears the recheck cooldowns and restarts the maid's stall window. */
    public static void refresh(EntityMaid maid) {
        clearRechecks(maid);
        // The stall clock only advances on the server, where game time exists.
        if (maid.level() instanceof ServerLevel serverLevel) {
            maid.setData(ActiveKey.INSTANCE, serverLevel.getGameTime());
        }
    }

    /**
     * The engine tick: advances every driven maid whose current task can't run to the next runnable one,
     * parking the rest. Reapplies through the mod's own task pipeline.
     *
     * @return the number of maids whose task changed this pass
     */
    public static int tick(ServerLevel level) {
        int changed = 0;
        long nowTick = level.getGameTime();
        // Clamped to at least 1 so a zero or negative config cannot make every maid stall
        // instantly.
        long stallTicks = Math.max(1, WorkOrderConfig.sequentialStallTicks());
        // Cooldown is never shorter than the stall window, e.g. stall 100 and recheck 40 gives
        // 100.
        long recheckTicks = Math.max(stallTicks, WorkOrderConfig.recheckTicks());
        for (Entity entity : level.getAllEntities()) {
            if (!(entity instanceof EntityMaid maid) || maid.isSleeping()) {
                continue;
            }
            IMaidTask task = maid.getTask();
            if (task == null) {
                continue;
            }
            // Only the dormant task adopts a maid; any other task is followed only while already
            // driven.
            if (SequentialWorkTask.UID.equals(task.getUid())) {
                if (!driven(maid)) {
                    // First adopted tick on cartridge mode: seed the stall clock, don't act.
                    maid.setData(DrivenKey.INSTANCE, true);
                    maid.setData(CurrentHeadKey.INSTANCE, "");
                    maid.setData(ActiveKey.INSTANCE, nowTick);
                    clearRechecks(maid);
                }
            } else {
                if (!driven(maid)) {
                    continue;
                }
                // Applied-head comparison relies on the UID string form matching what tick stored.
                if (!task.getUid().toString().equals(appliedHead(maid))) {
                    // The player picked a different task externally: relinquish, don't fight it.
                    maid.setData(DrivenKey.INSTANCE, false);
                    continue;
                }
            }
            String current = appliedHead(maid);
            WorkChain chain = chainOf(maid);
            CompoundTag rechecks = rechecks(maid);
            // Pruning mutates the tag in place; it is only written back when a new cooldown is
            // set.
            pruneRechecks(rechecks, nowTick);
            boolean busy = busy(maid, current);
            Long activeObj = maid.getData(ActiveKey.INSTANCE);
            // A missing timestamp is treated as active now, so a fresh maid cannot be stalled on
            // her first pass.
            long lastActive = activeObj == null ? nowTick : activeObj;
            boolean stalled = !busy && nowTick - lastActive >= stallTicks;
            String head;
            // With no planner chain, a running head is kept until it stalls, then dropped back to
            // the dormant task.
            if (chain.isEmpty() && !current.isEmpty()) {
                head = stalled ? "" : current;
            } else {
                // Mark the stuck head so the driver skips it for the cooldown window.
                if (stalled && !current.isEmpty()) {
                    rechecks.putLong(current, nowTick + recheckTicks);
                    maid.setData(RecheckKey.INSTANCE, rechecks);
                }
                // Candidates on cooldown are skipped; getLong yields 0 for absent keys, so
                // uncooled tasks always pass the time test.
                head = ChainDriver.advance(chain, uid -> applies(maid, uid)
                        && rechecks.getLong(uid) <= nowTick, current, false);
            }
            if (!head.equals(current)) {
                maid.setData(CurrentHeadKey.INSTANCE, head);
                maid.setData(ActiveKey.INSTANCE, nowTick);
                // An empty head parks the maid on the dormant task so she stays adopted for the
                // next pass.
                maid.setTask(head.isEmpty() ? SequentialWorkTask.INSTANCE : taskOf(head));
                changed++;
            } else if (busy) {
                maid.setData(ActiveKey.INSTANCE, nowTick);
            }
        }
        return changed;
    }
}
