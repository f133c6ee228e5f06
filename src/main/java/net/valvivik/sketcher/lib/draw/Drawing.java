/*
 * Holds one stroke: its colour, opacity, width and style plus the sampled points, and turns those
 * points into Android Path objects. Add, GetPoints, GetPath and GetMyPath are synchronized on the
 * Drawing, so points can be added while another thread builds a path. GetPath either joins
 * consecutive points with straight segments or, when smoothing is on and there are more than two
 * points, samples a SplineCalculator built from the points. GetMyPath instead inserts computed
 * bend points between samples that are far enough apart.
 */
package net.valvivik.sketcher.lib.draw;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import net.valvivik.sketcher.helper.SplineCalculator;

public class Drawing {
    public int Color;
    public int Opacity;
    public int Width;
    public int Style;

    public Drawing(int color,int opacity,int width,int style){
        Color =color;
        Opacity =opacity;
        Width =width;
        Style =style;

        Points=new ArrayList<>();
    }
    /**
     * Array order is colour, opacity, width, style, the same order Menu.GetDrawingStatus produces.
     */
    public Drawing(int[] properties){
        Color =properties[0];
        Opacity =properties[1];
        Width =properties[2];
        Style =properties[3];

        Points=new ArrayList<>();
    }

    /**
     * Opacity becomes the alpha channel; only the red, green and blue of Color are kept.
     */
    public int GetColor(){
        return android.graphics.Color.argb(Opacity, android.graphics.Color.red(Color),
                android.graphics.Color.green(Color), android.graphics.Color.blue(Color));
    }


    public List<Point> Points;
    public synchronized void Add(float x,float y,float pressure){
        Point point=new Point(x,y,pressure);
        Points.add(point);
    }
    /**
     * Flattens the points into x,y pairs, so n points give an array of length 2n laid out as
     * x0,y0,x1,y1.
     */
    public synchronized float[] GetPoints() {
        int size=Points.size();

        float[] result= new float[size*2];
        for (int i=0;i<size;i++) {
            Point p = Points.get(i);
            result[i * 2] = p.X;
            result[i * 2 + 1] = p.Y;
        }
        return result;
    }
    public synchronized Path GetPath(boolean smoothJoints) {
        int size=Points.size();
        Path path=new Path();

        SplineCalculator splineCalculator=new SplineCalculator(Points);
        splineCalculator.Calculate();

        // Each consecutive pair adds segments; with fewer than two points the loop does nothing
        // and an empty path is returned.
        for(int i=0;i<size-1;i++) {
            Point p1=Points.get(i);
            Point p2=Points.get(i+1);
            double d=p2.Distance(p1);

            if(size>2 && smoothJoints){
                // Roughly one step per 3px of gap, with at least one; for example, a 10px gap
                // gives 3 steps.
                int steps=(int) (d/3);
                steps=Math.max(steps,1);
                for(int t=0;t<steps;t++) {

                    // X is interpolated linearly between the two points, while Y comes from the
                    // spline for segment i at parameter t/steps.
                    double b1 = (p1.X * (steps - t) + p2.X * (t)) / steps;
                    double y1 = splineCalculator.Get(i, t * 1.0 / steps);

                    double b2 = (p1.X * (steps - (t + 1)) + p2.X * (t + 1)) / steps;
                    double y2 = splineCalculator.Get(i, (t+1) * 1.0 / steps);

                    // Every sub-segment is its own moveTo/lineTo pair, so the path is a set of
                    // separate line pieces rather than one connected contour.
                    path.moveTo((float) b1, (float)y1);
                    path.lineTo((float) b2, (float)y2);
                }
            }
            else {
                path.moveTo(p1.X, p1.Y);
                path.lineTo(p2.X, p2.Y);

            }
        }

        path.close();

        return path;
    }
    /**
     * Builds a path that bends between points more than 5px apart when a third point follows. It
     * extends the line from p3 through p2 by a factor of up to 1.2, then uses the midpoint between
     * p1 and that point as the bend point c1.
     */
    public synchronized Path GetMyPath() {
        int size=Points.size();
        Path path=new Path();
        for(int i=0;i<size-1;i++) {
            Point p1=Points.get(i);
            Point p2=Points.get(i+1);
            double d=p2.Distance(p1);
            if(d>10 && i<size-2) {
                Point p3=Points.get(i+2);
                double d2=p3.Distance(p2);
                // The factor equals 1 + d/(3*d2), capped at 1.2. For example, d 12 and d2 40 give
                // 1.1; d2 of 0 gives infinity, which the cap turns into 1.2.
                Point c1=p3.GoToDirection(p2, (float) Math.min(1.2, (d / 3 + d2) / d2));

                c1=p1.GoToDirection(c1, 0.5f);
                // Gaps over 10px get two more bend points, c2 and c3, so the pair is drawn as
                // p1-c2-c1-c3-p2.
                Point c2=p1.GoToDirection(p2.GoToDirection(c1, 1.2f), 0.5f);
                Point c3=p2.GoToDirection(p1.GoToDirection(c1, 1.2f), 0.5f);
                path.moveTo(p1.X, p1.Y);
                path.lineTo(c2.X, c2.Y);
                path.moveTo(c2.X, c2.Y);
                path.lineTo(c1.X, c1.Y);
                path.moveTo(c1.X, c1.Y);
                path.lineTo(c3.X, c3.Y);
                path.moveTo(c3.X, c3.Y);
                path.lineTo(p2.X, p2.Y);
            }
            else if(d>5 && i<size-2) {
                Point p3=Points.get(i+2);
                double d2=p3.Distance(p2);
                Point c1=p3.GoToDirection(p2, (float) Math.min(1.2, (d / 3 + d2) / d2));

                c1=p1.GoToDirection(c1, 0.5f);
                path.moveTo(p1.X, p1.Y);
                path.lineTo(c1.X, c1.Y);
                path.moveTo(c1.X, c1.Y);
                path.lineTo(p2.X, p2.Y);
            }
            else {

                // Gaps of 5px or less, and the final pair (which has no following point), are
                // drawn straight.
                path.moveTo(p1.X, p1.Y);
                path.lineTo(p2.X, p2.Y);
            }
        }
        path.close();
        return path;
    }

}
