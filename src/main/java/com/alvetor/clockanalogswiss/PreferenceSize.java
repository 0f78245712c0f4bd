/*
 * A settings row with a seek bar for a size value that is stored as the bar progress plus 50, with
 * a default of 95. onBindView reads the stored value and positions the bar. The value is written
 * only in onStopTrackingTouch, so it is saved once when the user releases the bar, not during the
 * drag.
 */
package com.alvetor.clockanalogswiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class PreferenceSize extends Preference implements SeekBar.OnSeekBarChangeListener {

    SeekBar seekBarSize;

    public PreferenceSize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindView(View view) {
        SharedPreferences sp=getSharedPreferences();
        int size=sp.getInt(getKey(), 95);

        seekBarSize=view.findViewById(R.id.seekBarSize);
        // For example, the default 95 shows as progress 45.
        seekBarSize.setProgress(size-50);
        seekBarSize.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SharedPreferences.Editor ed=getEditor();
        ed.putInt(getKey(), seekBarSize.getProgress() + 50);
        ed.commit();
    }


}
