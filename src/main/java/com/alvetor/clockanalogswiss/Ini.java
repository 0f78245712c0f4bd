package com.alvetor.clockanalogswiss;

/**
 * Settings that DrawClock reads when it draws a dial.
 */
public class Ini {
    boolean show_date;
    boolean show_month;
    boolean show_day_of_week;
    boolean show_digital_clock;
    boolean show_gradient;
    String logo;
    int font_index;
    int color_1;
}
