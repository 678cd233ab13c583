package net.garlario.chainedfriends;

import net.garlario.chainedfriends.init.ChainedFriendsModItems;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("chained_friends")
public class ChainedFriendsMod {
	public ChainedFriendsMod() {
		// The attributes attach their own register during construction; the items are attached here.
		ChainedFriendsModItems.REGISTRY.register(FMLJavaModLoadingContext.get().getModEventBus());
	}
}
