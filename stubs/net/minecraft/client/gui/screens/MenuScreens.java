// Stand-in for Minecraft 1.21.1's menu screen registry: opens the screen registered for a menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {
    }

    public static <M extends AbstractContainerMenu, U extends AbstractContainerScreen<M>> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    /** The client's menu and its screen, as the open-screen packet makes them; null with no screen registered. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> AbstractContainerScreen<M> create(
            MenuType<M> type, int containerId, Inventory inventory, Component title) {
        ScreenConstructor<M, AbstractContainerScreen<M>> constructor =
                (ScreenConstructor<M, AbstractContainerScreen<M>>) SCREENS.get(type);
        return constructor == null ? null : constructor.create(type.create(containerId, inventory), inventory, title);
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U> {
        U create(M menu, Inventory inventory, Component title);
    }
}
