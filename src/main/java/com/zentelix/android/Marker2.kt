/*
 * A public interface with no members; implementing it adds only this type.
 */
package com.zentelix.android

public interface Marker2
