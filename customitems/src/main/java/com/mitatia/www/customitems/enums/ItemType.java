/*
 * Kinds of tool and armor piece a custom item can be tagged with.
 */
package com.mitatia.www.customitems.enums;

public enum ItemType {
	AXE, PICKAXE, SHEARS, SHOVEL, SWORD, HELMET, CHESTPLATE, LEGGINGS, BOOTS;
}
