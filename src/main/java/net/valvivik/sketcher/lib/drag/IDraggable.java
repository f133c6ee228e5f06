/*
 * Contract for a touch-dragged box: move events, its current bounds, a snap-back step, and
 * drawing.
 */
package net.valvivik.sketcher.lib.drag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public interface IDraggable {

    void StartMove(MotionEvent event);
    void EndMove();
    void Move(MotionEvent event);
    float[] Get();
    boolean Return();
    void Draw(Canvas canvas, Paint paint);

}
