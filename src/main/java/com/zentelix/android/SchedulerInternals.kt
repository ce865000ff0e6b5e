/*
 * Dispatch helpers: property readers for tuning values, a pool-backed scheduler, a dispatcher that
 * caps parallel tasks on another one, a continuation resumed through a dispatcher, and a
 * single-thread fallback executor. LimitedDispatcher's queue and worker count are shared by
 * dispatch and its worker loop. That count changes only under a lock on the queue.
 */
package com.zentelix.android

import java.io.Closeable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle

/**
 * Dispatcher and scheduler pieces used by the CoroutineDispatcherBase, ExecutorDispatcher,
 * DefaultDispatcher, WorkQueue, ItemQueue and ScheduledTask copies.
 */
fun systemProp(propertyName: String, defaultValue: Long): Long {
    val value = System.getProperty(propertyName) ?: return defaultValue
    // Example: "42" gives 42, an unset property the default, and "abc" throws
    // IllegalStateException.
    return value.toLongOrNull() ?: error("System property '$propertyName' has unrecognized value '$value'")
}

/**
 * toInt keeps the low 32 bits, so "4294967297" reads as 1.
 */
fun systemProp(propertyName: String, defaultValue: Int): Int = systemProp(propertyName, defaultValue.toLong()).toInt()

fun availableProcessors(): Int = Runtime.getRuntime().availableProcessors()

fun simpleClassName(any: Any): String = any::class.java.simpleName

fun hexAddress(any: Any): String = Integer.toHexString(System.identityHashCode(any))

/** Minimum age in nanoseconds of a last-scheduled task before another worker may steal it. */
val STEAL_RESOLUTION_NS = systemProp("kotlinx.coroutines.scheduler.resolution.ns", 100000L)

object SystemTimeSource {
    // Monotonic nanoseconds, fit for measuring ages, not wall-clock time.
    fun nanoTime(): Long = System.nanoTime()
}

@JvmField val timeSource = SystemTimeSource

object SchedulerDefaults {
    /**
     * At least two threads: one processor gives 2, eight give 8.
     */
    @JvmField val CORE_POOL_SIZE = systemProp("kotlinx.coroutines.scheduler.core.pool.size", availableProcessors().coerceAtLeast(2))
    @JvmField val MAX_POOL_SIZE = systemProp("kotlinx.coroutines.scheduler.max.pool.size", 2097150)
    /**
     * The setting is in seconds: 60 becomes 60,000,000,000 ns.
     */
    @JvmField val IDLE_WORKER_KEEP_ALIVE_NS = TimeUnit.SECONDS.toNanos(systemProp("kotlinx.coroutines.scheduler.keep.alive.sec", 60L))
}

/** Non-blocking task context: mode 0, nothing to do after a task. */
val defaultSchedulable: Schedulable = object : Schedulable {
    override fun run() {}
    override fun priority(): Int = 0
}

/** The task mode (1 = blocking) of a task context. */
val Schedulable.taskMode: Int get() = priority()

/** A task with its context and the time it was submitted. */
class QueuedTask(@JvmField val task: Schedulable, @JvmField val referenceTime: Long)

open class BaseQueue<T : Any>(@JvmField val singleConsumer: Boolean) {
    private val items = ConcurrentLinkedQueue<T>()

    // The queue is unbounded, so add returns true; T : Any keeps nulls out.
    fun add(item: T): Boolean = items.add(item)
}

/** Resumes [continuation] through [dispatcher] when it asks for a dispatch. */
class DispatchedContinuation<T>(
    @JvmField val dispatcher: CoroutineDispatcherBase,
    @JvmField val continuation: Continuation<T>
) : Continuation<T> {
    /** Parent handle of a reused cancellable continuation, detached on release. */
    @JvmField var reusableContinuation: DisposableHandle? = null

    override val context: CoroutineContext get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        // When no dispatch is needed the continuation resumes right here on the caller's thread.
        if (dispatcher.isDispatchNeeded(context)) {
            // The result is captured in the task and passed on when the dispatcher runs it.
            dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }
}

fun DisposableHandle.detachChild() = dispose()

abstract class ExecutorCoroutineDispatcher : CoroutineDispatcherBase(), Closeable {
    /** Nothing to release unless a subclass owns threads. */
    override fun close() {}
}

/** Runs tasks on a pool of daemon worker threads named after the scheduler. */
class CoroutineScheduler(corePoolSize: Int, maxPoolSize: Int, idleWorkerKeepAliveNs: Long, schedulerName: String) {
    private val workers = AtomicInteger()
    /**
     * With an unbounded queue the pool adds threads only up to corePoolSize; later tasks wait in
     * the queue. Core threads also time out, so an idle scheduler keeps none.
     */
    private val pool = ThreadPoolExecutor(
        corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS, LinkedBlockingQueue()
    ) { r -> Thread(r, "$schedulerName-worker-${workers.incrementAndGet()}").apply { isDaemon = true } }
        .apply { allowCoreThreadTimeOut(true) }

    /** Tasks run in submission order, so [tailDispatch] asks for nothing more. */
    fun dispatch(block: Runnable, taskContext: Schedulable = defaultSchedulable, tailDispatch: Boolean = false) {
        pool.execute(createTask(block, taskContext))
    }

    /**
     * The finally runs the context hook even when the block throws; the exception still reaches
     * the pool thread.
     */
    fun createTask(block: Runnable, taskContext: Schedulable) = Runnable {
        try {
            block.run()
        } finally {
            taskContext.run()
        }
    }
}

/** Runs at most [parallelism] tasks at once on [dispatcher]; a worker yields after [tasksPerTurn] tasks. */
class LimitedDispatcher(
    private val dispatcher: CoroutineDispatcherBase,
    private val parallelism: Int,
    private val tasksPerTurn: Int
) : CoroutineDispatcherBase() {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private var runningWorkers = 0

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Added before taking the lock, so a worker about to stop rechecks and sees it.
        queue.add(block)
        synchronized(queue) {
            // Example: with parallelism 2 and two workers running, a third task only waits in the
            // queue.
            if (runningWorkers >= parallelism) return
            runningWorkers++
        }
        dispatcher.dispatch(context, Runnable { work(context) })
    }

    private fun work(context: CoroutineContext) {
        var done = 0
        while (true) {
            val task = queue.poll()
            if (task == null) {
                synchronized(queue) {
                    // Rechecked under the lock so a task added after the poll is not left without
                    // a worker.
                    if (queue.isEmpty()) {
                        runningWorkers--
                        return
                    }
                }
                continue
            }
            task.run()
            // After tasksPerTurn tasks, e.g. 3, the worker re-dispatches itself and returns,
            // keeping its count but freeing the thread for other work.
            if (++done >= tasksPerTurn) {
                dispatcher.dispatch(context, Runnable { work(context) })
                return
            }
        }
    }
}

/** One background thread for work a scheduler rejects. */
class FallbackExecutor private constructor() : CoroutineDispatcherBase() {
    /**
     * One daemon thread, so pending work does not keep the process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "kotlinx.coroutines.DefaultExecutor").apply { isDaemon = true }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) = enqueue(block)

    /**
     * Tasks run one at a time in submission order.
     */
    fun enqueue(task: Runnable) = executor.execute(task)

    companion object {
        @JvmField val instance = FallbackExecutor()
    }
}
