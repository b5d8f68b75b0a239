// Stand-in for Minecraft 1.21.1's server level: its game time and entities. A tick advances the time and
// posts LevelTickEvent.Post on the game bus, as the server does after ticking a level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public ServerLevel() {
        super(false);
    }

    public long getGameTime() {
        return gameTime;
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void tick() {
        gameTime++;
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
