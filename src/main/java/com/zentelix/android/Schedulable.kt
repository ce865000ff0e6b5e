/*
 * Contract for a unit of work that can be run and that reports an integer priority.
 */
package com.zentelix.android

interface Schedulable {
    public fun run()
    public fun priority(): Int
}
