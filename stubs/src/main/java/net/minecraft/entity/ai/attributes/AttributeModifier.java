// Stand-in for Minecraft 1.12.2's AttributeModifier (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final double amount;
    private final int operation;
    private final String name;
    private final UUID id;

    public AttributeModifier(String name, double amount, int operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public AttributeModifier(UUID id, String name, double amount, int operation) {
        // The game also rejects a null or empty name here; this stub checks only the operation.
        if (operation < 0 || operation > 2) throw new IllegalArgumentException("Invalid operation " + operation);
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID func_111167_a() { return this.id; }

    public String func_111166_b() { return this.name; }

    public int func_111169_c() { return this.operation; }

    public double func_111164_d() { return this.amount; }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeModifier && this.id.equals(((AttributeModifier) o).id);
    }

    @Override
    public int hashCode() { return this.id.hashCode(); }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + this.amount + ", operation=" + this.operation + ", name='" + this.name
                + "', id=" + this.id + "}";
    }
}
