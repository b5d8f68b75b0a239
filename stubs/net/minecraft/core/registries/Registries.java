// Stand-in for Minecraft 1.21.1's registry keys, with the one the mod uses.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;

public final class Registries {
    private static final ResourceLocation ROOT = ResourceLocation.withDefaultNamespace("root");

    public static final ResourceKey<Registry<MenuType<?>>> MENU =
            new ResourceKey<>(ROOT, ResourceLocation.withDefaultNamespace("menu"));

    private Registries() {
    }
}
