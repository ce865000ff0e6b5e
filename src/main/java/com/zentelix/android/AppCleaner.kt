/*
 * A singleton with a private constructor, reached through instance(). clean clears every pending
 * task on the shared MainHandler, whoever posted it.
 */
package com.zentelix.android

/**
 * Drops what the app keeps for its screens when the main screen goes away: the tasks still waiting on the main
 * thread, which hold the screens they were posted for.
 */
class AppCleaner private constructor() {
    fun clean() {
        MainHandler.removeAll()
    }

    companion object {
        private val instance = AppCleaner()

        fun instance() = instance
    }
}
