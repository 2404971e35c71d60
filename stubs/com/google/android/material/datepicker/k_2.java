// Stand-in for Material's date picker: a type and the member ActionClickListener calls; the app has no date picker.
package com.google.android.material.datepicker;

public final class k_2 {
    public final void H() {
    }
}
