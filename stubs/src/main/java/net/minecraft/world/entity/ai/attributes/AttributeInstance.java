// Stand-in for Minecraft 1.20.1's AttributeInstance: a base value, no modifiers.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
	private final Attribute attribute;
	private double baseValue;

	public AttributeInstance(Attribute attribute) {
		this.attribute = attribute;
		this.baseValue = attribute.m_22082_();
	}

	public double m_22115_() { return attribute.m_6740_(baseValue); }

	public void m_22100_(double baseValue) { this.baseValue = baseValue; }
}
