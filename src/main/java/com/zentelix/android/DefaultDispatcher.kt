package com.zentelix.android

object DefaultDispatcher : ExecutorDispatcher() {
    /**
     * The system property wins when set; otherwise parallelismLimit(64, availableProcessors())
     * decides.
     */
    val parallelDispatcher: CoroutineDispatcherBase =
        limitedParallelism(
            systemProp(
                "kotlinx.coroutines.io.parallelism",
                parallelismLimit(64, availableProcessors()),
            ),
        )

    override fun toString(): String = "DefaultDispatcher"

    /**
     * Shared singleton; closing it is always rejected.
     */
    override fun close(): Unit = throw UnsupportedOperationException("DefaultDispatcher cannot be closed")
}
