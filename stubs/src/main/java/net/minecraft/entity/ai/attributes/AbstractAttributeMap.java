// Stand-in for Minecraft 1.12.2's AbstractAttributeMap (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractAttributeMap {
    protected final Map<IAttribute, IAttributeInstance> attributes = new LinkedHashMap<IAttribute, IAttributeInstance>();
    /**
     * The game keys this map by lower-cased names, so name lookups ignore case there; this plain
     * map matches names exactly.
     */
    protected final Map<String, IAttributeInstance> attributesByName = new LinkedHashMap<String, IAttributeInstance>();

    public IAttributeInstance func_111151_a(IAttribute attribute) { return this.attributes.get(attribute); }

    public IAttributeInstance func_111152_a(String name) { return this.attributesByName.get(name); }

    public IAttributeInstance func_111150_b(IAttribute attribute) {
        if (this.attributesByName.containsKey(attribute.func_111108_a())) {
            throw new IllegalArgumentException("Attribute is already registered!");
        }
        IAttributeInstance instance = this.func_180376_c(attribute);
        this.attributesByName.put(attribute.func_111108_a(), instance);
        this.attributes.put(attribute, instance);
        return instance;
    }

    protected abstract IAttributeInstance func_180376_c(IAttribute attribute);

    public Collection<IAttributeInstance> func_111146_a() { return this.attributesByName.values(); }
}
