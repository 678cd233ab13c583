// Stand-in for Minecraft 1.20.1's LivingEntity: attributes from its type, main hand, health.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	public boolean f_20911_;
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
	private ItemStack mainHand = ItemStack.f_41583_;
	private float health = 20;

	public LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
		type.attributes.forEach(attribute -> attributes.put(attribute, new AttributeInstance(attribute)));
	}

	public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

	public ItemStack m_21205_() { return mainHand; }

	/**
	 * An off-hand stack is dropped here; the game stores it in the off-hand slot.
	 */
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND)
			mainHand = stack;
	}

	public InteractionHand m_7655_() { return InteractionHand.MAIN_HAND; }

	public void m_21011_(InteractionHand hand, boolean updateSelf) { f_20911_ = true; }

	public float m_21223_() { return health; }

	/**
	 * Plain subtraction: no armor, invulnerability or cooldown, and it always returns true.
	 */
	public boolean m_6469_(DamageSource source, float amount) {
		health -= amount;
		return true;
	}
}
