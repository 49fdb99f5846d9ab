// Stand-in for Minecraft Forge 1.12.2's ConfigCategory (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common.config;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** A named block of properties, written sorted by name like Forge does. */
public class ConfigCategory {
    static final String NEW_LINE = System.getProperty("line.separator");
    private static final String COMMENT_SEPARATOR =
            "##########################################################################################################";

    private final String name;
    private String comment;
    private final Map<String, Property> properties = new TreeMap<>();
    private boolean changed = false;

    public ConfigCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public ConfigCategory setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    public Property get(String key) {
        return properties.get(key);
    }

    public Property put(String key, Property value) {
        changed = true;
        return properties.put(key, value);
    }

    public Property remove(Object key) {
        changed = true;
        return properties.remove(key);
    }

    public Set<String> keySet() {
        return properties.keySet();
    }

    public Collection<Property> values() {
        return properties.values();
    }

    public boolean hasChanged() {
        if (changed) {
            return true;
        }
        for (Property prop : properties.values()) {
            if (prop.hasChanged()) {
                return true;
            }
        }
        return false;
    }

    void resetChangedState() {
        changed = false;
        for (Property prop : properties.values()) {
            prop.resetChangedState();
        }
    }

    /**
     * Writes only this category's own properties between the braces. Forge's version also takes an
     * indent level and writes each child category nested inside its parent's braces.
     */
    void write(BufferedWriter out) throws IOException {
        String pad1 = "    ";
        String pad2 = "        ";
        if (comment != null && !comment.isEmpty()) {
            line(out, COMMENT_SEPARATOR);
            line(out, "# " + name);
            line(out, "#--------------------------------------------------------------------------------------------------------#");
            for (String c : comment.split("\r?\n", -1)) {
                line(out, "# " + c);
            }
            line(out, COMMENT_SEPARATOR + NEW_LINE);
        }
        line(out, quote(name) + " {");
        Property[] props = properties.values().toArray(new Property[0]);
        for (int x = 0; x < props.length; x++) {
            Property prop = props[x];
            if (prop.getComment() != null && !prop.getComment().isEmpty()) {
                if (x != 0) {
                    out.newLine();
                }
                for (String c : prop.getComment().split("\r?\n", -1)) {
                    line(out, pad1 + "# " + c);
                }
            }
            String propName = quote(prop.getName());
            String type = String.valueOf(prop.getType().getID());
            if (prop.isList()) {
                line(out, pad1 + type + ":" + propName + " <");
                for (String v : prop.getStringList()) {
                    line(out, pad2 + v);
                }
                line(out, pad1 + " >");
            } else {
                line(out, pad1 + type + ":" + propName + "=" + prop.getString());
            }
        }
        line(out, "}" + NEW_LINE);
    }

    private static void line(BufferedWriter out, String text) throws IOException {
        out.write(text + NEW_LINE);
    }

    /** Names outside letters, digits and ._- are written in quotes. */
    static String quote(String n) {
        for (int i = 0; i < n.length(); i++) {
            char c = n.charAt(i);
            if (!Character.isLetterOrDigit(c) && "._-".indexOf(c) < 0) {
                return '"' + n + '"';
            }
        }
        return n;
    }
}
