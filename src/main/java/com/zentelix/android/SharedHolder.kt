package com.zentelix.android

/**
 * Empty singleton object with no members.
 */
object SharedHolder {

}
