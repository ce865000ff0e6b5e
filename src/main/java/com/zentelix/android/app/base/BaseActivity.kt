/*
 * Gives subclasses status-bar colour setters taking either a colour value or a colour resource,
 * and ties analytics to each screen as it resumes.
 */
package com.zentelix.android.app.base

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zentelix.android.GaManager

/**
 * Base of the app's screens: status-bar colour, and the analytics WebView follows the screen in front.
 */
open class BaseActivity : AppCompatActivity() {

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    fun setStatusBarColorRes(@ColorRes colorRes: Int) {
        setStatusBarColor(ContextCompat.getColor(this, colorRes))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a screen coming back to the front is bound again.
        GaManager.bindActivity(this)
    }
}
