package net.garlario.chainedfriends.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;

public class ChainedFriendsModVariables {
	/**
	 * World-wide values. On the server one instance is kept in the overworld's saved data, so every
	 * dimension shares it; nothing on the client reads them, so no message carries them there.
	 */
	public static class MapVariables extends SavedData {
		public static final String DATA_NAME = "chained_friends_mapvars";
		private static final MapVariables clientSide = new MapVariables();
		public double ChainTarget = 0;

		public static MapVariables load(CompoundTag tag) {
			MapVariables data = new MapVariables();
			data.ChainTarget = tag.m_128459_("ChainTarget");
			return data;
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			tag.m_128347_("ChainTarget", ChainTarget);
			return tag;
		}

		public void syncData(LevelAccessor world) {
			this.m_77762_();
		}

		public static MapVariables get(LevelAccessor world) {
			if (world instanceof ServerLevel _level)
				return _level.m_7654_().m_129783_().m_8895_().m_164861_(MapVariables::load, MapVariables::new, DATA_NAME);
			return clientSide;
		}
	}
}
