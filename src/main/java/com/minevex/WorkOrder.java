/*
 * Mod entry point: the constructor attaches the item and menu deferred registers to the mod event
 * bus and registers the common config spec under a fixed TOML file name.
 */
package com.minevex;

import com.minevex.config.WorkOrderConfig;
import com.minevex.registry.ModItems;
import com.minevex.registry.ModMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(WorkOrder.MODID)
public class WorkOrder {
    public static final String MODID = "workorder";

    public WorkOrder(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.ITEMS.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, WorkOrderConfig.SPEC, "workorder-common.toml");
    }
}
