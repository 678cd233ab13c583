// Stand-in for Minecraft 1.20.1's MinecraftServer: just its overworld.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
	private final ServerLevel overworld = new ServerLevel(this);

	public ServerLevel m_129783_() { return overworld; }
}
