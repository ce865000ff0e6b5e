package com.zentelix.android

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class WorkQueue {

    /**
     * 128 slots, a power of two, so an index masked with MASK wraps to a slot; offerToBuffer stops
     * at 127 tasks.
     */
    private val buffer = AtomicReferenceArray<QueuedTask?>(BUFFER_CAPACITY)

    // Updated through the field updaters below, which look these fields up by name
    @Volatile
    private var lastScheduledTask: Any? = null

    /**
     * Both indices only grow; their difference is the buffer size and masking picks the slot, e.g.
     * index 130 maps to slot 2.
     */
    @Volatile
    private var producerIndex: Int = 0

    @Volatile
    private var consumerIndex: Int = 0

    /**
     * Lets stealers of blocking work skip a victim with none buffered.
     */
    @Volatile
    private var blockingTasksInBuffer: Int = 0

    companion object {
        private const val BUFFER_CAPACITY = 128
        private const val MASK = BUFFER_CAPACITY - 1
        private const val TASK_STOLEN = -1L
        private const val NOTHING_TO_STEAL = -2L
        private const val TASK_MODE_BLOCKING = 1

        private val lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(
            WorkQueue::class.java,
            Any::class.java,
            "lastScheduledTask"
        )

        private val producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(
            WorkQueue::class.java,
            "producerIndex"
        )

        private val consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(
            WorkQueue::class.java,
            "consumerIndex"
        )

        private val blockingTasksInBuffersUpdater = AtomicIntegerFieldUpdater.newUpdater(
            WorkQueue::class.java,
            "blockingTasksInBuffer"
        )
    }

    /**
     * Number of tasks in the buffer, and in the whole queue including the last scheduled task
     */
    public val bufferSize: Int get() = producerIndex - consumerIndex

    public val size: Int get() = bufferSize + if (lastScheduledTask != null) 1 else 0

    /**
     * The last scheduled task is taken before older buffered ones.
     */
    fun pollTask(): QueuedTask? {
        (lastScheduledTaskUpdater.getAndSet(this, null) as QueuedTask?)?.let { return it }
        return pollBuffer()
    }

    /**
     * Pop from buffer queue
     */
    fun pollBuffer(): QueuedTask? {
        while (true) {
            val tailLocal = consumerIndex
            // Comparing by difference stays right after Int overflow.
            if (tailLocal - producerIndex == 0) return null // The queue is empty
            val index = tailLocal and MASK
            // The CAS gives each index to one poller; a loser retries.
            if (!consumerIndexUpdater.compareAndSet(this, tailLocal, tailLocal + 1)) continue
            // A null slot was taken by a blocking-task stealer, so move on to the next index.
            val task = buffer.getAndSet(index, null) ?: continue
            onTaskRemoved(task)
            return task
        }
    }

    /**
     * Non-fair tasks take the last-scheduled slot and push its previous occupant to the buffer;
     * fair ones go straight to the buffer. Returns the task that did not fit, or null.
     */
    fun addLastScheduled(task: QueuedTask, fair: Boolean = false): QueuedTask? {
        if (fair) return offerToBuffer(task)
        (lastScheduledTaskUpdater.getAndSet(this, task) as QueuedTask?)?.let {
            return offerToBuffer(it)
        }
        return null
    }

    private fun offerToBuffer(task: QueuedTask): QueuedTask? {
        if (task.task.taskMode == TASK_MODE_BLOCKING) {
            blockingTasksInBuffersUpdater.incrementAndGet(this)
        }
        // Full at 127, so the producer never laps an unconsumed index; the task goes back to the
        // caller.
        if (bufferSize == BUFFER_CAPACITY - 1) return task
        val index = producerIndex and MASK
        // Wait until the slot has been emptied by a consumer
        while (buffer[index] != null) {
            Thread.yield()
        }
        // The slot is written before producerIndex advances, so a poller that sees the new index
        // finds the task.
        buffer.lazySet(index, task)
        producerIndexUpdater.incrementAndGet(this)
        return null
    }

    /**
     * Contract on return value is the same as for [tryStealLastScheduled]
     */
    fun tryStealFrom(victim: WorkQueue): Long {
        // With this buffer empty, pushing out the previous last-scheduled task always fits.
        assert(bufferSize == 0)
        val task = victim.pollBuffer()
        if (task != null) {
            val notAdded = addLastScheduled(task)
            assert(notAdded == null)
            return TASK_STOLEN
        }
        return tryStealLastScheduled(victim, blockingOnly = false)
    }

    // Polls for blocking task, returns -1 on success or task delay otherwise
    fun tryStealBlockingFromBuffer(victim: WorkQueue): Long {
        assert(bufferSize == 0)
        // Scans a snapshot of the victim's indices; tasks added afterwards are not looked at.
        var start = victim.consumerIndex
        val end = victim.producerIndex
        val buffer = victim.buffer
        // Bail out if there is no blocking work for us
        while (start != end) {
            val index = start and MASK
            if (victim.blockingTasksInBuffer == 0) break
            val value = buffer[index]

            // CAS on the slot itself lets a task be taken from the middle; pollBuffer skips the
            // hole left behind.
            if (value != null && value.task.taskMode == TASK_MODE_BLOCKING && buffer.compareAndSet(
                    index,
                    value,
                    null
                )
            ) {
                blockingTasksInBuffersUpdater.decrementAndGet(victim)
                addLastScheduled(value)
                return TASK_STOLEN
            }

            ++start
        }

        return tryStealLastScheduled(victim, blockingOnly = true)
    }

    /*
     * Steals the victim's last scheduled task (only a blocking one if [blockingOnly]).
     * Returns TASK_STOLEN on success, NOTHING_TO_STEAL if there is nothing to take,
     * or the time in nanoseconds to wait before the task may be stolen.
     */
    private fun tryStealLastScheduled(victim: WorkQueue, blockingOnly: Boolean): Long {
        while (true) {
            // Returns TASK_STOLEN, NOTHING_TO_STEAL, or a positive number of nanoseconds to wait.
            val lastScheduled = victim.lastScheduledTask as QueuedTask? ?: return NOTHING_TO_STEAL
            if (!blockingOnly || lastScheduled.task.taskMode == TASK_MODE_BLOCKING) {
                val elapsed = timeSource.nanoTime() - lastScheduled.referenceTime
                val resolution = STEAL_RESOLUTION_NS
                // A task younger than STEAL_RESOLUTION_NS stays with its owner; the remainder is
                // returned as the wait.
                if (elapsed < resolution) return resolution - elapsed
            } else return NOTHING_TO_STEAL // Not a blocking task and we only steal blocking ones

            // Fails if the task was taken or replaced meanwhile; the loop then rereads.
            if (lastScheduledTaskUpdater.compareAndSet(victim, lastScheduled, null)) {
                addLastScheduled(lastScheduled)
                return TASK_STOLEN
            }

            // Failed CAS, retry
        }
    }

    fun transferTaskTo(target: ItemQueue): Boolean {
        val task = pollBuffer() ?: return false
        target.add(task)
        return true
    }

    private fun onTaskRemoved(task: QueuedTask) {
        if (task.task.taskMode == TASK_MODE_BLOCKING) {
            val newValue = blockingTasksInBuffersUpdater.decrementAndGet(this)
            assert(newValue >= 0)
        }
    }

    /**
     * Moves all tasks, including the last scheduled one, to [target]
     */
    fun drainTo(target: ItemQueue) {
        (lastScheduledTaskUpdater.getAndSet(this, null) as QueuedTask?)?.let { target.add(it) }
        // The last-scheduled task has already moved; the buffer now empties in FIFO order.
        while (transferTaskTo(target)) {
            // Do nothing, transferTaskTo does all the work
        }
    }
}
