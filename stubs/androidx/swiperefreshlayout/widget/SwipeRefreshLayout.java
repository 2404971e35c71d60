// Stand-in for AndroidX's SwipeRefreshLayout: a pull down from the child's top starts the refresh; a spinner shows while refreshing.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import listeners.PageCallback;
import listeners.PageListener;

public final class SwipeRefreshLayout extends FrameLayout {
    public final ProgressBar spinner;
    public PageListener refreshListener;
    public PageCallback scrollUpCallback;
    public boolean refreshing;
    public float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public final void setOnRefreshListener(PageListener listener) {
        refreshListener = listener;
    }

    public final void setOnChildScrollUpCallback(PageCallback callback) {
        scrollUpCallback = callback;
    }

    public final void setColorSchemeResources(int... colors) {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colors[0])));
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - downY > 64 * getResources().getDisplayMetrics().density
                && !scrollUpCallback.canChildScrollUp(this, getChildAt(0))) {
            setRefreshing(true);
            refreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }
}
