// Stand-in for Material's Shapeable: takes a shape model.
package shape;

public interface ShapeHolder {
    void setShapeAppearanceModel(ShapeModel model);
}
