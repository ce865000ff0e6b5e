/*
 * A Runnable base that pairs a Schedulable with a deadline. The no-argument constructor uses
 * deadline 0 and defaultSchedulable.
 */
package com.zentelix.android

internal abstract class ScheduledTask(@JvmField var deadline: Long, @JvmField var task: Schedulable) : Runnable {
    constructor() : this(0L, defaultSchedulable) {
    }
}
