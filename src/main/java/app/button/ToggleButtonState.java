/*
 * Saved view state that carries one checked flag through a Parcel, on top of the parent's saved
 * state.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

import android.view.AbsSavedState;
import widgets.StateCreator;

public final class ToggleButtonState extends AbsSavedState {
    public static final Parcelable.Creator<ToggleButtonState> CREATOR = new StateCreator(1);

    public boolean checked;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Stored as int 1 or 0 after the parent's data; the Parcel constructor reads it back in
        // that same order.
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public ToggleButtonState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            getClass().getClassLoader();
        }
        this.checked = parcel.readInt() == 1;
    }

    public ToggleButtonState(Parcelable parcelable) {
        super(parcelable);
    }
}
