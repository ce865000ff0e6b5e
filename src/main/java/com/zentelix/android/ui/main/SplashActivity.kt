/*
 * The start-up screen picks one of three steps from two stored booleans. It shows the Flutter
 * user-protocol page until the protocol is accepted, then the Flutter guide page until it is seen,
 * then a splash image followed by SplashTimeoutTask. A new intent carrying a "page" extra records
 * the finished step and moves to the next one. A fresh launch therefore resumes at the first
 * unfinished step.
 */
package com.zentelix.android.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.idlefish.flutterboost.containers.FlutterFragment
import com.zentelix.android.FragmentVisibilityHelper
import com.zentelix.android.MainHandler
import com.zentelix.android.PreferenceHelper
import com.zentelix.android.PreferencesHolder
import com.zentelix.android.R
import com.zentelix.android.SplashTimeoutTask
import com.zentelix.android.app.base.BaseActivity
import com.zentelix.android.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity() {
    /**
     * This empty override makes back presses do nothing on this screen.
     */
    override fun onBackPressed() {}

    lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        val isAgreeProtocol = PreferenceHelper.getBoolean(PreferencesHolder.instance, "first_protocol_guide", false)
        val isGuideSeen = PreferenceHelper.getBoolean(PreferencesHolder.instance, "first_guide_page", false)
        if (!isAgreeProtocol) {
            showProtocolPage()
        } else if (!isGuideSeen) {
            showGuidePage()
        } else {
            showSplashImage()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val page = intent?.getStringExtra("page")
        // A missing or blank page marks both steps done and jumps straight to the splash image.
        if (page.isNullOrBlank()) {
            PreferenceHelper.putBoolean(PreferencesHolder.instance, "first_protocol_guide", true)
            PreferenceHelper.putBoolean(PreferencesHolder.instance, "first_guide_page", true)
            showSplashImage()
            return
        }
        when (page) {
            "guide" -> {
                PreferenceHelper.putBoolean(PreferencesHolder.instance, "first_guide_page", true)
                showSplashImage()
            }
            "protocol" -> {
                PreferenceHelper.putBoolean(PreferencesHolder.instance, "first_protocol_guide", true)
                showGuidePage()
            }
            else -> showSplashImage()
        }
    }

    fun showSplashImage() {
        binding.ivGuide.visibility = View.VISIBLE
        binding.flContainer.visibility = View.GONE
        // After 2000 ms, SplashTimeoutTask runs with this activity.
        MainHandler.postDelayed(SplashTimeoutTask(this), 2000);
    }

    fun showProtocolPage() {
        // Unlike MainActivity's commitNow, commit schedules the transaction, so the fragment
        // attaches only after the current call returns.
        supportFragmentManager.beginTransaction()
                .replace(R.id.flutter_fragment, FlutterFragment.NewEngineFragmentBuilder().url("user_protocol").build<FlutterFragment>())
                .commit()
    }

    fun showGuidePage() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.flutter_fragment, FlutterFragment.NewEngineFragmentBuilder().url("splash_guide_page").build<FlutterFragment>())
                .commit()
    }

    override fun onPostResume() {
        super.onPostResume()
        FragmentVisibilityHelper.setVisible(this, true)
    }
}
