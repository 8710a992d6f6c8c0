// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    YELLOW, GREEN, GRAY, GOLD, RED, DARK_GREEN, DARK_PURPLE
}
