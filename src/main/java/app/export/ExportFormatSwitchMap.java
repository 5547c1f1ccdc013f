/*
 * Maps each export Format constant, by its ordinal, to a fixed case number so that switch code can
 * branch on stable integers. One static initializer fills two equal-length tables with the same
 * entries: PAGE_DOCUMENT 1, ARTICLE 2, RICH 3, EPUB 4.
 */
package app.export;

import model.DocumentExporter;

/**
 * Ordinal lookup tables used by switch statements over the document export format.
 */
public abstract class ExportFormatSwitchMap {
    /**
     * Sized from values() when the class loads, so any Format constant not assigned below keeps
     * the int default of 0.
     */
    public static final int[] $SwitchMap$model$DocumentExporter$Options$Format = new int[DocumentExporter.Options.Format.values().length];
    public static final int[] $SwitchMap$model$DocumentExporter$Options$Format$;

    static {
        DocumentExporter.Options.Format pageDocument = DocumentExporter.Options.Format.PAGE_DOCUMENT;
        $SwitchMap$model$DocumentExporter$Options$Format[pageDocument.ordinal()] = 1;
        DocumentExporter.Options.Format article = DocumentExporter.Options.Format.ARTICLE;
        $SwitchMap$model$DocumentExporter$Options$Format[article.ordinal()] = 2;
        DocumentExporter.Options.Format rich = DocumentExporter.Options.Format.RICH;
        $SwitchMap$model$DocumentExporter$Options$Format[rich.ordinal()] = 3;
        DocumentExporter.Options.Format epub = DocumentExporter.Options.Format.EPUB;
        $SwitchMap$model$DocumentExporter$Options$Format[epub.ordinal()] = 4;
        // Allocated here rather than at its declaration, then filled with the same four entries as
        // the first table, reusing the constants held in the locals above.
        $SwitchMap$model$DocumentExporter$Options$Format$ = new int[DocumentExporter.Options.Format.values().length];
        $SwitchMap$model$DocumentExporter$Options$Format$[pageDocument.ordinal()] = 1;
        $SwitchMap$model$DocumentExporter$Options$Format$[article.ordinal()] = 2;
        $SwitchMap$model$DocumentExporter$Options$Format$[rich.ordinal()] = 3;
        $SwitchMap$model$DocumentExporter$Options$Format$[epub.ordinal()] = 4;
    }
}
