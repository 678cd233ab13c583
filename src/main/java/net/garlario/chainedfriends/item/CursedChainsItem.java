/*
 * Cursed chains item with epic rarity and m_41487_(16) set on its properties.
 */
package net.garlario.chainedfriends.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class CursedChainsItem extends Item {
	public CursedChainsItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC));
	}
}
