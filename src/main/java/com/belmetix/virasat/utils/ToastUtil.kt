/*
 * Shows toasts; a null message becomes a generic error text in long toasts and an empty text in
 * short ones.
 */
package com.belmetix.virasat.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun showError(message: String?, context: Context) {
        Toast.makeText(context, message ?: "Oops! Something went wrong", Toast.LENGTH_LONG).show()
    }

    fun showShortMessage(message: String?, context: Context) {
        Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
    }
}
