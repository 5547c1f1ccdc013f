/*
 * Fold step that yields 0 when a context has no thread-context elements, the element itself when
 * it has one, and the count when it has more.
 */
package app.concurrent.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object CountElementsFunction: (Any?, CoroutineContext.Element) -> Any? {
  override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
    if (element !is ThreadContextElement<*>) return countOrElement
    // An element accumulator stands for one element already seen, so the second element gives 1 +
    // 1 = 2.
    val count = countOrElement as? Int ?: 1
    return if (count == 0) element else count + 1
  }
}
