package app.concurrent.internal

/**
 * Holds nothing, a single element, or an [ArrayList] of elements.
 */
@JvmInline
internal value class InlineList<T>(private val holder: Any? = null) {

  fun addToInlineList(element: T): InlineList<T> =
    when (holder) {
      // (Empty) + (Any) --> Any
      null -> InlineList(element)
      // (ArrayList) + (Any) --> ArrayList
      is ArrayList<*> -> {
        // Mutates the existing list in place, so the returned value shares it with the old one.
        @Suppress("UNCHECKED_CAST")
        (holder as ArrayList<T>).add(element)
        InlineList(holder)
      }
      // (Any) + (Any) --> ArrayList
      else /*Any*/ -> InlineList(ArrayList<Any?>(4).apply { add(holder); add(element) })
    }
}
