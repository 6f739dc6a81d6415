/*
 * Callback for a list item click, giving the view (possibly null) and its position.
 */
package com.belmetix.virasat.utils

import android.view.View

interface OnItemClickEvent {
    fun onItemClicked(view: View?, position: Int)
}
