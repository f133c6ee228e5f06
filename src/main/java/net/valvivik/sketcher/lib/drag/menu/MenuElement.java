/*
 * Base of every item in the menu row: a horizontal slot from X to X + W, plus hooks for drawing,
 * clicks and drags.
 */
package net.valvivik.sketcher.lib.drag.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class MenuElement
{
    public MenuElement(int pos, int width) {
        X = pos; W = width;
    }

    /**
     * Hit-tests x alone, inclusive at both ends; the caller checks y.
     */
    public boolean TryClick(float x1, float y1) {
        if (x1 < X || x1 > X + W) return false;

        Clicked(x1, y1);
        return true;
    }

    public abstract void Draw(Canvas canvas, Paint paint, int y1, int y2);
    public abstract void DrawExtend(Canvas canvas, Paint paint, int y1, int y2);
    public abstract void Clicked(float x1, float y1);
    public abstract boolean Move(float x1, float y1);
    public abstract boolean EndMove(float x1, float y1);

    public int X;
    public int W;
}
