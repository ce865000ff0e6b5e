/*
 * An open internal subclass of DefaultBase that adds no members of its own.
 */
package com.zentelix.android

internal open class SimpleBase : DefaultBase()
