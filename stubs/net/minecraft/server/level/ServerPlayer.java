// Stand-in for Minecraft 1.21.1's server player. Opening a menu builds it from the provider and makes it
// the open menu; the title is kept as the open-screen packet would carry it to the client.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;
    public Component openedTitle;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public OptionalInt openMenu(SimpleMenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // Unlike Minecraft, a menu that is already open is not closed first.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        openedTitle = provider.getDisplayName();
        return OptionalInt.of(containerCounter);
    }
}
