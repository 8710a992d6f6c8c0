// Stand-in host: loads the mod as Forge would and keeps the integrated server's state.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public final class Host {
    public static final MinecraftServer SERVER = new MinecraftServer();
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new LinkedHashMap<>();
    public static final Map<String, IEventBus> MOD_BUSES = new HashMap<>();
    public static final List<IGlobalLootModifier> LOOT_MODIFIERS = new ArrayList<>();
    private static boolean loaded;

    private Host() {
    }

    /** Loads the mods once per JVM: the Forge bus is static, so a second load would double every handler. */
    public static synchronized void load() throws IOException, ReflectiveOperationException, URISyntaxException {
        if (loaded) return;
        loaded = true;
        URL toml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        Matcher ids = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(read(toml), StandardCharsets.UTF_8));
        Set<String> listed = ids.results().map(match -> match.group(1)).collect(Collectors.toSet());
        List<Class<?>> classes = classesBeside(Path.of(toml.toURI()).getParent().getParent());

        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            if (!listed.contains(mod.value())) {
                System.err.println("Refused mod " + mod.value() + ": not listed in mods.toml");
                continue;
            }
            EventBus bus = new EventBus();
            MOD_BUSES.put(mod.value(), bus);
            FMLJavaModLoadingContext.begin(bus);
            type.getDeclaredConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !MOD_BUSES.containsKey(subscriber.modid())
                    || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUSES.get(subscriber.modid()) : MinecraftForge.EVENT_BUS).register(type);
        }

        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            List<Item> entries = new ArrayList<>();
            MOD_BUSES.values().forEach(bus -> bus.post(new BuildCreativeModeTabContentsEvent(tab, entries)));
            TABS.put(tab, entries);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
        readLootModifiers();
    }

    /** Applies the global loot modifiers to a loot table's generated items. */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation table, ObjectArrayList<ItemStack> loot, RandomSource random) {
        LootContext context = new LootContext(table, random);
        for (IGlobalLootModifier modifier : LOOT_MODIFIERS) loot = modifier.apply(loot, context);
        return loot;
    }

    private static void readLootModifiers() throws IOException {
        JsonObject index = json("data/forge/loot_modifiers/global_loot_modifiers.json");
        for (var entry : index.getAsJsonArray("entries")) {
            ResourceLocation id = new ResourceLocation(entry.getAsString());
            JsonObject data = json("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
            Codec<? extends IGlobalLootModifier> codec =
                    ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(new ResourceLocation(data.get("type").getAsString()));
            LOOT_MODIFIERS.add(codec.decode(data));
        }
    }

    private static JsonObject json(String resource) throws IOException {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IOException("Missing " + resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    /** The classes in the folder that holds META-INF/mods.toml, loaded but not initialised. */
    private static List<Class<?>> classesBeside(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Host.class.getClassLoader()));
            }
        }
        return classes;
    }
}
