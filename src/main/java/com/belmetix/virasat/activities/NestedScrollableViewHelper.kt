package com.belmetix.virasat.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belmetix.virasat.R
import com.sothree.slidinguppanel.ScrollableViewHelper

/** Lets the full player's panel drag down only when its chapter list is scrolled to the top. */
class NestedScrollableViewHelper : ScrollableViewHelper() {
    override fun getScrollableViewScrollPosition(scrollableView: View?, isSlidingUp: Boolean): Int {
        val chapters = scrollableView?.findViewById<RecyclerView>(R.id.rv_playlist)
        return if (chapters != null && chapters.isShown) chapters.computeVerticalScrollOffset()
        else super.getScrollableViewScrollPosition(scrollableView, isSlidingUp)
    }
}
