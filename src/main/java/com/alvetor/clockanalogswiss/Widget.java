/*
 * An app widget that draws an analog clock dial into a bitmap and pushes it to every instance of
 * this widget. onEnabled starts a repeating one-second alarm that broadcasts UPDATE_ALL_WIDGETS;
 * onReceive catches that action and calls updateWidget for each widget id. onDisabled cancels the
 * alarm with a matching PendingIntent. updateWidget copies that widget's settings into the shared
 * static Ini, then redraws only when the minute differs from the one last stored for that widget.
 * The dial bitmap, its size and the click intent are static and created on first use, so all
 * instances share them.
 */
package com.alvetor.clockanalogswiss;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import java.util.Calendar;

public class Widget extends AppWidgetProvider{

    /**
     * This single settings object is shared by all widgets and is overwritten with each widget's
     * values just before its dial is drawn.
     */
    static Ini ini=new Ini();

    static Bitmap dial_widget;
    static PendingIntent pi;

    static int size_base;

    public Widget() {
        super();
    }



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equalsIgnoreCase(UPDATE_ALL_WIDGETS)) {

            ComponentName thisAppWidget = new ComponentName(context.getPackageName(),getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);
            for (int appWidgetID : ids) {
                updateWidget(context, appWidgetManager, appWidgetID);
            }
        }
    }

    /**
     * The same action string tags the alarm intent and is checked in onReceive, so the two must
     * match.
     */
    final String UPDATE_ALL_WIDGETS="update_all_widgets";

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetID){

        Calendar calendar = Calendar.getInstance();
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);

        // Keys carry the widget id as a suffix, so each instance keeps its own settings.
        ini.show_date=sp.getBoolean("show_date"+appWidgetID, true);
        ini.show_month=ini.show_date;
        ini.show_day_of_week=ini.show_date;

        ini.show_digital_clock=false;
        ini.logo=sp.getString("logo_text" + appWidgetID, "WATCHWORKS.EXAMPLE");
        ini.font_index=0;
        // The stored colour is made opaque; the default is white.
        ini.color_1=0xff000000|sp.getInt("color_1" + appWidgetID, 0xffffff);
        ini.show_gradient=false;

        // redraw only when the minute has changed since the last update
        int last_min=sp.getInt("last_min"+appWidgetID,-1);
        // When the static bitmap is missing, for example after the process restarts, a redraw is
        // forced even if the stored minute matches.
        if (dial_widget==null) last_min=-1;

        if (last_min!=calendar.get(Calendar.MINUTE)){

             if (dial_widget == null) {
                DisplayMetrics dm=context.getResources().getDisplayMetrics();
                size_base=Math.min(dm.widthPixels,dm.heightPixels);
                 // Makes the side odd, for example 1080 becomes 1081, so the bitmap has a single
                 // centre pixel.
                 if ((size_base&1)==0) size_base++;

                dial_widget = Bitmap.createBitmap(size_base, size_base, Bitmap.Config.ARGB_8888);
             }

            // The dial is drawn at 98 percent of the bitmap side, for example 1081 gives 1059.
            DrawClock.DrawDial(context, dial_widget,(int)(size_base*0.98),ini);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setImageViewBitmap(R.id.clock, dial_widget);

            if (pi==null) {
                Intent click_intent=new Intent(context, Main.class);
                // The intent opens Main, is created once and is reused for every widget.
                pi=PendingIntent.getActivity(context, 0, click_intent, 0);
            }
            views.setOnClickPendingIntent(R.id.clock, pi);

            appWidgetManager.updateAppWidget(appWidgetID, views);

            SharedPreferences.Editor ed = sp.edit();
            // Records the drawn minute, so the alarm calls in the rest of that minute skip the
            // redraw.
            ed.putInt("last_min" + appWidgetID, calendar.get(Calendar.MINUTE));
            ed.commit();
        }
    }

    private PendingIntent CreateWidgetUpdateIntent(Context context) {
        Intent intent = new Intent(context, Widget.class);
        intent.setAction(UPDATE_ALL_WIDGETS);
        // The same component, action and request code 0 let onDisabled build a matching
        // PendingIntent to cancel the alarm.
        return PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        AlarmManager am = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires every 1000 ms on wall-clock time, starting now.
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 1000,
                CreateWidgetUpdateIntent(context));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AlarmManager am = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(CreateWidgetUpdateIntent(context));
    }
}
