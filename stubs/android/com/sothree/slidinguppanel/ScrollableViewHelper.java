/* Stand-in for AndroidSlidingUpPanel's ScrollableViewHelper (see SlidingUpPanelLayout.java). */
package com.sothree.slidinguppanel;

import android.view.View;

public class ScrollableViewHelper {
    /** How far the panel's scrollable view is scrolled: the panel drags down only from 0. */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        return scrollableView == null ? 0 : scrollableView.getScrollY();
    }
}
