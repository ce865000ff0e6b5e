/*
 * A FIFO queue on a circular array whose length starts at 16 and only doubles, so masking with
 * size - 1 wraps indexes. addLast grows as soon as tail reaches head, so head == tail always means
 * empty.
 */
package com.zentelix.android

open class RingBuffer<T : Any> {
    private var elements: Array<Any?> = arrayOfNulls(16)
    private var head = 0
    private var tail = 0

    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)
        if (tail == head) grow()
    }

    fun isEmpty(): Boolean = head == tail

    fun removeFirst(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        @Suppress("UNCHECKED_CAST")
        return element as T
    }

    private fun grow() {
        val currentSize = elements.size
        val newLength = currentSize shl 1
        val newElements = arrayOfNulls<Any>(newLength)
        // The array is unrolled into order. With size 16 and head 5, slots 5..15 move to 0..10 and
        // slots 0..4 move to 11..15, giving head 0 and tail 16.
        elements.copyInto(newElements, 0, head, elements.size)
        elements.copyInto(newElements, elements.size - head, 0, head)
        elements = newElements
        head = 0
        tail = currentSize
    }
}
