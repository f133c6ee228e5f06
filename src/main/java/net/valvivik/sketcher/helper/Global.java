/*
 * Shared drawing helpers and startup resources: Init builds the undo layers and a splash bitmap
 * scaled to the screen, GetPaint hands out one lazily built Paint, and DrawOval traces a rounded
 * rectangle. Init reads Dimensions and the current activity, so the screen size must already be
 * set when it runs.
 */
package net.valvivik.sketcher.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;

public class Global {


    /**
     * One Paint shared by every GetPaint caller, so a setting changed by one caller carries over
     * to the next.
     */
    public static Paint CachedPaint = null;
    public static Bitmap Splash = null;

    //Debug
    public static boolean DEBUG;


    public static void Init(){

        //Create Layers
        LayerManager.CreateLayers();

        //Get Splash
        Splash = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(MobSketcher.Current.getResources(), R.drawable.splash), Dimensions.Width, Dimensions.Height, true);

        //Run GC
        System.gc();
    }

    public static Paint GetPaint(){
        if(CachedPaint == null) {
            CachedPaint = new Paint();
            CachedPaint.setAntiAlias(true);
            CachedPaint.setDither(true);
            CachedPaint.setColor(Color.TRANSPARENT);
            CachedPaint.setTypeface(Typeface.createFromAsset(MobSketcher.Current.getAssets(),"font/kaushanscript.otf"));
            CachedPaint.setTextAlign(Paint.Align.CENTER);
            // Text size is a fifteenth of the screen height using integer division, e.g. a height
            // of 1920 gives 128.
            CachedPaint.setTextSize(Dimensions.Height/15);
        }

        return CachedPaint;
    }

    /**
     * Skips non-positive times; an interrupt is logged and ends the sleep early.
     */
    public static void Sleep(long time){
        try {
            if(time > 0)
                Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a w by h rectangle at (x,y) whose corners have radius r, each corner approximated by
     * straight segments, going around the box from side to side.
     */
    public static void DrawOval(Canvas canvas, Paint paint, int x, int y, int w, int h, float r) {
        Path path = new Path();
        // The int cast binds before the division, so r=10 gives 11/2=5 segments per corner, 18
        // degrees apart; r below 1 gives 0, the loops are skipped and each corner is cut by one
        // straight line.
        int pointCount = (int)(r+1)/2;
        double eachStep = Math.PI/2/pointCount;

        // Starts on the left edge where the top-left arc begins and runs to the top edge; the
        // later loops handle the other three corners in the same turning order.
        path.moveTo(x,y+r);
        for(int c=0; c<pointCount; c++){
            double angle = c*eachStep;
            path.lineTo(x+r*(1-(float)Math.cos(angle)), y+r*(1-(float)Math.sin(angle)));
        }
        path.lineTo(x+r,y);
        path.lineTo(x+w-r,y);
        for(int c=0; c<pointCount; c++){
            double angle = c*eachStep;
            path.lineTo(x+w-r*(1-(float)Math.sin(angle)), y+r*(1-(float)Math.cos(angle)));
        }
        path.lineTo(x+w,y+r);
        path.lineTo(x+w,y+h-r);
        for(int c=0; c<pointCount; c++){
            double angle = c*eachStep;
            path.lineTo(x+w-r*(1-(float)Math.cos(angle)), y+h-r*(1-(float)Math.sin(angle)));
        }
        path.lineTo(x+w-r,y+h);
        path.lineTo(x+r,y+h);
        for(int c=0; c<pointCount; c++){
            double angle = c*eachStep;
            path.lineTo(x+r*(1-(float)Math.sin(angle)), y+h-r*(1-(float)Math.cos(angle)));
        }
        path.lineTo(x,y+h-r);
        path.close();
        canvas.drawPath(path, paint);
    }

}
