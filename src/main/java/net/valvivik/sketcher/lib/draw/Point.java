/*
 * A stroke sample with coordinates and pressure, offering Euclidean distance and linear
 * interpolation or extrapolation toward another point.
 */
package net.valvivik.sketcher.lib.draw;

public class Point {
    public float X;
    public float Y;
    public float Pressure;
    public Point(float x,float y,float pressure){
        this.X=x;
        this.Y=y;
        this.Pressure=pressure;
    }
    public double Distance(Point other){
        return Math.sqrt(Math.pow(other.Y -Y,2)+Math.pow(other.X-X,2));
    }
    /**
     * Moves the given fraction of the way toward dest: 0.5 gives the midpoint, and 1.2 overshoots
     * dest by a fifth. Pressure is copied from this point.
     */
    public Point GoToDirection(Point dest, float amount) {

        float shiftX=(dest.X-X)*amount;
        float shiftY=(dest.Y-Y)*amount;

        float x=X+shiftX;
        float y=Y+shiftY;

        return new Point(x,y,Pressure);

    }
}
