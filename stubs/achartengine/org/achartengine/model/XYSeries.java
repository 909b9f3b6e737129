/*
 * Stand-in for achartengine, written for this project: the points of one series in the order
 * they were given (an index is a position in that order), and text annotations at data points.
 * Clearing a series also drops its annotations. Safe to fill from one thread while another draws.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XYSeries implements Serializable
{
    private final String title;
    private double[] xs = new double[16];
    private double[] ys = new double[16];
    private int count;
    private final List<String> annotations = new ArrayList<>();
    private final List<double[]> annotationPoints = new ArrayList<>();

    public XYSeries(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public synchronized void add(double x, double y)
    {
        add(count, x, y);
    }

    public synchronized void add(int index, double x, double y)
    {
        if (count == xs.length)
        {
            xs = Arrays.copyOf(xs, count * 2);
            ys = Arrays.copyOf(ys, count * 2);
        }
        System.arraycopy(xs, index, xs, index + 1, count - index);
        System.arraycopy(ys, index, ys, index + 1, count - index);
        xs[index] = x;
        ys[index] = y;
        count++;
    }

    public synchronized void remove(int index)
    {
        System.arraycopy(xs, index + 1, xs, index, count - index - 1);
        System.arraycopy(ys, index + 1, ys, index, count - index - 1);
        count--;
    }

    public synchronized void clear()
    {
        count = 0;
        annotations.clear();
        annotationPoints.clear();
    }

    public synchronized int getItemCount()
    {
        return count;
    }

    /**
     * An index here counts points in the order they were added, so getX need not rise with the
     * index; achartengine's own XYSeries keeps its points sorted by x and indexes them in that
     * sorted order.
     */
    public synchronized double getX(int index)
    {
        return xs[index];
    }

    public synchronized double getY(int index)
    {
        return ys[index];
    }

    /** The points as {x[], y[]}, sorted by x, for drawing. */
    public synchronized double[][] getPoints()
    {
        double[] x = Arrays.copyOf(xs, count);
        double[] y = Arrays.copyOf(ys, count);
        for (int i = 1; i < count; i++)
            if (x[i] < x[i - 1])
            {
                Integer[] order = new Integer[count];
                for (int k = 0; k < count; k++)
                    order[k] = k;
                Arrays.sort(order, (a, b) -> Double.compare(xs[a], xs[b]));
                for (int k = 0; k < count; k++)
                {
                    x[k] = xs[order[k]];
                    y[k] = ys[order[k]];
                }
                break;
            }
        return new double[][] { x, y };
    }

    public synchronized void addAnnotation(String text, double x, double y)
    {
        annotations.add(text);
        annotationPoints.add(new double[] { x, y });
    }

    public synchronized void removeAnnotation(int index)
    {
        annotations.remove(index);
        annotationPoints.remove(index);
    }

    public synchronized int getAnnotationCount()
    {
        return annotations.size();
    }

    public synchronized String getAnnotationAt(int index)
    {
        return annotations.get(index);
    }

    public synchronized double getAnnotationX(int index)
    {
        return annotationPoints.get(index)[0];
    }

    public synchronized double getAnnotationY(int index)
    {
        return annotationPoints.get(index)[1];
    }
}
