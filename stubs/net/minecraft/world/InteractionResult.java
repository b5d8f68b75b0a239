// Stand-in for Minecraft 1.21.1's interaction results.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS
}
