/*
 * Stand-in for achartengine, written for this project: builds the view that draws a chart.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.CombinedXYChart.XYCombinedChartDef;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory
{
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer)
    {
        // Unlike achartengine, which throws, this stub accepts unequal series and renderer counts.
        return new GraphicalView(context, dataset, renderer, null);
    }

    public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, XYCombinedChartDef[] types)
    {
        return new GraphicalView(context, dataset, renderer, types);
    }
}
