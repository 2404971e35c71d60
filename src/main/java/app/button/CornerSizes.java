/*
 * Holds four immutable corner values; ZERO is a shared zero-size fixed corner.
 */
package app.button;

import shape.Corner;
import shape.FixedCorner;

public final class CornerSizes {
    public static final FixedCorner ZERO = new FixedCorner(0f);

    public final Corner topLeft;
    public final Corner bottomLeft;
    public final Corner bottomRight;
    public final Corner topRight;

    /**
     * Arguments go top-left, top-right, bottom-left, bottom-right, which differs from the field
     * order.
     */
    public CornerSizes(Corner topLeft, Corner topRight, Corner bottomLeft, Corner bottomRight) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.topRight = topRight;
    }
}
