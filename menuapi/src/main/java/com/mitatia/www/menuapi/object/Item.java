/*
 * Declares one callback that implementers use to handle a Bukkit inventory click event.
 */
package com.mitatia.www.menuapi.object;

import org.bukkit.event.inventory.InventoryClickEvent;

public interface Item {

    void clickEvent(InventoryClickEvent e);

}
