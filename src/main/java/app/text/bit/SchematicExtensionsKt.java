package app.text.bit;

import app.schematic.SchematicBuilder;

import k5.l_2;

public abstract class SchematicExtensionsKt {
    /**
     * Registers a newly created ClickableSchematic, together with setup, on the given builder.
     */
    public static final void addSchematicClickable(SchematicBuilder schematicBuilder, l_2 setup) {
        schematicBuilder.addSchematic(StyleBuilderFactory.createMatchSource(), setup);
    }
}
