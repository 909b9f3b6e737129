/*
 * Stand-in for achartengine, written for this project: which series of a combined chart are
 * drawn as lines ("Line") and which as points ("Scatter").
 */
package org.achartengine.chart;

public class CombinedXYChart
{
    public static class XYCombinedChartDef
    {
        private final String type;
        private final int[] seriesIndex;

        public XYCombinedChartDef(String type, int... seriesIndex)
        {
            this.type = type;
            this.seriesIndex = seriesIndex;
        }

        public String getType()
        {
            return type;
        }

        public int[] getSeriesIndex()
        {
            return seriesIndex;
        }
    }
}
