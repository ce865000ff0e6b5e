/*
 * Shared singleton dispatcher using ExecutorDispatcher's default pool settings. For example, eight
 * processors give a parallelism of 64.
 */
package com.zentelix.android

object DefaultDispatcher : ExecutorDispatcher() {
    /**
     * The system property wins when set; otherwise 64.coerceAtLeast(availableProcessors())
     * decides.
     */
    val parallelDispatcher: CoroutineDispatcherBase =
        limitedParallelism(
            systemProp(
                "kotlinx.coroutines.io.parallelism",
                64.coerceAtLeast(availableProcessors()),
            ),
        )

    override fun toString(): String = "DefaultDispatcher"

    /**
     * close always throws, so callers cannot shut down the shared scheduler.
     */
    override fun close(): Unit = throw UnsupportedOperationException("DefaultDispatcher cannot be closed")
}
