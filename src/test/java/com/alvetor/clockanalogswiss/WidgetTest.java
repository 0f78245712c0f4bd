/*
 * Robolectric test of the widget's minute cycle, with AppWidgetManager shadowed by
 * HostAppWidgetManager so every update passes through a Parcel. It places two widgets, gives the
 * second its own colour, date flag and logo, fires the scheduled alarm and compares both pictures,
 * then checks that a second alarm in the same minute pushes nothing, a click on the clock opens
 * Main, and disabling the provider clears the alarms.
 */
package com.alvetor.clockanalogswiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HostAppWidgetManager.class)
public class WidgetTest {

    /** The home screen gets each update through a parcel, so it keeps its own copy of the picture. */
    @Implements(AppWidgetManager.class)
    public static class HostAppWidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(int id, RemoteViews views) {
            // Write, rewind to position 0 before reading, rebuild and recycle; without the rewind
            // the read would start past the written data.
            Parcel parcel = Parcel.obtain();
            views.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            super.updateAppWidget(id, RemoteViews.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        }
    }

    Application app = RuntimeEnvironment.getApplication();
    AppWidgetManager awm = AppWidgetManager.getInstance(app);

    Bitmap Picture(int id) {
        // The picture is read back from the clock ImageView of the view the host holds for that
        // id.
        ImageView clock = shadowOf(awm).getViewFor(id).findViewById(R.id.clock);
        return ((BitmapDrawable) clock.getDrawable()).getBitmap();
    }

    @Test
    public void alarmDrawsEachWidgetWithItsOwnSettingsOncePerMinute() throws Exception {
        // keep both alarms in one minute
        while (Calendar.getInstance().get(Calendar.SECOND) > 55) Thread.sleep(500);

        // placing the first widget delivers ACTION_APPWIDGET_ENABLED
        int[] ids = shadowOf(awm).createWidgets(Widget.class, R.layout.widget, 2);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // The second widget's colour has no alpha byte, yet it is expected to show as opaque red.
        sp.edit().putInt("color_1" + ids[1], 0xff0000).putBoolean("show_date" + ids[1], false)
                .putString("logo_text" + ids[1], "").commit();

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // A repeating RTC alarm every 1000 ms whose intent carries the update_all_widgets action.
        assertEquals(1000, alarm.interval);
        assertEquals("update_all_widgets", shadowOf(alarm.operation).getSavedIntent().getAction());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap first = Picture(ids[0]);
        Bitmap second = Picture(ids[1]);
        // For height h this is h/2 - 0.441h, 0.9 of the dial radius above the centre, inside the
        // 12 o'clock mark that spans 0.82 to 1 of the radius.
        int top = first.getHeight() / 2 - (int) (first.getHeight() * 0.98 / 2 * 0.9);
        assertEquals(0xffffffff, first.getPixel(first.getWidth() / 2, top));
        assertEquals(0xffff0000, second.getPixel(second.getWidth() / 2, top));
        assertTrue(DrawClockTest.Ink(first, 0, first.getHeight())
                > DrawClockTest.Ink(second, 0, second.getHeight()));

        // a second alarm in the same minute draws nothing
        sp.edit().putInt("color_1" + ids[0], 0x00ff00).commit();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, Picture(ids[0]));

        shadowOf(awm).getViewFor(ids[0]).findViewById(R.id.clock).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());

        // Disabling the provider must leave no scheduled alarm.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, Widget.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
