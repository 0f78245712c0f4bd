/*
 * Renders three screens to PNG files under target/ and prints each path: the Main settings screen
 * opened from the launcher, the configure screen for a newly created widget, and the widget itself
 * after the first scheduled alarm has fired. It asserts nothing.
 */
package com.alvetor.clockanalogswiss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Does the phone's part: mvn -B test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Save(main.getWindow().getDecorView(), "main");

        // placing the first widget delivers ACTION_APPWIDGET_ENABLED to Widget
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        int id = shadowOf(awm).createWidget(Widget.class, R.layout.widget);
        Activity configure = Robolectric.buildActivity(WidgetConfigure.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Save(configure.getWindow().getDecorView(), "configure");
        // Pressing OK stores the settings for this id, which the widget's drawing then reads.
        configure.findViewById(R.id.ok).performClick();

        // The alarm's pending intent is sent directly instead of waiting, and idling the looper
        // delivers it so the widget gets drawn.
        shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        View widget = shadowOf(awm).getViewFor(id);
        // The host gives the widget view no size, so it is measured and laid out at 300 by 300;
        // Save needs a non-zero width and height for its bitmap.
        widget.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 300, 300);
        Save(widget, "widget");
    }

    static void Save(View view, String name) throws Exception {
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A dark grey ground sets transparent parts apart from the white drawing in the PNG.
        bm.eraseColor(0xff303030);
        view.draw(new Canvas(bm));
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
