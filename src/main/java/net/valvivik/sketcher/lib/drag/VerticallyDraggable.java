/*
 * Wraps a HorizontallyDraggable with x and y swapped so that it follows touch Y, then swaps the
 * coordinates back when reporting the box.
 */
package net.valvivik.sketcher.lib.drag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class VerticallyDraggable implements IDraggable {

    HorizontallyDraggable draggable;

    public VerticallyDraggable(float x, float y, float w, float h, boolean inverse){
        draggable = new HorizontallyDraggable(y, x, w,h, inverse);
    }

    public void SetVerticalCenters(float[] centers){
        draggable.SetHorizontalCenters(centers);
    }

    @Override
    public void StartMove(MotionEvent event) {
        float y = event.getY();
        draggable.StartMove(y);
    }

    @Override
    public void EndMove() {
        draggable.EndMove();
    }

    @Override
    public void Move(MotionEvent event) {
        float y = event.getY();
        draggable.Move(y);
    }

    @Override
    public float[] Get() {
        // The inner box is {y+pos, x, y+pos+w, x+h}; the steps below reorder it to {x, y+pos, x+w,
        // y+pos+h}.
        float[] pre = draggable.Get();
        pre[1] = pre[0];
        pre[0] = draggable.Y;
        pre[2] = draggable.W+pre[0];
        pre[3] = draggable.H+pre[1];
        return pre;
    }

    @Override
    public boolean Return() {
        return draggable.Return();
    }

    @Override
    public void Draw(Canvas canvas, Paint paint) {
        // Draws a fixed 10-pixel square at (10,10), regardless of the drag position.
        canvas.drawRect(10,10,20,20,paint);
    }
}
