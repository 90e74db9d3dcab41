/*
 * Stand-in for ActionBar-PullToRefresh's layout
 * (uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout). That library is not served
 * by any package registry. This is a plain FrameLayout for use in layouts: a downward drag that
 * starts on a pullable child which is ready (its ViewDelegate says so, or it cannot scroll up)
 * and goes far enough calls the OnRefreshListener. No header or progress bar is drawn.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public class PullToRefreshLayout extends FrameLayout {

    /** How far, in dp, a pull must go down before a refresh starts. */
    private static final int PULL_DISTANCE_DP = 96;

    private final Map<Class<?>, ViewDelegate> delegates = new LinkedHashMap<Class<?>, ViewDelegate>();
    private OnRefreshListener listener;
    private boolean allChildrenPullable;

    private final int touchSlop;
    private final float pullDistance;

    private boolean refreshing;
    private View pullTarget;
    private boolean pulling;
    private float downX;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    /** Called by ActionBarPullToRefresh.SetupWizard.setup(). */
    void setUp(OnRefreshListener listener, Map<Class<?>, ViewDelegate> delegates,
            boolean allChildrenPullable) {
        this.listener = listener;
        this.delegates.clear();
        this.delegates.putAll(delegates);
        this.allChildrenPullable = allChildrenPullable;
    }

    /** Ends the refresh, so the next pull can start another. */
    public void setRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keep receiving the gesture while a pull may still start from this touch.
        return handleTouch(ev) || pullTarget != null;
    }

    /** Returns true once the gesture is a pull, so this layout takes it over. */
    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = false;
                downX = ev.getX();
                downY = ev.getY();
                pullTarget = refreshing || listener == null ? null : findReadyChild(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullTarget != null && !pulling) {
                    float dy = ev.getY() - downY;
                    float dx = Math.abs(ev.getX() - downX);
                    if (dy > touchSlop && dy > dx) {
                        pulling = true;
                    } else if (-dy > touchSlop || dx > touchSlop) {
                        pullTarget = null;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && pullTarget != null && ev.getY() - downY >= pullDistance) {
                    View target = pullTarget;
                    reset();
                    refreshing = true;
                    listener.onRefreshStarted(target);
                    return true;
                }
                boolean wasPulling = pulling;
                reset();
                return wasPulling;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        return pulling;
    }

    private void reset() {
        pulling = false;
        pullTarget = null;
    }

    /** The visible child under (x, y) that may start a pull now, or null. */
    private View findReadyChild(float x, float y) {
        if (!allChildrenPullable) {
            return null;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE
                    || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            return isReadyForPull(child, x - child.getLeft(), y - child.getTop()) ? child : null;
        }
        return null;
    }

    private boolean isReadyForPull(View child, float x, float y) {
        for (Map.Entry<Class<?>, ViewDelegate> entry : delegates.entrySet()) {
            if (entry.getKey().isInstance(child)) {
                return entry.getValue().isReadyForPull(child, x, y);
            }
        }
        return !child.canScrollVertically(-1);
    }
}
