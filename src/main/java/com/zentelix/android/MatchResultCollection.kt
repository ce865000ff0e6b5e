/*
 * Exposes the groups of a regex match as a read-only collection. Group 0 is the whole match, so
 * size is groupCount + 1 and isEmpty is always false.
 */
package com.zentelix.android

internal class  MatchResultCollection(
    private val matchResult: RegexMatch
) : AbstractCollection<MatchGroup?>(), MatchGroupCollection {

    override val size: Int
        get() = matchResult.result.groupCount() + 1

    override fun isEmpty(): Boolean = false

    override fun contains(element: MatchGroup?): Boolean {
        return super.contains(element)
    }

    override operator fun get(index: Int): MatchGroup? {
        val range = groupRange(matchResult.result, index)
        // A negative range start marks a group that did not take part in the match. For example,
        // with (a)|(b) matching "b", group 1 is null.
        if (range.start >= 0) {
            val group = matchResult.result.group(index)
            return MatchGroup(group, range)
        }
        else {
            return null
        }
    }

    override fun iterator(): Iterator<MatchGroup?> {
        val indices = this.indices.asSequence()
        // Iteration maps each index through get lazily, so missing groups appear as null entries.
        return indices.map { index -> this[index] }.iterator()
    }
}
