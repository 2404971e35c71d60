/*
 * Handles the positive button of the alert-mode dialog. It maps the checked radio button back to a
 * mode in the list, stores it in the alerts preferences, reschedules the alert work and asks for
 * notification permission unless the mode is off.
 */
package app.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import java.util.List;

import ru.fennovex.app.MainActivity;

import work.AlertWork;

public final class AlertModeSaver implements DialogInterface.OnClickListener {
    public final List modes;
    public final RadioGroup radioGroup;
    public final MainActivity activity;

    public AlertModeSaver(List list, RadioGroup radioGroup, MainActivity mainActivity) {
        this.modes = list;
        this.radioGroup = radioGroup;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Radio button ids are list positions counted from 1
        int checkedId = this.radioGroup.getCheckedRadioButtonId();
        int position = checkedId - 1;

        MainActivity ctx = this.activity;
        List modes = this.modes;

        Pair selectedMode = null;

        // With no button checked the id is -1, so position -2 fails this check and nothing is
        // saved; id 2 gives position 1.
        if (position >= 0 && position < modes.size()) {
            selectedMode = (Pair) modes.get(position);
        }

        if (selectedMode != null) {
            String mode = (String) selectedMode.getFirst();
            if (mode != null) {
                Intrinsics.checkNotNullParameter(ctx, "ctx");

                SharedPreferences prefs = ctx.getSharedPreferences("alerts", 0);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("mode", mode).apply();

                // Scheduling runs after the new mode is applied to the preferences, so the work
                // reads the new mode.
                AlertWork.schedule(ctx);

                if (!mode.equals("off")) {
                    ctx.requestNotificationPermission();
                }
            }
        }
    }
}
