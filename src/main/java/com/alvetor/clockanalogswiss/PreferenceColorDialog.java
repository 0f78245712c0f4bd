/*
 * A settings dialog for choosing an RGB colour with three seek bars, a row of fixed preset
 * swatches and a row of gradient swatches built from a base colour. onBindDialogView loads the
 * colour stored under the preference key, sets the bars from it and creates both swatch rows. Each
 * swatch keeps its colour as decimal text, which onClick parses and passes to SetColor. Clicking a
 * preset also rebuilds the gradient row through UpdateGradient. Every change to a bar repaints the
 * preview through UpdateColor, and the colour is saved only when the dialog closes with a positive
 * result.
 */
package com.alvetor.clockanalogswiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class PreferenceColorDialog extends DialogPreference implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    SeekBar seekBarR;
    SeekBar seekBarG;
    SeekBar seekBarB;
    TextView tw;

    final static int gradient_id=1000;

    /**
     * The values are plain RGB with zero alpha; an opaque alpha is added only where a swatch
     * background is painted.
     */
    static final int[] colors={
            0xff0000,0xff8000,0xffff00,
            0x80ff00,0x00ff00,0x00ff80,
            0x00ffff,0x0080ff,0x0000ff,
            0x8000ff,0xff00ff,0xff0080,
            0x808080};

    public PreferenceColorDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        int def_value=0xffffff;
        // Only the key color_2 has a different default; every other key falls back to white.
        if (getKey().equals("color_2")) def_value=0x0080ff;

        SharedPreferences sp=getSharedPreferences();
        int color=sp.getInt(getKey(),def_value);

        seekBarR=view.findViewById(R.id.seekBarR);
        seekBarG=view.findViewById(R.id.seekBarG);
        seekBarB=view.findViewById(R.id.seekBarB);

        tw=view.findViewById(R.id.textView);


        // SetColor repaints the preview itself, so the listeners can be attached after it.
        SetColor(color);
        seekBarR.setOnSeekBarChangeListener(this);
        seekBarG.setOnSeekBarChangeListener(this);
        seekBarB.setOnSeekBarChangeListener(this);

        Resources res=view.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        int size= Math.min(dm.widthPixels,dm.heightPixels)/15;

        // preset swatches get ids below gradient_id, gradient swatches from gradient_id up;
        // each swatch keeps its colour value as text
        LinearLayout ll=view.findViewById(R.id.preset);
        LinearLayout llg=view.findViewById(R.id.gradient);
        LinearLayout.LayoutParams lp=new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i=0;i<colors.length;i++) {

            TextView tv=new TextView(view.getContext());
            tv.setHeight(size);
            tv.setWidth(size);
            // The background is made opaque, but the text colour keeps zero alpha, so the numeric
            // label stays invisible.
            tv.setBackgroundColor(colors[i]|0xff000000);
            tv.setTextColor(colors[i]);
            // The label is the RGB value in decimal, for example 0xff8000 becomes "16744448".
            tv.setText(""+colors[i]);
            // With 13 presets, these ids run from 999 down to 987, all below gradient_id, which is
            // how onClick tells a preset from a gradient swatch.
            tv.setId(gradient_id-i-1);
            tv.setOnClickListener(this);
            ll.addView(tv, lp);

            TextView tv1=new TextView(view.getContext());
            tv1.setHeight(size);
            tv1.setWidth(size);
            // Gradient ids run from 1000 to 1012; UpdateGradient later looks up exactly these ids.
            tv1.setId(gradient_id +i);
            tv1.setOnClickListener(this);
            llg.addView(tv1, lp);

        }
        // The gradient row starts from the first preset, not from the stored colour.
        UpdateGradient(tw, colors[0]);
    }


    public void SetColor(int color){
        seekBarR.setProgress(Color.red(color));
        seekBarG.setProgress(Color.green(color));
        seekBarB.setProgress(Color.blue(color));
        UpdateColor();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        UpdateColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public int GetColor(){
        // The alpha is always 255, so the saved colour is opaque whatever the bars show.
        return Color.argb(255,seekBarR.getProgress(),seekBarG.getProgress(),seekBarB.getProgress());
    }

    public void UpdateColor(){
        tw.setBackgroundColor(GetColor());
    }

    static public void UpdateGradient(TextView tv_color, int color){
        // The bitmap is one pixel per swatch, 13 wide, so each gradient swatch takes one sampled
        // pixel.
        Bitmap bm_gradient=Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas= new Canvas(bm_gradient);
        Paint paint= new Paint(Paint.ANTI_ALIAS_FLAG);

        // The gradient runs from black on the left, through the opaque base colour, to white on
        // the right, giving darker shades on the left and lighter ones on the right.
        LinearGradient gradient=new LinearGradient(0,0, bm_gradient.getWidth(),0, new int[] {Color.BLACK, color|0xff000000, Color.WHITE}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);

        canvas.drawPaint(paint);

        // Swatches are found under the preview's parent, so the gradient row must be a descendant
        // of that parent or findViewById returns null.
        View view=(View)tv_color.getParent();
        for (int i=0;i<colors.length;i++){
            int c=bm_gradient.getPixel(i,0);
            TextView tv=view.findViewById(i+gradient_id);
            tv.setBackgroundColor(c);
            tv.setTextColor(c);
            // Unlike the presets, these pixel values include full alpha, so the label is negative,
            // for example black is "-16777216"; parseInt in onClick accepts this.
            tv.setText(""+c);
        }
    }

    @Override
    public void onClick(View v) {
        TextView tv=(TextView)v;
        // SetColor uses only the red, green and blue channels, so both the zero-alpha preset
        // labels and the full-alpha gradient labels give the same colour.
        int color=Integer.parseInt(tv.getText().toString());
        SetColor(color);
        // Only a preset rebuilds the gradient row; picking a gradient swatch leaves the row
        // unchanged.
        if (tv.getId()<gradient_id) UpdateGradient(tw, color);
    }


    @Override
    protected void onDialogClosed(boolean isOK){
        super.onDialogClosed(isOK);
        if (isOK) {
            SharedPreferences.Editor ed=getEditor();
            ed.putInt(getKey(), GetColor());
            ed.commit();
        }
    }

}
