/*
 * Constants shared across the app for the device link and for drawing: two-byte frame preambles,
 * start and stop actions, acknowledgement bytes, request codes, handler message codes, several
 * numeric limits and four colours.
 */
package cse.ecg.ecgexpert;

import android.graphics.Color;

public interface Protocol
{
    public final static byte[] PRE_ECG = { (byte) 0xAA, (byte) 0xCC };
    public final static byte[] PRE_COM = { (byte) 0x55, (byte) 0x59 };
    public final static byte[] PRE_STS = { (byte) 0xAA, (byte) 0xBB };

    public final static byte ACT_STOP = 0;
    public final static byte ACT_START = 1;

    public final static byte ACK = 6;
    public final static byte NAK = 21;

    public final static byte REQ_STARTSTOP = 0;
    public final static byte REQ_DISCONNECT = 1;
    public final static byte REQ_FILTER = 2;

    public final static int MESSAGE_STATE_CHANGE = 1;
    public final static int MESSAGE_DEVICE_NAME = 2;
    public final static int MESSAGE_STATUS = 3;
    public final static int MESSAGE_STOP = 4;
    public final static int MESSAGE_START = 5;

    /**
     * Built from the PRE_COM preamble followed by ACK, so changing either constant changes this
     * frame; its last two bytes are fixed.
     */
    public final static byte[] ACK_FRAME = { Protocol.PRE_COM[0], Protocol.PRE_COM[1], Protocol.ACK, 0x00, (byte) 0x4C };

    public final static int FREQUENCY = 2;

    public final static int NSAMPLES = 5000;
    public final static int RSAMPLES = 1729;
    public final static int TIME = 10000;
    public final static int NCHANNELS = 8;
    public final static int NMESSAGES = 100;

    /**
     * All four colours are fully opaque, with alpha 255.
     */
    public final static int BASE_COLOR = Color.argb(255, 255, 135, 0);
    public final static int COMP_COLOR = Color.argb(255, 0, 138, 136);
    public final static int ERROR_COLOR = Color.argb(255, 255, 7, 37);
    public final static int OK_COLOR = Color.argb(255, 0, 199, 134);
}
