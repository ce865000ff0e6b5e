/*
 * A handle tied to one job node of type J. It always reports itself active with a null child list
 * and holds no state besides that job.
 */
package com.zentelix.android

import kotlinx.coroutines.DisposableHandle

abstract class JobDisposableHandle<J : BaseNode>(
    @JvmField val job: J
) : DisposableHandle, Incomplete, ThrowableHandler() {
    override val isActive: Boolean get() = true
    override val childList: NodeList? get() = null
    /**
     * Disposing removes this handle from its job.
     */
    override fun dispose() { job.remove(this) }
}
