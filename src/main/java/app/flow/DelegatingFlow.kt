package app.flow

import app.flow.core.Flow
import app.stream.Stream

/**
 * Wraps another [Flow], freezing the result of each collection lambda and
 * forwarding the [context] of the delegate flow.
 */
class DelegatingFlow(private val delegate: Flow<Snapshot>): Flow<Snapshot> {

    override suspend fun collect(collector: suspend (Snapshot) -> Snapshot): Snapshot {
        // Each collector must return a CollectionResult; any other Snapshot makes the cast throw
        // ClassCastException.
        return delegate.collect { snapshot ->
            val result = collector(snapshot)
            (result as CollectionResult).freeze()
            result
        }
    }

    override val context: Stream<Snapshot>
        get() = delegate.context

}
