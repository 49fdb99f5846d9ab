// Stand-in for Minecraft Forge 1.12.2's Property (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common.config;

import java.util.Arrays;

/** One value of a .cfg file, kept as text (or a list of texts) with its type letter. */
public class Property {
    public enum Type {
        STRING('S'),
        INTEGER('I'),
        BOOLEAN('B'),
        DOUBLE('D'),
        COLOR('C'),
        MOD_ID('M');

        private final char id;

        Type(char id) {
            this.id = id;
        }

        public char getID() {
            return id;
        }

        public static Type tryParse(char id) {
            for (Type t : values()) {
                if (t.id == id) {
                    return t;
                }
            }
            return STRING;
        }
    }

    private final String name;
    private final Type type;
    private final boolean isList;
    private String value;
    private String[] values;
    private String defaultValue;
    private String[] defaultValues;
    private String comment = "";
    private String minValue;
    private String maxValue;
    private boolean changed = false;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.values = new String[0];
        this.defaultValue = value;
        this.isList = false;
    }

    public Property(String name, String[] values, Type type) {
        this.name = name;
        this.type = type;
        this.value = "";
        this.values = Arrays.copyOf(values, values.length);
        this.isList = true;
        setDefaultValues(values);
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public boolean isList() {
        return isList;
    }

    public String getComment() {
        return comment;
    }

    public Property setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public String getDefault() {
        return defaultValue;
    }

    public Property setDefaultValue(String v) {
        defaultValue = v;
        return this;
    }

    /** Forge shows a list default as "[a], [b]". */
    public Property setDefaultValues(String[] v) {
        StringBuilder sb = new StringBuilder();
        for (String s : v) {
            sb.append(sb.length() == 0 ? "" : ", ").append('[').append(s).append(']');
        }
        defaultValue = sb.toString();
        defaultValues = Arrays.copyOf(v, v.length);
        return this;
    }

    public Property setMinValue(int v) {
        minValue = Integer.toString(v);
        return this;
    }

    public Property setMaxValue(int v) {
        maxValue = Integer.toString(v);
        return this;
    }

    public Property setMinValue(double v) {
        minValue = Double.toString(v);
        return this;
    }

    public Property setMaxValue(double v) {
        maxValue = Double.toString(v);
        return this;
    }

    public String getString() {
        return value;
    }

    public String[] getStringList() {
        return Arrays.copyOf(values, values.length);
    }

    public int getInt() {
        return getInt(0);
    }

    public int getInt(int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean isIntValue() {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean getBoolean() {
        return getBoolean(false);
    }

    public boolean getBoolean(boolean fallback) {
        return isBooleanValue() ? Boolean.parseBoolean(value) : fallback;
    }

    public boolean isBooleanValue() {
        return "true".equals(value.toLowerCase()) || "false".equals(value.toLowerCase());
    }

    public double getDouble(double fallback) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean isDoubleValue() {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setValue(String v) {
        value = v;
        changed = true;
    }

    public void setValue(boolean v) {
        setValue(Boolean.toString(v));
    }

    public void setValue(int v) {
        setValue(Integer.toString(v));
    }

    public void setValue(double v) {
        setValue(Double.toString(v));
    }

    public boolean hasChanged() {
        return changed;
    }

    void resetChangedState() {
        changed = false;
    }

    @Override
    public String toString() {
        return isList ? Arrays.toString(values) : value;
    }
}
