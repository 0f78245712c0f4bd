/*
 * Draws an analog dial into a bitmap in one colour, ini.color_1: it clears the bitmap, draws 60
 * rim marks by rotating the canvas about the centre, then the hands through DrawHand, the logo
 * above the centre and an optional date line below. Each step sets the shared Paint's width or
 * text settings itself.
 */
package com.alvetor.clockanalogswiss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Calendar;
import java.util.Locale;

public class DrawClock {

    /**
     * Draws the dial of diameter size, centred in bm, showing the current time. There is no second
     * hand, since the widget redraws once a minute.
     */
    public static void DrawDial(Context context, Bitmap bm, int size, Ini ini) {
        bm.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ini.color_1);

        // The centre comes from the bitmap, not from size, so a smaller dial sits in the middle; a
        // 401-pixel bitmap gives cx 200.5.
        float cx = bm.getWidth() / 2f;
        float cy = bm.getHeight() / 2f;
        float r = size / 2f;

        // 60 minute marks; each fifth is an hour mark, longer and thicker
        for (int i = 0; i < 60; i++) {
            boolean hour = i % 5 == 0;
            paint.setStrokeWidth(r * (hour ? 0.05f : 0.015f));
            // Save and restore keep each rotation absolute at i*6 degrees instead of adding up.
            canvas.save();
            canvas.rotate(i * 6, cx, cy);
            canvas.drawLine(cx, cy - r, cx, cy - r * (hour ? 0.82f : 0.92f), paint);
            canvas.restore();
        }

        Calendar calendar = Calendar.getInstance();
        int min = calendar.get(Calendar.MINUTE);
        // HOUR runs 0 to 11 at 30 degrees each, plus the minute fraction: 3:30 gives (3 + 0.5) *
        // 30 = 105 degrees.
        DrawHand(canvas, paint, cx, cy, (calendar.get(Calendar.HOUR) + min / 60f) * 30, r * 0.5f, r * 0.06f);
        DrawHand(canvas, paint, cx, cy, min * 6, r * 0.75f, r * 0.035f);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 0.1f);
        canvas.drawText(ini.logo, cx, cy - r * 0.4f, paint);

        Locale locale = Locale.getDefault();
        String date = "";
        if (ini.show_date) date += calendar.get(Calendar.DAY_OF_MONTH) + " ";
        if (ini.show_month) date += calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale) + " ";
        if (ini.show_day_of_week) date += calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale);
        canvas.drawText(date.trim(), cx, cy + r * 0.45f, paint);
    }

    // angle in degrees clockwise from 12
    static void DrawHand(Canvas canvas, Paint paint, float cx, float cy, float angle, float length, float width) {
        // Canvas y grows downward, hence cy minus cos: angle 90 ends at (cx + length, cy), which
        // is 3 o'clock.
        double a = Math.toRadians(angle);
        paint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(a) * length), cy - (float) (Math.cos(a) * length), paint);
    }
}
