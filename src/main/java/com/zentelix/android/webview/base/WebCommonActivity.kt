/*
 * Hosts a single fragment, named by class in the launch intent, and applies optional full-screen,
 * transparent and soft-input window settings read from the fragment's argument Bundle. The
 * companion builds the intent in buildPresentIntent, starts it and plays an enter animation; it
 * also caches each fragment class by name, so onCreate can find it without loading the class by
 * name. onCreate creates the fragment, sets the window flags, inflates the container layout and
 * adds the fragment through showFragment. When the fragment is a BaseWebFragment, finishing, back
 * presses, activity results and lifecycle steps are routed to it.
 */
package com.zentelix.android.webview.base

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
import com.zentelix.android.ActivityAnimator
import com.zentelix.android.AppLogger
import com.zentelix.android.ClassLoaders
import com.zentelix.android.R
import com.zentelix.android.StringUtils
import com.zentelix.android.app.MyApplication
import com.zentelix.android.app.base.BaseActivity
import com.calsavik.savemoney.webview.base.BaseWebFragment
import java.util.HashMap
import java.util.LinkedHashMap

class WebCommonActivity : BaseActivity() {

    companion object {
        var animNone = -1 //不动画
        var animSlideIn = 1 //播放从右至左的动画
        var animSlideUp = 2 //播放从下至上的动画
        var animFadeIn = 3 //从全透明渐变到全显
        var animFadeOut = 4 //从全显渐变到全透明
        var animSlideOut = 5 //播放从左至右的动画
        const val flagDecorHidden = 2 //屏模式, 状态栏不可见
        const val flagLayoutFullscreen = 4 //布局全屏模式,让布局填充状态栏
        var fragmentNameKey = "fragment_name"
        var fragmentArgsKey = "fragment_args"
        var presentFlagsKey = "present_flags"
        var presentFlagsInputModeKey = "present_flags_input_mode"
        /**
         * Bit masks tested in onCreate against the present_flags int in the fragment arguments;
         * both can be set at once.
         */
        var fullscreenFlag = 1//是否全屏
        var transparentFlag = 8//是否透明
        /**
         * Filled by buildPresentIntent and by onCreate after a class is loaded by name, so a later
         * launch with the same name skips class loading; the shown code never removes entries.
         */
        val fragmentClassCache: MutableMap<String, Class<*>> = LinkedHashMap()

        /**
         * 启动当前Activity 并且装载到给定的Fragment对象
         * @param activity  启动该activity的容器activity
         * @param fragClass 展示Fragment 的类
         * @param extras    传递到的Bundle对象
         */
        fun presentFragment(activity: Activity?, fragClass: Class<*>, extras: Bundle?): Boolean {
            // animNone (-1) matches no branch in playPresentAnim, so no animation plays.
            return presentFragmentWithAnim(activity, fragClass, extras, animNone)
        }

        /**
         * @param activity 启动该activity的容器activity
         * @param fragClass 展示Fragment 的类
         * @param extras    传递到的Bundle对象
         * @param animType 打开Activity的动画类型
         * 启动某个Activity页面 并且同时展示某个指定的fragment窗口
         */
        fun presentFragmentWithAnim(
            activity: Activity?,
            fragClass: Class<*>,
            extras: Bundle?,
            animType: Int
        ): Boolean {
            // Without an activity, the application context starts the intent; buildPresentIntent
            // adds FLAG_ACTIVITY_NEW_TASK for exactly that case.
            var context: Context?
            context = if (activity != null) {
                activity
            } else {
                MyApplication.getInstance().applicationContext
            }
            // Null when fragClass is not a Fragment subclass.
            val intent = buildPresentIntent(activity, fragClass, extras, animType)
            return try {
                AppLogger.log("start activity: $intent by $context")
                context?.startActivity(intent)
                playPresentAnim(activity, animType)
                true
            } catch (e: Exception) {
                AppLogger.error("failed to present activity with $fragClass $e")
                false
            }
        }

        /**
         * Maps animType to one ActivityAnimator call, and any other value plays nothing. Animator
         * errors are logged, not rethrown, so a presentation that has already started still
         * returns true.
         */
        fun playPresentAnim(activity: Activity?, animType: Int) {
            try {
                if (animType == animSlideIn) { //右入左出
                    ActivityAnimator.playSlideIn(activity)
                } else if (animType == animSlideUp) { //下入上出
                    ActivityAnimator.playSlideUp(activity)
                } else if (animType == animFadeIn) { //渐现渐隐
                    ActivityAnimator.playFadeIn(activity)
                } else if (animType == animFadeOut) {
                    ActivityAnimator.playFadeOut(activity)
                } else if (animType == animSlideOut) { //左入右出
                    ActivityAnimator.playSlideOut(activity)
                }
            } catch (e: Throwable) {
                AppLogger.error("Present anim error. $e")
            }
        }

        /**
         * 创建展示某个Fragment窗口的Intent对象
         * @param activity 被创建Activity的容器Activity，即哪个页面启动该Activity
         * @param fragClass 最终展示的Fragment对象
         * @param extras    最终展示的Fragment 对象的Bundle属性对象
         * @return 生成最终的Intent对象
         */
        fun buildPresentIntent(
            activity: Context?,
            fragClass: Class<*>?,
            extras: Bundle?,
            animType: Int?
        ): Intent? {
            // Only Fragment subclasses get an intent, so this path caches nothing but Fragment
            // classes.
            if (fragClass == null || !Fragment::class.java.isAssignableFrom(fragClass)) {
                return null
            }
            // An application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            val startFromApp = activity == null
            val context =
                activity ?: MyApplication.getInstance().applicationContext
            val intent = Intent(context, WebCommonActivity::class.java)
            if (startFromApp) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.setPackage(context.packageName)
            intent.putExtra(fragmentNameKey, fragClass.name)
            if (extras != null) {
                intent.putExtra(fragmentArgsKey, extras)
            }
            // Cached under the same name that goes into the intent, so onCreate finds the Class
            // here instead of going to the class loader.
            fragmentClassCache[fragClass.name] = fragClass
            return intent
        }
    }

