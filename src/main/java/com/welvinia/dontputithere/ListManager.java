package com.welvinia.dontputithere;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.FileConfiguration;

/**
 * The rules of config.yml: "blocks" lines name a block and the blocks it may not be placed near,
 * "na" lists the blocks that need open space around them.
 */
class ListManager {

    private DontPutItHere plugin;

    int radius;

    private List<MaterialSpec> blocks = new ArrayList<>();
    private List<MaterialSpec> na = new ArrayList<>();

    ListManager(DontPutItHere plugin) {
        this.plugin = plugin;
        reload();
    }

    // Re-reads config.yml and rebuilds the lists
    void reload() {
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();
        radius = config.getInt("radius", 3);
        blocks.clear();
        for (String line : config.getStringList("blocks")) {
            addBlock(line.trim().split(" +"));
        }
        na.clear();
        for (String name : config.getStringList("na")) {
            addItem(name, true);
        }
    }

    boolean contains(Material material, byte data) {
        return na.contains(new MaterialSpec(material.name(), data));
    }

    // True when a rule for the placed block names the nearby one
    boolean isListed(Material near, byte data, MaterialSpec placed) {
        MaterialSpec nearSpec = new MaterialSpec(near.name(), data);
        for (MaterialSpec rule : blocks) {
            if (placed.equals(rule) && rule.children.contains(nearSpec)) {
                return true;
            }
        }
        return false;
    }

    String getMessage(String key) {
        return getMessage(key, null);
    }

    String getMessage(String key, String def) {
        String message = plugin.getConfig().getString("messages." + key, def);
        return message == null ? null : ChatColor.translateAlternateColorCodes('&', message);
    }

    boolean containsBlock(String name) {
        return blocks.contains(new MaterialSpec(name));
    }

    // The first spec is the block, the others the blocks it may not be near
    boolean addBlock(String... specs) {
        MaterialSpec rule = new MaterialSpec(specs);
        if (rule.material == null || blocks.contains(rule)) {
            return false;
        }
        for (MaterialSpec child : rule.children) {
            if (child.material == null) {
                return false;
            }
        }
        return blocks.add(rule);
    }

    boolean removeBlock(String name) {
        return blocks.remove(new MaterialSpec(name));
    }

    // True when every space separated name is listed
    boolean containsItem(String names) {
        for (String name : names.split(" ")) {
            if (!na.contains(new MaterialSpec(name))) {
                return false;
            }
        }
        return true;
    }

    // Adds the space separated names not listed yet; with known, an unknown name adds nothing
    boolean addItem(String names, boolean known) {
        List<MaterialSpec> added = new ArrayList<>();
        for (String name : names.split(" ")) {
            MaterialSpec spec = new MaterialSpec(name);
            if (spec.material == null && known) {
                return false;
            }
            if (spec.material != null && !na.contains(spec) && !added.contains(spec)) {
                added.add(spec);
            }
        }
        return na.addAll(added);
    }

    boolean removeItem(String names) {
        boolean removed = false;
        for (String name : names.split(" ")) {
            removed |= na.remove(new MaterialSpec(name));
        }
        return removed;
    }

    void save(FileConfiguration config) {
        List<String> blockLines = new ArrayList<>();
        for (MaterialSpec rule : blocks) {
            StringBuilder line = new StringBuilder(rule.getName());
            for (MaterialSpec child : rule.children) {
                line.append(" ").append(child.getName());
            }
            blockLines.add(line.toString());
        }
        List<String> naNames = new ArrayList<>();
        for (MaterialSpec spec : na) {
            naNames.add(spec.getName());
        }
        config.set("blocks", blockLines);
        config.set("na", naNames);
        plugin.saveConfig();
    }
}
