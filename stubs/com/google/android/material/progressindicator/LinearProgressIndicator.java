// Stand-in for Material's LinearProgressIndicator: the framework's horizontal ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public final void setProgressCompat(int progress, boolean animated) {
        setProgress(progress, animated);
    }
}
