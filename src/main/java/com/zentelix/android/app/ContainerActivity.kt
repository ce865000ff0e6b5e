/*
 * Hosts one fragment per activity, chosen by the class name in the launching intent.
 * createFragmentIntent builds that intent and records the class in the shared fragmentClasses
 * cache. onCreate reads the class back, or loads it by name, then creates it, applies window
 * options from the present_flags bits, and attaches it. A BaseFragment is kept in baseFragment,
 * which then receives back presses, activity results, finish requests and start, resume, pause and
 * stop callbacks. Any other fragment leaves the default Activity behaviour in place. finishSuper
 * and backPressedSuper let the fragment reach the default behaviour that these overrides replace.
 */
package com.zentelix.android.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.zentelix.android.AppLogger
import com.zentelix.android.ActivityAnimator
import com.zentelix.android.ClassLoaders
import com.zentelix.android.R
import com.zentelix.android.app.base.BaseActivity
import com.zentelix.android.app.base.BaseFragment

/**
 * 活动容器。
 */
class ContainerActivity : BaseActivity() {

    /**
     * Holds whatever fragment was attached. baseFragment is set only for a BaseFragment, and its
     * being null decides whether each override delegates.
     */
    private var currentFragment: Fragment? = null
    private var baseFragment: BaseFragment? = null  // 当前正在显示的Fragment。

    private fun attachFragment(containerId: Int, fragment: Fragment) {
        this.currentFragment = fragment
        if (fragment is BaseFragment) {
            this.baseFragment = fragment
        } else {
            this.baseFragment = null
        }
        // The container link is set before the transaction is committed.
        this.baseFragment?.attachContainerActivity(this)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // A fragment restored with the saved state is already added.
        if (!fragment.isAdded) ft.add(containerId, fragment)
        // commitAllowingStateLoss does not throw after state is saved. The cost is that this
        // transaction may be missing if the activity is later restored.
        ft.commitAllowingStateLoss()
    }

