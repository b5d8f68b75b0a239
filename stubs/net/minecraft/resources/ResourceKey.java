// Stand-in for Minecraft 1.21.1's registry entry key: the registry's id and the entry's id.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
}
