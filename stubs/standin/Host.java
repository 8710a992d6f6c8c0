// Stand-in host: loads the mod as Forge would.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public final class Host {
    public static final MinecraftServer SERVER = new MinecraftServer();
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new HashMap<>();
    public static final List<IGlobalLootModifier> LOOT_MODIFIERS = new ArrayList<>();
    private static final ClassLoader LOADER = Host.class.getClassLoader();
    private static boolean loaded;

    /** Loads the mods once per JVM: the Forge bus is static, so a second load would double every handler. */
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        // Only lines that begin exactly with modId= are read, and the id is the text after the
        // first quote, so a spaced modId = "x" is missed; Forge parses the whole TOML.
        List<String> listed = new String(LOADER.getResourceAsStream("META-INF/mods.toml").readAllBytes(), StandardCharsets.UTF_8)
                .lines().filter(line -> line.startsWith("modId=")).map(line -> line.split("\"")[1]).toList();
        Path root = Path.of(LOADER.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (var files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, LOADER));
            }
        }

        Map<String, EventBus> modBuses = new HashMap<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            if (!listed.contains(mod.value())) {
                System.err.println("Refused mod " + mod.value() + ": not listed in mods.toml");
                continue;
            }
            modBuses.put(mod.value(), new EventBus());
            FMLJavaModLoadingContext.begin(modBuses.get(mod.value()));
            // Mods are built in class walk order, not sorted by their declared dependencies as
            // Forge does.
            type.getDeclaredConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !modBuses.containsKey(subscriber.modid()) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBuses.get(subscriber.modid()) : MinecraftForge.EVENT_BUS).register(type);
        }

        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            TABS.put(tab, new ArrayList<>());
            modBuses.values().forEach(bus -> bus.post(new BuildCreativeModeTabContentsEvent(tab, TABS.get(tab))));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        // Only one global_loot_modifiers.json on the class path is read and its replace flag is
        // ignored, unlike Forge, which merges the lists of all data packs.
        for (var entry : json("data/forge/loot_modifiers/global_loot_modifiers.json").getAsJsonArray("entries")) {
            ResourceLocation id = new ResourceLocation(entry.getAsString());
            JsonObject modifier = json("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
            LOOT_MODIFIERS.add(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(new ResourceLocation(modifier.get("type").getAsString())).decode(modifier));
        }
    }

    /** Applies the global loot modifiers to a loot table's generated items. */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation table, ObjectArrayList<ItemStack> loot, RandomSource random) {
        LootContext context = new LootContext(table, random);
        for (IGlobalLootModifier modifier : LOOT_MODIFIERS) loot = modifier.apply(loot, context);
        return loot;
    }

    private static JsonObject json(String resource) throws Exception {
        try (InputStream in = LOADER.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
