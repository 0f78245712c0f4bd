/*
 * Robolectric tests that draw a dial filling a 401-pixel square bitmap and judge it by its pixels:
 * alpha sampled along the expected hand angles, counts of inked pixels in bands above and below
 * the centre, and exact colours on the rim marks.
 */
package com.alvetor.clockanalogswiss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DrawClockTest {

    static final int R = 200;
    Bitmap bm = Bitmap.createBitmap(2 * R + 1, 2 * R + 1, Bitmap.Config.ARGB_8888);

    Ini Plain(int color) {
        Ini ini = new Ini();
        ini.logo = "";
        ini.color_1 = color;
        return ini;
    }

    void Draw(Ini ini) {
        DrawClock.DrawDial(RuntimeEnvironment.getApplication(), bm, 2 * R, ini);
    }

    // alpha of the pixel at the given distance from the centre, degrees clockwise from 12
    int Alpha(double angle, double radius) {
        double a = Math.toRadians(angle);
        // The dial centre is at 200.5, the middle of pixel 200, so adding 0.5 and truncating picks
        // the pixel holding the sampled point.
        return Color.alpha(bm.getPixel((int) (R + 0.5 + Math.sin(a) * radius), (int) (R + 0.5 - Math.cos(a) * radius)));
    }

    // ink in the rows of bm from y0 to y1
    static int Ink(Bitmap bm, int y0, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++)
            for (int x = 0; x < bm.getWidth(); x++)
                if (bm.getPixel(x, y) != 0) n++;
        return n;
    }

    @Test
    public void handsPointAtTheCurrentHourAndMinute() {
        Calendar c;
        // Redraws until the minute read before drawing equals the one read after, so the expected
        // angles match the drawn hands.
        do {
            c = Calendar.getInstance();
            Draw(Plain(0xffffffff));
        } while (c.get(Calendar.MINUTE) != Calendar.getInstance().get(Calendar.MINUTE));
        double minute = c.get(Calendar.MINUTE) * 6;
        double hour = (c.get(Calendar.HOUR) + c.get(Calendar.MINUTE) / 60.0) * 30;

        // only the minute hand reaches past half the radius
        assertTrue(Alpha(minute, R * 0.65) > 128);
        assertEquals(0, Alpha(minute + 180, R * 0.65));
        assertTrue(Alpha(hour, R * 0.4) > 128);
        // Probes the hour hand's opposite side unless the minute hand is within 30 degrees of it;
        // hour 0 and minute 180 fold to 0, so it probes hour + 90 instead.
        double away = Math.abs(((minute - hour - 180) % 360 + 540) % 360 - 180) < 30 ? hour + 90 : hour + 180;
        assertEquals(0, Alpha(away, R * 0.4));
    }

    @Test
    public void dateTextsComeAndGoWithTheirFlags() {
        Ini ini = Plain(0xffffffff);
        Draw(ini);
        // Rows 266 to 299 hold the date baseline at 290.5 and rows 100 to 133 the logo baseline at
        // 120.5; each draw is compared with the one before it.
        int lower = Ink(bm, R + R / 3, R + R / 2);
        int upper = Ink(bm, R / 2, R - R / 3);

        ini.show_date = true;
        Draw(ini);
        int date = Ink(bm, R + R / 3, R + R / 2);
        assertTrue(date > lower);
        ini.show_month = true;
        Draw(ini);
        int month = Ink(bm, R + R / 3, R + R / 2);
        assertTrue(month > date);
        ini.show_day_of_week = true;
        Draw(ini);
        assertTrue(Ink(bm, R + R / 3, R + R / 2) > month);

        ini.logo = "SWISS";
        Draw(ini);
        assertTrue(Ink(bm, R / 2, R - R / 3) > upper);
    }

    @Test
    public void drawnInColorOnATransparentGround() {
        bm.eraseColor(Color.RED);
        Draw(Plain(0xff123456));
        assertEquals(0, bm.getPixel(0, 0));
        // Pixel (200, 10) lies inside the 10-pixel-wide 12 o'clock mark, which spans y 0.5 to
        // 36.5.
        assertEquals(0xff123456, bm.getPixel(R, R / 20));
        assertEquals(0xff123456, bm.getPixel(2 * R - R / 20, R));
    }
}
