/*
 * Records each thread-context element together with the value its updateThreadContext returned.
 * restore undoes them in the reverse of push order, so the first element updated is the last one
 * restored.
 */
package app.concurrent.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal class ThreadContextStack internal constructor(
  @JvmField val context: CoroutineContext,
  size: Int
) {
  private var count = 0
  private val values = arrayOfNulls<Any>(size)
  private val updaters = arrayOfNulls<ThreadContextElement<Any?>>(size)

  fun push(updater: ThreadContextElement<Any?>, value: Any?) {
    values[count] = value
    count++
    updaters[count - 1] = updater
  }

  fun restore(context: CoroutineContext) {
    // Walks all size slots rather than count, so every slot must have been pushed before restore
    // runs.
    for (i in updaters.indices.reversed()) updaters[i]!!.restoreThreadContext(context, values[i])
  }
}
