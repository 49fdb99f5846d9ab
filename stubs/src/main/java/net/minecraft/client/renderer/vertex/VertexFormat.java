// Stand-in for Minecraft 1.12.2's VertexFormat (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
