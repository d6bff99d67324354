/*
 * Returns the item in the player's main hand.
 */
package com.welvinia.dontputithere.support.item.util;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemStackUtil {

    public static ItemStack getItemInHand(Player player) {
        return player.getInventory().getItemInMainHand();
    }
}
