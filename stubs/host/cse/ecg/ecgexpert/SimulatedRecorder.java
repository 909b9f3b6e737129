package cse.ecg.ecgexpert;

/*
 * Stand-in for the Bluetooth ECG recorder, which can't be had here. Its ECG is synthetic: at the
 * rate it is given, each beat is a P wave of 100 ms, a PR interval of 160 ms, a QRS of 100 ms
 * (Q, R and S) and a T wave that ends at the QT of Bazett's formula for a QTc of 400 ms; each wave
 * is a half sine. It gives the recorder's eight channels, leads I, II and V1 to V6, in uV.
 */
public class SimulatedRecorder
{
    public static final int P_DURATION = 100, PR = 160, QRS_DURATION = 100, QTC = 400;

    private static final int[] P = { 60, 120, 50, 60, 70, 80, 80, 70 };
    private static final int[] Q = { -100, -150, -100, -100, -150, -200, -200, -150 };
    private static final int[] R = { 700, 1100, 300, 500, 800, 1200, 1100, 900 };
    private static final int[] S = { -150, -200, -900, -800, -500, -300, -200, -150 };
    private static final int[] T = { 200, 300, 100, 250, 350, 350, 300, 250 };

    public static int qt(int bpm)
    {
        return (int) Math.round(QTC * Math.sqrt(60.0 / bpm));
    }

    private static double wave(double t, double on, double duration)
    {
        return t >= on && t < on + duration ? Math.sin(Math.PI * (t - on) / duration) : 0;
    }

    /** The eight channels of sample n at 500 Hz. */
    public static short[] channels(int n, int bpm)
    {
        double rr = 60000.0 / bpm, t = (n * 2) % rr, qt = qt(bpm), tDuration = 0.45 * qt;
        short[] c = new short[8];
        for (int i = 0; i < 8; i++)
            c[i] = (short) Math.round(P[i] * wave(t, 0, P_DURATION) + Q[i] * wave(t, PR, 20)
                    + R[i] * wave(t, PR + 20, 40) + S[i] * wave(t, PR + 60, 40)
                    + T[i] * wave(t, PR + qt - tDuration, tDuration));
        return c;
    }
}
