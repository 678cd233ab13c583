// Stand-in for Minecraft 1.20.1's ServerLevel: keeps the particles sent for readers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	public final List<SentParticle> particles = new ArrayList<>();
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	/**
	 * Records the call instead of sending packets. It returns count, where the game returns how
	 * many players were sent to.
	 */
	public int m_8767_(ItemParticleOption particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new SentParticle(particle, x, y, z, count));
		return count;
	}

	public MinecraftServer m_7654_() { return server; }

	public DimensionDataStorage m_8895_() { return dataStorage; }

	public record SentParticle(ItemParticleOption particle, double x, double y, double z, int count) {
	}
}
