/*
 * Stand-in for achartengine, written for this project: the Android view of a chart. It draws the
 * renderer's range of the dataset inside the margins: the grid at the text labels, the labels,
 * each series as a line ("Scatter" series of a combined chart as points) in its renderer's colour
 * and width, and the annotations as text. It zooms by its zoom rate within the zoom limits, pans
 * by touch within the pan limits and finds the data point nearest the last touch.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.CombinedXYChart.XYCombinedChartDef;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GraphicalView extends View
{
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final XYCombinedChartDef[] types;
    private final List<ZoomListener> zoomListeners = new ArrayList<>();
    private final Paint paint = new Paint();
    private float zoomRate = 1.5f;
    private float touchX, touchY;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            XYCombinedChartDef[] types)
    {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.types = types;
    }

    public void setZoomRate(float rate)
    {
        zoomRate = rate;
    }

    public void addZoomListener(ZoomListener listener, boolean onButtons, boolean onPinch)
    {
        // Both flags are ignored and the listener hears every zoom, unlike achartengine, which
        // registers it only for the zoom buttons or the pinch that the flags pick.
        zoomListeners.add(listener);
    }

    /** Asks for a redraw; callable from any thread. */
    public void repaint()
    {
        postInvalidate();
    }

    public void zoomIn()
    {
        zoomStep(true);
    }

    public void zoomOut()
    {
        zoomStep(false);
    }

    private void zoomStep(boolean in)
    {
        zoom(in ? 1 / zoomRate : zoomRate);
        for (ZoomListener l : zoomListeners)
            l.zoomApplied(new ZoomEvent(in, zoomRate));
        repaint();
    }

    public void zoomReset()
    {
        if (renderer.getInitialRange() != null)
            renderer.setRange(renderer.getInitialRange());
        for (ZoomListener l : zoomListeners)
            l.zoomReset();
        repaint();
    }

    /** Scales the shown span of each zoomable axis around its centre, kept within the limits. */
    private void zoom(double factor)
    {
        double[] r = renderer.getRange().clone();
        double[] limits = renderer.getZoomLimits();
        for (int axis = 0; axis < 2; axis++)
        {
            if (!renderer.isZoomEnabled(axis == 0))
                continue;
            double centre = (r[2 * axis] + r[2 * axis + 1]) / 2;
            double half = (r[2 * axis + 1] - r[2 * axis]) / 2 * factor;
            if (limits != null)
                half = Math.min(half, (limits[2 * axis + 1] - limits[2 * axis]) / 2);
            r[2 * axis] = centre - half;
            r[2 * axis + 1] = centre + half;
            fit(r, axis, limits);
        }
        renderer.setRange(r);
    }

    /** Moves the span of an axis back inside the limits, keeping its size. */
    private static void fit(double[] r, int axis, double[] limits)
    {
        if (limits == null)
            return;
        double shift = 0;
        if (r[2 * axis] < limits[2 * axis])
            shift = limits[2 * axis] - r[2 * axis];
        else if (r[2 * axis + 1] > limits[2 * axis + 1])
            shift = limits[2 * axis + 1] - r[2 * axis + 1];
        r[2 * axis] += shift;
        r[2 * axis + 1] += shift;
    }

    private RectF plot()
    {
        int[] m = renderer.getMargins();
        return new RectF(m[1], m[0], getWidth() - m[3], getHeight() - m[2]);
    }

    private float toX(RectF p, double[] r, double x)
    {
        return (float) (p.left + (x - r[0]) * p.width() / (r[1] - r[0]));
    }

    private float toY(RectF p, double[] r, double y)
    {
        return (float) (p.bottom - (y - r[2]) * p.height() / (r[3] - r[2]));
    }

    private boolean isScatter(int series)
    {
        if (types != null)
            for (XYCombinedChartDef def : types)
                if ("Scatter".equals(def.getType()))
                    for (int i : def.getSeriesIndex())
                        if (i == series)
                            return true;
        return false;
    }

    /**
     * Draws no chart title, axis titles, legend, automatic numeric labels or grid at those labels,
     * whatever the renderer holds, unlike achartengine.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        double[] r = renderer.getRange().clone();
        RectF p = plot();
        paint.reset();
        paint.setAntiAlias(renderer.isAntialiasing());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (renderer.isApplyBackgroundColor())
        {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(p, paint);
        }

        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setStrokeWidth(renderer.getGridLineWidth());
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet())
        {
            if (label.getKey() < r[0] || label.getKey() > r[1])
                continue;
            float x = toX(p, r, label.getKey());
            if (renderer.isShowCustomTextGrid())
            {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(x, p.top, x, p.bottom, paint);
            }
            paint.setColor(renderer.getXLabelsColor());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label.getValue(), x, p.bottom + renderer.getLabelsTextSize(), paint);
        }
        for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet())
        {
            if (label.getKey() < r[2] || label.getKey() > r[3])
                continue;
            float y = toY(p, r, label.getKey());
            if (renderer.isShowCustomTextGrid())
            {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(p.left, y, p.right, y, paint);
            }
            paint.setColor(renderer.getYLabelsColor());
            paint.setTextAlign(renderer.getYLabelsAlign());
            canvas.drawText(label.getValue(), p.left + 2, y - 2, paint);
        }
        if (renderer.isShowAxes())
        {
            paint.setColor(renderer.getGridColor());
            canvas.drawLine(p.left, p.top, p.left, p.bottom, paint);
            canvas.drawLine(p.left, p.bottom, p.right, p.bottom, paint);
        }

        canvas.save();
        canvas.clipRect(p);
        int n = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int s = 0; s < n; s++)
        {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = renderer.getSeriesRendererAt(s);
            double[][] pts = series.getPoints();
            paint.setColor(sr.getColor());
            if (isScatter(s))
            {
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < pts[0].length; i++)
                    canvas.drawCircle(toX(p, r, pts[0][i]), toY(p, r, pts[1][i]), renderer.getPointSize(), paint);
            } else if (pts[0].length > 1)
            {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(sr.getLineWidth());
                float[] lines = new float[(pts[0].length - 1) * 4];
                int k = 0;
                for (int i = 1; i < pts[0].length; i++)
                {
                    if (pts[0][i] < r[0] && pts[0][i - 1] < r[0] || pts[0][i] > r[1] && pts[0][i - 1] > r[1])
                        continue;
                    lines[k++] = toX(p, r, pts[0][i - 1]);
                    lines[k++] = toY(p, r, pts[1][i - 1]);
                    lines[k++] = toX(p, r, pts[0][i]);
                    lines[k++] = toY(p, r, pts[1][i]);
                }
                canvas.drawLines(lines, 0, k, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(sr.getAnnotationsColor());
            paint.setTextSize(sr.getAnnotationsTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            for (int a = 0; a < series.getAnnotationCount(); a++)
                canvas.drawText(series.getAnnotationAt(a), toX(p, r, series.getAnnotationX(a)),
                        toY(p, r, series.getAnnotationY(a)), paint);
        }
        canvas.restore();
    }

    /** The point nearest the last touch, within the selectable buffer, topmost series first. */
    public SeriesSelection getCurrentSeriesAndPoint()
    {
        double[] r = renderer.getRange();
        RectF p = plot();
        double buffer = renderer.getSelectableBuffer();
        for (int s = dataset.getSeriesCount() - 1; s >= 0; s--)
        {
            XYSeries series = dataset.getSeriesAt(s);
            int best = -1;
            double bestDistance = buffer;
            for (int i = 0; i < series.getItemCount(); i++)
            {
                double d = Math.hypot(toX(p, r, series.getX(i)) - touchX, toY(p, r, series.getY(i)) - touchY);
                if (d <= bestDistance)
                {
                    bestDistance = d;
                    best = i;
                }
            }
            if (best >= 0)
                return new SeriesSelection(s, best, series.getX(best), series.getY(best));
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            double[] r = renderer.getRange().clone();
            RectF p = plot();
            double dx = (touchX - event.getX()) * (r[1] - r[0]) / p.width();
            double dy = (event.getY() - touchY) * (r[3] - r[2]) / p.height();
            for (int axis = 0; axis < 2; axis++)
                if (renderer.isPanEnabled(axis == 0))
                {
                    r[2 * axis] += axis == 0 ? dx : dy;
                    r[2 * axis + 1] += axis == 0 ? dx : dy;
                    fit(r, axis, renderer.getPanLimits());
                }
            renderer.setRange(r);
            repaint();
        }
        touchX = event.getX();
        touchY = event.getY();
        return renderer.isClickEnabled() ? super.onTouchEvent(event) : true;
    }
}
