/*
 * A suspend function object that hands the string in result to the loader's channel through
 * success when invoked.
 */
package com.zentelix.android

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** 比价信息的携程包装
 */
class BiJiaInfoCoroutine(
    val loader: BiJiaInfoLoader,
    val result: Ref.ObjectRef<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loader.channel.success(result.element)
    }
}
