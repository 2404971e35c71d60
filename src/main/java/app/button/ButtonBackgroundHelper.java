/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable: a transparent back mask under the tinted,
 * stroked background shape. Its mask is a separate opaque shape. updateBackground must run first:
 * until then rippleDrawable is null, every getter returns null, updateShape only stores the model
 * and updateTint does nothing. The public fields hold the configuration; a rebuild reads all of
 * them, while updateShape and updateTint push only the model or the stroke settings into the
 * drawables already installed.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;

import drawables.TintHelper;
import ripple.RippleColors;
import shape.ShapeDrawable;
import shape.ShapeHolder;
import shape.ShapeModel;
import shape.ShapeState;

public final class ButtonBackgroundHelper {
    public final MaterialButton button;
    public ShapeModel shapeModel;

    public boolean hasThemeRipple = false;
    public boolean hasBackground = false;
    public boolean isElevated = false;
    public boolean isEnabled = true;
    public boolean isCheckable;
    /**
     * The insets are read only when updateBackground builds the InsetDrawable, so changing them
     * takes a rebuild, as updatePadding does.
     */
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public int elevation;
    public RippleDrawable rippleDrawable;
    public ShapeDrawable maskDrawable;

    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeModel model) {
        this.button = materialButton;
        this.shapeModel = model;
    }

    /**
     * Returns layer 2 when the ripple has more than two layers, otherwise layer 1. With the
     * content-plus-mask ripple that updateBackground builds, that is layer 1, the mask shape;
     * fewer than two layers gives null.
     */
    public final ShapeHolder getStrokeShapeDrawable() {
        LayerDrawable layerDrawable = (LayerDrawable) this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return this.rippleDrawable.getNumberOfLayers() > 2 ? (ShapeHolder) this.rippleDrawable.getDrawable(2) : (ShapeHolder) this.rippleDrawable.getDrawable(1);
    }

    /**
     * Goes through ripple layer 0, the InsetDrawable, into its LayerDrawable. isStroke false picks
     * index 1, the tinted background shape, and true picks index 0, the back mask; the casts
     * assume updateBackground's layout.
     */
    public final ShapeDrawable getBackgroundShape(boolean isStroke) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }

        return (ShapeDrawable)((LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!isStroke ? 1 : 0);
    }

    /**
     * Stores the model for later rebuilds and applies it in place to whichever of the three shapes
     * exist, without recreating the ripple.
     */
    public final void updateShape(ShapeModel model) {
        this.shapeModel = model;
        if (getBackgroundShape(false) != null) {
            getBackgroundShape(false).setShapeAppearanceModel(model);
        }
        if (getBackgroundShape(true) != null) {
            getBackgroundShape(true).setShapeAppearanceModel(model);
        }
        if (getStrokeShapeDrawable() != null) {
            getStrokeShapeDrawable().setShapeAppearanceModel(model);
        }
    }

    /**
     * Example: padding top 20, old inset 6 and new inset 10 give padding top 20 + 10 - 6 = 24.
     * When isElevated is set, the insets are stored but the background is not rebuilt here.
     */
    public final void updatePadding(int top, int bottom) {
        MaterialButton button = this.button;
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetTop = top;
        this.insetBottom = bottom;
        if (!this.isElevated) {
            updateBackground();
        }

        // Keep the content offset by the change in insets
        button.setPaddingRelative(paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    public final void updateBackground() {
        int backStroke = 0;
        ShapeDrawable backgroundDrawable = new ShapeDrawable(this.shapeModel);
        MaterialButton button = this.button;
        backgroundDrawable.initElevationOverlay(button.getContext());
        // The tint mode is set only when one is configured, so a null mode leaves the drawable's
        // default.
        TintHelper.setTintList(backgroundDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            TintHelper.setTintMode(backgroundDrawable, mode);
        }
        float f = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        ShapeState state = backgroundDrawable.state;
        state.strokeWidth = f;
        backgroundDrawable.invalidateSelf();
        ColorStateList colorStateList2 = state.strokeColor;
        // The stroke color is replaced, and onStateChange run so it resolves for the current
        // state, only when it is a different ColorStateList object.
        if (colorStateList2 != colorStateList) {
            state.strokeColor = colorStateList;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }

        ShapeDrawable backMask = new ShapeDrawable(this.shapeModel);
        // The back mask fills with 0, transparent; its stroke takes the theme color when
        // hasThemeRipple is set and is otherwise transparent too.
        backMask.setTint(0);
        float f2 = this.strokeWidth;
        if (this.hasThemeRipple) {
            backStroke = MaterialColors.getColor(button, 2130903305);
        }

        ShapeState maskState = backMask.state;
        maskState.strokeWidth = f2;
        backMask.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(backStroke);
        ColorStateList tint2 = maskState.strokeColor;
        if (tint2 != valueOf) {
            maskState.strokeColor = valueOf;
            backMask.onStateChange(backMask.getState());
        }

        this.maskDrawable = new ShapeDrawable(this.shapeModel);
        // -1 is opaque white as an ARGB int, so the whole shape marks where the ripple may draw.
        TintHelper.setTint(maskDrawable, -1);
        ColorStateList rippleDrawable = RippleColors.sanitize(this.rippleColor);
        // Order matters: getBackgroundShape expects the back mask at index 0 and the tinted
        // background at index 1.
        Drawable[] layers = {backMask, backgroundDrawable};

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        int les = this.insetLeft;
        int let = this.insetTop;
        int res = this.insetRight;
        int reb = this.insetBottom;
        InsetDrawable btn = new InsetDrawable(layerDrawable, les, let, res, reb);
        ShapeDrawable mask = this.maskDrawable;
        this.rippleDrawable = new RippleDrawable(rippleDrawable, btn, mask);
        button.setInternalBackground(this.rippleDrawable);

        // Elevation and drawable state are applied only after the new ripple is installed, because
        // getBackgroundShape reads through this.rippleDrawable.
        ShapeDrawable backShape = getBackgroundShape(false);

        if (backShape != null) {
            backShape.setElevation(this.elevation);
            backShape.setState(this.button.getDrawableState());
        }
    }

    /**
     * Re-applies stroke width and color to the existing drawables without rebuilding; the back
     * mask (wh) is updated only when the background shape exists too.
     */
    public final void updateTint() {
        int highlightColor = 0;
        ShapeDrawable shape = getBackgroundShape(false);
        ShapeDrawable wh = getBackgroundShape(true);
        if (shape != null) {
            float width = this.strokeWidth;
            ColorStateList tint = this.strokeColor;
            ShapeState state = shape.state;
            state.strokeWidth = width;
            shape.invalidateSelf();

            ColorStateList colorStateList = state.strokeColor;
            if (colorStateList != tint) {
                state.strokeColor = tint;
                shape.onStateChange(shape.getState());
            }

            if (wh != null) {
                float surfaceWidth = this.strokeWidth;
                if (this.hasThemeRipple) {
                    highlightColor = MaterialColors.getColor(this.button, 2130903305);
                }
                ShapeState maskState = wh.state;
                maskState.strokeWidth = surfaceWidth;
                wh.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(highlightColor);
                ColorStateList colorStateList2 = maskState.strokeColor;
                if (colorStateList2 != valueOf) {
                    maskState.strokeColor = valueOf;
                    wh.onStateChange(wh.getState());
                }
            }
        }
    }
}
