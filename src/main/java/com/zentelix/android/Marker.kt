package com.zentelix.android

/**
 * Empty marker interface with no members.
 */
interface Marker
