// Stand-in for the CraftBukkit 1.12 server (not the real one): a config read from and saved to a YAML file.
package org.bukkit.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    private final ConfigurationSection defaults = new ConfigurationSection(new LinkedHashMap<String, Object>());

    public FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public static FileConfiguration load(File file) throws IOException {
        Map<String, Object> map = null;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                // YamlConfiguration.loadConfiguration logs read and parse errors and returns an
                // empty config; this stub throws them, and a top level that is not a mapping
                // throws ClassCastException.
                map = new Yaml().load(in);
            }
        }
        return new FileConfiguration(map != null ? map : new LinkedHashMap<String, Object>());
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new java.io.FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, out);
        }
    }

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }
}
