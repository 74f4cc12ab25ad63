// Stand-in for the game's net.minecraft.server.packs.resources.ResourceManager: the server's data files, read
// from the classpath under data/<namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;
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
}
