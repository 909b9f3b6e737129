/*
 * Stand-in for dcm4che3, written for this project. DicomOutputStream writes the DEFAULT encoding:
 * no group lengths in the dataset, sequences and items of undefined length, empty ones of length 0.
 */
package org.dcm4che3.io;

public class DicomEncodingOptions
{
    public static final DicomEncodingOptions DEFAULT = new DicomEncodingOptions(false, true, false, true, false);

    public final boolean groupLength;
    public final boolean undefSequenceLength;
    public final boolean undefEmptySequenceLength;
    public final boolean undefItemLength;
    public final boolean undefEmptyItemLength;

    public DicomEncodingOptions(boolean groupLength, boolean undefSequenceLength, boolean undefEmptySequenceLength,
            boolean undefItemLength, boolean undefEmptyItemLength)
    {
        this.groupLength = groupLength;
        this.undefSequenceLength = undefSequenceLength;
        this.undefEmptySequenceLength = undefEmptySequenceLength;
        this.undefItemLength = undefItemLength;
        this.undefEmptyItemLength = undefEmptyItemLength;
    }
}
