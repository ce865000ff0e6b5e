/*
 * Holds a suspend block that emits into a FlowCollector, typed as a TypedMarker<T>.
 */
package com.zentelix.android

import kotlinx.coroutines.flow.FlowCollector

public class BlockFlow<T>(@JvmField val block: suspend (FlowCollector<T>) -> Unit) : TypedMarker<T>
