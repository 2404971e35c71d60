// Stand-in for Material's MaterialButton: a framework Button with its checked flag and the background its helper builds.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public class MaterialButton extends Button {
    public boolean checked;

    public MaterialButton(Context context) {
        super(context);
    }

    public final void setInternalBackground(Drawable background) {
        super.setBackground(background);
    }
}
