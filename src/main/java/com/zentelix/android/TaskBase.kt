package com.zentelix.android

/**
 * Abstract node contract exposing a result, task creation from a handler, and cancellation.
 */
abstract class TaskBase : NodeBase() {
    abstract val result: Any?

    abstract fun createTask(handle: NodeBase.Handler): Task

    abstract fun cancel()
}
