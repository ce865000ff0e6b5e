/*
 * A NoSuchElementException subtype with only a message, so handlers catching the base type catch
 * it too.
 */
package com.zentelix.android

import java.util.NoSuchElementException

class CoroutineNoSuchElementException(message: String): NoSuchElementException(message)
