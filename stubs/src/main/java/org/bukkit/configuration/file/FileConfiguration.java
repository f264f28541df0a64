// Stand-in for the Paper server API: settings read from a file, with another configuration as
// the defaults for keys the file lacks. Paths join nested keys with dots.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

    private final Map<?, ?> root;
    private FileConfiguration defaults;

    protected FileConfiguration(Map<?, ?> root) {
        this.root = root == null ? Map.of() : root;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /** The value at the path, else the defaults' value, else null. */
    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? findKey(map, key) : null;
        }
        return node == null && defaults != null ? defaults.get(path) : node;
    }

    // YAML reads some keys as numbers or booleans, so keys are compared as text.
    private static Object findKey(Map<?, ?> map, String key) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (String.valueOf(entry.getKey()).equals(key)) return entry.getValue();
        }
        return null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof Map ? def : String.valueOf(value);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number value ? value.longValue() : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Unlike Bukkit, which keeps only strings and primitive wrappers, every entry here
            // becomes text, null included.
            for (Object value : values) list.add(String.valueOf(value));
        }
        return list;
    }
}
