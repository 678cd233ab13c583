// Stand-in for Forge 47's ForgeRegistry: values by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
	private final Map<ResourceLocation, V> values = new HashMap<>();

	public V getValue(ResourceLocation key) { return values.get(key); }

	/**
	 * Replaces duplicates; Forge throws instead.
	 */
	public void register(ResourceLocation key, V value) { values.put(key, value); }
}
