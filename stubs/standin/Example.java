// Stand-in host's example: a short session with the mod.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) throws Exception {
        Host.load();
        ServerPlayer player = new ServerPlayer(Host.SERVER);
        // Events are posted by hand here, whereas the game posts them itself when a player joins,
        // a mob dies or a block breaks.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Host.COMMANDS.execute("skills", new CommandSourceStack(0, player));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(new Zombie(player.m_9236_()), new DamageSource(player)));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(Blocks.OAK_LOG.defaultState(), player));

        Item bottle = ForgeRegistries.ITEMS.get(new ResourceLocation("skills", "combat_skill_bottle"));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(bottle, 1));
        bottle.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);

        Minecraft minecraft = Minecraft.m_91087_();
        for (Component line : new ItemStack(Items.DIAMOND_SWORD, 1).getTooltipLines(minecraft.player)) {
            System.out.println("[tooltip] " + line.getString());
        }
        minecraft.m_91152_(new InventoryScreen(minecraft.player));
        minecraft.screen.widgets.stream().filter(button -> button.message.getString().equals("Skills")).findFirst().orElseThrow().press();
        Path png = Path.of("target", "skills-screen.png");
        Files.createDirectories(png.getParent());
        ImageIO.write(minecraft.render(), "png", png.toFile());
        System.out.println("Wrote " + png);
    }
}
