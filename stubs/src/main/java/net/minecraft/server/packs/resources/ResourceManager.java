// Stand-in for the game's net.minecraft.server.packs.resources.ResourceManager: the server's data files, read
// from the classpath under data/<namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;

public class ResourceManager {
	private final ClassLoader loader;

	public ResourceManager(ClassLoader loader) {
		this.loader = loader;
	}

	public Optional<Resource> getResource(Identifier id) {
		URL url = loader.getResource("data/" + id.getNamespace() + "/" + id.getPath());
		return url == null ? Optional.empty() : Optional.of(new Resource(url));
	}

	/** Every data/<namespace>/<folder>/... file ending in the suffix, by its id (the path below the folder, suffix dropped). */
	public Map<Identifier, Resource> listResources(String folder, String suffix) {
		Map<Identifier, Resource> found = new TreeMap<>();
		try {
			Enumeration<URL> roots = loader.getResources("data");
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				if (root.getProtocol().equals("jar")) {
					try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
						jar.stream().map(entry -> entry.getName()).forEach(name -> add(found, name, folder, suffix));
					}
				} else {
					Path dataDir = Path.of(root.toURI());
					try (Stream<Path> files = Files.walk(dataDir)) {
						files.filter(Files::isRegularFile).forEach(file -> add(found, "data/" + dataDir.relativize(file).toString().replace(java.io.File.separatorChar, '/'), folder, suffix));
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Unreadable data files", e);
		}
		return found;
	}

	private void add(Map<Identifier, Resource> found, String name, String folder, String suffix) {
		String[] parts = name.split("/", 3);
		if (parts.length < 3 || !parts[0].equals("data") || !parts[2].startsWith(folder + "/") || !name.endsWith(suffix))
			return;
		// Unlike the game's listResources, whose ids keep the folder and suffix, the id here drops
		// both: with folder "recipe" and suffix ".json", data/ns/recipe/a/b.json becomes ns:a/b.
		String path = parts[2].substring(folder.length() + 1, parts[2].length() - suffix.length());
		found.put(Identifier.fromNamespaceAndPath(parts[1], path), new Resource(loader.getResource(name)));
	}
}