    private fun setImmersiveMode() {
        window.decorView.systemUiVisibility = ( // or'ed以获得沉浸模式。
                View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    fun finishSuper() {
        super.finish()
    }

    /**
     * With a BaseFragment attached, finish does not close the activity but hands over to
     * presentDefaultAnim. finishSuper is the direct way out.
     */
    override fun finish() {
        when {
            this.baseFragment != null->this.baseFragment?.presentDefaultAnim()
            else->this.finishSuper()
        }
    }

    fun backPressedSuper() {
        // Any exception from the default back handling is dropped, so a back press never
        // propagates it.
        try {
            super.onBackPressed()
        } catch (e: Exception) { // ignored
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (baseFragment != null) {
            // 只保留requestCode的低16位。
            baseFragment?.onActivityResult(requestCode and 0x0000ffff, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        try {
            when {
                baseFragment == null -> backPressedSuper()
                else -> baseFragment?.onBackPressed()
            }
        } catch (e: Exception) { /* ignored */
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent
        if (intent == null) {
            // baseFragment is still null here, so this finish goes straight to finishSuper.
            finish()
            return
        }
        val fragmentName = intent.getStringExtra("fragment_name")
        // A cache miss with a non-blank name loads the class by name and stores it for later
        // launches.
        var cls: Class<*>? = fragmentClasses[fragmentName]
        if (cls == null && !fragmentName.isNullOrBlank()) {
            cls = ClassLoaders.loadClass(classLoader, fragmentName)
            fragmentClasses.put(fragmentName, cls)
        }
        if (cls == null) {
            AppLogger.error("Error: fragment not found -- $fragmentName")
            finish()
            return
        }
        var obj: Any?
        try {
            // newInstance needs a public no-argument constructor. A failure leaves obj null, which
            // then takes the not-a-fragment branch.
            obj = cls.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
            obj = null
        }
        if (obj is Fragment) {
            var presentFlags = 0
            var softInputMode = -1
            var isFullScreen = false
            var isTransparent = false
            val extras = intent.extras
            if (extras != null && extras.containsKey("fragment_args")) {
                val args = extras.getParcelable<Bundle>("fragment_args")
                // The whole args bundle, flags included, later becomes the fragment's arguments.
                presentFlags = args!!.getInt("present_flags")
                // getInt returns 0 for a missing key, so any fragment_args bundle gives a value of
                // at least 0. -1 remains only when there is no bundle.
                softInputMode = args.getInt("present_flags_input_mode")
                // Example: presentFlags 9 gives 9 and 1 = 1 (full screen) and 9 and 8 = 8
                // (transparent).
                isFullScreen = (presentFlags and 1) == 1
                isTransparent = (presentFlags and 8) == 8
                obj.arguments = args
            }
            if (softInputMode > -1)  // softInputMode不等于-1表示存在softInputMode属性，处理它。
                window.setSoftInputMode(softInputMode)
            if (isFullScreen) {
                // Window flags are applied before setContentView so the first layout already uses
                // them.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                setImmersiveMode()
            }
            if (isTransparent) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setContentView(R.layout.activity_container)
            if (isFullScreen) {
                val container = this.findViewById<LinearLayout>(R.id.container_content)
                // Lets the content draw under the system bars, matching the fullscreen layout
                // flags.
                container.fitsSystemWindows = false
            }
            if (isTransparent) {
                window.decorView.setBackgroundColor(Color.TRANSPARENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // After a recreation, the fragment manager has already restored a fragment in the
            // container. That one is reused and the new instance is discarded, and the isAdded
            // check stops it from being added twice.
            attachFragment(R.id.container_content, supportFragmentManager.findFragmentById(R.id.container_content) ?: obj)
        } else {
            AppLogger.error("ERROR: $fragmentName is not a fragment")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference stops later callbacks from reaching a destroyed fragment.
        baseFragment = null
    }

    override fun onPause() {
        super.onPause()
        if (baseFragment != null) {
            baseFragment?.onFragmentPause()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (baseFragment != null) {
            baseFragment?.onFragmentResume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (baseFragment != null) {
            baseFragment?.onFragmentStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (baseFragment != null) {
            baseFragment?.onFragmentStop()
        }
    }

    companion object {

        /**
         * Shared across the process, and entries are never removed. After a process restart the
         * map is empty, and onCreate falls back to loading the class by name.
         */
        val fragmentClasses = mutableMapOf<String, Class<*>>()

        fun startFragment(activity: Activity?, fragmentClass: Class<*>?, args: Bundle?): Boolean {
            return startFragmentWithTransition(activity, fragmentClass, args, -1)

        }

        /**
         * Returns true only if startActivity did not throw. The animation plays after the start,
         * and -1 from startFragment matches no case.
         */
        fun startFragmentWithTransition(activity: Activity?, fragmentClass: Class<*>?, args: Bundle?, transitionAnim: Int): Boolean {
            var ret = false
            val context = if (activity != null)
                activity
            else
                MyApplication.getInstance().applicationContext
            val intent = createFragmentIntent(activity, fragmentClass, args, transitionAnim)
            try {
                AppLogger.log("start activity: $intent by $context")
                context?.startActivity(intent)
                ret = true
                playTransitionAnim(activity, transitionAnim)
            } catch (e: Exception) {
                AppLogger.error("failed to present activity with $fragmentClass $e")
                ret = false
            }
            return ret
        }

        fun playTransitionAnim(activity: Activity?, transitionAnim: Int) {
            try {
                // Codes 1 to 5 pick an animation and any other value plays none. Any Throwable is
                // logged, not raised.
                when (transitionAnim) {
                    1 -> ActivityAnimator.playSlideIn(activity)
                    2 -> ActivityAnimator.playSlideUp(activity)
                    3 -> ActivityAnimator.playFadeIn(activity)
                    4 -> ActivityAnimator.playFadeOut(activity)
                    5 -> ActivityAnimator.playSlideOut(activity)
                }
            } catch (e: Throwable) {
                AppLogger.error("Present anim error. $e")
            }

        }

        fun createFragmentIntent(context: Context?, fragmentClass: Class<*>?, args: Bundle?, transitionAnim: Int?): Intent? {
            val intent: Intent?
            val fragmentName: String?
            val isFragment = fragmentClass != null && Fragment::class.java.isAssignableFrom(fragmentClass)
            // Returns null unless the class is a Fragment subclass.
            if (!isFragment) return null
            val startFromApp = context == null
            val realContext = if (startFromApp)
                MyApplication.getInstance().applicationContext
            else
                context
            intent = Intent(realContext, ContainerActivity::class.java)
            if (startFromApp)
                // Android requires NEW_TASK when an activity is started from a non-Activity
                // context such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Setting the package keeps the intent limited to this app.
            intent.`package` = realContext!!.packageName
            fragmentName = fragmentClass!!.name
            intent.putExtra("fragment_name", fragmentName)
            if (args != null)
                intent.putExtra("fragment_args", args)
            // Registering here lets onCreate in the same process find the class without loading
            // it.
            fragmentClasses.put(fragmentClass.name, fragmentClass)
            return intent
        }
    }

}
