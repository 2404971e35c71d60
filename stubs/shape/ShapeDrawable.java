// Stand-in for Material's MaterialShapeDrawable: a rounded shape filled with its tint and outlined with its stroke.
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.button.CornerSizes;

/**
 * Always stateful here, unlike Material, which reports stateful only when one of its color lists
 * is.
 */
public final class ShapeDrawable extends Drawable implements ShapeHolder {
    public final ShapeState state = new ShapeState();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapeDrawable(ShapeModel model) {
        state.model = model;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Elevation overlays belong to Material's dark themes, which this app does not use. */
    public final void initElevationOverlay(Context context) {
    }

    @Override
    public void setShapeAppearanceModel(ShapeModel model) {
        state.model = model;
        invalidateSelf();
    }

    public final void setElevation(float elevation) {
        state.elevation = elevation;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.fillColor = tint;
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] drawableState) {
        fillPaint.setColor(state.fillColor == null ? 0 : state.fillColor.getColorForState(drawableState, 0));
        strokePaint.setColor(state.strokeColor == null ? 0 : state.strokeColor.getColorForState(drawableState, 0));
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        CornerSizes c = state.model.corners;
        float tl = c.topLeft.getSize(), tr = c.topRight.getSize(), br = c.bottomRight.getSize(), bl = c.bottomLeft.getSize();
        Path path = new Path();
        path.addRoundRect(new RectF(getBounds()), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        canvas.drawPath(path, fillPaint);
        if (state.strokeWidth > 0) {
            strokePaint.setStrokeWidth(state.strokeWidth);
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill takes the alpha in this stub; Material applies it to the stroke as well.
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        fillPaint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
