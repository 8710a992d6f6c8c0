// Stand-in for Minecraft's GuiGraphics: draws into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public static final int SCALE = 2;
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.scale(SCALE, SCALE);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Minecraft draws centred text with a drop shadow; this stub draws none.
     */
    public void m_280653_(Font font, Component text, int centerX, int y, int argb) {
        String string = text.getString();
        m_280056_(font, string, centerX - font.width(string) / 2, y, argb, false);
    }

    /** Draws without a shadow; returns the x where the text ends. */
    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        graphics.setFont(font.awt);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + font.ascent());
        return x + font.width(text);
    }
}
