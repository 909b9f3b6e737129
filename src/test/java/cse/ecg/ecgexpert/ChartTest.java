/*
 * Feeds simulated recorder payloads into a live ECG chart, draws its view into an offscreen bitmap
 * and checks by pixel color where the traces landed. It then drives the view's zoom controls
 * against the renderer's visible range and the chart's zoom counter. Last, it round-trips the
 * chart's state through a Bundle into a fresh chart, as an activity rebuild would.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartTest
{
    @Test
    public void liveChartDrawsTracesZoomsAndResets()
    {
        ChartECG chart = new ChartECG(RuntimeEnvironment.getApplication(), true, 25, 0, null);
        chart.reset(0, 1);
        // The loop index serves both as the payload's position in the simulated 75 bpm signal and
        // as the second argument to updateChart.
        for (int n = 0; n < ChartECG.FIR_LENGTH + 400; n++)
            chart.updateChart(SimulatedRecorder.payload(n, 75), n);
        GraphicalView view = chart.getChart();
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 600);
        // The view is measured, laid out and sized to the same 1000 by 600 pixels as the bitmap,
        // so one bitmap pixel is one view pixel.
        chart.setSize(1000, 600);
        Bitmap bitmap = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // 400 samples span 800 of the 10000 x units: the traces fill the first twelfth only.
        int left = 0, right = 0;
        for (int x = 0; x < 1000; x++)
            for (int y = 0; y < 600; y++)
                if (bitmap.getPixel(x, y) == Protocol.BASE_COLOR)
                {
                    // 800 of 10000 units is 8 percent, about 80 of the 1000 pixel columns. The
                    // first 100 columns leave some margin, and any trace pixel at column 100 or
                    // beyond fails the check.
                    if (x < 100)
                        left++;
                    else
                        right++;
                }
        assertTrue("trace pixels: " + left, left > 200);
        assertEquals(0, right);

        // The range is copied before zooming, and that copy is the reference both for the 1.5 zoom
        // ratio and for the exact reset.
        double[] shown = chart.mRenderer.getRange().clone();
        view.zoomIn();
        assertEquals(1, chart.zoom);
        // One zoom step divides the x span by 1.5: a span of 10000 shrinks to about 6666.7.
        assertEquals((shown[1] - shown[0]) / 1.5, chart.mRenderer.getRange()[1] - chart.mRenderer.getRange()[0], 1e-3);
        view.zoomReset();
        assertEquals(0, chart.zoom);
        assertArrayEquals(shown, chart.mRenderer.getRange(), 0);

        // A chart built anew, as after a turn of the screen, shows the saved traces and range.
        view.zoomIn();
        android.os.Bundle state = new android.os.Bundle();
        chart.saveInstanceState(state);
        ChartECG restored = new ChartECG(RuntimeEnvironment.getApplication(), true, 25, 0, null);
        restored.restoreInstanceState(state);
        assertEquals(chart.xyseries[0].getItemCount(), restored.xyseries[0].getItemCount());
        assertArrayEquals(chart.mRenderer.getRange(), restored.mRenderer.getRange(), 0);
    }
}
