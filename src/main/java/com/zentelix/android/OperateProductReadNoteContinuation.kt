package com.zentelix.android

import com.zentelix.android.data.db.entry.ProductReadNote

/**
 * Coroutine body that reports, as the string "true" or "false", whether note is non-null.
 */
internal class OperateProductReadNoteContinuation(@JvmField val plugin: OperateProductReadNoteTask, @JvmField val note: ProductReadNote?, completion: Resumable<Any>?) : SuspendBlock(2, completion),
    BinaryFunction<TaskScope?, Resumable<Any>?, Any?> {
    @JvmField var scope: TaskScope? = null
    @JvmField var label: Int = 0
    override fun invokeSuspend(result: Any): Any {
        // The body never suspends, so only label 0 is valid when it runs.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A failed result is rethrown before anything is reported.
        ResultChecks.throwOnFailure(result)
        if (note != null) {
            plugin.result.success(true.toString())
        } else {
            plugin.result.success(false.toString())
        }
        return VoidResult
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(`object`: Any?, completion: Resumable<*>): Resumable<VoidResult> {
        // Each start gets a fresh instance, so label and scope are not shared between runs.
        val continuation = OperateProductReadNoteContinuation(plugin, note, completion as Resumable<Any>?)
        continuation.scope = `object` as TaskScope?
        return continuation as Resumable<VoidResult>
    }

    override fun invoke(coroutineScope: TaskScope?, completion: Resumable<Any>?): Any? {
        return (create(coroutineScope, completion!!) as OperateProductReadNoteContinuation).invokeSuspend(VoidResult)
    }
}
