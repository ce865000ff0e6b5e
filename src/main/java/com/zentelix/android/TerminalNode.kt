package com.zentelix.android

/**
 * A [BaseNode] that is terminal when one of the nodes up its chain of parents is terminal.
 */
open class TerminalNode(parent: ChainHead?) : BaseNode(true), ChainElement {
    init {
        attachParent(parent)
    }

    /**
     * Computed once, after attachParent in init; later parent changes do not update it.
     */
    override val isTerminal: Boolean = reachesRoot()

    override fun completesOnCancel(): Boolean = true

    /** Walks up the parent links until a terminal node is found. */
    fun reachesRoot(): Boolean {
        // False once a parent is missing or not a ChainLink.
        var baseNode = (parentState() as? ChainLink)?.job ?: return false
        while (!baseNode.isTerminal) {
            baseNode = (baseNode.parentState() as? ChainLink)?.job ?: return false
        }
        return true
    }
}
