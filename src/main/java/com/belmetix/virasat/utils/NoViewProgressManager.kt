/*
 * Shows one non-cancellable dialog with the PopUpNoViewCustomProgress layout, and dismisses it.
 * showProgressDialog first dismisses any dialog it still holds, so repeated calls never stack
 * dialogs.
 */
package com.belmetix.virasat.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.belmetix.virasat.R
import com.belmetix.virasat.databinding.PopUpNoViewCustomProgressBinding

/** A progress dialog with no text, shown while a screen loads behind its shimmer. */
class NoViewProgressManager(private val context: Context) {
    private var dialog: Dialog? = null

    fun showProgressDialog(message: String) {
        dismissDialog()
        dialog = Dialog(context, R.style.DialogStyle).apply {
            setContentView(PopUpNoViewCustomProgressBinding.inflate(LayoutInflater.from(context)).root)
            setCancelable(false)
            show()
        }
    }

    fun dismissDialog() {
        // Dismisses only a dialog that is still showing, then drops the reference, so a second
        // call does nothing.
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }
}
