/*
 * On each living entity death, if the entity is a Player with a nonzero chain channel, finds the
 * first other entity in the world's m_6907_ list on the same channel. It draws a line of
 * cursed-chain item particles between the two and drops a cursed chains item between them. It
 * clears the partner's channel when that partner was the dying player's only one. A first pass
 * counts partners so the clearing step knows whether others remain.
 */
package net.garlario.chainedfriends.procedures;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.garlario.chainedfriends.init.ChainedFriendsModAttributes;
import net.garlario.chainedfriends.init.ChainedFriendsModItems;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class IronChainPlayerDieProcedure {
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event != null && event.getEntity() != null)
			execute(event, event.getEntity().m_9236_(), event.getEntity());
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		ItemStack item_lcl = ItemStack.f_41583_;
		double offset = 0;
		double lcl_distance = 0;
		double raytraceZ = 0;
		double raytraceY = 0;
		double raytraceX = 0;
		double remainingChainPlayer = 0;
		if (entity instanceof Player && ((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() != 0) {
			remainingChainPlayer = 0;
			// Counts every other listed entity that shares the dying player's channel. Example: if
			// three players are on channel 5 and one dies, the count is 2 and the survivor keeps
			// its channel; with only two players the count is 1 and the channel is cleared below.
			for (Entity entityiterator : new ArrayList<>(world.m_6907_())) {
				if (!(entity == entityiterator)) {
					if (((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == ((LivingEntity) entityiterator).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_()) {
						remainingChainPlayer += 1;
					}
				}
			}

			for (Entity entityiterator : new ArrayList<>(world.m_6907_())) {
				if (!(entity == entityiterator)) {
					if (((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() == ((LivingEntity) entityiterator).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_()) {
						item_lcl = new ItemStack(ChainedFriendsModItems.CURSED_CHAINS.get());
						// Distance between the two points whose y is m_20186_ plus half of
						// m_20206_; the particle line runs between these same points.
						lcl_distance = Math.sqrt(Math.pow(entity.m_20185_() - entityiterator.m_20185_(), 2) + Math.pow(entity.m_20186_() + entity.m_20206_() * 0.5 - (entityiterator.m_20186_() + entityiterator.m_20206_() * 0.5), 2) + Math.pow(entity.m_20189_() - entityiterator.m_20189_(), 2));
						offset = 0;
						// Samples every 0.25 blocks. A distance of 3 gives round(12) = 12 bursts
						// at offsets 0 through 2.75, stopping just short of the partner.
						for (int index0 = 0; index0 < (int) Math.round(lcl_distance * 4); index0++) {
							// A zero distance zeroes the direction, so all bursts land on the
							// dying player's point instead of dividing by zero.
							raytraceX = entity.m_20185_() + (lcl_distance == 0 ? 0 : (entityiterator.m_20185_() - entity.m_20185_()) / lcl_distance) * offset;
							raytraceY = entity.m_20186_() + entity.m_20206_() * 0.5 + (lcl_distance == 0 ? 0 : (entityiterator.m_20186_() + entityiterator.m_20206_() * 0.5 - (entity.m_20186_() + entity.m_20206_() * 0.5)) / lcl_distance) * offset;
							raytraceZ = entity.m_20189_() + (lcl_distance == 0 ? 0 : (entityiterator.m_20189_() - entity.m_20189_()) / lcl_distance) * offset;
							if (world instanceof ServerLevel _level)
								_level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, item_lcl), raytraceX, raytraceY, raytraceZ, 3, 0, 0, 0, 0.05);
							offset = offset + 0.25;
						}

						if (world instanceof ServerLevel _level) {
							// The dropped item sits at the midpoint of the plain m_20186_ values,
							// without the half-m_20206_ term used for the particle line.
							ItemEntity entityToSpawn = new ItemEntity(_level, (entity.m_20185_() + entityiterator.m_20185_()) * 0.5, (entity.m_20186_() + entityiterator.m_20186_()) * 0.5, (entity.m_20189_() + entityiterator.m_20189_()) * 0.5, new ItemStack(ChainedFriendsModItems.CURSED_CHAINS.get()));
							entityToSpawn.m_32010_(10);
							_level.m_7967_(entityToSpawn);
						}

						if (remainingChainPlayer < 2) {
							((LivingEntity) entityiterator).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22100_(0);
						}
						// only the first chained partner is handled
						break;
					}
				}
			}
		}
	}
}
