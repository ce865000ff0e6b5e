package com.zentelix.android

/**
 * A BaseQueue of QueueItem built with false; adds nothing else.
 */
class ItemQueue : BaseQueue<QueueItem>(false)
