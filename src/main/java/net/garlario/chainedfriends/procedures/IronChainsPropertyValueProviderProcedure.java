/*
 * Reads the stack's displayType tag as a double via m_41784_, for the cursed chains model
 * property.
 */
package net.garlario.chainedfriends.procedures;

import net.minecraft.world.item.ItemStack;

public class IronChainsPropertyValueProviderProcedure {
	public static double execute(ItemStack itemstack) {
		return itemstack.m_41784_().m_128459_("displayType");
	}
}
