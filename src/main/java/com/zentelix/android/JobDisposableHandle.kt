package com.zentelix.android

abstract class JobDisposableHandle<J : BaseNode>(
    @JvmField val job: J
) : DisposableHandle, Incomplete, ThrowableHandler() {
    override val isActive: Boolean get() = true
    override val childList: NodeList? get() = null
    /**
     * Disposing removes this handle from its job; the cast requires job to be a JobSupport.
     */
    override fun dispose() { (job as JobSupport).remove(this) }
}
