/*
 * Links a BaseNode to a ParentJob: a child's cancellation is forwarded to the wrapped job, and
 * onError reports that job to job2 as a cancelled child.
 */
package com.zentelix.android

class ChildHandle(job: BaseNode, val job2: ParentJob) : JobNode<BaseNode>(job), ChainEntry {
    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
    override fun onError(cause: Throwable) {
        job2.childCancelled(job)
    }

    override fun toString(): String = "ChildHandle[$job2]"
}
