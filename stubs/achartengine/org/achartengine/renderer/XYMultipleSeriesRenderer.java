/*
 * Stand-in for achartengine, written for this project: how a chart is drawn, what range of data
 * it shows (x min, x max, y min, y max) and how it may be zoomed and panned. Text labels are kept
 * by value, so a later label at the same value replaces an earlier one.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer implements Serializable
{
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();
    private final TreeMap<Double, String> xTextLabels = new TreeMap<>();
    private final TreeMap<Double, String> yTextLabels = new TreeMap<>();
    /**
     * Starts at 0 to 10 on both axes, unlike achartengine, whose unset axis bounds follow the
     * data.
     */
    private double[] range = { 0, 10, 0, 10 };
    private double[] initialRange;
    private double[] panLimits;
    private double[] zoomLimits;
    private int[] margins = { 20, 30, 10, 20 };
    private boolean antialiasing = true;
    private boolean applyBackgroundColor;
    private int backgroundColor = Color.BLACK;
    private int marginsColor = Color.TRANSPARENT;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private float gridLineWidth = 1;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private float labelsTextSize = 10;
    private float axisTitleTextSize = 12;
    private float chartTitleTextSize = 15;
    private float legendTextSize = 12;
    private int legendHeight;
    private int xLabels = 5;
    private int yLabels = 5;
    private float pointSize = 3;
    private boolean showAxes = true;
    private boolean showGrid;
    private boolean showCustomTextGrid;
    private boolean showLegend = true;
    private boolean panX = true, panY = true;
    private boolean zoomX = true, zoomY = true;
    private boolean zoomButtonsVisible;
    private boolean externalZoomEnabled;
    private boolean inScroll;
    private boolean clickEnabled;
    private int selectableBuffer = 15;

    public void addSeriesRenderer(XYSeriesRenderer renderer)
    {
        renderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index)
    {
        return renderers.get(index);
    }

    public int getSeriesRendererCount()
    {
        return renderers.size();
    }

    public void addXTextLabel(double x, String text)
    {
        xTextLabels.put(x, text);
    }

    public void addYTextLabel(double y, String text)
    {
        yTextLabels.put(y, text);
    }

    public TreeMap<Double, String> getXTextLabels()
    {
        return xTextLabels;
    }

    public TreeMap<Double, String> getYTextLabels()
    {
        return yTextLabels;
    }

    public double[] getRange()
    {
        return range;
    }

    public void setRange(double[] range)
    {
        this.range = range.clone();
    }

    public double[] getInitialRange()
    {
        return initialRange;
    }

    public void setInitialRange(double[] range)
    {
        initialRange = range.clone();
    }

    public void setXAxisMin(double min)
    {
        range[0] = min;
    }

    public void setXAxisMax(double max)
    {
        range[1] = max;
    }

    public void setYAxisMin(double min)
    {
        range[2] = min;
    }

    public void setYAxisMax(double max)
    {
        range[3] = max;
    }

    public double[] getPanLimits()
    {
        return panLimits;
    }

    public void setPanLimits(double[] limits)
    {
        panLimits = limits;
    }

    public double[] getZoomLimits()
    {
        return zoomLimits;
    }

    public void setZoomLimits(double[] limits)
    {
        zoomLimits = limits;
    }

    public int[] getMargins()
    {
        return margins;
    }

    public void setMargins(int[] margins)
    {
        this.margins = margins;
    }

    public boolean isAntialiasing()
    {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialiasing)
    {
        this.antialiasing = antialiasing;
    }

    public boolean isApplyBackgroundColor()
    {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply)
    {
        applyBackgroundColor = apply;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(int color)
    {
        backgroundColor = color;
    }

    public int getMarginsColor()
    {
        return marginsColor;
    }

    public void setMarginsColor(int color)
    {
        marginsColor = color;
    }

    public int getGridColor()
    {
        return gridColor;
    }

    public void setGridColor(int color)
    {
        gridColor = color;
    }

    public float getGridLineWidth()
    {
        return gridLineWidth;
    }

    public void setGridLineWidth(float width)
    {
        gridLineWidth = width;
    }

    public int getXLabelsColor()
    {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color)
    {
        xLabelsColor = color;
    }

    public int getYLabelsColor()
    {
        return yLabelsColor;
    }

    /** Scale 0 is the only scale this chart has. */
    public void setYLabelsColor(int scale, int color)
    {
        yLabelsColor = color;
    }

    public Paint.Align getYLabelsAlign()
    {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align)
    {
        yLabelsAlign = align;
    }

    public float getLabelsTextSize()
    {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size)
    {
        labelsTextSize = size;
    }

    public void setAxisTitleTextSize(float size)
    {
        axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size)
    {
        chartTitleTextSize = size;
    }

    public void setLegendTextSize(float size)
    {
        legendTextSize = size;
    }

    public void setLegendHeight(int height)
    {
        legendHeight = height;
    }

    /** The number of automatic labels; this chart draws only the text labels. */
    public void setXLabels(int xLabels)
    {
        this.xLabels = xLabels;
    }

    public void setYLabels(int yLabels)
    {
        this.yLabels = yLabels;
    }

    public float getPointSize()
    {
        return pointSize;
    }

    public void setPointSize(float size)
    {
        pointSize = size;
    }

    public boolean isShowAxes()
    {
        return showAxes;
    }

    public void setShowAxes(boolean show)
    {
        showAxes = show;
    }

    /**
     * Stored only; this stub draws no grid at automatic labels, unlike achartengine.
     */
    public void setShowGrid(boolean show)
    {
        showGrid = show;
    }

    public boolean isShowCustomTextGrid()
    {
        return showCustomTextGrid;
    }

    public void setShowCustomTextGrid(boolean show)
    {
        showCustomTextGrid = show;
    }

    /**
     * Stored only, like the title and legend sizes above; this stub draws no legend, unlike
     * achartengine.
     */
    public void setShowLegend(boolean show)
    {
        showLegend = show;
    }

    public boolean isPanEnabled(boolean xAxis)
    {
        return xAxis ? panX : panY;
    }

    public void setPanEnabled(boolean x, boolean y)
    {
        panX = x;
        panY = y;
    }

    public boolean isZoomEnabled(boolean xAxis)
    {
        return xAxis ? zoomX : zoomY;
    }

    public void setZoomEnabled(boolean x, boolean y)
    {
        zoomX = x;
        zoomY = y;
    }

    /**
     * Stored only; no zoom buttons appear in this stub, unlike achartengine.
     */
    public void setZoomButtonsVisible(boolean visible)
    {
        zoomButtonsVisible = visible;
    }

    public void setExternalZoomEnabled(boolean enabled)
    {
        externalZoomEnabled = enabled;
    }

    public void setInScroll(boolean inScroll)
    {
        this.inScroll = inScroll;
    }

    public boolean isClickEnabled()
    {
        return clickEnabled;
    }

    public void setClickEnabled(boolean enabled)
    {
        clickEnabled = enabled;
    }

    public int getSelectableBuffer()
    {
        return selectableBuffer;
    }

    public void setSelectableBuffer(int buffer)
    {
        selectableBuffer = buffer;
    }
}
