/*
 * Maps each named transition to an enter and exit animation pair and hands both to
 * overridePendingTransition. The fades pair the system fade with R.anim.hold, so only one screen
 * visibly changes.
 */
package com.zentelix.android

import android.app.Activity

/**
 * The five window transitions that a screen is opened or closed with.
 */
object ActivityAnimator {
    /** Enters from the right, the old screen leaves to the left. */
    fun playSlideIn(activity: Activity?) = play(activity, R.anim.slide_left_in, R.anim.slide_left_out)

    /** Enters from the bottom, the old screen leaves to the top. */
    fun playSlideUp(activity: Activity?) = play(activity, R.anim.slide_up_in, R.anim.slide_up_out)

    /** Fades from transparent to shown. */
    fun playFadeIn(activity: Activity?) = play(activity, android.R.anim.fade_in, R.anim.hold)

    /** Fades from shown to transparent. */
    fun playFadeOut(activity: Activity?) = play(activity, R.anim.hold, android.R.anim.fade_out)

    /** Enters from the left, the old screen leaves to the right. */
    fun playSlideOut(activity: Activity?) = play(activity, R.anim.slide_right_in, R.anim.slide_right_out)

    /**
     * A null activity does nothing. The call only takes effect right after startActivity or
     * finish, so callers make it directly after one of those.
     */
    private fun play(activity: Activity?, enterAnim: Int, exitAnim: Int) {
        activity?.overridePendingTransition(enterAnim, exitAnim)
    }
}
