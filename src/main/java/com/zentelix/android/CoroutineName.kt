/*
 * A coroutine context element that carries a name and is stored under its companion Key. Two
 * instances are equal and share a hash code whenever their names match.
 */
package com.zentelix.android

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineName(val name: String) : AbstractCoroutineContextElement(CoroutineName) {
    companion object Key : CoroutineContext.Key<CoroutineName>

    override fun toString(): String = "CoroutineName($name)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CoroutineName && name == other.name
    }

    override fun hashCode(): Int = name.hashCode()
}
