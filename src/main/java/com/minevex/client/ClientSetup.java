/*
 * Binds the work planner menu type to a screen factory on the client only, so opening that menu
 * builds a WorkPlannerScreen from the menu, player inventory and title.
 */
package com.minevex.client;

import com.minevex.WorkOrder;
import com.minevex.client.screen.WorkPlannerScreen;
import com.minevex.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = WorkOrder.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {
    }

    /**
     * Listens on the mod bus, not the game bus, as set by the class annotation.
     */
    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // The menu type must already be registered by the time screens are bound.
        event.register(ModMenus.WORK_PLANNER.get(), (menu, inventory, title) -> new WorkPlannerScreen(menu, inventory, title));
    }
}
