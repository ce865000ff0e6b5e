package com.zentelix.android

/**
 * Shared empty array returned for empty collections.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

private const val MAX_ARRAY_SIZE_LIMIT = Int.MAX_VALUE - 2

/**
 * Copies the elements of [collection] into a new array. The array grows while the iterator
 * yields more elements than the reported size and is trimmed when it yields fewer.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY

    val iterator = collection.iterator()
    // The reported size can disagree with the iterator, so the iterator decides whether anything
    // is copied.
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()

        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // Grows by about half: a full array of 10 becomes (10*3+1) >>> 1 = 15.
            var newSize = (result.size * 3 + 1).ushr(1)
            // If the grown size is not above index, jump to the limit; at the limit no larger
            // array is possible.
            if (newSize <= index) {
                if (index >= MAX_ARRAY_SIZE_LIMIT) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE_LIMIT
            }
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                // resize to trim the array
                return result.copyOf(index)
            }
        }
    }
}

/**
 * Copies the elements of [collection] into [array] when it is large enough, otherwise into a
 * new array of the same component type.
 */
@Suppress("UNCHECKED_CAST")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null target array fails immediately, even for an empty collection.
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // A null after the last copied element marks the end inside a reused array; with no
        // elements it goes at index 0.
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    // The given array is reused when it fits; otherwise the new array keeps its runtime component
    // type.
    var result: Array<Any?> = if (size <= array.size) array else
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = iterator.next()

        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            var newSize = (result.size * 3 + 1).ushr(1)
            if (newSize <= index) {
                if (index >= MAX_ARRAY_SIZE_LIMIT) throw OutOfMemoryError()
                newSize = MAX_ARRAY_SIZE_LIMIT
            }
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                return if (result === array) {
                    array[index] = null // null-terminate
                    array
                } else {
                    // resize to trim the array
                    result.copyOf(index)
                }
            }
        }
    }
}
