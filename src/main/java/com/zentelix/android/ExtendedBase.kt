/*
 * Open subclass of BaseExtensions that declares no members of its own.
 */
package com.zentelix.android

open class ExtendedBase : BaseExtensions()
