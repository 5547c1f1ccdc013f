package text

import app.text.bit.StyleBuilder
import schematic.SchematicWorker

/**
 * Kotlin form of [SchematicWorker] for styling plain strings: Wrench.create { addSchematic { ... } }
 * builds the schematics once, and [find] returns a text with every schematic's matches styled.
 */
class Wrench private constructor(private val worker: SchematicWorker) {

    /** Adds a schematic (finders plus bits) set up by [setup]. */
    fun addSchematic(setup: StyleBuilder.() -> Unit) {
        worker.addSchematic(StyleBuilder()) { schematic ->
            (schematic as StyleBuilder).setup()
            Unit
        }
    }

    /** The text with each match replaced by its styled output. */
    fun find(text: CharSequence): CharSequence = worker.apply(text)

    companion object {
        fun create(setup: Wrench.() -> Unit): Wrench = Wrench(SchematicWorker()).apply(setup)
    }
}
