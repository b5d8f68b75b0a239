// Stand-in for Minecraft 1.21.1's level, server or client side.
package net.minecraft.world.level;

public abstract class Level {
    public final boolean isClientSide;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }
}
