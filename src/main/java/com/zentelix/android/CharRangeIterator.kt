/*
 * Yields char codes from first toward last, adding step each time and stopping once last itself
 * has been returned. A range in the wrong direction for the step's sign starts with hasNext false.
 */
package com.zentelix.android

import java.util.NoSuchElementException
import kotlin.collections.CharIterator

internal class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val last: Int = last.code
    private var hasNext: Boolean = if (step > 0) first.code <= this.last else first.code >= this.last
    private var next = if (hasNext) first.code else this.last

    override fun hasNext() = hasNext

    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