    /**
     * Created lazily by getCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var currentFragment: Fragment? = null
    /**
     * Set only when the shown fragment is a BaseWebFragment.
     */
    var webFragment: BaseWebFragment? = null
    /**
     * A BaseWebFragment is bound to this activity before the transaction. commitAllowingStateLoss
     * lets the commit run even after state has been saved.
     */
    fun showFragment(resId: Int, cFragment: Fragment) {
        currentFragment = cFragment
        webFragment = cFragment as? BaseWebFragment
        if (webFragment != null) {
            webFragment!!.initWithActivity(this)
        }
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment restored with the saved state is already added.
        if (!cFragment.isAdded) transaction.add(resId, cFragment)
        transaction.commitAllowingStateLoss()
    }

    override fun finish() {
        // With a web fragment, only playDefaultAnimation is called here and super.finish is not;
        // finishSuper gives the plain finish. The early exits in onCreate run while webFragment is
        // still null, so they really finish.
        if (webFragment != null) {
            webFragment!!.playDefaultAnimation()
        } else {
            finishSuper()
        }
    }

    // 沉浸式全屏：隐藏状态栏并让布局延伸到状态栏区域
    fun applyImmersiveUi() {
        val decorView = this.window.decorView
        // IMMERSIVE keeps the bars hidden until the user swipes from an edge; LAYOUT_STABLE keeps
        // the insets steady while the bars show or hide.
        val uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiFlags
    }

    fun finishSuper() {
        super.finish()
    }

    override fun onBackPressed() {
        try {
            // Without a web fragment, the elvis runs the default back handling, then the !! below
            // throws into the empty catch. With one, only the fragment handles back.
            webFragment?:onBackPressedSuper()
            webFragment!!.onBackPressed()
            return
        } catch (e: Exception) {
        }
    }

