/*
 * Suspend lambda, written as a SuspendLambda subclass, that delivers a precomputed string to
 * channel.result.success on whatever dispatcher runs it. The factory function at the bottom builds
 * the string first. It then hands the string over in a Ref.ObjectRef and runs this class through
 * withContext on Dispatchers.Main. Coroutine start-up calls create with the scope and completion,
 * and then calls invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.zentelix.android

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 *
 * @description 把首页分类结果回传给 channel
  */
internal class HomeCategoryListCoroutine(private val channel: ChannelHolder, private val result: Ref.ObjectRef<String?>, completion: Continuation<Any?>?) :SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each start gets a fresh instance bound to the same channel and result holder, with
        // completion as its continuation.
        var instance = HomeCategoryListCoroutine(channel,result,completion as Continuation<Any?>)
        instance.scope = value as CoroutineScope
        return instance
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as HomeCategoryListCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * Never suspends. State 0 rethrows any failure carried in result1, answers the channel and
     * returns Unit, so the coroutine completes at once.
     */
    override fun invokeSuspend(result1: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result1.getOrThrow()
                //回传分类数据
                channel.result.success(result.element)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    private lateinit var scope: CoroutineScope
}

/**
 * 首页分类列表: reads the home groups on the calling (IO) thread and answers them as JSON ("" on failure) through
 * HomeCategoryListCoroutine on the main thread.
 */
@Suppress("UNCHECKED_CAST")
fun HomeCategoryListCoroutine(result: io.flutter.plugin.common.MethodChannel.Result): suspend CoroutineScope.() -> Unit = {
    val categories = Ref.ObjectRef<String?>()
    categories.element = try {
        // Fetch or serialisation failures are logged and turned into an empty string, so the
        // caller still gets an answer instead of an exception.
        com.google.gson.Gson().toJson(ShoppingApi.fetchHomeGroups())
    } catch (e: Exception) {
        AppLogger.log("$e")
        ""
    }
    kotlinx.coroutines.withContext(
        kotlinx.coroutines.Dispatchers.Main,
        HomeCategoryListCoroutine(ChannelHolder(result), categories, null) as suspend CoroutineScope.() -> Unit
    )
}
