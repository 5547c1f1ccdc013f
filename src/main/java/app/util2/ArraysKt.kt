package app.util2

/**
 * Creates an array of [size] nulls with the same component type as [reference].
 */
fun <T> arrayOfNulls(reference: Array<T>, size: Int): Array<T?> {
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T?>
}

/**
 * Throws an [IndexOutOfBoundsException] if [toIndex] is greater than [size].
 *
 * @suppress
 */
internal fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}