    fun onBackPressedSuper() {
        try {
            super.onBackPressed()
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode and 0xFFFF keeps the low 16 bits, e.g. 0x10005 becomes 5. The default
        // handling runs when the left side gives null, as it does when there is no web fragment.
        webFragment?.onActivityResult(
            requestCode and 0xFFFF,
            resultCode,
            data
        )
            ?: super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        var fragName: String? = null
        var fragClass: Class<*>? = null
        fragName = intent.getStringExtra(fragmentNameKey)
        // The cache is tried first. A missing name looks up null and finds nothing, because the
        // shown code never stores a null key.
        fragClass = fragmentClassCache[fragName]
        // Missing or blank names skip loading and reach the not-found exit below.
        if (fragClass == null && fragName != null && !StringUtils.isBlank(fragName)) {
            fragClass = ClassLoaders.loadClass(this.classLoader, fragName)
            fragmentClassCache[fragName] = fragClass
        }
        if (fragClass == null) {
            AppLogger.error("Error: listFragment not found -- $fragName")
            finish()
            return
        }
        var fragInst: Fragment? = null
        try {
            // newInstance needs an accessible no-argument constructor. Failures are only printed;
            // fragInst then stays null and the activity finishes.
            val instObj = fragClass.newInstance()
            if (instObj is Fragment) {
                fragInst = instObj
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (fragInst == null) {
            AppLogger.error("ERROR: $fragName is not a listFragment")
            this.finish()
            return
        }
        var presentFlags = 0
        var inputMode = -1
        val extras = intent.extras
        // The same Bundle carries the window options and becomes the fragment's arguments. Without
        // it, presentFlags 0 and inputMode -1 leave the window unchanged.
        if (extras != null && extras.containsKey(fragmentArgsKey)) {
            val ex = extras.getParcelable<Bundle>(fragmentArgsKey)!!
            presentFlags = ex.getInt(presentFlagsKey)
            inputMode = ex.getInt(presentFlagsInputModeKey)
            fragInst.arguments = ex
        }
        // Tests single bits, e.g. presentFlags 9: 9 and 1 = 1 (fullscreen), 9 and 8 = 8
        // (transparent).
        val isFullScreen = presentFlags and fullscreenFlag == fullscreenFlag
        val isTransparent = presentFlags and transparentFlag == transparentFlag
        // If the Bundle is present but lacks the input-mode key, getInt returns 0, which is above
        // -1 and is passed to setSoftInputMode.
        if (inputMode > -1) {
            window.setSoftInputMode(inputMode)
        }
        if (isFullScreen) {
            //全屏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            applyImmersiveUi()
        }
        if (isTransparent) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setContentView(R.layout.activity_fragment_container)
        // After inflation the container stops fitting system windows, so the content can extend
        // under the status bar.
        if (isFullScreen) {
            val linearLayout = getCachedView(R.id.container_content) as LinearLayout
            linearLayout.fitsSystemWindows = false
        }
        if (isTransparent) {
            // Repeated after setContentView; this time the decor view's own background is also
            // cleared.
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // On recreation the fragment manager has already restored a fragment into fcontent, and
        // that fragment is shown in place of the new instance.
        showFragment(R.id.fcontent, supportFragmentManager.findFragmentById(R.id.fcontent) ?: fragInst)
    }

    override fun onDestroy() {
        super.onDestroy()
        webFragment = null
    }

    /**
     * Each step is passed on to the web fragment's hook of the same name.
     */
    override fun onPause() {
        super.onPause()
        webFragment?.onFragmentPause()
    }

    override fun onResume() {
        super.onResume()
        webFragment?.onFragmentResume()
    }

    override fun onStart() {
        super.onStart()
        webFragment?.onFragmentStart()
    }

    override fun onStop() {
        super.onStop()
        webFragment?.onFragmentStop()
    }

    /**
     * 获取本地的ViewGroup的View对象
     */
    fun getCachedView(resIdKey: Int): View? {
        // Views that were found are reused. An id whose lookup gave null is stored as null and so
        // goes to findViewById again on the next call.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![resIdKey]
        if (v == null) {
            v = findViewById(resIdKey)
            viewCache!![resIdKey] = v
        }
        return v
    }
}
