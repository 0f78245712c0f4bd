/*
 * Robolectric tests of WidgetConfigure, opened with a configure intent carrying a widget id. They
 * check that OK stores each setting under its key plus the id, returns the id and broadcasts an
 * update to Widget, that preset swatches rebuild the shade row while shades and bars only change
 * the colour, that a missing id cancels, and that the store buttons open market pages. Background
 * and Bars also serve MainTest.
 */
package com.alvetor.clockanalogswiss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigureTest {

    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    WidgetConfigure Open(Intent intent) {
        return Robolectric.buildActivity(WidgetConfigure.class, intent).setup().get();
    }

    WidgetConfigure Open(int id) {
        return Open(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    }

    static int Background(View v) {
        // Only for views whose background is a ColorDrawable; others fail the cast.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    static int Brightness(int c) {
        // Sum of the three channels, 0 to 765: below 60 is near black, above 700 near white.
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    // the colour that the three bars on the screen of the given view are set to
    static int Bars(View v) {
        View a = v.getRootView();
        // Works from any view of the screen or dialog, since it searches from the root.
        return Color.rgb(((SeekBar) a.findViewById(R.id.seekBarR)).getProgress(),
                ((SeekBar) a.findViewById(R.id.seekBarG)).getProgress(),
                ((SeekBar) a.findViewById(R.id.seekBarB)).getProgress());
    }

    @Test
    public void okStoresTheWidgetsSettings() {
        WidgetConfigure a = Open(42);
        a.findViewById(999 - 8).performClick(); // blue
        a.findViewById(R.id.show_date).performClick();
        ((EditText) a.findViewById(R.id.logo_text)).setText("BERN");
        a.findViewById(R.id.ok).performClick();

        // Reading with default true means only a stored false passes. Keys join the setting name
        // and the id, so color_1 with 42 becomes color_142.
        assertFalse(sp.getBoolean("show_date42", true));
        assertEquals("BERN", sp.getString("logo_text42", null));
        assertEquals(0xff0000ff, sp.getInt("color_142", 0));
        assertEquals(-1, sp.getInt("last_min42", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(42, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // The first broadcast is an explicit update to Widget naming only this id.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(Widget.class.getName(), update.getComponent().getClassName());
        assertArrayEquals(new int[]{42}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertTrue(a.isFinishing());
    }

    @Test
    public void presetRebuildsTheShadesAndAShadeDoesNot() {
        WidgetConfigure a = Open(1);
        View preview = a.findViewById(R.id.textView);
        assertEquals(Color.WHITE, Background(preview));
        // Preset i has id 999 - i and shows its colour with alpha forced to opaque.
        for (int i = 0; i < PreferenceColorDialog.colors.length; i++)
            assertEquals(PreferenceColorDialog.colors[i] | 0xff000000, Background(a.findViewById(999 - i)));
        // Shades 1000 to 1012 run from dark to light, with the middle one, 1006, the preset
        // itself, red before any choice.
        assertTrue(Brightness(Background(a.findViewById(1000))) < 60);
        assertEquals(Color.RED, Background(a.findViewById(1006)));
        assertTrue(Brightness(Background(a.findViewById(1012))) > 700);

        a.findViewById(999 - 7).performClick(); // 0x0080ff
        assertEquals(0x0080ff, Bars(preview) & 0xffffff);
        assertEquals(0xff0080ff, Background(a.findViewById(1006)));

        // A shade sets the bars to its own colour but leaves the shade row centred on the preset.
        View shade = a.findViewById(1003);
        shade.performClick();
        assertEquals(Background(shade), Bars(preview));
        assertEquals(0xff0080ff, Background(a.findViewById(1006)));

        ((SeekBar) a.findViewById(R.id.seekBarR)).setProgress(200);
        assertEquals(Bars(preview), Background(preview));
        assertEquals(200, Color.red(Background(preview)));
    }

    @Test
    public void withoutAWidgetIdItClosesCanceled() {
        WidgetConfigure a = Open(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // Nothing is stored when no id comes with the intent.
        assertTrue(sp.getAll().isEmpty());
    }

    @Test
    public void storeButtonsOpenTheirPackages() {
        WidgetConfigure a = Open(1);
        String[][] buttons = {
                {a.getString(R.string.upgrade_to_pro), a.getString(R.string.pro_version_pack)},
                {a.getString(R.string.android_wear), a.getString(R.string.android_wear_pack)},
                {a.getString(R.string.match3), a.getString(R.string.pack_match3)}};
        for (String[] b : buttons) {
            ArrayList<View> found = new ArrayList<>();
            // Finds each button by its visible text; the first match must be a Button, and the
            // activity it starts views the package's market page.
            a.getWindow().getDecorView().findViewsWithText(found, b[0], View.FIND_VIEWS_WITH_TEXT);
            assertTrue(found.get(0) instanceof Button);
            found.get(0).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("market://details?id=" + b[1], started.getDataString());
        }
    }
}
