// Stand-in for Minecraft 1.21.1's brain behaviour; the host's behaviours are told apart by their class.
package net.minecraft.world.entity.ai.behavior;

public interface BehaviorControl<E> {
}
