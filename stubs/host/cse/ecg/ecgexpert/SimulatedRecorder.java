package cse.ecg.ecgexpert;

/*
 * Stand-in for the Bluetooth ECG recorder, which can't be had here. pair() bonds it through
 * Robolectric's Bluetooth shadows; it then talks on the RFCOMM socket's streams
 * (ShadowBluetoothSocket): it acknowledges Protocol's commands (start, stop, filter, disconnect)
 * and, while started, streams ECG frames (PRE_ECG and eight big-endian channels II, I, V1..V6)
 * at 500 Hz times its speed, with a status frame (PRE_STS: electrodes, charge, stop request,
 * battery level) every second.
 *
 * Its ECG is synthetic: at the rate it is given, each beat is a P wave of 100 ms, a PR interval
 * of 160 ms, a QRS of 100 ms (Q, R and S) and a T wave that ends at the QT of Bazett's formula
 * for a QTc of 400 ms; each wave is a half sine.
 */

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.UUID;

public class SimulatedRecorder implements Runnable, Protocol
{
    public static final int P_DURATION = 100, PR = 160, QRS_DURATION = 100, QTC = 400;

    private static final int[] P = { 60, 120, 50, 60, 70, 80, 80, 70 };
    private static final int[] Q = { -100, -150, -100, -100, -150, -200, -200, -150 };
    private static final int[] R = { 700, 1100, 300, 500, 800, 1200, 1100, 900 };
    private static final int[] S = { -150, -200, -900, -800, -500, -300, -200, -150 };
    private static final int[] T = { 200, 300, 100, 250, 350, 350, 300, 250 };

    public final BluetoothDevice device;
    public final int bpm, speed;
    /** What the status frames carry: electrode bytes (2 bits a lead, 01 is good contact), charge, battery. */
    public volatile byte[] electrodes = { 0x55, 0x55, 0x50 };
    public volatile int charge = 3, battery = 75;
    public volatile boolean stopRequest, started;
    public volatile int filter = -1;
    private final InputStream commands;
    private final OutputStream frames;

    public static int qt(int bpm)
    {
        return (int) Math.round(QTC * Math.sqrt(60.0 / bpm));
    }

    private static double wave(double t, double on, double duration)
    {
        return t >= on && t < on + duration ? Math.sin(Math.PI * (t - on) / duration) : 0;
    }

    /** The eight channels, I, II, V1 to V6, of sample n at 500 Hz, in uV. */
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

    /** The payload of the ECG frame of sample n: the channels II, I, V1 to V6, 15 bits big-endian. */
    public static byte[] payload(int n, int bpm)
    {
        short[] c = channels(n, bpm);
        byte[] f = new byte[2 * NCHANNELS];
        for (int ch = 0; ch < NCHANNELS; ch++)
        {
            int v = c[ch == 0 ? 1 : ch == 1 ? 0 : ch] & 0x7FFF;
            f[2 * ch] = (byte) (v >> 8);
            f[2 * ch + 1] = (byte) v;
        }
        return f;
    }

    /** Bonds a recorder with this address and name to the enabled Bluetooth adapter, and powers it on. */
    public static SimulatedRecorder pair(String address, String name, int bpm, int speed) throws IOException
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        SimulatedRecorder recorder = new SimulatedRecorder(device, bpm, speed);
        Thread t = new Thread(recorder, "recorder");
        t.setDaemon(true);
        t.start();
        return recorder;
    }

    private SimulatedRecorder(BluetoothDevice device, int bpm, int speed) throws IOException
    {
        this.device = device;
        this.bpm = bpm;
        this.speed = speed;
        // Robolectric hands every RFCOMM client the same socket: its streams are the recorder's.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        commands = shadowOf(socket).getOutputStreamSink();
        frames = shadowOf(socket).getInputStreamFeeder();
    }

    @Override
    public void run()
    {
        byte[] cmd = new byte[5];
        int have = 0, n = 0;
        long since = 0;
        try
        {
            while (true)
            {
                while (commands.available() > 0)
                {
                    cmd[have++] = (byte) commands.read();
                    if (have == 1 && cmd[0] != PRE_COM[0] || have == 2 && cmd[1] != PRE_COM[1])
                        have = 0;
                    else if (have == 5)
                    {
                        have = 0;
                        if ((byte) (cmd[0] + cmd[1] + cmd[2] + cmd[3] + cmd[4]) != 0)
                            continue;
                        frames.write(new byte[] { PRE_COM[0], PRE_COM[1], ACK, 0, (byte) 0x4C });
                        if (cmd[2] == REQ_STARTSTOP)
                        {
                            started = cmd[3] == ACT_START;
                            since = System.nanoTime();
                            n = 0;
                        } else if (cmd[2] == REQ_FILTER)
                            filter = cmd[3] & 0xFF;
                        else if (cmd[2] == REQ_DISCONNECT)
                            started = false;
                    }
                }
                if (!started)
                {
                    Thread.sleep(5);
                    continue;
                }
                long due = (System.nanoTime() - since) * 500 * speed / 1000000000L;
                for (; n < due; n++)
                {
                    frames.write(PRE_ECG);
                    frames.write(payload(n, bpm));
                    if (n % 500 == 0)
                        frames.write(new byte[] { PRE_STS[0], PRE_STS[1], electrodes[0], electrodes[1],
                                (byte) (electrodes[2] & 0xFC | charge), (byte) (stopRequest ? 1 : 0), (byte) battery });
                }
                Thread.sleep(2);
            }
        } catch (IOException | InterruptedException e)
        {
            // The app closed the link.
        }
    }
}
