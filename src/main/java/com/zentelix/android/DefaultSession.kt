/*
 * Concrete session that adds nothing to SessionBase.
 */
package com.zentelix.android

class DefaultSession : SessionBase()
