package app.concurrent.internal

private val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")

/**
 * Shared sentinel; callers compare against it by identity.
 */
internal fun conditionFalse(): Any = CONDITION_FALSE

// A wrapped reference resolves to its node; anything else must be a node itself.
internal fun Any?.asNode(): LockFreeLinkedListNode =
  (this as? NodeRef)?.ref ?: this as LockFreeLinkedListNode
