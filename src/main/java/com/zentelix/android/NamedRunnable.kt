/*
 * Runs a Dispatcher.Task under a temporary thread name, passing forceRun and the callback through,
 * and always restores the thread's previous name afterwards, even when execute throws.
 */
package com.zentelix.android

class NamedRunnable(
    private val threadName: String,
    private val task: Dispatcher.Task,
    val forceRun: Boolean,
    private val callback: Callback
) : Runnable {

    override fun run() {
        val currentThread = Thread.currentThread()
        val oldName = currentThread.name
        currentThread.name = threadName
        try {
            task.execute(forceRun, callback)
        } finally {
            currentThread.name = oldName
        }
    }
}
