/*
 * Runs the setup screen for a home-screen clock widget instance, where the user picks a colour, a
 * date option and a logo text, then saves them under this widget's ID. The three RGB seek bars are
 * the single source of the chosen colour; preset and gradient swatches only move the bars, and the
 * preview view `tw` always mirrors them. On OK the settings are committed to default shared
 * preferences, the host gets RESULT_OK, an update broadcast redraws the widget, and a shared
 * interstitial is shown if one is ready.
 */
package com.alvetor.clockanalogswiss;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WidgetConfigure extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public int widgetID = AppWidgetManager.INVALID_APPWIDGET_ID;

    SeekBar seekBarR; // R element
    SeekBar seekBarG; // G element
    SeekBar seekBarB; // B element
    TextView tw;

    static InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.widget_configure);

        setResult(RESULT_CANCELED); // If the user presses the back button
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetID = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }


        if (widgetID == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish(); // If it is an invalid ID
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is static, so it is created and loaded only once per process and shared
        // by later configure screens; it is built on the application context, not this screen.
        if (interstitialAd == null) {


            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(getString(R.string.adUnitId_interstitial));
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest2);
            // Reloading in onAdClosed means the next configure screen finds a fresh ad loaded
            // instead of the one already shown.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest2);


                }
            });
        }

        seekBarR = findViewById(R.id.seekBarR); // Initialize elements
        seekBarG = findViewById(R.id.seekBarG);
        seekBarB = findViewById(R.id.seekBarB);
        tw = findViewById(R.id.textView);
        // Must run after the findViewById calls, since SetColor reads the seek bar fields; the
        // listeners are not attached yet, so the preview is refreshed by SetColor's own
        // UpdateColor call.
        SetColor(0xFFFFFF);

        seekBarR.setOnSeekBarChangeListener(this);
        seekBarG.setOnSeekBarChangeListener(this);
        seekBarB.setOnSeekBarChangeListener(this);

        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Swatch side length scales with the screen, e.g. 1080x1920 pixels gives 1080/15 = 72 px
        // squares.
        int size = Math.min(dm.widthPixels, dm.heightPixels) / 15;

        LinearLayout ll = findViewById(R.id.preset);
        LinearLayout ll2 = findViewById(R.id.gradient);

        LinearLayout.LayoutParams lp = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < PreferenceColorDialog.colors.length; i++) {
            TextView tv = new TextView(getApplicationContext());
            tv.setHeight(size);
            tv.setWidth(size);
            // OR-ing in 0xFF000000 forces full opacity on the background, e.g. 0xFF0000 becomes
            // opaque red 0xFFFF0000.
            tv.setBackgroundColor(PreferenceColorDialog.colors[i] | 0xFF000000);
            tv.setTextColor(PreferenceColorDialog.colors[i]);
            // The colour is stored as a decimal string, e.g. 0xFF0000 becomes "16711680", which
            // onClick parses back with Integer.parseInt.
            tv.setText("" + PreferenceColorDialog.colors[i]);
            // Preset cells get IDs below gradient_id and gradient cells from gradient_id upward,
            // and onClick uses that boundary to tell them apart.
            tv.setId(PreferenceColorDialog.gradient_id - i - 1);
            tv.setOnClickListener(this);
            ll.addView(tv, lp);

            TextView tv3 = new TextView(getApplicationContext());
            tv3.setHeight(size);
            tv3.setWidth(size);
            // Gradient cells get no text or colour here; because onClick parses the clicked cell's
            // text, a gradient cell can only be clicked safely once its text holds an integer.
            tv3.setId(i + PreferenceColorDialog.gradient_id);

            tv3.setOnClickListener(this);
            ll2.addView(tv3, lp);
        }

        // Seeds the gradient row from the first preset colour so it is filled before any preset is
        // clicked.
        PreferenceColorDialog.UpdateGradient(tw, PreferenceColorDialog.colors[0]);
        // Keeps the soft keyboard from opening for the logo EditText when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    public void SetColor(int color) {
        seekBarR.setProgress(android.graphics.Color.red(color));
        seekBarG.setProgress(android.graphics.Color.green(color));
        seekBarB.setProgress(android.graphics.Color.blue(color));
        UpdateColor();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for programmatic setProgress calls alike, so each of SetColor's
        // three updates refreshes the preview.
        UpdateColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public int GetColor() {
        // Alpha is fixed at 0xff, so the saved colour is always opaque whatever the swatch text
        // held.
        return android.graphics.Color.argb(0xff, seekBarR.getProgress(), seekBarG.getProgress(), seekBarB.getProgress());
    }

    public void UpdateColor() {
        tw.setBackgroundColor(GetColor());

    }


    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        int c = Integer.parseInt(tv.getText().toString());
        SetColor(c);
        // Only preset cells (IDs below gradient_id) rebuild the gradient; clicking a gradient cell
        // just sets the colour and leaves the gradient row as it is.
        if (tv.getId() < PreferenceColorDialog.gradient_id)
            PreferenceColorDialog.UpdateGradient(tw, c);


    }

    public void onClickPro(final View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.pro_version_pack)));
        startActivity(browserIntent);
    }

    public void onClickAw(final View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.android_wear_pack)));
        startActivity(browserIntent);
    }

    public void onClick3(final View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.pack_match3)));
        startActivity(browserIntent);
    }

    public void onClickOk(final View v) {
        final Context context = getApplicationContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        CheckBox chb = findViewById(R.id.show_date);
        // Every key carries the widget ID as a suffix, e.g. "color_1" + 42 gives "color_142", so
        // several widget instances keep separate settings.
        editor.putBoolean("show_date" + widgetID, chb.isChecked());
        final EditText et = findViewById(R.id.logo_text);
        editor.putString("logo_text" + widgetID, et.getText().toString());
        editor.putInt("color_1" + widgetID, GetColor());
        editor.putInt("last_min" + widgetID, -1);
        // commit writes synchronously, so the values are stored before the update broadcast below
        // is sent.
        editor.commit();


        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        // RESULT_OK with the widget ID tells the host to keep the widget; the host does not send
        // the first update itself when a configure activity is used, hence the explicit broadcast.
        setResult(RESULT_OK, resultValue);
        // The explicit Widget class makes the broadcast reach only this app's receiver, and only
        // for this one widget ID.
        Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, Widget.class);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetID});
        this.sendBroadcast(updateIntent);
        // If the interstitial has not finished loading, the screen closes without waiting for it.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        finish();
    }


}
