// Stand-in for Minecraft 1.21.1's tooltip flag (advanced tooltips on or off).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
