package app.text.bit;

import schematic.SchematicWorker;

import kotlin.jvm.functions.Function1;

public abstract class SchematicExtensionsKt {
    /**
     * Registers a newly created clickable schematic (UriHandler), together with setup, on the given builder.
     */
    public static final void addSchematicClickable(SchematicWorker schematicBuilder, Function1 setup) {
        schematicBuilder.addSchematic(StyleBuilderFactory.createMatchSource(), setup);
    }
}
