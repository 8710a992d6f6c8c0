/*
 * Draws a centred panel listing every skill from ClientSkills, each with its level, an XP bar and
 * xp/next text, plus a back button. Both the button and closing the screen return to the screen
 * that opened it. Rows come from a fresh snapshot on each render, so synced changes show without
 * reopening. The panel is painted before the superclass render so the back button draws on top of
 * it.
 */
package com.obnevio.skills;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SkillsScreen extends Screen {
    private final Screen parent;

    public SkillsScreen(Screen parent) {
        super(Component.m_237113_("Skills"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // The button is placed 106 below the vertical centre; the panel reaches 114 below it, so
        // the button overlaps the panel's lower edge.
        m_142416_(Button.m_253074_(Component.m_237113_("Назад"), button -> f_96541_.m_91152_(parent))
                .m_252987_(f_96543_ / 2 - 45, f_96544_ / 2 + 106, 90, 20)
                .m_253136_());
    }

    /**
     * Returns to the parent, the same as the back button.
     */
    @Override
    public void m_7379_() {
        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);

        int panelWidth = 244;
        int panelHeight = 228;
        int x = (f_96543_ - panelWidth) / 2;
        int y = (f_96544_ - panelHeight) / 2;

        // Dark translucent fill, then four 1-pixel gold strips along the top, bottom, left and
        // right edges form the border.
        graphics.m_280509_(x, y, x + panelWidth, y + panelHeight, 0xDD101010);
        graphics.m_280509_(x, y, x + panelWidth, y + 1, 0xFFE0C46C);
        graphics.m_280509_(x, y + panelHeight - 1, x + panelWidth, y + panelHeight, 0xFFE0C46C);
        graphics.m_280509_(x, y, x + 1, y + panelHeight, 0xFFE0C46C);
        graphics.m_280509_(x + panelWidth - 1, y, x + panelWidth, y + panelHeight, 0xFFE0C46C);

        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, y + 13, 0xFFE0C46C);
        graphics.m_280653_(f_96547_, Component.m_237113_("Уровни и опыт предметов"), f_96543_ / 2, y + 27, 0xFFBDBDBD);

        // Rows start 48 below the panel top and step 28, so the six rows end at 48 + 6 * 28 = 216,
        // inside the 228-pixel panel.
        int rowY = y + 48;
        for (ClientSkills.SkillView skill : ClientSkills.snapshot()) {
            drawSkillRow(graphics, x + 18, rowY, skill);
            rowY += 28;
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void drawSkillRow(GuiGraphics graphics, int x, int y, ClientSkills.SkillView skill) {
        int barX = x + 94;
        int barY = y + 12;
        int barWidth = 112;
        int barHeight = 7;
        // Fill is the bar width scaled by xp/next, rounded and capped at full width, with next
        // floored at 1 to avoid dividing by zero; e.g. xp 40, next 80 gives 56 pixels, and xp 100,
        // next 80 gives 140, capped to 112.
        int fillWidth = Math.min(barWidth, Math.round(barWidth * (skill.xp() / (float) Math.max(1, skill.next()))));

        graphics.m_280056_(f_96547_, skill.name(), x, y, 0xFFFFFFFF, false);
        graphics.m_280056_(f_96547_, skill.level() + " ур.", x + 2, y + 12, 0xFFFFD966, false);

        graphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF303030);
        graphics.m_280509_(barX, barY, barX + fillWidth, barY + barHeight, 0xFF45D15A);

        graphics.m_280056_(f_96547_, skill.xp() + "/" + skill.next() + " XP", barX + 2, y, 0xFFBDBDBD, false);
    }
}
