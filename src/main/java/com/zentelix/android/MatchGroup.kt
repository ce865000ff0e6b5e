/*
 * Value holder for a matched string and its index range. Equality, hash and the text form all use
 * both fields, so equal text at different ranges differs.
 */
package com.zentelix.android

public class MatchGroup(
    public val value: String,
    public val range: IntRange
) {
    override fun equals(other: Any?): Boolean = this === other || other is MatchGroup && value == other.value && range == other.range

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + range.hashCode()
        return result
    }

    override fun toString(): String = "MatchGroup(value=$value, range=$range)"
}
