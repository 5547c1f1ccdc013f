/*
 * Helpers that tell the CLOSED marker apart from a segment reference and cast any other value to
 * the segment type.
 */
package app.concurrent.internal

internal fun <T> identity(n: T): T = n

@Suppress("UNCHECKED_CAST")
internal fun <N : Segment<N>> toSegment(n: Any?): N {
  check(n !== CLOSED) { "Does not contain segment" }
  return n as N
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun isClosedSegment(n: Any?): Boolean = n === CLOSED
