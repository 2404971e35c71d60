/*
 * Robolectric tests that each build one widget or helper on the application context, drive it
 * directly and check the result on the views, drawables or database it produces. The subjects are
 * the button background helper, toggle-button ordering and saved state, keyboard rich-content
 * input, the no-backup database factory, and the text-field end icons. The tests share only the
 * context and the shape() helper, so they can run in any order.
 */
package app;

import static org.junit.Assert.*;

import android.content.*;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.*;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.text.method.PasswordTransformationMethod;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.*;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.button.*;
import app.main.ActionClickListener;
import app.util.NoBackupDbFactory;

import com.google.android.material.button.*;

import java.io.File;
import java.util.*;

import androidx.appcompat.widget.AppCompatEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import shape.*;

import textfield.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Initialised with each test instance, so every test uses the application of its own
     * Robolectric run.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives all four corners the same FixedCorner instance, so one radius fixes the whole shape;
     * it supplies both the helper's starting shape and the replacement passed to updateShape.
     */
    static ShapeModel shape(float radius) {
        FixedCorner corner = new FixedCorner(radius);
        return new ShapeModel(new CornerSizes(corner, corner, corner, corner));
    }

    /**
     * The background is expected to nest as ripple, then inset, then a layer list whose layer 1 is
     * the filled shape.
     */
    @Test
    public void buttonBackgroundIsARippleOverInsetShapesWithTheStroke() {
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(context, ru.fennovex.app.R.style.Theme_FennoVex));
        ButtonBackgroundHelper helper = new ButtonBackgroundHelper(button, shape(4));
        helper.insetTop = 6;
        helper.cornerRadius = 3;
        helper.strokeWidth = 2;
        helper.strokeColor = ColorStateList.valueOf(Color.BLUE);
        helper.rippleColor = ColorStateList.valueOf(Color.RED);
        // Builds the drawable stack from the fields set above, so they must be assigned before
        // this call.
        helper.updateBackground();
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        InsetDrawable inset = (InsetDrawable) ripple.getDrawable(0);
        Rect insets = new Rect();
        inset.getPadding(insets);
        assertEquals(6, insets.top);
        // Layer 1 must be the same object the helper hands out for false, so later updates reach
        // the drawn shape.
        ShapeDrawable background = (ShapeDrawable) ((LayerDrawable) inset.getDrawable()).getDrawable(1);
        assertSame(background, helper.getBackgroundShape(false));
        assertEquals(2f, background.state.strokeWidth, 0f);
        assertEquals(Color.BLUE, background.state.strokeColor.getDefaultColor());
        // The shape returned for true keeps the stroke width but gets colour 0 while
        // hasThemeRipple is still false.
        assertEquals(2f, helper.getBackgroundShape(true).state.strokeWidth, 0f);
        assertEquals(0, helper.getBackgroundShape(true).state.strokeColor.getDefaultColor());
        // RippleDrawable's colour is read from its internal state object by reflection.
        assertEquals(Color.RED, ((ColorStateList) ReflectionHelpers.getField(ReflectionHelpers.getField(ripple, "mState"), "mColor")).getDefaultColor());

        // Starting from 20 top and bottom, updatePadding(10, 4) must leave 24 on both sides.
        button.setPadding(0, 20, 0, 20);
        helper.updatePadding(10, 4);
        assertEquals(24, button.getPaddingTop());
        assertEquals(24, button.getPaddingBottom());
        ShapeModel model = shape(8);
        // Both the background shape and the stroke shape must hold this very model instance
        // afterwards, not a copy.
        helper.updateShape(model);
        assertSame(model, helper.getBackgroundShape(false).state.model);
        assertSame(model, ((ShapeDrawable) helper.getStrokeShapeDrawable()).state.model);

        helper.strokeWidth = 5;
        helper.strokeColor = ColorStateList.valueOf(Color.GREEN);
        helper.hasThemeRipple = true;
        // Reapplies stroke width and colour to the existing shapes without rebuilding them. With
        // hasThemeRipple now true, the shape returned for true gets a white stroke instead of
        // colour 0.
        helper.updateTint();
        assertEquals(5f, helper.getBackgroundShape(false).state.strokeWidth, 0f);
        assertEquals(Color.GREEN, helper.getBackgroundShape(false).state.strokeColor.getDefaultColor());
        assertEquals(5f, helper.getBackgroundShape(true).state.strokeWidth, 0f);
        assertEquals(Color.WHITE, helper.getBackgroundShape(true).state.strokeColor.getDefaultColor());
    }

    /**
     * Expected order: buttons that are neither checked nor pressed come first in child order (2,
     * 3), then the pressed one (1), then the checked one (0).
     */
    @Test
    public void toggleButtonsOrderByCheckedThenPressedThenPosition() {
        MaterialButtonToggleGroup group = new MaterialButtonToggleGroup(context);
        MaterialButton[] buttons = new MaterialButton[4];
        // Each button is added to the group because the comparator is built from the group.
        for (int i = 0; i < 4; i++) group.addView(buttons[i] = new MaterialButton(context));
        buttons[0].checked = true;
        buttons[1].setPressed(true);
        List<MaterialButton> sorted = new ArrayList<>(Arrays.asList(buttons));
        sorted.sort(new ButtonOrderComparator(group));
        assertEquals(Arrays.asList(buttons[2], buttons[3], buttons[1], buttons[0]), sorted);
    }

    @Test
    public void toggleButtonStateKeepsCheckedThroughAParcel() {
        ToggleButtonState state = new ToggleButtonState(AbsSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel must be rewound after writing, or CREATOR would read from its end.
        parcel.setDataPosition(0);
        assertTrue(ToggleButtonState.CREATOR.createFromParcel(parcel).checked);
    }

    /**
     * The listener accepts only the first payload: it returns null (all consumed) on the first
     * call and the payload itself (nothing consumed) on later calls, which should make
     * commitContent return true and then false.
     */
    @Test
    public void keyboardContentReachesTheViewOrFallsBack() {
        AppCompatEditText view = new AppCompatEditText(context);
        List<ContentInfo> received = new ArrayList<>();
        view.setOnReceiveContentListener(new String[]{"image/*"}, (v, payload) -> {
            received.add(payload);
            return received.size() == 1 ? null : payload;
        });
        InputConnection connection = view.onCreateInputConnection(new EditorInfo());
        InputContentInfo info = new InputContentInfo(Uri.parse("content://keyboard/a.png"),
                new ClipDescription("a", new String[]{"image/png"}), Uri.parse("https://keyboard.example/a"));
        // Committed with the read-permission grant flag; the payload's extras are then expected to
        // carry the original InputContentInfo under the androidx key.
        assertTrue(connection.commitContent(info, InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null));
        ContentInfo payload = received.get(0);
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, payload.getSource());
        assertEquals(info.getContentUri(), payload.getClip().getItemAt(0).getUri());
        assertEquals(info.getLinkUri(), payload.getLinkUri());
        assertTrue(payload.getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // With no flags, the payload arrives with null extras, and since the listener hands it
        // back the commit reports false.
        assertFalse(connection.commitContent(info, 0, null));
        assertEquals(null, received.get(1).getExtras());
    }

    /**
     * A null name is rejected before anything is opened, and a named database resolves under
     * getNoBackupFilesDir rather than the usual databases folder.
     */
    @Test
    public void noBackupDatabaseNeedsANameAndLiesInTheNoBackupFolder() {
        // Callback with version 1 and empty hooks, enough for the helper to create the file.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            public void onCreate(SQLiteDatabase db) {
            }

            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        NoBackupDbFactory factory = new NoBackupDbFactory(context);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> factory.create(new SupportSQLiteOpenHelper.Configuration(null, callback)));
        assertTrue(e.getMessage().startsWith("Must set a non-null database name"));
        // getWritableDatabase is the call that actually creates the file, so the path can be
        // checked only after it.
        SQLiteDatabase db = factory.create(new SupportSQLiteOpenHelper.Configuration("cache.db", callback)).getWritableDatabase();
        assertEquals(new File(context.getNoBackupFilesDir(), "cache.db").getPath(), db.getPath());
    }

    /**
     * ClearTextDelegate binds the field to its clear icon, and PasswordToggleDelegate binds the
     * password field to the check box; neither instance is kept, so they must hook themselves onto
     * the views.
     */
    @Test
    public void textFieldIconsClearTextAndTogglePasswordVisibility() {
        EditText field = new EditText(context);
        View clear = new View(context);
        new ClearTextDelegate(field, clear);
        field.setText("abc");
        // Triggers the end icon through the listener with a null view; the text must empty and the
        // clear icon become GONE.
        new ActionClickListener(3, new EndIconHandler(clear)).onClick(null);
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        EditText password = new EditText(context);
        CheckBox toggle = new CheckBox(context);
        new PasswordToggleDelegate(password, toggle);
        password.setText("secret");
        password.setSelection(3);
        // The first click shows plain text (null transformation) and checks the box, while the
        // caret stays at 3; the second click restores the password mask and unchecks it.
        toggle.performClick();
        assertEquals(null, password.getTransformationMethod());
        assertTrue(toggle.isChecked());
        assertEquals(3, password.getSelectionEnd());
        toggle.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(toggle.isChecked());
    }
}
