// Stand-in for the saved-state creators of Material's widgets: kind 1 reads a toggle button's state.
package widgets;

import android.os.Parcel;
import android.os.Parcelable;

import app.button.ToggleButtonState;

public final class StateCreator implements Parcelable.ClassLoaderCreator<ToggleButtonState> {
    /**
     * kind is never read; every creator builds a toggle button state.
     */
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ToggleButtonState createFromParcel(Parcel source, ClassLoader loader) {
        return new ToggleButtonState(source, loader);
    }

    @Override
    public ToggleButtonState createFromParcel(Parcel source) {
        return new ToggleButtonState(source, null);
    }

    @Override
    public ToggleButtonState[] newArray(int size) {
        return new ToggleButtonState[size];
    }
}
