/*
 * Dismisses the given dialog whenever the view it is attached to is clicked.
 */
package com.zentelix.android

import android.app.AlertDialog
import android.view.View

class DismissClickListener(@JvmField val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
