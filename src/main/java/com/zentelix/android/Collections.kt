package com.zentelix.android

/**
 * Adds all elements of the given collection to this collection.
 *
 * @return `true` if the collection has been changed as the result of the call.
 */
public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    // Collections take the bulk path, while other iterables add one at a time. In both cases the
    // result is true if any add changed this collection.
    return if (elements is Collection) addAll(elements) else {
        var result = false
        for (item in elements) {
            if (add(item)) result = true
        }
        result
    }
}

/**
 * Adds all elements of the given array to this collection.
 *
 * @return `true` if the collection has been changed as the result of the call.
 */
public fun <T> MutableCollection<in T>.addAll(elements: Array<out T>): Boolean {
    // asList wraps the array without copying it.
    return addAll(elements.asList())
}
