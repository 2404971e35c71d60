// Stand-in for Material's MaterialShapeDrawableState: the stroke and elevation that the drawable draws with.
package shape;

import android.content.res.ColorStateList;

public final class ShapeState {
    public ShapeModel model;
    public float strokeWidth;
    public ColorStateList strokeColor;
    public ColorStateList fillColor;
    public float elevation;
}
