/*
 * Fits a cubic spline through the Y values of a point list, using the point index as the
 * parameter: Calculate solves for a slope at every point, and Get evaluates one segment between
 * neighbouring points. Calculate must run before Get.
 */
package net.valvivik.sketcher.helper;

import java.util.List;

import net.valvivik.sketcher.lib.draw.Point;

public class SplineCalculator {


    List<Point> Points;
    /**
     * Slopes per point, set by Calculate; left unchanged when the list has fewer than three
     * points.
     */
    double[] x;

    public SplineCalculator(List<Point> list){
        Points = list;
    }

    public double Get(int n, double l){
        Point a = Points.get(n);
        Point b = Points.get(n+1);
        // Hermite cubic: l=0 gives a.Y and l=1 gives b.Y, with slopes x[n] and x[n+1] at the two
        // ends; n+1 must be a valid index.
        return a.Y
                + x[n] * l
                + (3*(b.Y - a.Y) - 2*x[n] - x[n + 1]) * l * l
                + (2*(a.Y - b.Y) + x[n] + x[n + 1]) * l * l * l;
    }

    public void Calculate(){
        int size = Points.size();
        if(size < 3)
            return;

        // Tridiagonal system with diagonal 2,4,...,4,2 and ones beside it, solved by forward
        // elimination and then back substitution.
        double[] d = new double[size]; d[0] = d[size-1] = 2.f;
        for(int c=1; c<size-1; c++){
            d[c] = 4.f;
        }

        double l[] = new double[size];
        l[0] = d[0] != 0 ? 1/d[0] : 1000000;
        for(int c=1; c<size; c++){
            double tmp = d[c] - (1*1) * l[c-1];
            l[c] = tmp != 0 ? 1/tmp : 1000000;
        }

        double b[] = new double[size];
        b[0] = (3*(Points.get(1).Y - Points.get(0).Y)) / d[0];

        for(int c=1; c<size; c++){
            int c2 = Math.min(c+1, size-1);
            double tmp = d[c] - (1*1) * l[c-1];
            b[c] = tmp != 0 ? (3*(Points.get(c2).Y - Points.get(c-1).Y) - 1*b[c-1]) / tmp : 1000000;
        }

        x = new double[size];
        x[size-1] = b[size-1];

        for(int c=size-2; c>=0; c--){
            x[c] = b[c] - l[c]*x[c+1];
        }
    }


}
