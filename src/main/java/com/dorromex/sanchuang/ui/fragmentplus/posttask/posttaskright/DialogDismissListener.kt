/*
 * Closes the AlertDialog passed in when a view it is attached to is clicked.
 */
package com.dorromex.sanchuang.ui.fragmentplus.posttask.posttaskright

import android.support.v7.app.AlertDialog
import android.view.View

class DialogDismissListener(private val dialog: AlertDialog):View.OnClickListener{

    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
