/*
 * Shows one non-cancellable dialog whose text is the given message, and dismisses it. Showing
 * again dismisses the previous dialog first, so at most one is held at a time.
 */
package com.belmetix.virasat.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.belmetix.virasat.R
import com.belmetix.virasat.databinding.PopUpCustomProgressBinding

class ProgressManager(private val context: Context) {
    private var dialog: Dialog? = null

    fun showProgressDialog(message: String) {
        dismissDialog()
        val binding = PopUpCustomProgressBinding.inflate(LayoutInflater.from(context))
        binding.tvProgress.text = message
        dialog = Dialog(context, R.style.DialogStyle).apply {
            setContentView(binding.root)
            setCancelable(false)
            show()
        }
    }

    fun dismissDialog() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        // Clearing the field lets a later show start fresh and makes a second dismiss do nothing.
        dialog = null
    }
}
