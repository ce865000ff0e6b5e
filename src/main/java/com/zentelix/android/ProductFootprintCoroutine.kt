/*
 * Suspend lambda, written as a SuspendLambda subclass, that answers channel.result with an empty
 * string as soon as it runs, without suspending. create makes a fresh instance for each start,
 * bound to the same channel. invoke creates that instance and immediately runs invokeSuspend with
 * a Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.zentelix.android

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class ProductFootprintCoroutine(private val channel: FootprintChannel, completion: Continuation<Any?>?):SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = ProductFootprintCoroutine(channel, completion as Continuation<Any?>)
        instance.scope = value as CoroutineScope
        return instance
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ProductFootprintCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * An exception carried by result is rethrown before the channel is answered, so a failed start
     * does not send the empty reply.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label){
            0 -> {
                result.getOrThrow()
                channel.result.success("")
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    private lateinit var scope: CoroutineScope

}
