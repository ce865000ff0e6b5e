/*
 * Joins Collection of CollectionItem with Marker2 and declares nothing else.
 */
package com.zentelix.android

interface ItemCollection : Collection<CollectionItem>, Marker2
