// Stand-in for Minecraft 1.21.1's menu type: builds the client's menu from its factory.
package net.minecraft.world.inventory;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    public T create(int containerId, Inventory inventory) {
        // This stub passes an empty buffer here; NeoForge passes null.
        return factory.create(containerId, inventory, new FriendlyByteBuf(Unpooled.buffer()));
    }
}
