// Stand-in for Minecraft 1.12.2's AttributeMap (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai.attributes;

public class AttributeMap extends AbstractAttributeMap {
    protected IAttributeInstance func_180376_c(IAttribute attribute) {
        return new ModifiableAttributeInstance(this, attribute);
    }
}
