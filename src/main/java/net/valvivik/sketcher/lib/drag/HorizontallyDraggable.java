/*
 * Drags a w by h box along one axis: StartMove records the touch offset, Move sets the offset posX
 * clamped to the range of the given centers, and Return, called repeatedly once the finger lifts,
 * eases posX toward the nearest center. Get reports the box shifted by posX. SetHorizontalCenters
 * must be called before Return.
 */
package net.valvivik.sketcher.lib.drag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class HorizontallyDraggable implements IDraggable {

    boolean moving = false;
    protected float W;
    protected float H;
    boolean inversed;
    float X, Y;
    /**
     * posX is the current offset from X; startX is the touch position minus posX at the start, so
     * a new drag resumes without a jump.
     */
    float posX, startX;
    float maxPosX, minPosX;
    float[] centers;

    public HorizontallyDraggable(float x, float y, float w, float h, boolean inverse){
        X = x;
        Y = y;
        W = w;
        H = h;
        inversed = inverse;
        posX = startX = 0f;
    }

    public void SetHorizontalCenters(float[] centers){
        this.centers = centers;
        //Get Maximum and Minimum Positions
        for(float a : centers){
            maxPosX = Math.max(a, maxPosX);
            // Both bounds start at 0 and only widen, so the allowed range always includes 0, e.g.
            // centers {100,200} give 0..200.
            minPosX = Math.min(a, minPosX);
        }
    }

    @Override
    public void StartMove(MotionEvent event) {
        StartMove(event.getX());
    }

    protected void StartMove(float x) {
        // Negating the input reverses the drag direction.
        if(inversed)
            x = -x;
        moving = true;
        startX = x - posX;
    }

    @Override
    public void EndMove() {
        moving = false;
    }

    @Override
    public void Move(MotionEvent event) {
        Move(event.getX());
    }

    protected void Move(float x) {
        if(!moving) return;
        if(inversed)
            x = -x;
        float diff = x-startX;
        if(diff<0){
            float pow = -(float)Math.pow(-diff,1);
            posX = pow < minPosX ? minPosX : pow;
        } else {
            float pow = (float)Math.pow(diff,1);
            posX = pow > maxPosX ? maxPosX : pow;
        }
    }

    @Override
    public float[] Get() {
        float start = X+posX;

        return new float[] {start, Y, start + W, Y + H};
    }

    @Override
    public boolean Return() {
        if(moving) return false;
        float nearest = searchNearest(centers, posX);
        float diff = posX - nearest;
        diff = diff / 5f;
        posX -= diff;
        // Each call closes a fifth of the gap, e.g. posX 100 heading toward 0 goes to 80, then 64;
        // it returns true until a step is 0.01 or less.
        return Math.abs(diff) > 0.01;
    }

    /**
     * Returns the first closest value, so ties go to the earlier entry; returns -1 when the array
     * is empty.
     */
    private float searchNearest(float[] srch, float value){
        float ret = -1;
        float min = Float.MAX_VALUE;
        for(float a : srch){
            float fark = Math.abs(a - value);
            if(fark < min){
                ret = a;
                min = fark;
            }
        }
        return ret;
    }

    @Override
    public void Draw(Canvas canvas, Paint paint) {
    }
}
