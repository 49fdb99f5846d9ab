// Stand-in for Minecraft Forge 1.12.2's Configuration (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Forge's .cfg file: categories of typed properties, read on construction and load(), written by save(). */
public class Configuration {
    public static final String CATEGORY_GENERAL = "general";
    public static final String CATEGORY_CLIENT = "client";
    public static final String CATEGORY_SPLITTER = ".";

    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<>();
    private boolean changed = false;

    public Configuration(File file) {
        this.file = file;
        try {
            load();
        } catch (RuntimeException e) {
            // Forge puts a timestamp in the backup name before ".errored", so each failed load
            // keeps its own copy. Here the name is always the file's path plus ".errored".
            File errored = new File(file.getAbsolutePath() + ".errored");
            System.err.println("An exception occurred while loading config file " + file + ". This file will be renamed to "
                    + errored.getName() + " and a new config file will be generated.");
            e.printStackTrace();
            file.renameTo(errored);
            load();
        }
    }

    // ---- typed getters: the default is written when missing, the comment always carries default/range ----

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.setComment(comment + " [default: " + defaultValue + "]");
        return prop.getBoolean(defaultValue);
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.setComment(comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        prop.setMinValue(minValue);
        prop.setMaxValue(maxValue);
        int v = prop.getInt(defaultValue);
        return v < minValue ? minValue : (v > maxValue ? maxValue : v);
    }

    /** Forge stores floats as string properties. */
    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        Property prop = get(category, name, Float.toString(defaultValue), name);
        prop.setComment(comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        prop.setMinValue(minValue);
        prop.setMaxValue(maxValue);
        try {
            float v = Float.parseFloat(prop.getString());
            return Math.max(minValue, Math.min(maxValue, v));
        } catch (NumberFormatException e) {
            System.err.println("Failed to get float for " + name + "/" + category);
        }
        return defaultValue;
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.setComment(comment + " [default: " + defaultValue + "]");
        return prop.getString();
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Property prop = get(category, name, defaultValues);
        prop.setComment(comment + " [default: " + prop.getDefault() + "]");
        return prop.getStringList();
    }

