/*
 * Declares the interfaces and small classes that job-node code builds on, with Job as another name
 * for BaseNode. BaseNode keeps an optional link to a parent node and a set of completion handlers,
 * and decides whether a child's failure is handled. DebugMode reads the coroutine debug switch
 * once.
 */
package com.zentelix.android

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Job, node and context pieces used by the JobNode, ChildHandle, TerminalNode,
 * JobCancellationException, TaskBase and similar copies.
 */
typealias Job = BaseNode

interface TargetElement : CoroutineContext.Element

/** Something a node can be attached to as its parent. */
interface ChainHead

interface ChainElement : ChainHead

interface ChainEntry {
    fun childCancelled(cause: Throwable): Boolean
}

interface ParentJob {
    fun childCancelled(job: BaseNode)
}

/** The link from a node to its parent [job]. */
class ChainLink(@JvmField val job: BaseNode)

interface Incomplete {
    val isActive: Boolean
    val childList: NodeList?
}

open class NodeBase {
    interface Handler
}

class NodeList : NodeBase()

interface Task

/** A job node that may be attached to a parent and that keeps its completion handlers. */
open class BaseNode(@JvmField val active: Boolean) : ChainHead {
    private var parentLink: ChainLink? = null
    private val handlers = mutableSetOf<ThrowableHandler>()

    /** Whether this node handles the failures of its children itself. */
    open val isTerminal: Boolean get() = false

    open fun completesOnCancel(): Boolean = false

    fun attachParent(parent: ChainHead?) {
        // Only a BaseNode parent is kept. Any other ChainHead, or null, clears the link.
        parentLink = (parent as? BaseNode)?.let { ChainLink(it) }
    }

    fun parentState(): Any? = parentLink

    /** True when the child's failure is taken care of: a cancellation, or this node handles it. */
    open fun childCancelled(cause: Throwable): Boolean = cause is CancellationException || isTerminal

    fun remove(node: ThrowableHandler) {
        handlers.remove(node)
    }
}

/** Debug mode as kotlinx.coroutines reads it: "on"/"off", else whether assertions are enabled. */
object DebugMode {
    /**
     * Read once when the object is first used. An empty value, as a bare flag gives, turns debug
     * on. Any other value falls back to whether assertions are enabled for this class.
     */
    private val enabled = when (System.getProperty("kotlinx.coroutines.debug")) {
        "on", "" -> true
        "off" -> false
        else -> DebugMode::class.java.desiredAssertionStatus()
    }

    fun isEnabled(): Boolean = enabled
}

class NamedSymbol(@JvmField val symbol: String) {
    /**
     * A symbol named X prints as <X>.
     */
    override fun toString(): String = "<$symbol>"
}

abstract class RestrictedContinuationImpl(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?>
