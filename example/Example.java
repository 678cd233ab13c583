/*
 * Runs the mod as a host would. It loads the mod, places alice, bob and carol 6 blocks apart along
 * x on one overworld, then posts clicks, end-of-tick events and a death through the Forge event
 * bus. After each step it prints channel values, velocity, particle counts and where the dropped
 * chain lands. The channel attribute is looked up once after loading and read through
 * channel(Player). The single held stack is reused, so its count shows what the links spend.
 */
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays the host: loads the mod, posts the game's events on a server level with three players and
 * prints what the mod did.
 */
public class Example {
	static Attribute channel;

	public static void main(String[] args) throws Exception {
		// Loads the mod before the registry lookups that need its entries.
		FMLModContainer.load();
		channel = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("chained_friends:chain_channel"));
		Item chains = ForgeRegistries.ITEMS.getValue(new ResourceLocation("chained_friends:cursed_chains"));
		ServerLevel level = new MinecraftServer().m_129783_();
		Player alice = player(level, 0), bob = player(level, 6), carol = player(level, 12);

		// Reused later for the carol link, so its count tracks every chain spent.
		ItemStack held = new ItemStack(chains, 16);
		alice.m_21008_(InteractionHand.MAIN_HAND, held);
		click(alice, bob);
		// All channels start at 0, so by the tests this should print 2.0 and 2.0 with 15 chains
		// left.
		System.out.printf("link alice to bob: channels %s and %s, chains left %d%n", channel(alice), channel(bob), held.m_41613_());

		// The stub entity has no physics, so alice never moves and every tick sees the same
		// 6-block gap to bob.
		for (int tick = 1; tick <= 3; tick++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, alice));
			System.out.printf("tick %d, 6 blocks from bob: alice's velocity %s%n", tick, alice.m_20184_());
		}

		// Holding Items.f_42735_ instead turns the next click on a partner into an unlink.
		alice.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42735_));
		click(alice, bob);
		System.out.printf("unlink bob: channels %s and %s, %d chain particles%n", channel(alice), channel(bob), level.particles.size());

		alice.m_21008_(InteractionHand.MAIN_HAND, held);
		// bob is back on channel 0, so this link again gives 2.
		click(alice, carol);
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(carol));
		// The drop is taken as the last entity added. By the tests' midpoint rule it lands at 6,
		// 64, 0, between alice at x 0 and carol at x 12.
		ItemEntity dropped = (ItemEntity) level.entities.get(level.entities.size() - 1);
		System.out.printf("carol dies: chain dropped at %s %s %s, alice's channel %s%n", dropped.m_20185_(), dropped.m_20186_(), dropped.m_20189_(), channel(alice));
	}

	static Player player(ServerLevel level, double x) {
		Player player = new Player(level);
		player.m_6034_(x, 64, 0);
		level.m_7967_(player);
		return player;
	}

	static void click(Player clicker, Player target) {
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(clicker, InteractionHand.MAIN_HAND, target));
	}

	static double channel(Player player) {
		return player.m_21051_(channel).m_22115_();
	}
}
