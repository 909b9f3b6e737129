/*
 * Stand-in for achartengine, written for this project: the series of a chart, in drawing order.
 * Series i is drawn with renderer i.
 */
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset implements Serializable
{
    private final List<XYSeries> series = new ArrayList<>();

    public synchronized void addSeries(XYSeries s)
    {
        series.add(s);
    }

    public synchronized void addSeries(int index, XYSeries s)
    {
        series.add(index, s);
    }

    public synchronized void removeSeries(int index)
    {
        series.remove(index);
    }

    public synchronized void clear()
    {
        series.clear();
    }

    public synchronized int getSeriesCount()
    {
        return series.size();
    }

    public synchronized XYSeries getSeriesAt(int index)
    {
        return series.get(index);
    }
}
