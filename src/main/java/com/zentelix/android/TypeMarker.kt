/*
 * Declares no members; implementing it only gives a class this type.
 */
package com.zentelix.android

interface TypeMarker
