// Stand-in for the Bukkit API: the materials that the plug-ins name, with Bukkit's block flag and
// maximum durability.
package org.bukkit;

public enum Material {
	COOKIE(false, 0), DIAMOND(false, 0), DIAMOND_HELMET(false, 363);

	private final boolean block;
	private final short maxDurability;

	Material(boolean block, int maxDurability) {
		this.block = block;
		this.maxDurability = (short) maxDurability;
	}

	public boolean isBlock() {
		return block;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	/** The material of that name, or null. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
