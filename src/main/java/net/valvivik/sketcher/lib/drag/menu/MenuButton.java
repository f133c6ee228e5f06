/*
 * A menu element drawn as a framed tile with a resource icon. Its default click only logs and it
 * never takes a drag, so subclasses override Clicked and, for popups, the move methods.
 */
package net.valvivik.sketcher.lib.drag.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import net.valvivik.sketcher.MobSketcher;

public class MenuButton extends MenuElement {
    public MenuButton(int pos, int width,
                      String name, int resourceId) {
        super(pos, width);
        Name = name;
        Id = resourceId;
    }
    /**
     * Decodes and scales the icon on first use, then returns that cached copy on every later call,
     * whatever size is asked.
     */
    private Bitmap GetImage(int imw, int imh) {
        if (Icon == null) {
            Bitmap bmp = BitmapFactory.decodeResource(
                    MobSketcher.Current.getResources(),
                    Id);

            Icon = Bitmap.createScaledBitmap(bmp, imw, imh, true);
        }
        return Icon;
    }

    public void Draw(Canvas canvas, Paint paint, int y1, int y2) {
        paint.setColor(0x88000000);
        canvas.drawRect(X, y1, X + W, y2, paint);
        paint.setColor(0x88ffffff);
        canvas.drawRect(X + 1, y1 + 1, X + W - 1, y2 - 1, paint);

        // The icon is a square 6px shorter than the tile, centered across it and 3px below its
        // top: with y1 = 1 and y2 = 59 it is 52px wide and drawn at y 4.
        int h = (y2 - y1 - 6);
        canvas.drawBitmap(GetImage(h, h), X + (W - h)/2, y1 + 3, null);
    }
    public void DrawExtend(Canvas canvas, Paint paint, int y1, int y2) {}
    public void Clicked(float x1, float y1) {
        Log.d("ERR", "MenuButton.Clicked: called ");
        return;
    }
    public boolean Move(float x1, float y1) { return false; }
    public boolean EndMove(float x1, float y1) { return false; }

    Bitmap Icon;
    String Name;
    int Id;
}
