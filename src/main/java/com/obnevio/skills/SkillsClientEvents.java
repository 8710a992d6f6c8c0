/*
 * Adds a Skills button to the inventory screen on the client. After each screen finishes
 * initialising, the handler ignores anything but an inventory screen. It then registers a 56-by-20
 * button whose press opens a SkillsScreen with that inventory as parent, so leaving the skills
 * screen returns there.
 */
package com.obnevio.skills;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SkillsMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SkillsClientEvents {
    private SkillsClientEvents() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof InventoryScreen)) {
            return;
        }

        int x = screen.f_96543_ / 2 - 28;
        // Subtracting 28, half the button width, centres it horizontally; it sits 106 above the
        // vertical centre, clamped to 4 so short windows keep it on screen.
        int y = Math.max(4, screen.f_96544_ / 2 - 106);

        event.addListener(Button.m_253074_(Component.m_237113_("Skills"), button -> Minecraft.m_91087_().m_91152_(new SkillsScreen(screen)))
                .m_252987_(x, y, 56, 20)
                .m_253136_());
    }
}
