// Stand-in for the game's net.minecraft.client.particle.ParticleEngine: the particle provider of each particle type.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

import org.jspecify.annotations.Nullable;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

	public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		// This sprite set stays empty; the game fills it when textures load.
		providers.put(type, registration.create(new SpriteSet() {
		}));
	}

	/** Makes (but does not draw) the particle for the options, or null when its type has no provider. */
	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> @Nullable Particle createParticle(ParticleType<T> type, T options, ClientLevel level,
			double x, double y, double z, double xd, double yd, double zd) {
		ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(type);
		return provider == null ? null : provider.createParticle(options, level, x, y, z, xd, yd, zd, level.getRandom());
	}

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}
}
