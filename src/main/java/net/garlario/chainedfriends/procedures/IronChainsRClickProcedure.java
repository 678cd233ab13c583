/*
 * Handles a player right-clicking another player while holding either CURSED_CHAINS or the
 * Items.f_42735_ item, reading and writing each entity's CHAINCHANNEL attribute value. The Forge
 * event handler filters by hand and passes the click position, the target and the clicker to the
 * private execute. That method either links the pair into a shared channel number or resets
 * channels to 0. New channel numbers come from the world-wide ChainTarget map variable, recomputed
 * from the highest channel among the players in the m_6907_ list before each link, with syncData
 * called after each write. Each successful action plays sounds and calls m_21011_ and m_41774_(1)
 * for the clicker, and the reset path also draws a particle line.
 */
package net.garlario.chainedfriends.procedures;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.garlario.chainedfriends.init.ChainedFriendsModAttributes;
import net.garlario.chainedfriends.init.ChainedFriendsModItems;
import net.garlario.chainedfriends.network.ChainedFriendsModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class IronChainsRClickProcedure {
	/**
	 * Registered through the class-level EventBusSubscriber annotation; the early return drops the
	 * event unless its hand equals the clicker's m_7655_ value, so the handler acts only for that
	 * one hand.
	 */
	@SubscribeEvent
	public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
		if (event.getHand() != event.getEntity().m_7655_())
			return;
		// The event position's three components become x, y and z, which later place the sounds;
		// the clicked entity is passed as entity and the clicking player as sourceentity.
		execute(event, event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123342_(), event.getPos().m_123343_(), event.getTarget(), event.getEntity());
	}

	/**
	 * Entry point for callers without an event; it forwards a null event, and the private overload
	 * never reads the event, so the behaviour is the same.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		execute(null, world, x, y, z, entity, sourceentity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		// Assigned only on the reset path, where it supplies the item shown by the particles.
		ItemStack ironchain = ItemStack.f_41583_;
		// Starts at 1, so a freshly linked pair never gets a channel below 2: with every player at
		// 0, ChainTarget becomes 1 and then 2.
		double highestChannel = 0;
		double offset = 0;
		double len = 0;
		double particlez = 0;
		double particley = 0;
		double particlex = 0;
		double remaining_chain_player = 0;
		// Linking branch, chosen by the clicker's m_21205_ stack; only a Player target is handled,
		// and any other target leaves everything unchanged.
		if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() == ChainedFriendsModItems.CURSED_CHAINS.get()) {
			if (entity instanceof Player) {
				highestChannel = 1;
				// Iterating over a new ArrayList keeps the loop independent of changes to the
				// world's player list; each entry is cast to LivingEntity to read its channel
				// value.
				for (Entity entityiterator : new ArrayList<>(world.m_6907_())) {
					if (((LivingEntity) entityiterator).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() > highestChannel) {
						highestChannel = ((LivingEntity) entityiterator).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_();
					}
				}
				// ChainTarget is overwritten with the current maximum on every cursed-chain click
				// at a player, even when neither case below applies.
				ChainedFriendsModVariables.MapVariables.get(world).ChainTarget = highestChannel;
				ChainedFriendsModVariables.MapVariables.get(world).syncData(world);
				// Both unchained: the pair takes a channel one above the highest in use, so it
				// differs from every listed player's channel. For example, if players hold 0, 2
				// and 5, ChainTarget becomes 5 and then 6, and both get 6.
				if (((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == 0 && ((LivingEntity) sourceentity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == 0) {
					ChainedFriendsModVariables.MapVariables.get(world).ChainTarget = ChainedFriendsModVariables.MapVariables.get(world).ChainTarget + 1;
					ChainedFriendsModVariables.MapVariables.get(world).syncData(world);
					((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get())
							.m_22100_(ChainedFriendsModVariables.MapVariables.get(world).ChainTarget);
					((LivingEntity) sourceentity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get())
							.m_22100_(ChainedFriendsModVariables.MapVariables.get(world).ChainTarget);
					// The sound plays at the click position only when world returns false from
					// m_5776_; the inner check chooses between m_5594_ and m_7785_ on the same
					// flag.
					if (!world.m_5776_()) {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("item.armor.equip_chain")), SoundSource.NEUTRAL, 1,
										1);
							else
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("item.armor.equip_chain")),
										SoundSource.NEUTRAL, 1, 1, false);
						}
					}
					// Reached only after a link is made; when both are already chained, even to
					// different channels, neither case runs and the held stack is untouched.
					if (sourceentity instanceof LivingEntity _livingEntity) {
						_livingEntity.m_21011_(InteractionHand.MAIN_HAND, true);
					}
					(sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41774_(1);
				} else if ((((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == 0) != (((LivingEntity) sourceentity)
						.m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get())
						.m_22115_() == 0)) {
					// exactly one of the two is unchained: join it to the other's channel
					((LivingEntity) (((LivingEntity) sourceentity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == 0 ? sourceentity : entity))
							.m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get())
							.m_22100_(((LivingEntity) (((LivingEntity) sourceentity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == 0 ? entity : sourceentity))
									.m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_());
					// Same equip_chain sound as for a fresh link.
					if (!world.m_5776_()) {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("item.armor.equip_chain")), SoundSource.NEUTRAL, 1,
										1);
							else
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("item.armor.equip_chain")),
										SoundSource.NEUTRAL, 1, 1, false);
						}
					}
					// Joining an existing channel also calls m_41774_(1) on the held stack, the
					// same as forming a new pair.
					if (sourceentity instanceof LivingEntity _livingEntity) {
						_livingEntity.m_21011_(InteractionHand.MAIN_HAND, true);
					}
					(sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41774_(1);
				}
			}
		} else if ((sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() == Items.f_42735_) {
			if (entity instanceof Player) {
				// Runs if either party has a nonzero channel; when both are 0 nothing happens and
				// the stack is kept.
				if (((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() != 0 || ((LivingEntity) sourceentity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() != 0) {
					remaining_chain_player = 0;
					// Counts players other than the target who hold the target's channel value,
					// the clicker included when it shares it. If the target is already 0, then
					// only the clicker is nonzero, the equality test below fails, and no channel
					// changes, yet the sounds still play and m_41774_(1) is still called.
					for (Entity entityiterator : new ArrayList<>(world.m_6907_())) {
						if (!(entity == entityiterator)) {
							if (((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == ((LivingEntity) entityiterator)
									.m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_()) {
								remaining_chain_player = remaining_chain_player + 1;
							}
						}
					}
					// If the clicker shares the target's channel and fewer than two would remain, the
					// clicker is also reset. For example, a pair of only target and clicker gives a
					// count of 1, so both end up unchained. With one more member, the count is 2 and
					// the clicker keeps its channel.
					if (remaining_chain_player < 2 && ((LivingEntity) sourceentity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == ((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_()) {
						((LivingEntity) sourceentity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22100_(0);
					}
					((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22100_(0);
					// Two sounds follow at the click position: block.chain.break at pitch 1, then
					// block.fire.extinguish with -3 as its pitch argument.
					if (!world.m_5776_()) {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.chain.break")),
										SoundSource.NEUTRAL, 1, 1);
							else
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.chain.break")), SoundSource.NEUTRAL, 1,
										1, false);
						}
					}
					if (!world.m_5776_()) {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.fire.extinguish")), SoundSource.NEUTRAL, 1,
										-3);
							else
								_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.fire.extinguish")),
										SoundSource.NEUTRAL, 1, -3, false);
						}
					}
					if (sourceentity instanceof LivingEntity _livingEntity) {
						_livingEntity.m_21011_(InteractionHand.MAIN_HAND, true);
					}
					(sourceentity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41774_(1);
					// The particle item is CURSED_CHAINS, whatever item the clicker held.
					ironchain = new ItemStack(ChainedFriendsModItems.CURSED_CHAINS.get());
					// spawn a line of chain particles between the two entities' centers
					len = Math.sqrt(Math.pow(entity.m_20185_() - sourceentity.m_20185_(), 2) + Math.pow((entity.m_20206_() * 0.5 + entity.m_20186_()) - (sourceentity.m_20206_() * 0.5 + sourceentity.m_20186_()), 2)
							+ Math.pow(entity.m_20189_() - sourceentity.m_20189_(), 2));
					// offset is the distance in blocks from the target toward the clicker, stepped
					// every 0.25 along the line between their mid-heights. A distance of 2.6 gives
					// round(10.4) = 10 points, the last at 2.25. A distance of 0 gives no points.
					offset = 0;
					// The point count is fixed by rounding len * 4 before the loop; each step
					// moves 0.25 further along the direction from the target toward the clicker.
					for (int index0 = 0; index0 < (int) Math.round(len * 4); index0++) {
						// Each direction component is that axis's difference divided by len, and
						// the len == 0 test avoids dividing by zero.
						particlex = entity.m_20185_() + (len == 0 ? 0 : (sourceentity.m_20185_() - entity.m_20185_()) / len) * offset;
						particley = entity.m_20206_() * 0.5 + entity.m_20186_() + (len == 0 ? 0
								: ((sourceentity.m_20206_() * 0.5 + sourceentity.m_20186_()) - (entity.m_20206_() * 0.5 + entity.m_20186_())) / len) * offset;
						particlez = entity.m_20189_() + (len == 0 ? 0 : (sourceentity.m_20189_() - entity.m_20189_()) / len) * offset;
						// Particles spawn only when world is a ServerLevel; m_8767_ is given three
						// particles per point, zero spread and 0.05 as its last argument.
						if (world instanceof ServerLevel _level)
							_level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, ironchain), particlex, particley, particlez, 3, 0, 0, 0, 0.05);
						offset = offset + 0.25;
					}
				}
			}
		}
	}
}
