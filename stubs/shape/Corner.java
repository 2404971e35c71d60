// Stand-in for Material's CornerSize: the radius of one corner.
package shape;

public interface Corner {
    float getSize();
}
