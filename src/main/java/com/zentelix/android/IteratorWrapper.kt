/*
 * Adapts one iterator to Iterable; every iterator() call returns that same instance.
 */
package com.zentelix.android

class IteratorWrapper<Item>(@JvmField val iterator: Iterator<Item>) : Iterable<Any?> {
    override fun iterator(): Iterator<Item> {
        return iterator
    }
}
