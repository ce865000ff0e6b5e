/*
 * Empty open class that declares no members of its own.
 */
package com.zentelix.android

open class Placeholder
