// Replacement for the androidx.databinding runtime, which no registry here serves: a binding holds the root view of
// its layout.
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(val root: View) {
    /**
     * Does nothing here, unlike the library's unbind, which removes its listeners on bound
     * variables.
     */
    open fun unbind() {}
}
