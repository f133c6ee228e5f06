/*
 * A blank gap of fixed width in the menu row. Because TryClick still hits it, a touch on a gap is
 * consumed and does nothing.
 */
package net.valvivik.sketcher.lib.drag.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

public class MenuSeperator extends MenuElement {
    public MenuSeperator(int pos, int width) {
        super(pos, width);
    }

    public void Draw(Canvas canvas, Paint paint, int y1, int y2) {}
    public void DrawExtend(Canvas canvas, Paint paint, int y1, int y2) {}
    public void Clicked(float x1, float y1) {}
    public boolean Move(float x1, float y1) { return false; }
    public boolean EndMove(float x1, float y1) { return false; }
}
