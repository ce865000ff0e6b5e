// Replacement for the androidx.databinding runtime, which no registry here serves. It inflates the layout and binds
// it with the class the binding compiler would have written for it: <app package>.databinding.<LayoutName>Binding,
// through that class's static bind(View).
package androidx.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object DataBindingUtil {

    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return bind(content.getChildAt(content.childCount - 1), layoutId)
    }

    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?,
                                      attachToParent: Boolean): T {
        val view = inflater.inflate(layoutId, parent, false)
        if (attachToParent) parent?.addView(view)
        return bind(view, layoutId)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewDataBinding> bind(root: View, layoutId: Int): T {
        val name = root.resources.getResourceEntryName(layoutId)
            .split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        // Finds the binding class by name, from the layout name and the context's package name,
        // where the real library asks its generated mapper.
        val cls = Class.forName("${root.context.packageName}.databinding.${name}Binding")
        return cls.getMethod("bind", View::class.java).invoke(null, root) as T
    }
}
