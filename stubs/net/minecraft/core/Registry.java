// Stand-in for Minecraft 1.21.1's registry type; only its name is used, in registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
