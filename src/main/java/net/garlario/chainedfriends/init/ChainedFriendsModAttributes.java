/*
 * Creates the chain_channel attribute, a bounded number that the chain procedures read from
 * players to pair them, and makes it available on one entity type. The deferred register is
 * attached to the mod event bus during mod construction. The attribute is added to that type when
 * attribute modification fires.
 */
package net.garlario.chainedfriends.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ChainedFriendsModAttributes {
	public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES,
			"chained_friends");
	/**
	 * Defaults to 0 and is bounded to 0 through 100. The procedures treat 0 as unchained and treat
	 * two players with the same nonzero value as one chain.
	 */
	public static final RegistryObject<Attribute> CHAINCHANNEL = ATTRIBUTES.register("chain_channel",
			() -> new RangedAttribute("attribute.chained_friends.chain_channel", 0, 0, 100).m_22084_(true));

	@SubscribeEvent
	public static void register(FMLConstructModEvent event) {
		event.enqueueWork(() -> {
			ATTRIBUTES.register(FMLJavaModLoadingContext.get().getModEventBus());
		});
	}

	@SubscribeEvent
	public static void addAttributes(EntityAttributeModificationEvent event) {
		event.add(EntityType.f_20532_, CHAINCHANNEL.get());
	}
}
