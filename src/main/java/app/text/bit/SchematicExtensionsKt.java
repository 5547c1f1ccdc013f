package app.text.bit;

import app.schematic.SchematicBuilder;

import kotlin.jvm.functions.Function1;

public abstract class SchematicExtensionsKt {
    /**
     * Registers a newly created ClickableSchematic, together with setup, on the given builder.
     */
    public static final void addSchematicClickable(SchematicBuilder schematicBuilder, Function1 setup) {
        schematicBuilder.addSchematic(StyleBuilderFactory.createMatchSource(), setup);
    }
}
