// Stand-in for the game's mod loader (net.neoforged.fml.ModLoader): finds each mod named by a META-INF/neoforge.mods.toml on the
// classpath, constructs its @Mod class with a mod bus of its own, then posts the mod-bus events in the game's order.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	/**
	 * A regex over lines starting with modId = "..." stands in for the TOML parser NeoForge uses,
	 * so single-quoted or inline-table ids are not found here.
	 */
	private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
	/** The game's own registry classes, whose static entries must exist before mods register theirs. */
	private static final String[] VANILLA = { "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
			"net.minecraft.world.entity.EntityType", "net.minecraft.world.effect.MobEffects", "net.minecraft.sounds.SoundEvents",
			"net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.item.alchemy.Potions",
			"net.minecraft.world.entity.ai.attributes.Attributes" };
	private static final Map<String, Object> MODS = new LinkedHashMap<>();
	private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
	private static IEventBus modBus;

	private ModLoader() {
	}

	/** Loads every mod once; later calls hand back the same mod bus. */
	public static synchronized IEventBus load() {
		if (modBus != null)
			return modBus;
		ClassLoader loader = ModLoader.class.getClassLoader();
		for (String name : VANILLA)
			initialize(name, loader);
		// A single bus is built and handed to every mod, unlike NeoForge, which gives each mod
		// container a bus of its own; here every mod's listeners see each event.
		IEventBus bus = BusBuilder.builder().build();
		try {
			Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
			while (tomls.hasMoreElements()) {
				URL toml = tomls.nextElement();
				String text;
				try (InputStream in = toml.openStream()) {
					text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				Matcher matcher = MOD_ID.matcher(text);
				while (matcher.find())
					MODS.put(matcher.group(1), construct(matcher.group(1), toml, loader, bus));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unreadable mod list", e);
		}
		for (ResourceKey<? extends Registry<?>> key : registryOrder())
			bus.post(new RegisterEvent(key));
		Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
		bus.post(new EntityAttributeCreationEvent(attributes));
		attributes.forEach(DefaultAttributes::register);
		bus.post(new RegisterPayloadHandlersEvent());
		// Only these two tabs are built here, once at load; the game posts this event for every
		// creative tab when the tabs are filled.
		for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.COMBAT, CreativeModeTabs.INGREDIENTS)) {
			List<ItemStack> entries = new ArrayList<>();
			bus.post(new BuildCreativeModeTabContentsEvent(tab, entries));
			TAB_CONTENTS.put(tab, entries);
		}
		if (FMLEnvironment.getDist().isClient())
			ClientHooks.loadClient(Minecraft.getInstance(), bus);
		modBus = bus;
		return bus;
	}

	/** The constructed mod objects by mod id. */
	public static Map<String, Object> mods() {
		return MODS;
	}

	/** What each creative tab was filled with while loading. */
	public static Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabContents() {
		return TAB_CONTENTS;
	}

	private static void initialize(String name, ClassLoader loader) {
		try {
			Class.forName(name, true, loader);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Blocks, then items, then every other built-in registry in the order they were made. */
	private static List<ResourceKey<? extends Registry<?>>> registryOrder() {
		List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>(List.of(Registries.BLOCK, Registries.ITEM));
		for (var id : BuiltInRegistries.REGISTRY.keySet()) {
			ResourceKey<? extends Registry<?>> key = BuiltInRegistries.REGISTRY.get(id).orElseThrow().value().key();
			if (!order.contains(key))
				order.add(key);
		}
		return order;
	}

	/** Finds the class marked @Mod(modId) among the classes beside the toml and constructs it as NeoForge does. */
	private static Object construct(String modId, URL toml, ClassLoader loader, IEventBus bus) throws IOException {
		for (String className : classesBeside(toml)) {
			Class<?> type;
			try {
				type = Class.forName(className, false, loader);
			} catch (ClassNotFoundException | LinkageError e) {
				continue;
			}
			Mod mod = type.getAnnotation(Mod.class);
			if (mod == null || !mod.value().equals(modId))
				continue;
			try {
				// Only an (IEventBus) constructor or a no-argument one is tried; NeoForge also
				// accepts a ModContainer and a Dist in any combination.
				return type.getConstructor(IEventBus.class).newInstance(bus);
			} catch (NoSuchMethodException e) {
				try {
					return type.getConstructor().newInstance();
				} catch (ReflectiveOperationException inner) {
					throw new IllegalStateException("Can't construct mod " + modId, inner);
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Can't construct mod " + modId, e.getCause() != null ? e.getCause() : e);
			}
		}
		throw new IllegalStateException("No @Mod(\"" + modId + "\") class found beside " + toml);
	}

	private static List<String> classesBeside(URL toml) throws IOException {
		List<String> names = new ArrayList<>();
		if (toml.getProtocol().equals("jar")) {
			try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
				jar.stream().map(entry -> entry.getName()).filter(name -> name.endsWith(".class"))
						.forEach(name -> names.add(name.substring(0, name.length() - 6).replace('/', '.')));
			}
			return names;
		}
		Path root;
		try {
			root = Path.of(toml.toURI()).getParent().getParent();
		} catch (java.net.URISyntaxException e) {
			throw new IOException(e);
		}
		try (Stream<Path> files = Files.walk(root)) {
			files.filter(file -> file.toString().endsWith(".class")).forEach(file -> {
				String relative = root.relativize(file).toString();
				names.add(relative.substring(0, relative.length() - 6).replace(java.io.File.separatorChar, '.'));
			});
		}
		return names;
	}
}
