/*
 * Each test puts a maid wearing a planner in the level, starts her on the sequential task, and
 * advances the level with tickTo. It then checks which task she holds and whether the runtime
 * reports her as driven. Together the tests fix the timing: the first run at tick 5, a head kept
 * while she has a target or is navigating, and a 10-tick stall before a missing planner drops the
 * head.
 */
package com.minevex.runtime;

import static com.minevex.TestGame.maidWearing;
import static com.minevex.TestGame.planner;
import static com.minevex.TestGame.tickTo;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.minevex.task.SequentialWorkTask;

import host.Host;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The engine's branches, driven by level ticks through CommonEvents (config: every 5 ticks, stall 10). */
class MaidChainRuntimeTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh level.
     */
    private final ServerLevel level = new ServerLevel();

    private EntityMaid sequentialMaid(ItemStack planner) {
        EntityMaid maid = maidWearing(level, planner);
        maid.setTask(SequentialWorkTask.INSTANCE);
        return maid;
    }

    @Test
    void runsOnlyOnMultiplesOfTheInterval() {
        EntityMaid maid = sequentialMaid(planner("touhou_little_maid:farm"));
        // Tick 4 is not a multiple of 5, so no run has happened; at tick 5 the chain's only entry,
        // farm, becomes her task.
        tickTo(level, 4);
        assertFalse(MaidChainRuntime.driven(maid));
        tickTo(level, 5);
        assertSame(Host.FARM, maid.getTask());
    }

    @Test
    void targetOrNavigationKeepsTheHead() {
        EntityMaid maid = sequentialMaid(planner("touhou_little_maid:farm", "touhou_little_maid:feed_animal"));
        tickTo(level, 5);
        // While she has a target, and later while she is navigating, farm stays the head until
        // tick 50, well past the 10-tick stall.
        maid.setTarget(maid);
        tickTo(level, 30);
        maid.setTarget(null);
        maid.getNavigation().moveTo(0, 0, 0, 1);
        tickTo(level, 50);
        assertSame(Host.FARM, maid.getTask());
        // Once neither holds, the chain has moved on to feed_animal by tick 60.
        maid.getNavigation().stop();
        tickTo(level, 60);
        assertSame(Host.FEED, maid.getTask());
    }

    @Test
    void withoutAPlannerTheHeadIsDroppedAfterAStall() {
        EntityMaid maid = sequentialMaid(planner("touhou_little_maid:farm"));
        tickTo(level, 5);
        // The planner comes off after the run at tick 5; the run at tick 10 is only 5 ticks into
        // the stall, and the run at tick 15 reaches 10, so farm is dropped and she falls back to
        // the sequential task.
        maid.getMaidBauble().setStackInSlot(0, ItemStack.EMPTY);
        tickTo(level, 14);
        assertSame(Host.FARM, maid.getTask());
        tickTo(level, 15);
        assertSame(SequentialWorkTask.INSTANCE, maid.getTask());
    }

    @Test
    void sequentialWorkAndUnknownTasksAreNeverHeads() {
        // The sequential task's own id, an id with nothing registered under it, and an id that is
        // not a valid resource location are all skipped, so she is driven but keeps the sequential
        // task.
        EntityMaid maid = sequentialMaid(planner(SequentialWorkTask.UID.toString(), "mymod:gone", "Bad Id"));
        tickTo(level, 5);
        assertTrue(MaidChainRuntime.driven(maid));
        assertSame(SequentialWorkTask.INSTANCE, maid.getTask());
        // A second maid in the same level: her run at tick 10 skips the sequential id and makes
        // feed_animal the head.
        EntityMaid withFeed = sequentialMaid(planner(SequentialWorkTask.UID.toString(), "touhou_little_maid:feed_animal"));
        tickTo(level, 10);
        assertSame(Host.FEED, withFeed.getTask());
    }

    @Test
    void sleepingMaidsAreSkipped() {
        EntityMaid maid = sequentialMaid(planner("touhou_little_maid:farm"));
        // She sleeps through the runs at ticks 5, 10, 15 and 20, so she is never driven and keeps
        // her task.
        maid.setSleeping(true);
        tickTo(level, 20);
        assertFalse(MaidChainRuntime.driven(maid));
        assertSame(SequentialWorkTask.INSTANCE, maid.getTask());
    }
}
