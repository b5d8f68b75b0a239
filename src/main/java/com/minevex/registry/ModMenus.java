/*
 * Registers the work planner menu type under the workorder namespace through a deferred register.
 * Its factory builds a WorkPlannerMenu from the container id and player inventory alone.
 */
package com.minevex.registry;

import com.minevex.menu.WorkPlannerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(
            Registries.MENU, "workorder");

    /**
     * The factory ignores the network buffer, so the client side reads no extra data when this
     * menu opens.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<WorkPlannerMenu>> WORK_PLANNER =
            MENUS.register("work_planner", () -> IMenuTypeExtension.create(
                    (containerId, inventory, buffer) -> new WorkPlannerMenu(containerId, inventory)));

    private ModMenus() {
    }
}
