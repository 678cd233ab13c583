// Stand-in for Minecraft 1.20.1's BlockState: a full solid block or air.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;

public class BlockState {
	public static final BlockState AIR = new BlockState(false);
	private final boolean solid;

	public BlockState(boolean solid) {
		this.solid = solid;
	}

	public boolean m_60815_() { return solid; }

	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return solid; }
}
