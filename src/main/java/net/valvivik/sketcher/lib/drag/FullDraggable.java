/*
 * Combines two one-axis drags into one free drag: a HorizontallyDraggable follows touch X, and a
 * second one, built with x and y swapped, follows touch Y. Each call is passed to both, and Return
 * keeps snapping while either axis is still moving toward its nearest center.
 */
package net.valvivik.sketcher.lib.drag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class FullDraggable implements IDraggable {

    HorizontallyDraggable horizontal;
    HorizontallyDraggable vertical;

    public FullDraggable(float x, float y, float w, float h, boolean inverse_h, boolean inverse_v){
        horizontal = new HorizontallyDraggable(x,y,w,h, inverse_h);
        // Swapping x and y makes this part's own X the box's top, so its moved start is the top
        // edge.
        vertical = new HorizontallyDraggable(y,x,w,h, inverse_v);
    }

    public void SetHorizontalCenters(float[] centers){
        horizontal.SetHorizontalCenters(centers);
    }

    public void SetVerticalCenters(float[] centers){
        vertical.SetHorizontalCenters(centers);
    }

    @Override
    public void StartMove(MotionEvent event) {
        float h = event.getX();
        float v = event.getY();
        horizontal.StartMove(h);
        vertical.StartMove(v);
    }

    @Override
    public void EndMove() {
        horizontal.EndMove();
        vertical.EndMove();
    }

    @Override
    public void Move(MotionEvent event) {
        float h = event.getX();
        float v = event.getY();
        horizontal.Move(h);
        vertical.Move(v);
    }

    @Override
    public float[] Get() {
        float[] a = horizontal.Get();
        float[] b = vertical.Get();
        // Only the top edge is taken from the vertical part; the right and bottom entries are
        // those of the horizontal part.
        a[1] = b[0];
        return a;
    }

    @Override
    public boolean Return() {
        // Short-circuit: while the horizontal part is still snapping, the vertical Return is not
        // called in that frame.
        return horizontal.Return() || vertical.Return();
    }

    @Override
    public void Draw(Canvas canvas, Paint paint) {
    }

}
