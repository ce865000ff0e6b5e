/*
 * Coroutine dispatcher that sends work to its own CoroutineScheduler, which is built from the pool
 * settings. When the scheduler throws RejectedExecutionException, the work goes to
 * FallbackExecutor's shared instance instead. Plain dispatch, yield dispatch and raw task
 * submission each have their own fallback call. limitedParallelism wraps this dispatcher in a
 * LimitedDispatcher.
 */
package com.zentelix.android

import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext

open class ExecutorDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : ExecutorCoroutineDispatcher() {
    /**
     * Built once during construction from the primary constructor's four values.
     */
    private var coroutineScheduler = createScheduler()

    /**
     * Secondary constructor that fills the keep-alive time from SchedulerDefaults.
     */
    constructor(
        corePoolSize: Int = SchedulerDefaults.CORE_POOL_SIZE,
        maxPoolSize: Int = SchedulerDefaults.MAX_POOL_SIZE,
        schedulerName: String = "DefaultDispatcher"
    ) : this(corePoolSize, maxPoolSize, SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            coroutineScheduler.dispatch(block)
        } catch (e: RejectedExecutionException) {
            FallbackExecutor.instance.dispatch(context, block)
        }
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        try {
            // Same as dispatch but passes tailDispatch = true to the scheduler.
            coroutineScheduler.dispatch(block, tailDispatch = true)
        } catch (e: RejectedExecutionException) {
            FallbackExecutor.instance.dispatchYield(context, block)
        }
    }

    fun createScheduler() =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    fun limitedParallelism(parallelism: Int): CoroutineDispatcherBase {
        // Zero or negative parallelism throws IllegalArgumentException.
        require(parallelism > 0) { "Expected positive parallelism level, but have $parallelism" }
        return LimitedDispatcher(this, parallelism, 1)
    }

    fun submitTask(task: Runnable, taskContext: Schedulable, fair: Boolean) {
        try {
            coroutineScheduler.dispatch(task, taskContext, fair)
        } catch (e: RejectedExecutionException) {
            // The task is first wrapped by createTask so that its task context travels into the
            // fallback queue.
            FallbackExecutor.instance.enqueue(coroutineScheduler.createTask(task, taskContext))
        }
    }
}
