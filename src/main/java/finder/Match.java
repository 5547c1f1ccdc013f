/*
 * One finder hit: the full matched text, the extracted output text, an int and a StyleBuilder
 * assigned after construction.
 */
package finder;

import app.text.bit.StyleBuilder;
import kotlin.jvm.internal.Intrinsics;

public class Match {
    private final CharSequence input;
    private final CharSequence output;
    /**
     * RegexFinder and its subclasses store the match's start offset here, while WholeTextMatch
     * stores 0.
     */
    private final int group;
    /**
     * Null until assigned, and getSchematic throws if it is read before then.
     */
    public StyleBuilder schematic;

    public Match(final CharSequence input, final CharSequence output, int group) {
        Intrinsics.checkParameterIsNotNull(input, "input");
        Intrinsics.checkParameterIsNotNull(output, "output");
        this.input = input;
        this.output = output;
        this.group = group;
    }

    public final CharSequence getInput() {
        return this.input;
    }

    public final CharSequence getOutput() {
        return this.output;
    }

    public final int getGroup() {
        return this.group;
    }

    // Fails if the schematic has not been set yet.
    public final StyleBuilder getSchematic() {
        StyleBuilder schematicBuilder = this.schematic;

        // The throw leaves the method, so the return is reached only with a non-null builder.
        if (schematicBuilder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("schematic");
        }

        return schematicBuilder;
    }

    public final void setSchematic(final StyleBuilder builder) {
        Intrinsics.checkParameterIsNotNull(builder, "<set-?>");
        this.schematic = builder;
    }
}
