/*
 * A Runnable that stores true under "first_guide_page" in the app's shared preferences.
 */
package com.zentelix.android

/**
 * Records the guide as seen, so later launches go straight to the splash image.
 */
object GuideDismissTask : Runnable {
    override fun run() {
        PreferenceHelper.putBoolean(PreferencesHolder.instance, "first_guide_page", true)
    }
}
