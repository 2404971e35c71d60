/*
 * Runs one menu action when invoked, chosen by actionId: ids 0 and 3 to 9 load a site path in the
 * activity, 1 opens the current page outside the app, 2 asks for confirmation before removing
 * cookies, 10 shows the alert-mode picker and any other id shares the current URL. The dialogs
 * hand their buttons to DialogClickListener and AlertModeSaver, which act later when a button is
 * pressed.
 */
package app.main;

import alert.DialogParams;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import dialogs.DialogBuilder;
import kotlin.jvm.functions.Function0;

import java.util.List;

import ru.fennovex.app.MainActivity;

public final class MenuActionTask implements Function0 {
    public final int actionId;
    public final MainActivity activity;

    public MenuActionTask(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // Every branch returns this same Unit value, as a Kotlin Function0 that yields nothing.
        Unit unit = Unit.INSTANCE;
        MainActivity ctx = this.activity;

        switch(actionId) {
            case 0:
                ctx.loadPath("/account/notifications");
                break;
            case 1:
                WebView wv = ctx.webView;
                if (wv == null) {
                    // This call always throws, so throw null is never reached; the same holds for
                    // each such pair below.
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }

                // Nothing happens when the WebView has no current URL yet.
                String url = wv.getUrl();
                if (url != null) {
                    Uri parse = Uri.parse(url);
                    Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                    ctx.openExternal(parse);
                }
                break;
            case 2:
                DialogBuilder dialog = new DialogBuilder(ctx);
                DialogParams builder = (DialogParams) dialog.params;

                builder.message = builder.context.getText(2131755074);

                DialogClickListener listener = new DialogClickListener(ctx, 0);
                builder.positiveText = builder.context.getText(2131755211);
                // Only the positive button gets a listener here; the negative button is given
                // none.
                builder.positiveListener = listener;

                builder.negativeText = builder.context.getText(2131755056);
                dialog.create().show();
                break;
            case 3:
                ctx.loadPath("/account/search");
                break;
            case 4:
                ctx.loadPath("/account/wiki");
                break;
            case 5:
                ctx.loadPath("/account/profile");
                break;
            case 6:
                ctx.loadPath("/");
                break;
            case 7:
                ctx.loadPath("/tools");
                break;
            case 8:
                ctx.loadPath("/help");
                break;
            case 9:
                ctx.loadPath("/account/notifications/settings");
                break;
            case 10:
                // Each pair holds the stored mode value and its label resource; list order fixes
                // the button ids and must match the order AlertModeSaver indexes.
                List modes = ArraysKt.asList(new Pair[]{
                        new Pair("all", 2131755035),
                        new Pair("critical", 2131755036),
                        new Pair("off", 2131755038)
                });

                LinearLayout layout = new LinearLayout((Context)ctx);
                layout.setOrientation(LinearLayout.VERTICAL);

                // Padding is given in dp and converted with dpToPx: 24 on the sides, 8 on top,
                // none at the bottom.
                layout.setPadding(ctx.dpToPx(24), ctx.dpToPx(8), ctx.dpToPx(24), 0);

                RadioGroup group = new RadioGroup((Context)ctx);
                int idx = 0;
                for (Object o : modes) {
                    int id = idx + 1;
                    if (idx < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }

                    Pair mode = (Pair)o;
                    String modeValue = (String)mode.getFirst();
                    int labelRes = ((Number)mode.getSecond()).intValue();

                    // Button ids are the list positions counted from 1
                    RadioButton radioButton = new RadioButton((Context)ctx);
                    // Example: the second pair, critical, gets id 2, which AlertModeSaver turns
                    // back into position 1.
                    radioButton.setId(id);
                    radioButton.setText(labelRes);
                    // Each row is at least 48 dp tall.
                    radioButton.setMinHeight(ctx.dpToPx(48));

                    Context rbCtx = radioButton.getContext();
                    Intrinsics.checkNotNullExpressionValue(rbCtx, "getContext(...)");
                    SharedPreferences prefs = rbCtx.getSharedPreferences("alerts", 0);

                    // Each button reads the saved mode, defaulting to all, and is checked only if
                    // it matches, so at most one starts checked and an unknown stored value leaves
                    // every button unchecked.
                    String stringValue = prefs.getString("mode", "all");
                    boolean isChecked = (stringValue != null ? stringValue : "all").equals(modeValue);
                    radioButton.setChecked(isChecked);

                    group.addView((View)radioButton);
                    idx = id;
                }
                layout.addView((View)group);
                // A note text follows the radio group inside the padded vertical layout.
                TextView txt = new TextView((Context)ctx);
                txt.setText(2131755037);
                txt.setTextSize(13.0f);
                txt.setPadding(0, ctx.dpToPx(12), 0, 0);
                layout.addView(txt);

                DialogBuilder dialog2 = new DialogBuilder(ctx);
                DialogParams b = (DialogParams) dialog2.params;
                b.title = b.context.getText(2131755039);
                b.view = layout;

                // The saver keeps the same list and group so it can map the checked id back when
                // the positive button is pressed.
                AlertModeSaver saver = new AlertModeSaver(modes, group, ctx);
                b.positiveText = b.context.getText(17039370);
                b.positiveListener = saver;

                // The neutral button opens notification settings through choice 1 of
                // DialogClickListener.
                DialogClickListener settingsListener = new DialogClickListener(ctx, 1);
                b.neutralText = b.context.getText(2131755119);
                b.neutralListener = settingsListener;

                b.negativeText = b.context.getText(2131755056);
                dialog2.create().show();
                break;
            default:
                WebView wv2 = ctx.webView;
                if (wv2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }

                String url2 = wv2.getUrl();
                if (url2 != null) {
                    // Shares the page URL as plain text through a system chooser titled with a
                    // string resource.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", url2);

                    Intent chooser = Intent.createChooser(intent, ctx.getString(2131755207));
                    ctx.startActivity(chooser);
                }
        }

        return unit;
    }
}
