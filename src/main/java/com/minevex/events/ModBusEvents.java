/*
 * Adds the Work Planner item to the vanilla Tools and Utilities creative tab when tab contents are
 * built, listening on the mod event bus.
 */
package com.minevex.events;

import com.minevex.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@EventBusSubscriber(modid = "workorder", bus = EventBusSubscriber.Bus.MOD)
public final class ModBusEvents {

    private static final ResourceLocation TOOLS_TAB = ResourceLocation.withDefaultNamespace("tools_and_utilities");

    private ModBusEvents() {
    }

    @SubscribeEvent
    public static void onBuildTab(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so the tab's registry location is compared first.
        if (TOOLS_TAB.equals(event.getTabKey().location())) {
            event.accept(ModItems.WORK_PLANNER.get());
        }
    }
}
