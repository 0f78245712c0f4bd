/*
 * A settings dialog in which the user picks a horizontal and a vertical offset by tapping one cell
 * of an 11x11 grid drawn into a bitmap. onBindDialogView reads the stored offsets and turns them
 * into cell indices. It sizes the bitmap from the screen and wires a centre button and a touch
 * listener; both change dx_num and dy_num and then call DrawMap. DrawMap repaints the grid, the
 * centre cross and the selected cell into the same bitmap, which the ImageView shows as its
 * background. onDialogClosed turns the indices back into offsets and saves them only when the
 * dialog closes with a positive result.
 */
package com.alvetor.clockanalogswiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class PreferenceAlign extends DialogPreference {

    ImageView iv;
    Bitmap bm;

    int dx_num;
    int dy_num;
    int step;

    public PreferenceAlign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onBindDialogView(View view) {

        super.onBindDialogView(view);

        Resources res=view.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The size is five eighths of the shorter screen side, for example 1080 gives 540 + 135 =
        // 675.
        int size= Math.min(dm.widthPixels,dm.heightPixels)/2+Math.min(dm.widthPixels,dm.heightPixels) /8;
        // Rounds the size down to a multiple of 11 so every cell has the same whole-pixel width,
        // for example 675 becomes 671, which is 61 cells of 61 pixels.
        size=(size/11)*11;

        // stored offsets run from -100 to 100 in steps of 20, i.e. cells 0..10 of an 11x11 grid
        SharedPreferences sp=getSharedPreferences();
        // Integer division truncates a stored value that is not a multiple of 20, for example 30
        // gives 130/20 = 6, which is saved back as 20.
        dx_num=(sp.getInt("dx_num", 0)+100)/20;
        dy_num=(sp.getInt("dy_num", 0)+100)/20;

        Button bt=view.findViewById(R.id.center);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 5 is the middle of the grid and maps back to an offset of 0.
                dy_num=dx_num=5;
                DrawMap();
            }
        });

        iv = view.findViewById(R.id.map);

        // The extra pixel keeps the closing grid line at step*11 inside the bitmap, and step stays
        // size/11, for example 672/11 = 61.
        bm=Bitmap.createBitmap(size+1, size+1, Bitmap.Config.ARGB_8888);
        step=bm.getWidth()/11;

        iv.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bm));
        DrawMap();

        iv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int x=(int)motionEvent.getX();
                int y=(int)motionEvent.getY();

                // The cell index is the touch position divided by the cell width, kept within 0..10.
                dx_num=Math.min(10,Math.max(0,x/step));
                dy_num=Math.min(10,Math.max(0,y/step));

                DrawMap();
                return false;
            }
        });

    }

    public void DrawMap(){

        // Clears the earlier selection, because the same bitmap is redrawn every time.
        bm.eraseColor(Color.TRANSPARENT);
        Canvas canvas= new Canvas(bm);
        Paint paint= new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(1);

        // Draws twelve lines, from 0 to step*11, which bound the eleven cells on each axis.
        for (int i=0;i<=11;i++){
            canvas.drawLine(step*i,0, step*i,bm.getHeight(),paint);
            canvas.drawLine(0,step*i,bm.getWidth(),step*i,paint);
        }

        // faint cross marking the centre row and column
        paint.setAlpha(32);
        for (int i = 0; i <= 11; i++) {
            canvas.drawRect(step * 5, step * i, step * 6, (i + 1) * step, paint);
            canvas.drawRect(step*i, step*5, (i+1) * step, step*6 , paint);
        }

        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        // Fills the selected cell at full opacity over the faint cross.
        canvas.drawRect(step*dx_num, step*dy_num, (dx_num+1)*step, (dy_num+1) * step, paint);

        // The bitmap changed in place, so the view has to be told to redraw the drawable that
        // wraps it.
        iv.invalidate();
    }

    @Override
    protected void onDialogClosed(boolean isOK){
        super.onDialogClosed(isOK);
        if (isOK) {
            SharedPreferences.Editor ed=getEditor();
            // Maps a cell index back to an offset: 0 gives -100, 5 gives 0 and 10 gives 100.
            ed.putInt("dx_num",dx_num*20-100);
            ed.putInt("dy_num",dy_num*20-100);
            ed.commit();
        }
    }
}
