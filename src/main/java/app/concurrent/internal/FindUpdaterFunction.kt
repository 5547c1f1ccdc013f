/*
 * Fold step that keeps the first ThreadContextElement met in a context and ignores every later
 * element; the result stays null when there is none.
 */
package app.concurrent.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object FindUpdaterFunction: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
  override fun invoke(
    previous: ThreadContextElement<*>?,
    element: CoroutineContext.Element
  ): ThreadContextElement<*>? =
    previous
      ?: (element as? ThreadContextElement<*>)
}
