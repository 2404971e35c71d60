// Stand-in for Material's ShapeAppearanceModel: the four corners of a shape.
package shape;

import app.button.CornerSizes;

public final class ShapeModel {
    public final CornerSizes corners;

    public ShapeModel(CornerSizes corners) {
        this.corners = corners;
    }
}
