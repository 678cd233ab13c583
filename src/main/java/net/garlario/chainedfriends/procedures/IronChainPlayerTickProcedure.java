/*
 * At the end of each player tick, a player with a nonzero chain channel is tied to the first other
 * Player in the world's m_6907_ list that shares the channel. The tick then changes only this
 * player's velocity: a 1.05 horizontal boost while m_20096_() is false, a pull toward the partner
 * at 4.5 or more apart, and in some cases an upward push when below the partner. When either
 * player moves fast enough and either reports m_20142_(), living entities along the chain line
 * take damage. Because every player runs this tick, each side of a pair pulls itself toward the
 * other.
 */
package net.garlario.chainedfriends.procedures;

import java.util.ArrayList;
import java.util.Comparator;

import javax.annotation.Nullable;

import net.garlario.chainedfriends.init.ChainedFriendsModAttributes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class IronChainPlayerTickProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END)
			execute(event, event.player.m_9236_(), event.player);
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		Entity chainedEntity = null;
		double grapplinSpeed = 0;
		double lcl_distance = 0;
		double chainChannel = 0;
		double yaw_rad = 0;
		double raytraceZ = 0;
		double raytraceY = 0;
		double raytraceX = 0;
		double offset = 0;
		// The cast assumes a LivingEntity; when called through onPlayerTick the entity is always a
		// player.
		chainChannel = ((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_();
		if (chainChannel != 0) {
			for (Entity entityiterator : new ArrayList<>(world.m_6907_())) {
				if (entityiterator instanceof Player && entityiterator != entity && chainChannel == ((LivingEntity) entityiterator).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_()) {
					chainedEntity = entityiterator;
					// Negative factor: multiplied by the vector from the partner to this player,
					// it yields velocity toward the partner. The smaller magnitude applies when
					// m_6144_() is true.
					grapplinSpeed = entity.m_6144_() ? -0.2 : -0.3;
					lcl_distance = Math.sqrt(Math.pow(entity.m_20185_() - chainedEntity.m_20185_(), 2) + Math.pow(entity.m_20186_() + entity.m_20206_() * 0.5 - (chainedEntity.m_20186_() + chainedEntity.m_20206_() * 0.5), 2) + Math.pow(entity.m_20189_() - chainedEntity.m_20189_(), 2));
					if (!entity.m_20096_()) {
						entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() * 1.05, entity.m_20184_().m_7098_(), entity.m_20184_().m_7094_() * 1.05));
					}

					if (lcl_distance + 0.1 < 4.5 && lcl_distance - 0.1 > 4.5) {
						entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() + (entity.m_20185_() - chainedEntity.m_20185_()) / (lcl_distance == 0 ? 0.01 : lcl_distance) * grapplinSpeed * lcl_distance * 0.5, entity.m_20184_().m_7098_() + (entity.m_20186_() + entity.m_20206_() * 0.5 - (chainedEntity.m_20186_() + chainedEntity.m_20206_() * 0.5)) / (lcl_distance == 0 ? 0.01 : lcl_distance) * grapplinSpeed * lcl_distance * 0.5, entity.m_20184_().m_7094_() + (entity.m_20189_() - chainedEntity.m_20189_()) / (lcl_distance == 0 ? 0.01 : lcl_distance) * grapplinSpeed * lcl_distance * 0.5));
					} else if (lcl_distance >= 4.5) {
						// Adds velocity toward the midpoint. This player minus the midpoint is
						// half of this player minus the partner, so the added speed is 0.5 times
						// grapplinSpeed. That is 0.15 per tick normally or 0.1 when m_6144_() is
						// true, applied on every tick while the distance stays at 4.5 or more.
						entity.m_20256_(new Vec3(entity.m_20184_().m_7096_() + (entity.m_20185_() - (entity.m_20185_() + chainedEntity.m_20185_()) * 0.5) / (lcl_distance == 0 ? 0.01 : lcl_distance) * grapplinSpeed, entity.m_20184_().m_7098_() + (entity.m_20186_() + entity.m_20206_() * 0.5 - ((entity.m_20186_() + entity.m_20206_() * 0.5 + chainedEntity.m_20186_() + chainedEntity.m_20206_() * 0.5) * 0.5)) / (lcl_distance == 0 ? 0.01 : lcl_distance) * grapplinSpeed, entity.m_20184_().m_7094_() + (entity.m_20189_() - (entity.m_20189_() + chainedEntity.m_20189_()) * 0.5) / (lcl_distance == 0 ? 0.01 : lcl_distance) * grapplinSpeed));
					}

					if (entity.m_20186_() - entityiterator.m_20186_() < 0) {
						// Converts m_146908_ from degrees to radians with the sign flipped, then
						// takes the point 0.4 away along (sin, cos) of that angle at the player's
						// own height.
						yaw_rad = -1f * entity.m_146908_() * Math.PI / 180;
						raytraceX = entity.m_20185_() + 0.4 * Math.sin(yaw_rad);
						raytraceY = entity.m_20186_();
						raytraceZ = entity.m_20189_() + 0.4 * Math.cos(yaw_rad);
						// If the block at that point passes m_60815_() and the block under the
						// player fails m_60783_ on its upper face, vertical velocity becomes
						// m_146909_ times -0.005 and f_19789_ is reset. Example: an m_146909_ of
						// -60 gives 0.3 upward, while 0 gives no vertical motion.
						if (world.m_8055_(BlockPos.m_274561_(Math.floor(raytraceX), Math.floor(raytraceY), Math.floor(raytraceZ))).m_60815_() && !world.m_8055_(BlockPos.m_274561_(Math.floor(entity.m_20185_()), Math.floor(entity.m_20186_() - 1), Math.floor(entity.m_20189_()))).m_60783_(world, BlockPos.m_274561_(Math.floor(entity.m_20185_()), Math.floor(entity.m_20186_() - 1), Math.floor(entity.m_20189_())), Direction.UP)) {
							entity.m_20256_(new Vec3(entity.m_20184_().m_7096_(), entity.m_146909_() * -1 * 0.005, entity.m_20184_().m_7094_()));
							entity.f_19789_ = 0;
						}
					}

					// Speed is the sum of absolute velocity components: (0.15, 0, 0.1) sums to
					// 0.25 and passes the 0.2 threshold. Either player being that fast is enough.
					if (Math.abs(entity.m_20184_().m_7096_()) + Math.abs(entity.m_20184_().m_7098_()) + Math.abs(entity.m_20184_().m_7094_()) > 0.2 || Math.abs(entityiterator.m_20184_().m_7096_()) + Math.abs(entityiterator.m_20184_().m_7098_()) + Math.abs(entityiterator.m_20184_().m_7094_()) > 0.2) {
						if (entity.m_20142_() || entityiterator.m_20142_()) {
							// Same distance as before, but the sampled line now starts at the
							// partner and steps toward this player.
							lcl_distance = Math.sqrt(Math.pow(entityiterator.m_20185_() - entity.m_20185_(), 2) + Math.pow(entityiterator.m_20186_() + entityiterator.m_20206_() * 0.5 - (entity.m_20186_() + entity.m_20206_() * 0.5), 2) + Math.pow(entityiterator.m_20189_() - entity.m_20189_(), 2));
							offset = 0;
							// One sample per block: a distance of 4.6 gives round(4.6) = 5 samples
							// at offsets 0 through 4.
							for (int index0 = 0; index0 < (int) Math.round(lcl_distance); index0++) {
								raytraceX = entityiterator.m_20185_() + (lcl_distance == 0 ? 0 : (entity.m_20185_() - entityiterator.m_20185_()) / lcl_distance) * offset;
								raytraceY = entityiterator.m_20186_() + entityiterator.m_20206_() * 0.5 + (lcl_distance == 0 ? 0 : (entity.m_20186_() + entity.m_20206_() * 0.5 - (entityiterator.m_20186_() + entityiterator.m_20206_() * 0.5)) / lcl_distance) * offset;
								raytraceZ = entityiterator.m_20189_() + (lcl_distance == 0 ? 0 : (entity.m_20189_() - entityiterator.m_20189_()) / lcl_distance) * offset;
								// Each sample queries living entities in an m_165882_ box of 1, 1,
								// 1 around the point. The same query is rebuilt for each use
								// below, so the nearest entity is recomputed every time.
								if (!world.m_6443_(LivingEntity.class, AABB.m_165882_(new Vec3(raytraceX, raytraceY, raytraceZ), 1, 1, 1), e -> true).isEmpty()) {
									if ((world.m_6443_(LivingEntity.class, AABB.m_165882_(new Vec3(raytraceX, raytraceY, raytraceZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
										// The anonymous object only supplies a comparator by
										// m_20275_ to the sample point. After sorting, findFirst
										// gives the nearest entity, and the isEmpty check above
										// keeps orElse(null) from being reached.
										Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
											return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
										}
									}.compareDistOf(raytraceX, raytraceY, raytraceZ)).findFirst().orElse(null)) instanceof Player) {
										// Players on this player's own channel, including both
										// chained players, are spared. Any other nearest entity is
										// damaged by half the summed absolute velocity components
										// of both chained players, so sums of 0.3 and 0.1 give
										// 0.2.
										if ((world.m_6443_(LivingEntity.class, AABB.m_165882_(new Vec3(raytraceX, raytraceY, raytraceZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
											Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
												return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
											}
										}.compareDistOf(raytraceX, raytraceY, raytraceZ)).findFirst().orElse(null)).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_() != ((LivingEntity) entity).m_21051_(ChainedFriendsModAttributes.CHAINCHANNEL.get()).m_22115_()) {
											(world.m_6443_(LivingEntity.class, AABB.m_165882_(new Vec3(raytraceX, raytraceY, raytraceZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
												Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
													return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
												}
											}.compareDistOf(raytraceX, raytraceY, raytraceZ)).findFirst().orElse(null)).m_6469_(new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268576_)), (float) ((Math.abs(entityiterator.m_20184_().m_7096_()) + Math.abs(entityiterator.m_20184_().m_7098_()) + Math.abs(entityiterator.m_20184_().m_7094_()) + Math.abs(entity.m_20184_().m_7096_()) + Math.abs(entity.m_20184_().m_7098_()) + Math.abs(entity.m_20184_().m_7094_())) * 0.5));
										}
									} else {
										(world.m_6443_(LivingEntity.class, AABB.m_165882_(new Vec3(raytraceX, raytraceY, raytraceZ), 1, 1, 1), e -> true).stream().sorted(new Object() {
											// A nearest entity that is not a player is damaged by
											// the same amount, with no channel check.
											Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
												return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
											}
										}.compareDistOf(raytraceX, raytraceY, raytraceZ)).findFirst().orElse(null)).m_6469_(new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268576_)), (float) ((Math.abs(entityiterator.m_20184_().m_7096_()) + Math.abs(entityiterator.m_20184_().m_7098_()) + Math.abs(entityiterator.m_20184_().m_7094_()) + Math.abs(entity.m_20184_().m_7096_()) + Math.abs(entity.m_20184_().m_7098_()) + Math.abs(entity.m_20184_().m_7094_())) * 0.5));
									}
								}

								// Samples are a whole block apart, coarser than the 0.25 spacing
								// of the death particles.
								offset = offset + 1;
							}
						}
					}

					// Only the first matching partner is processed each tick; any further players
					// on the same channel are ignored by this player.
					break;
				}
			}
		}
	}
}
