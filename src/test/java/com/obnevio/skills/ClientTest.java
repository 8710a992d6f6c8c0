/*
 * Drives the client side through the shared host: a server kill must reach the static ClientSkills
 * snapshot, SkillsSyncPacket must decode exactly six entries per array, ClientSkills.apply must
 * repair bad arrays, the inventory's first widget must open SkillsScreen and lead back, and each
 * row's green bar must scale with XP over next. ClientSkills is static and shared, so each test
 * that reads it first writes what it checks.
 */
package com.obnevio.skills;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Sync to ClientSkills, the inventory's Skills button and the Skills screen. */
class ClientTest {
    private static final Minecraft CLIENT = Minecraft.m_91087_();

    /**
     * Counts pixels of exactly 0xFF45D15A along one image row; the image row is guiY * 2, so GUI
     * row 126 is image row 252.
     */
    private static int greenPixels(BufferedImage image, int guiY) {
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) if (image.getRGB(x, guiY * 2) == 0xFF45D15A) count++;
        return count;
    }

    @Test
    void serverChangesReachClientSkills() throws Exception {
        // Login syncs zeros and one zombie kill gives 25 combat XP, so the first view is level 0
        // with 25 XP and 50 needed.
        Game.post(new LivingDeathEvent(new Zombie(Host.SERVER.level), new DamageSource(Game.login())));
        assertEquals(new ClientSkills.SkillView("Бой", 0, 25, 50), ClientSkills.snapshot()[0]);
    }

    @Test
    void packetPadsShortArraysAndDropsExtraEntries() {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // Levels {300} pad to six entries with zeros and no clamping, the seventh XP value is
        // dropped, and the empty next array decodes as six zeros.
        SkillsSyncPacket.encode(new SkillsSyncPacket(new int[] {300}, new int[] {1, 2, 3, 4, 5, 6, 7}, new int[0]), buffer);
        SkillsSyncPacket decoded = SkillsSyncPacket.decode(buffer);
        assertArrayEquals(new int[] {300, 0, 0, 0, 0, 0}, decoded.levels());
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, decoded.xp());
        assertArrayEquals(new int[6], decoded.next());
    }

    @Test
    void applyNormalisesEveryArray() {
        // Null levels become zeros, XP -2 becomes 0, a next of 0 is raised to 1, and the seventh
        // next value 8 is dropped while index 5 keeps 7.
        ClientSkills.apply(null, new int[] {5, -2}, new int[] {0, 3, 4, 5, 6, 7, 8});
        ClientSkills.SkillView[] views = ClientSkills.snapshot();
        assertEquals(List.of(0, 5, 0, 1), List.of(views[0].level(), views[0].xp(), views[1].xp(), views[0].next()));
        assertEquals(7, views[5].next());
    }

    @Test
    void inventoryButtonOpensTheSkillsScreenAndBackReturns() {
        InventoryScreen inventory = new InventoryScreen(CLIENT.player);
        CLIENT.m_91152_(inventory);
        Button skills = inventory.widgets.get(0);
        assertEquals(List.of("Skills", 292, 74, 56, 20), List.of(skills.message.getString(), skills.x, skills.y, skills.width, skills.height));
        skills.press();
        assertInstanceOf(SkillsScreen.class, CLIENT.screen);
        assertEquals("Назад", CLIENT.screen.widgets.get(0).message.getString());
        assertEquals(1, CLIENT.screen.widgets.size());
        CLIENT.screen.widgets.get(0).press();
        assertSame(inventory, CLIENT.screen);
        skills.press();
        CLIENT.screen.m_7379_();
        assertSame(inventory, CLIENT.screen);
    }

    @Test
    void rowBarsAreXpOverNextAndStopAtTheirWidth() {
        // At GUI rows 126 and 154, 30/80 of a 224-pixel bar is 84 pixels, while 500/80 stops at
        // the full 224.
        ClientSkills.apply(new int[6], new int[] {30, 500}, new int[] {80, 80});
        CLIENT.m_91152_(new SkillsScreen(null));
        BufferedImage image = CLIENT.render();
        assertEquals(84, greenPixels(image, 126));
        assertEquals(224, greenPixels(image, 154));
    }
}
