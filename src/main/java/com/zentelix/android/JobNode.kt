package com.zentelix.android

/**
 * Abstract base binding a disposable handle to a job of type J.
 */
abstract class JobNode<J : Job>(
        job: J
) : JobDisposableHandle<J>(job)
