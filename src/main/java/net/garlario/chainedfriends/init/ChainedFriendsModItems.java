/*
 * Registers the cursed chains item and, on the client only, a model property for it. The
 * property's value is read from the stack by IronChainsPropertyValueProviderProcedure. The
 * property is bound inside enqueued client-setup work, by which point the item's registry object
 * can be resolved.
 */
package net.garlario.chainedfriends.init;

import net.garlario.chainedfriends.item.CursedChainsItem;
import net.garlario.chainedfriends.procedures.IronChainsPropertyValueProviderProcedure;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class ChainedFriendsModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS,
			"chained_friends");
	public static final RegistryObject<Item> CURSED_CHAINS = REGISTRY.register("cursed_chains", CursedChainsItem::new);

	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		event.enqueueWork(() -> {
			// The property ignores the world and entity arguments and returns the stack's
			// displayType value cast to float, so a given stack gets the same property value
			// wherever it is rendered.
			ItemProperties.register(CURSED_CHAINS.get(), new ResourceLocation("chained_friends:cursed_chains_render_value"), (itemStackToRender, clientWorld, entity, itemEntityId) -> (float) IronChainsPropertyValueProviderProcedure
					.execute(itemStackToRender));
		});
	}
}
