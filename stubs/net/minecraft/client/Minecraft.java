// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Level level = new Level(true);
    public final Player player = new Player(level);
    public final Font font = new Font();
    public final int width = 640;
    public final int height = 360;
    public Screen screen;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Unlike Minecraft's setScreen, the old screen is not told it is being removed before the new
     * one replaces it.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** Draws the open screen into an image at GUI scale. */
    public BufferedImage render() {
        BufferedImage image = new BufferedImage(width * GuiGraphics.SCALE, height * GuiGraphics.SCALE, BufferedImage.TYPE_INT_ARGB);
        screen.m_88315_(new GuiGraphics(image), 0, 0, 0.0f);
        return image;
    }
}
