/*
 * Stand-in for dcm4che3, written for this project: a small DICOM dataset codec with only what the
 * app calls. The value representations, with how each is encoded.
 */
package org.dcm4che3.data;

public enum VR
{
    AE(true, false, 0), AS(true, false, 0), AT(false, false, 4), CS(true, false, 0), DA(true, false, 0),
    DS(true, false, 0), DT(true, false, 0), FD(false, false, 8), FL(false, false, 4), IS(true, false, 0),
    LO(true, false, 0), LT(true, false, 0), OB(false, true, 1), OD(false, true, 8), OF(false, true, 4),
    OL(false, true, 4), OW(false, true, 2), PN(true, false, 0), SH(true, false, 0), SL(false, false, 4),
    SQ(false, true, 0), SS(false, false, 2), ST(true, false, 0), TM(true, false, 0), UC(true, true, 0),
    UI(true, false, 0), UL(false, false, 4), UN(false, true, 1), UR(true, true, 0), US(false, false, 2),
    UT(true, true, 0);

    /** Whether the value is text, padded with a space (UI with a NUL). */
    public final boolean text;
    /** Whether Explicit VR gives the value length in 4 bytes after 2 reserved ones. */
    public final boolean longLength;
    /** Bytes per binary value. */
    public final int width;

    VR(boolean text, boolean longLength, int width)
    {
        this.text = text;
        this.longLength = longLength;
        this.width = width;
    }

    public byte paddingByte()
    {
        return (byte) (this == UI || !text ? 0 : ' ');
    }

    /** The VR that two characters of an Explicit VR header name; UN when unknown. */
    public static VR of(char c1, char c2)
    {
        try
        {
            return valueOf(new String(new char[] { c1, c2 }));
        } catch (IllegalArgumentException e)
        {
            return UN;
        }
    }
}
