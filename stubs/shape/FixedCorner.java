// Stand-in for Material's AbsoluteCornerSize: a corner of a fixed radius.
package shape;

public final class FixedCorner implements Corner {
    public final float size;

    public FixedCorner(float size) {
        this.size = size;
    }

    @Override
    public float getSize() {
        return size;
    }
}
