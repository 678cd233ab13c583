/*
 * Drives the loaded mod through Forge events on a stub server level. It checks the results through
 * channel attribute values, held-stack counts, and the sounds, particles and entities the level
 * records. A channel of 0 means unchained, and players sharing a non-zero channel behave as one
 * chained group. The registry lookups run once for the whole class. Helpers place players, put a
 * fresh stack in the main hand before posting a click, and post tick events in a chosen phase.
 */
package net.garlario.chainedfriends;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.garlario.chainedfriends.network.ChainedFriendsModVariables;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod loaded once as the host loads it, then driven by the game's events.
 */
class ChainedFriendsModTest {
	static Attribute channel;
	static Item chains;
	/**
	 * JUnit builds a new instance for each test method, so every test gets its own level with
	 * empty entity, sound and particle lists.
	 */
	final ServerLevel level = new MinecraftServer().m_129783_();

	@BeforeAll
	static void load() throws Exception {
		// The lookups below need the mod's entries, so the mod is loaded first.
		FMLModContainer.load();
		channel = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("chained_friends:chain_channel"));
		chains = ForgeRegistries.ITEMS.getValue(new ResourceLocation("chained_friends:cursed_chains"));
	}

	/**
	 * Players start on the ground, so only tests that clear that flag see airborne behaviour. The
	 * channel is set as a base value, which the attribute clamps to 0..100 when read.
	 */
	Player player(double x, double y, double channelValue) {
		Player player = new Player(level);
		player.m_6034_(x, y, 0);
		player.m_6853_(true);
		player.m_21051_(channel).m_22100_(channelValue);
		level.m_7967_(player);
		return player;
	}

	static double channel(LivingEntity entity) {
		return entity.m_21051_(channel).m_22115_();
	}

	/**
	 * A new one-item stack goes in the main hand, so a returned count of 0 shows the click spent
	 * it and 1 shows it did not.
	 */
	static ItemStack click(Player clicker, Item held, Player target) {
		ItemStack stack = new ItemStack(held);
		clicker.m_21008_(InteractionHand.MAIN_HAND, stack);
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(clicker, InteractionHand.MAIN_HAND, target));
		return stack;
	}

	static void tick(Player player, TickEvent.Phase phase) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
	}

	List<String> sounds() {
		// Sound ids in play order, so a test can check both which sounds played and their order.
		return level.sounds.stream().map(sound -> sound.sound().location().id()).toList();
	}

	@Test
	void loadRegistersTheChannelAndTheChains() {
		Player player = player(0, 64, 0);
		assertEquals(0, channel(player));
		// Expects the channel attribute to be marked for syncing to clients.
		assertTrue(channel.m_22086_());
		// 150 reads back as 100 and -3 as 0, so the channel range is 0 to 100.
		player.m_21051_(channel).m_22100_(150);
		assertEquals(100, channel(player));
		player.m_21051_(channel).m_22100_(-3);
		assertEquals(0, channel(player));
		assertEquals(16, chains.m_41459_());
		assertEquals(Rarity.EPIC, chains.m_41460_(new ItemStack(chains)));
	}

	@Test
	void linkGivesBothTheHighestChannelPlusOne() {
		Player clicker = player(0, 64, 0), target = player(2, 64, 0);
		// This bystander is not part of the link, yet its channel 5 sets the new number: highest 5
		// plus 1 gives 6 to both.
		player(9, 64, 5);
		ItemStack held = click(clicker, chains, target);
		assertEquals(6, channel(clicker));
		assertEquals(6, channel(target));
		// The world-wide ChainTarget saved value holds the same 6.
		assertEquals(6, ChainedFriendsModVariables.MapVariables.get(level).ChainTarget);
		assertEquals(List.of("minecraft:item.armor.equip_chain"), sounds());
		// The link sound plays at the target's block, not the clicker's.
		assertEquals(new BlockPos(2, 64, 0), level.sounds.get(0).pos());
		assertTrue(clicker.f_20911_);
		assertEquals(0, held.m_41613_());
	}

	@Test
	void linkStartsAtTwoAndNeedsTheChainsInHand() {
		Player clicker = player(0, 64, 0), target = player(2, 64, 0);
		// Any other item leaves the stack at its count, changes no channel and plays no sound.
		ItemStack other = click(clicker, new Item(new Item.Properties()), target);
		assertEquals(1, other.m_41613_());
		assertEquals(0, channel(target));
		assertEquals(List.of(), sounds());
		// With every channel at 0 the new pair gets 2, not 0 + 1.
		click(clicker, chains, target);
		assertEquals(2, channel(clicker));
		assertEquals(2, channel(target));
	}

	@Test
	void joinTakesTheChainedOnesChannel() {
		// The target is already on channel 3, which makes this a join: the clicker takes 3 instead
		// of a new highest + 1.
		Player clicker = player(0, 64, 0), target = player(2, 64, 3);
		ItemStack held = click(clicker, chains, target);
		assertEquals(3, channel(clicker));
		assertEquals(3, channel(target));
		assertEquals(List.of("minecraft:item.armor.equip_chain"), sounds());
		assertTrue(clicker.f_20911_);
		assertEquals(0, held.m_41613_());
	}

	@Test
	void joinWorksBothWaysAndNotBetweenTwoChains() {
		Player clicker = player(0, 64, 3), target = player(2, 64, 0), other = player(4, 64, 4);
		click(clicker, chains, target);
		assertEquals(3, channel(target));
		level.sounds.clear();
		// Both players are already chained, on channels 3 and 4, so nothing changes, the stack
		// keeps its item and no sound plays.
		ItemStack held = click(clicker, chains, other);
		assertEquals(3, channel(clicker));
		assertEquals(4, channel(other));
		assertEquals(1, held.m_41613_());
		assertEquals(List.of(), sounds());
	}

	@Test
	void unlinkBreaksAPairWithSoundsAndParticles() {
		Player clicker = player(0, 64, 2), target = player(3, 64, 2);
		// Clicking a same-channel partner while holding Items.f_42735_ unlinks them; with only
		// these two on channel 2, both drop to 0.
		ItemStack held = click(clicker, Items.f_42735_, target);
		assertEquals(0, channel(clicker));
		assertEquals(0, channel(target));
		assertEquals(List.of("minecraft:block.chain.break", "minecraft:block.fire.extinguish"), sounds());
		assertTrue(clicker.f_20911_);
		assertEquals(0, held.m_41613_());
		// Particles step 0.25 apart along the 3 blocks from target to clicker: 3 / 0.25 = 12
		// bursts of 3. The first is at the target at mid-height 64 + 1.8 * 0.5, the last at x
		// 0.25.
		assertEquals(12, level.particles.size());
		ServerLevel.SentParticle first = level.particles.get(0), last = level.particles.get(11);
		assertEquals(List.of(3.0, 64 + 1.8f * 0.5, 0.0, 3), List.of(first.x(), first.y(), first.z(), first.count()));
		assertEquals(0.25, last.x(), 1e-9);
		assertEquals(chains, first.particle().stack().m_41720_());
	}

	@Test
	void unlinkKeepsAGroupAndIgnoresTheUnchainedAndTheOffHand() {
		Player clicker = player(0, 64, 2), target = player(3, 64, 2), third = player(6, 64, 2), loner = player(9, 64, 0);
		// Three players share channel 2: only the target leaves, and the clicker keeps 2 because
		// third still shares it.
		click(clicker, Items.f_42735_, target);
		assertEquals(0, channel(target));
		assertEquals(2, channel(clicker));
		player(12, 64, 5);
		// Clicking a channel-5 player from channel 2 leaves the clicker on 2.
		click(clicker, Items.f_42735_, player(15, 64, 5));
		assertEquals(2, channel(clicker));
		level.sounds.clear();
		// Neither the loner (channel 0) nor the now-unchained target is chained, so the stack
		// stays untouched and no sound plays.
		ItemStack held = click(loner, Items.f_42735_, target);
		assertEquals(1, held.m_41613_());
		assertEquals(List.of(), sounds());
		third.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42735_));
		// The item sits in third's main hand but the event names the off hand, and the clicker's
		// channel stays 2.
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(third, InteractionHand.OFF_HAND, clicker));
		assertEquals(2, channel(clicker));
	}

	@Test
	void tickSwingsAndPullsTowardThePartner() {
		Player player = player(0, 64, 2);
		player(6, 64, 2);
		// Airborne, unlike the helper's default, with motion 0.2 on x and z. One END tick should
		// raise x to 0.36 toward the partner 6 blocks away and z to 0.21.
		player.m_6853_(false);
		player.m_20256_(new Vec3(0.2, 0, 0.2));
		tick(player, TickEvent.Phase.END);
		assertEquals(0.36, player.m_20184_().m_7096_(), 1e-9);
		assertEquals(0.21, player.m_20184_().m_7094_(), 1e-9);
	}

	@Test
	void tickPullsOnlyAtTheEndPhaseFromFarAndWeakerWhenSneaking() {
		// near's partner is only 4 blocks away and its velocity stays 0, while player's partner is
		// 6 blocks away.
		Player player = player(0, 64, 2), near = player(-4, 64, 3);
		player(6, 64, 2);
		player(0, 64, 3);
		// A START tick leaves player's velocity at 0.
		tick(player, TickEvent.Phase.START);
		tick(near, TickEvent.Phase.END);
		assertEquals(0, player.m_20184_().m_7096_());
		assertEquals(0, near.m_20184_().m_7096_());
		// Sneaking on the ground, the END tick gives x velocity only 0.1.
		player.m_20260_(true);
		tick(player, TickEvent.Phase.END);
		assertEquals(0.1, player.m_20184_().m_7096_(), 1e-9);
	}

	/**
	 * The partner stands straight above or below at the same x and z. With yaw left at 0 the
	 * player faces +z, so the block at z 1 is the wall ahead and the one at y 63 is underfoot.
	 * Pitch -60 looks upward, and fall distance 3 shows whether the assist reset it.
	 */
	Player climber(double partnerY, boolean blockAhead, boolean sturdyBelow) {
		Player player = player(0.5, 64, 2);
		// The helper only takes x and y, so z is set afterwards to 0.7, which puts the player in
		// block column 0, 0 next to the wall.
		player.m_6034_(0.5, 64, 0.7);
		player.m_146926_(-60);
		player.f_19789_ = 3;
		Player partner = player(0.5, partnerY, 2);
		partner.m_6034_(0.5, partnerY, 0.7);
		level.m_46597_(new BlockPos(0, 64, 1), new BlockState(blockAhead));
		level.m_46597_(new BlockPos(0, 63, 0), new BlockState(sturdyBelow));
		tick(player, TickEvent.Phase.END);
		return player;
	}

	@Test
	void climbAssistLiftsTheLowerPlayerUpAWall() {
		Player player = climber(67, true, false);
		// Partner 3 blocks higher, a wall ahead and air below give upward motion 0.3 and clear the
		// fall distance.
		assertEquals(0.3, player.m_20184_().m_7098_(), 1e-9);
		assertEquals(0, player.f_19789_);
	}

	@Test
	void climbAssistNeedsToBeLowerWithAWallAheadAndNothingSturdyBelow() {
		assertEquals(3, climber(61, true, false).f_19789_);
		// Clearing entities removes the previous climber pair so it cannot act as a partner for
		// the next one. The block states carry over, but each call sets both blocks again.
		level.entities.clear();
		assertEquals(3, climber(67, false, false).f_19789_);
		level.entities.clear();
		assertEquals(3, climber(67, true, true).f_19789_);
	}

	@Test
	void chainHurtsWhatItSweepsThrough() {
		Player player = player(0, 64, 2);
		player(4, 64, 2);
		// A non-player mob 1.95 tall, standing halfway between the partners at x 2 in the chain's
		// path.
		LivingEntity mob = new LivingEntity(new EntityType<>(0.6f, 1.95f), level);
		mob.m_6034_(2, 64, 0);
		level.m_7967_(mob);
		player.m_6858_(true);
		player.m_20256_(new Vec3(0.3, 0, 0));
		tick(player, TickEvent.Phase.END);
		// A sprinting sweep at 0.3 on x costs the mob 0.15 health from the default 20.
		assertEquals(20 - 0.15f, mob.m_21223_(), 1e-6);
	}

	@Test
	void chainSparesOnlyPlayersOnItsOwnChannel() {
		Player player = player(0, 64, 2);
		player(6, 64, 2);
		// friend shares the player's channel 2 and stays at 20 health, while stranger on channel 3
		// is hurt.
		Player friend = player(2, 64, 2), stranger = player(4, 64, 3);
		player.m_6858_(true);
		player.m_20256_(new Vec3(0.3, 0, 0));
		tick(player, TickEvent.Phase.END);
		assertEquals(20, friend.m_21223_());
		assertTrue(stranger.m_21223_() < 20);
	}

	@Test
	void deathBreaksThePairAndDropsTheChains() {
		// The partner is 4 blocks across and 2 up, so the chain is sqrt(16 + 4) = sqrt(20) ≈ 4.47
		// long.
		Player dying = player(0, 64, 2), partner = player(4, 66, 2);
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dying));
		assertEquals(0, channel(partner));
		// Four particles per block: 4.47 * 4 = 17.9, rounded to 18.
		assertEquals(Math.round(Math.sqrt(20) * 4), level.particles.size());
		assertEquals(List.of(0.0, 64 + 1.8f * 0.5, 0.0), List.of(level.particles.get(0).x(), level.particles.get(0).y(), level.particles.get(0).z()));
		// Index 2 is the first entity after the two players. The drop sits at the midpoint (2, 65,
		// 0).
		ItemEntity dropped = (ItemEntity) level.entities.get(2);
		assertEquals(List.of(2.0, 65.0, 0.0), List.of(dropped.m_20185_(), dropped.m_20186_(), dropped.m_20189_()));
		assertEquals(chains, dropped.m_32055_().m_41720_());
	}

	@Test
	void deathLeavesAGroupChainedAndAnUnchainedPlayerDropsNothing() {
		Player dying = player(0, 64, 2), partner = player(4, 64, 2);
		player(8, 64, 2);
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(dying));
		// A third player is still on channel 2, so the partner keeps its channel.
		assertEquals(2, channel(partner));
		level.entities.clear();
		level.particles.clear();
		Player loner = player(0, 64, 0);
		player(4, 64, 0);
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(loner));
		// Only the two players remain: an unchained death adds no drop and sends no particles.
		assertEquals(2, level.entities.size());
		assertTrue(level.particles.isEmpty());
	}

	@Test
	void modelValueIsTheStacksDisplayType() {
		ItemStack stack = new ItemStack(chains);
		var property = ItemProperties.m_117829_(chains, new ResourceLocation("chained_friends:cursed_chains_render_value"));
		// The model value follows the stack's displayType tag, and reads 0 while the tag is
		// absent.
		assertEquals(0, property.m_142187_(stack, level, null, 0));
		stack.m_41784_().m_128347_("displayType", 1);
		assertEquals(1, property.m_142187_(stack, level, null, 0));
	}
}
