/*
 * Runs the maid chain runtime from level ticks, once per configured number of game ticks for each
 * server level.
 */
package com.minevex.events;

import com.minevex.WorkOrder;
import com.minevex.config.WorkOrderConfig;
import com.minevex.runtime.MaidChainRuntime;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = WorkOrder.MODID)
public final class CommonEvents {
    private CommonEvents() {
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Client levels also fire this event and are skipped.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        int interval = WorkOrderConfig.evalIntervalTicks();
        // Zero or negative disables evaluation and avoids a modulo by zero below.
        if (interval <= 0) {
            return;
        }

        // Uses absolute game time, so with interval 20 the runtime runs at times 0, 20, 40 and so
        // on.
        if (level.getGameTime() % interval != 0L) {
            return;
        }

        MaidChainRuntime.tick(level);
    }

}
