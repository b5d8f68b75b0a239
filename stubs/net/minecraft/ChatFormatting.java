// Stand-in for Minecraft 1.21.1's text formatting codes, with the ones the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN, DARK_GRAY, GRAY, WHITE
}
