/*
 * An open subclass of BaseHolder that adds no members.
 */
package com.zentelix.android

open class DefaultHolder : BaseHolder()
