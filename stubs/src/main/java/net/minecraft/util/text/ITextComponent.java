// Stand-in for Minecraft 1.12.2's ITextComponent (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util.text;

public interface ITextComponent extends Iterable<ITextComponent> {
    /** This component's own text, without siblings. */
    String func_150261_e();

    /** The text of this component and all its siblings. */
    String func_150260_c();

}
