/*
 * Holds the screen size in pixels as shared static values and fills it from the current activity's
 * default display, preferring the full physical size over the usable area where the platform
 * allows it. SetWidthHeight must run before anything sized from Width and Height, such as the
 * layer bitmaps and the splash image.
 */
package net.valvivik.sketcher.helper;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

import net.valvivik.sketcher.MobSketcher;

public class Dimensions {

    /**
     * The defaults of 100 by 75 remain in effect until SetWidthHeight replaces them.
     */
    public static int Width = 100;
    public static int Height = 75;

    public static void SetWidthHeight() {
        Display display = MobSketcher.Current.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        Width = outMetrics.widthPixels;
        Height = outMetrics.heightPixels;

        //Detect real dimensions
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            // Versions 14 to 16 reach the raw size through reflection; any failure is swallowed
            // and the metrics values stay.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    Width = (Integer) mGetRawW.invoke(display);
                    Height = (Integer) mGetRawH.invoke(display);
                } catch (Exception e) {}
            }
        }
        // From version 17 getRealSize fills a Point; on failure the earlier values are kept.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                Width = realSize.x;
                Height = realSize.y;
            } catch (Exception e) {}
        }
    }

}
