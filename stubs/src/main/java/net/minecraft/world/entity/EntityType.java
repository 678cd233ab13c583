// Stand-in for Minecraft 1.20.1's EntityType: an entity's size and the attributes its entities carry.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
	public static final EntityType<Player> f_20532_ = new EntityType<>(0.6f, 1.8f);
	public final List<Attribute> attributes = new ArrayList<>();
	final float width;
	final float height;

	public EntityType(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
