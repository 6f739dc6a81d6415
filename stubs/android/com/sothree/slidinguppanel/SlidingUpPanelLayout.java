/*
 * Stand-in for com.sothree.slidinguppanel (AndroidSlidingUpPanel), whose only served build needs the old
 * com.android.support libraries that aren't served. Only what the app calls: two children, the main
 * content and the panel; the panel shows its first child (the mini player) when COLLAPSED, fills the
 * layout when EXPANDED and is off screen when HIDDEN; dragging the panel up or down expands or collapses it.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private PanelState panelState = PanelState.COLLAPSED;
    private ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();
    private float downY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        // Null or DRAGGING is silently ignored here, whereas the real library throws
        // IllegalArgumentException for either.
        if (state == null || state == PanelState.DRAGGING || state == panelState) return;
        PanelState previous = panelState;
        panelState = state;
        requestLayout();
        View panel = getPanel();
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            // The panel jumps straight to its new place with one slide callback of 0 or 1; the
            // real library animates and reports every offset along the way.
            listener.onPanelSlide(panel, state == PanelState.EXPANDED ? 1f : 0f);
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public void setScrollableViewHelper(ScrollableViewHelper helper) {
        scrollableViewHelper = helper;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** The height the collapsed panel shows: its first child's. */
    private int collapsedHeight() {
        View panel = getPanel();
        if (!(panel instanceof ViewGroup) || ((ViewGroup) panel).getChildCount() == 0) return 0;
        // The real library takes the collapsed height from the umanoPanelHeight attribute (68dp by
        // default), not from the panel's first child.
        return ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The real library throws IllegalStateException unless there are exactly two children;
        // this stub lays out whatever children it has.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (getChildCount() > 0) getChildAt(0).layout(0, 0, r - l, height);
        View panel = getPanel();
        if (panel == null) return;
        int top;
        switch (panelState) {
            case EXPANDED: top = 0; break;
            case HIDDEN: top = height; break;
            default: top = height - collapsedHeight();
        }
        panel.layout(0, top, r - l, top + height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View panel = getPanel();
        if (panel == null || panelState == PanelState.HIDDEN || event.getY() < panel.getTop()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && (panelState != PanelState.EXPANDED || scrollableViewHelper.getScrollableViewScrollPosition(panel, true) == 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return getPanel() != null && event.getY() >= getPanel().getTop();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            float moved = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (moved < -slop) setPanelState(PanelState.EXPANDED);
            else if (moved > slop) setPanelState(PanelState.COLLAPSED);
        }
        return true;
    }
}
