/*
 * Saves and restores thread-local state for a coroutine context: updateThreadContext applies every
 * thread-context element and returns the old state, which must later be handed to
 * restoreThreadContext. The state has one of three shapes, chosen by countThreadElements: the
 * emptyContext marker when there are no elements, the single element's own saved value, or a
 * ThreadContextStack holding every element's previous value.
 */
package app.concurrent.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
internal val emptyContext = Symbol("NO_THREAD_ELEMENTS")

private val countElementsFactory = CountElementsFunction

private val findUpdaterFactory = FindUpdaterFunction

private val updateStateFactory = UpdateStateFunction

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
  if (oldState === emptyContext) return
  if (oldState is ThreadContextStack) {
    oldState.restore(context)
  } else {
    @Suppress("UNCHECKED_CAST")
    val updater = context.fold(null, findUpdaterFactory) as ThreadContextElement<Any?>
    updater.restoreThreadContext(context, oldState)
  }
}

internal fun countThreadElements(context: CoroutineContext) =
  context.fold(0, countElementsFactory)!!

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
  // A caller may pass a precomputed count or element here and skip the counting fold.
  val state = oldState ?: countThreadElements(context)
  return when {
    state === 0 -> emptyContext
    state is Int -> context.fold(
      ThreadContextStack(
        context,
        state
      ), updateStateFactory
    )
    else -> {
      @Suppress("UNCHECKED_CAST")
      val elem = (state as ThreadContextElement<Any?>)
      elem.updateThreadContext(context)
    }
  }
}
