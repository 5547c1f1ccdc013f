package app.flow

import app.flow.core.Flow

// Hands a mutable copy of the current snapshot to [r] and returns that copy
suspend fun Flow<Snapshot>.collectWith(r: suspend (CollectionResult) -> Unit): Snapshot =
    collect { snapshot ->
        val result = snapshot.toCollectionResult()
        // Returning the copy after r runs makes r's changes the collected result.
        r(result)
        result
    }
