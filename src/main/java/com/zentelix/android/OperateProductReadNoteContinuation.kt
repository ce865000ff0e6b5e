/*
 * Runs a coroutine body that reports through the task's result callback whether a product read
 * note was supplied. invoke builds a fresh copy holding the scope through create and runs
 * invokeSuspend at once, which finishes without suspending.
 */
package com.zentelix.android

import com.zentelix.android.data.db.entry.ProductReadNote
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class OperateProductReadNoteContinuation(@JvmField val plugin: OperateProductReadNoteTask, @JvmField val note: ProductReadNote?, completion: Continuation<Any>?) : SuspendBlock(2, completion),
    Function2<CoroutineScope?, Continuation<Any>?, Any?> {
    @JvmField var scope: CoroutineScope? = null
    @JvmField var label: Int = 0
    override fun invokeSuspend(result: Any): Any {
        // Only label 0 is accepted, since the body has no suspension point to resume into.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        ResultChecks.throwOnFailure(result)
        // A present note reports the string "true", a null note the string "false".
        if (note != null) {
            plugin.result.success(true.toString())
        } else {
            plugin.result.success(false.toString())
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(`object`: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = OperateProductReadNoteContinuation(plugin, note, completion as Continuation<Any>?)
        continuation.scope = `object` as CoroutineScope?
        return continuation
    }

    override fun invoke(coroutineScope: CoroutineScope?, completion: Continuation<Any>?): Any? {
        return (create(coroutineScope, completion!!) as OperateProductReadNoteContinuation).invokeSuspend(Unit)
    }
}
