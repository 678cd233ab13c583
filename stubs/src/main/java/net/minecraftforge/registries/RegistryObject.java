// Stand-in for Forge 47's RegistryObject: looks its value up in the registry.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
	private final ResourceLocation id;
	private final ForgeRegistry<T> registry;

	RegistryObject(ResourceLocation id, ForgeRegistry<T> registry) {
		this.id = id;
		this.registry = registry;
	}

	public T get() { return Objects.requireNonNull(registry.getValue(id), () -> "Registry Object not present: " + id); }
}
