/*
 * Tests Annotation against synthetic 12-lead signals. ecg(bpm) builds the leads from
 * SimulatedRecorder's channels, and the tests compare getHR and the colon-separated result of
 * annotate with the timings the recorder draws. They also check the return codes for empty, flat,
 * paced and limb-less input. inputErrors reuses one Annotation across its calls, while the other
 * tests make a fresh one each time.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** In Robolectric's sandbox, as the app's other tests, for the JVM loads the native library into one class loader only. */
@RunWith(RobolectricTestRunner.class)
public class AnnotationTest
{
    /** Ten seconds of the recorder's ECG as the chart keeps it: 12 leads, amplified by GAIN. */
    static short[][] ecg(int bpm)
    {
        // Twelve rows of 5000 samples each; ten seconds gives 500 samples per second.
        short[][] d = new short[12][5000];
        for (int n = 0; n < 5000; n++)
        {
            short[] c = SimulatedRecorder.channels(n, bpm);
            // The first two channels, scaled by the same 1.3 as the other six, become rows 0 and
            // 1. The next four rows are derived from them.
            int i = (int) (c[0] * 1.3F), ii = (int) (c[1] * 1.3F);
            d[0][n] = (short) i;
            d[1][n] = (short) ii;
            // These are the standard limb-lead relations, computed with integer division. For
            // example, with I = 100 and II = 300 they give 200, -200, -50 and 250.
            d[2][n] = (short) (ii - i);
            d[3][n] = (short) ((i + ii) / -2);
            d[4][n] = (short) (i - ii / 2);
            d[5][n] = (short) (ii - i / 2);
            // Channels c[2] to c[7] fill rows 6 to 11 in order.
            for (int v = 0; v < 6; v++)
                d[6 + v][n] = (short) (c[2 + v] * 1.3F);
        }
        return d;
    }

    /**
     * An empty list of pacemaker positions; no test adds to it.
     */
    static final ArrayList<Integer> NO_PACEMAKER = new ArrayList<>();

    @Test
    public void heartRate()
    {
        // The third argument of assertEquals lets the rate differ by up to 2 beats per minute.
        assertEquals(60, new Annotation().getHR(12, 5000, ecg(60), NO_PACEMAKER), 2);
        assertEquals(100, new Annotation().getHR(12, 5000, ecg(100), NO_PACEMAKER), 2);
    }

    @Test
    public void measuresRateAndIntervals()
    {
        for (int bpm : new int[] { 60, 100 })
        {
            Annotation a = new Annotation();
            assertEquals(0, a.annotate(12, 5000, ecg(bpm), NO_PACEMAKER));
            String[] f = a.result.split(":");
            assertEquals(a.result, 12, f.length);
            // HR, RR within 2 %; P, PR, QRS and QT within 20 ms of what the recorder drew.
            assertEquals(a.result, bpm, Integer.parseInt(f[0]), 2);
            // The expected interval is 60000 / bpm ms, with a tolerance of one fiftieth of that.
            // At 60 bpm this is 1000 ± 20 ms, and at 100 bpm it is 600 ± 12 ms.
            assertEquals(a.result, 60000 / bpm, Integer.parseInt(f[4]), 60000 / bpm / 50);
            assertEquals(a.result, SimulatedRecorder.P_DURATION, Integer.parseInt(f[5]), 20);
            assertEquals(a.result, SimulatedRecorder.PR, Integer.parseInt(f[6]), 20);
            assertEquals(a.result, SimulatedRecorder.QRS_DURATION, Integer.parseInt(f[7]), 20);
            assertEquals(a.result, SimulatedRecorder.qt(bpm), Integer.parseInt(f[8]), 20);
            assertEquals(a.result, SimulatedRecorder.QTC, Integer.parseInt(f[9]), 25);
            // Field 10 is a 0 or 1 flag, and field 11 is a percentage that must fall between 50
            // and 100.
            assertTrue(a.result, f[10].equals("0") || f[10].equals("1"));
            int percent = Integer.parseInt(f[11]);
            assertTrue(a.result, percent >= 50 && percent <= 100);
        }
        // Below the normal rate limit the classifier calls the ECG abnormal.
        Annotation slow = new Annotation();
        assertEquals(0, slow.annotate(12, 5000, ecg(40), NO_PACEMAKER));
        // At 40 bpm the flag in field 10 must be "1".
        assertEquals(slow.result, "1", slow.result.split(":")[10]);
    }

    @Test
    public void inputErrors()
    {
        Annotation a = new Annotation();
        // Zero samples return 4 and leave the first ten fields empty.
        assertEquals(4, a.annotate(12, 0, new short[12][0], NO_PACEMAKER));
        assertTrue(a.result.startsWith("::::::::::"));
        assertEquals(4, a.annotate(12, 5000, new short[12][5000], NO_PACEMAKER));
        // Pacemaker positions at samples 100 and 5000 make annotate return 3 on an otherwise
        // normal signal.
        assertEquals(3, a.annotate(12, 5000, ecg(60), new ArrayList<>(Arrays.asList(100, 5000))));
        short[][] noLimbs = ecg(60);
        for (int l = 0; l < 6; l++)
            noLimbs[l] = new short[5000];
        // Zeroing rows 0 to 5 returns 11, and the check that follows expects empty fields right
        // after the first colon.
        assertEquals(11, a.annotate(12, 5000, noLimbs, NO_PACEMAKER));
        assertEquals(":::", a.result.substring(a.result.indexOf(':'), a.result.indexOf(':') + 3));
        // On a flat signal, getHR returns -1 instead of a rate.
        assertEquals(-1, a.getHR(12, 5000, new short[12][5000], NO_PACEMAKER));
    }
}
