/*
 * Base fragment for pages hosted in a WebCommonActivity, forwarding status bar, result, back and
 * finish requests to that host. onAttach binds the host and its content root, and onDetach clears
 * it. The forwarding methods go through getWebActivity, so while the fragment is detached they do
 * nothing. Finishing is done by playAnimation, which finishes the host before applying the chosen
 * transition. onActivityResult uses it to close the page when request 1003 returns RESULT_OK.
 * Subclasses can override the empty onFragment hooks.
 */
package com.calsavik.savemoney.webview.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.zentelix.android.ActivityAnimator
import com.zentelix.android.AppLogger
import com.zentelix.android.StatusBarHelper
import com.zentelix.android.webview.base.WebCommonActivity

open class BaseWebFragment : Fragment(){

    /**
     * Set in onAttach and cleared in onDetach, so getWebActivity returns null while the fragment is
     * detached.
     */
    private var activity: WebCommonActivity? = null
    private var rootView: View? = null
    private var cachedViews: HashMap<*, *>? = null
    open fun getWebActivity() = activity

    open fun setActivity(host: WebCommonActivity?) {
        activity = host
    }

    /**
     * Binds the host directly and forces a black status bar, without the light or dark check that
     * applyStatusBarTheme makes.
     */
    open fun initWithActivity(activity: WebCommonActivity) {

        setActivity(activity)
        setStatusBarColor(activity.resources.getColor(
                android.R.color.black))
    }

    fun setStatusBarColor(color: Int) {
        getWebActivity()?.setStatusBarColor(color)
    }

    fun setStatusBarColorRes(@ColorRes colorRes: Int) {
        getWebActivity()?.setStatusBarColorRes(colorRes)
    }

    open fun onFragmentResume() {

    }

    open fun onFragmentStart() {

    }

    open fun onFragmentPause() {

    }

    open fun onFragmentStop() {

    }

    open fun playDefaultAnimation() {

        playAnimation(getDefaultAnim())
    }

    open fun setActivityResult(resultCode: Int) {

        getWebActivity()?.setResult(resultCode)
    }

    open fun setRootView(rootView: View?) {

        this.rootView = rootView
    }

    open fun clearCachedViews() {

        cachedViews?.clear()
    }

    /**
     * Runs from onCreateView; the non-null assertion below holds because isActivityActive has
     * already returned true. A light status bar gets the white color resource, and any other gets
     * the black one.
     */
    fun applyStatusBarTheme() {
        if (!isActivityActive()) return

        val activity = getWebActivity()
        if(StatusBarHelper.isLightStatusBar(activity!!)) {
            activity.setStatusBarColorRes(android.R.color.white)
        } else {
            activity.setStatusBarColorRes(android.R.color.black)
        }
    }

    fun getDefaultAnim(): Int {
        return animSlide
    }

    fun isActivityActive(): Boolean =  (getWebActivity() != null && !getWebActivity()!!.isFinishing)

    /**
     * Does nothing when the fragment is detached or the host is already finishing. The host is
     * finished first, then the transition is chosen by matching anim against the companion
     * constants. A value that matches none of them plays no transition, and any throwable from the
     * animator is logged instead of propagating.
     */
    fun playAnimation(anim: Int) {
        val currentActivity = getWebActivity()
        if (currentActivity != null && !currentActivity.isFinishing) {
            currentActivity.finishSuper()

            try {
                when (anim) {
                    animSlide -> ActivityAnimator.playSlideIn(currentActivity)
                    animFade -> ActivityAnimator.playFadeIn(currentActivity)
                    animBottomIn -> ActivityAnimator.playSlideUp(currentActivity)
                    animTopOut -> ActivityAnimator.playFadeOut(currentActivity)
                    animZoom -> ActivityAnimator.playSlideOut(currentActivity)
                }
            } catch (e: Throwable) {
                AppLogger.error("Present anim error. $e")
            }

        }
    }

    open fun onBackPressed() {
        if (getWebActivity() != null && !getWebActivity()!!.isFinishing) {
            getWebActivity()!!.onBackPressedSuper()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    /**
     * 上一个Activity返回结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1003 with RESULT_OK reacts: the host gets RESULT_OK and is finished
        // with the default slide transition through playDefaultAnimation.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1003 -> {
                        setActivityResult(Activity.RESULT_OK)
                        playDefaultAnimation()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any other host throws, so every fragment of this type needs a
        // WebCommonActivity; the root view is then the host's android.R.id.content view.
        if (context is WebCommonActivity) {
            setActivity(context)
            setRootView(getWebActivity()!!.findViewById(android.R.id.content))
        } else {
            throw RuntimeException("base listFragment can only attached to WebCommonActivity, got: $context")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        applyStatusBarTheme()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun onDetach() {
        // The host is cleared before super.onDetach, so later calls through getWebActivity see
        // null.
        setActivity(null)
        super.onDetach()
    }

    companion object {
        var animSlide = 1
        var animFade = 2
        var animBottomIn = 3
        var animTopOut = 4
        var animZoom = 5
        const val RESULT_CANCELED = -1
    }
}
