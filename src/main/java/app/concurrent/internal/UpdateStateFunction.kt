/*
 * Fold step that applies each ThreadContextElement's updateThreadContext in fold order. It pushes
 * the element and its returned previous value onto the shared stack and hands that same stack on
 * to the next step.
 */
package app.concurrent.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object UpdateStateFunction: (ThreadContextStack, CoroutineContext.Element) -> ThreadContextStack {
  override fun invoke(
    state: ThreadContextStack,
    element: CoroutineContext.Element
  ): ThreadContextStack  {
    if (element is ThreadContextElement<*>) {
      @Suppress("UNCHECKED_CAST")
      val el = element as ThreadContextElement<Any?>
      val oldValue = el.updateThreadContext(state.context)
      state.push(el, oldValue)
    }
    return state
  }
}
