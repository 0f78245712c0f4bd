/*
 * Robolectric tests of the Main settings screen: each builds the activity, acts on one row by its
 * list position, works the dialog or the row's seek bar, and checks what lands in the default
 * shared preferences. The main looper is idled after each step so clicks, dialogs and stores
 * finish before the asserts, and the colour dialogs are read through WidgetConfigureTest.Bars.
 */
package com.alvetor.clockanalogswiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * List positions of the rows, in the order the preferences resource lays them out.
     */
    static final int COLOR_1 = 0, COLOR_2 = 1, SIZE = 2, ALIGN = 3;

    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    ListView Open() {
        // A fresh activity on each call, so its rows reflect the values stored so far.
        ListView list = Robolectric.buildActivity(Main.class).setup().get().getListView();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    AlertDialog Click(int row) {
        shadowOf(Open()).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void Press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void Touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 10 ms apart, make a tap; on a SeekBar it moves the thumb
        // to that spot.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void colorPickerStoresThePickedColor() {
        AlertDialog d = Click(COLOR_1);
        assertEquals(Color.WHITE, WidgetConfigureTest.Bars(d.getWindow().getDecorView()));
        d.findViewById(999 - 2).performClick(); // yellow
        d.findViewById(1003).performClick();    // a darker shade of it
        int picked = WidgetConfigureTest.Bars(d.getWindow().getDecorView());
        Press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, sp.getInt("color_1", 0));
        // A shade of yellow keeps red equal to green and blue at zero.
        assertEquals(Color.red(picked), Color.green(picked));
        assertEquals(0, Color.blue(picked));
    }

    @Test
    public void colorTwoHasItsOwnDefaultAndCancelStoresNothing() {
        AlertDialog d = Click(COLOR_2);
        assertEquals(0xff0080ff, WidgetConfigureTest.Bars(d.getWindow().getDecorView()));
        d.findViewById(999).performClick();
        Press(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(sp.contains("color_2"));
    }

    @Test
    public void sizeBarStoresItsProgressWhenTheFingerLifts() {
        SeekBar bar = Open().getChildAt(SIZE).findViewById(R.id.seekBarSize);
        // Stored size is progress plus 50: the default 45 stands for 95, and a stored 120 reopens
        // at 70.
        assertEquals(45, bar.getProgress());
        Touch(bar, bar.getWidth() / 4f, bar.getHeight() / 2f);
        assertNotEquals(45, bar.getProgress());
        assertEquals(bar.getProgress() + 50, sp.getInt("size", 0));

        sp.edit().putInt("size", 120).commit();
        assertEquals(70, ((SeekBar) Open().getChildAt(SIZE).findViewById(R.id.seekBarSize)).getProgress());
    }

    @Test
    public void offsetMapsCellsToOffsetsBothWays() {
        sp.edit().putInt("dx_num", 40).putInt("dy_num", -60).commit();
        AlertDialog d = Click(ALIGN);
        View map = d.findViewById(R.id.map);
        Bitmap bm = ((BitmapDrawable) map.getBackground()).getBitmap();
        int step = bm.getWidth() / 11;
        // The map is 11 by 11 cells, 20 units a cell, with cell 5 as zero: dx 40 gives column 7
        // and dy -60 gives row 2.
        assertEquals(Color.GREEN, bm.getPixel(7 * step + step / 2, 2 * step + step / 2));

        // Tapping cell (3, 9) gives dx (3 - 5) * 20 = -40 and dy (9 - 5) * 20 = 80, stored once OK
        // is pressed.
        Touch(map, 3 * step + step / 2f, 9 * step + step / 2f);
        assertEquals(Color.GREEN, bm.getPixel(3 * step + step / 2, 9 * step + step / 2));
        Press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(-40, sp.getInt("dx_num", 0));
        assertEquals(80, sp.getInt("dy_num", 0));

        d = Click(ALIGN);
        // Centre then cancel keeps the stored offsets; centre then OK stores zeros, read with
        // default 1 so a missing key would fail.
        d.findViewById(R.id.center).performClick();
        Press(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(-40, sp.getInt("dx_num", 0));
        d = Click(ALIGN);
        d.findViewById(R.id.center).performClick();
        Press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, sp.getInt("dx_num", 1));
        assertEquals(0, sp.getInt("dy_num", 1));
    }
}
