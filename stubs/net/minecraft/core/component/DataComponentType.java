// Stand-in for Minecraft 1.21.1's item data component type: an identity key for a stack's components.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
