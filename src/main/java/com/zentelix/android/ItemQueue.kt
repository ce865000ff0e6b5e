package com.zentelix.android

/**
 * A BaseQueue of QueuedTask built with false; adds nothing else.
 */
class ItemQueue : BaseQueue<QueuedTask>(false)
