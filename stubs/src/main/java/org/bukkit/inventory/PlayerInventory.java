// Stand-in for the CraftBukkit 1.12 server (not the real one): a player's inventory, the hand slot only.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private ItemStack mainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    // Empties the slots whose stack has the item's type and amount
    public void remove(ItemStack item) {
        if (mainHand.getType() == item.getType() && mainHand.getAmount() == item.getAmount()) {
            mainHand = new ItemStack(Material.AIR);
        }
    }
}
