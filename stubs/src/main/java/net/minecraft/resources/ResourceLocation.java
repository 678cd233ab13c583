// Stand-in for Minecraft 1.20.1's ResourceLocation: "namespace:path", minecraft when no namespace is given.
package net.minecraft.resources;

public record ResourceLocation(String id) {
	public ResourceLocation {
		id = id.contains(":") ? id : "minecraft:" + id;
	}
}