    // ---- Property access ----

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        Property prop = get(category, key, Boolean.toString(defaultValue), comment, Property.Type.BOOLEAN);
        prop.setDefaultValue(Boolean.toString(defaultValue));
        if (!prop.isBooleanValue()) {
            prop.setValue(defaultValue);
        }
        return prop;
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, defaultValue, null, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public Property get(String category, String key, int defaultValue, String comment) {
        return get(category, key, defaultValue, comment, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public Property get(String category, String key, int defaultValue, String comment, int minValue, int maxValue) {
        Property prop = get(category, key, Integer.toString(defaultValue), comment, Property.Type.INTEGER);
        prop.setDefaultValue(Integer.toString(defaultValue));
        prop.setMinValue(minValue);
        prop.setMaxValue(maxValue);
        if (!prop.isIntValue()) {
            prop.setValue(defaultValue);
        }
        return prop;
    }

    public Property get(String category, String key, double defaultValue) {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, double defaultValue, String comment) {
        Property prop = get(category, key, Double.toString(defaultValue), comment, Property.Type.DOUBLE);
        prop.setDefaultValue(Double.toString(defaultValue));
        if (!prop.isDoubleValue()) {
            prop.setValue(defaultValue);
        }
        return prop;
    }

    public Property get(String category, String key, String defaultValue) {
        return get(category, key, defaultValue, null, Property.Type.STRING);
    }

    public Property get(String category, String key, String defaultValue, String comment) {
        return get(category, key, defaultValue, comment, Property.Type.STRING);
    }

    public Property get(String category, String key, String[] defaultValues) {
        return get(category, key, defaultValues, null, Property.Type.STRING);
    }

    public Property get(String category, String key, String[] defaultValues, String comment) {
        return get(category, key, defaultValues, comment, Property.Type.STRING);
    }

    public Property get(String category, String key, String defaultValue, String comment, Property.Type type) {
        ConfigCategory cat = getCategory(category);
        if (cat.containsKey(key)) {
            Property prop = cat.get(key);
            prop.setDefaultValue(defaultValue);
            prop.setComment(comment);
            return prop;
        } else if (defaultValue != null) {
            Property prop = new Property(key, defaultValue, type);
            prop.setValue(defaultValue);
            cat.put(key, prop);
            prop.setDefaultValue(defaultValue);
            prop.setComment(comment);
            return prop;
        }
        return null;
    }

    public Property get(String category, String key, String[] defaultValues, String comment, Property.Type type) {
        ConfigCategory cat = getCategory(category);
        if (cat.containsKey(key)) {
            Property prop = cat.get(key);
            prop.setDefaultValues(defaultValues);
            prop.setComment(comment);
            return prop;
        } else if (defaultValues != null) {
            Property prop = new Property(key, defaultValues, type);
            prop.setDefaultValues(defaultValues);
            prop.setComment(comment);
            cat.put(key, prop);
            return prop;
        }
        return null;
    }

    // ---- categories ----

    public ConfigCategory getCategory(String category) {
        // A dotted name such as "a.b" becomes one flat category here. Forge's getCategory also
        // creates each parent category and links the child to it.
        ConfigCategory ret = categories.get(category);
        if (ret == null) {
            ret = new ConfigCategory(category);
            categories.put(category, ret);
            changed = true;
        }
        return ret;
    }

    public boolean hasKey(String category, String key) {
        ConfigCategory cat = categories.get(category);
        return cat != null && cat.containsKey(key);
    }

    public boolean hasChanged() {
        if (changed) {
            return true;
        }
        for (ConfigCategory cat : categories.values()) {
            if (cat.hasChanged()) {
                return true;
            }
        }
        return false;
    }

    private void resetChangedState() {
        changed = false;
        for (ConfigCategory cat : categories.values()) {
            cat.resetChangedState();
        }
    }

    // ---- file ----

    public void load() {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists() && !file.createNewFile()) {
                return;
            }
            if (file.canRead()) {
                try (BufferedReader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    parse(r);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error while loading config " + file, e);
        }
        resetChangedState();
    }

    private void parse(BufferedReader r) throws IOException {
        Deque<String> open = new ArrayDeque<>();
        ConfigCategory current = null;
        String listName = null;
        Property.Type listType = null;
        List<String> listValues = null;
        String line;
        int lineNum = 0;
        while ((line = r.readLine()) != null) {
            lineNum++;
            String t = line.trim();
            if (listValues != null) {
                if (t.equals(">")) {
                    current.put(listName, new Property(listName, listValues.toArray(new String[0]), listType));
                    listValues = null;
                } else if (!t.isEmpty()) {
                    listValues.add(t);
                }
                continue;
            }
            // Every line starting with "~" is skipped here. Forge reads a ~CONFIG_VERSION line
            // from among these and keeps the version it finds.
            if (t.isEmpty() || t.startsWith("#") || t.startsWith("~")) {
                continue;
            }
            if (t.endsWith("{")) {
                String name = unquote(t.substring(0, t.length() - 1).trim());
                String full = open.isEmpty() ? name : open.peek() + CATEGORY_SPLITTER + name;
                open.push(full);
                current = getCategory(full);
            } else if (t.equals("}")) {
                if (open.isEmpty()) {
                    throw new RuntimeException("Config file corrupt, attempted to close too many categories '" + file + ":" + lineNum + "'");
                }
                open.pop();
                current = open.isEmpty() ? null : getCategory(open.peek());
            } else {
                if (current == null) {
                    throw new RuntimeException("'" + t + "' has no scope in '" + file + ":" + lineNum + "'");
                }
                int eq = indexOutsideQuotes(t, '=');
                int lt = indexOutsideQuotes(t, '<');
                boolean isList = eq < 0 && lt >= 0;
                String head = (isList ? t.substring(0, lt) : eq < 0 ? t : t.substring(0, eq)).trim();
                Property.Type type = Property.Type.STRING;
                if (head.length() > 1 && head.charAt(1) == ':') {
                    type = Property.Type.tryParse(head.charAt(0));
                    head = head.substring(2);
                }
                String name = unquote(head.trim());
                if (isList) {
                    listName = name;
                    listType = type;
                    listValues = new ArrayList<>();
                } else if (eq >= 0) {
                    current.put(name, new Property(name, t.substring(eq + 1), type));
                } else {
                    throw new RuntimeException("Unknown character in '" + file + ":" + lineNum + "'");
                }
            }
        }
        if (listValues != null) {
            throw new RuntimeException("Unmatched list in '" + file + "'");
        }
        if (!open.isEmpty()) {
            throw new RuntimeException("Unmatched category in '" + file + "'");
        }
    }

    private static int indexOutsideQuotes(String s, char c) {
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
            } else if (ch == c && !quoted) {
                return i;
            }
        }
        return -1;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    public void save() {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (BufferedWriter w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                w.write("# Configuration file" + ConfigCategory.NEW_LINE + ConfigCategory.NEW_LINE);
                // Every category, nested ones included, is written at top level under its full
                // dotted name, so "a.b" comes back as one flat category on the next load. Forge
                // writes only top-level categories and nests each child inside its parent.
                for (ConfigCategory cat : categories.values()) {
                    cat.write(w);
                    w.newLine();
                }
            }
            resetChangedState();
        } catch (IOException e) {
            System.err.println("Error while saving config " + file + ": " + e);
        }
    }
}
