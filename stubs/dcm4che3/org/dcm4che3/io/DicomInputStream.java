/*
 * Stand-in for dcm4che3, written for this project. Reads a dataset in Explicit or Implicit VR
 * Little Endian, with sequences and items of defined or undefined length. A file starts with the
 * preamble, "DICM" and the meta group, whose transfer syntax the dataset then follows; the meta
 * group is not part of the dataset read. Implicit VR carries no VRs: a value of undefined length
 * is read as a sequence and any other value as UN bytes, which getString and getInt still read.
 */
package org.dcm4che3.io;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DicomInputStream extends FilterInputStream
{
    private static final int ITEM = 0xFFFEE000, ITEM_END = 0xFFFEE00D, SEQ_END = 0xFFFEE0DD;

    private boolean explicit;
    private long pos;

    public DicomInputStream(File file) throws IOException
    {
        super(new BufferedInputStream(new FileInputStream(file)));
        explicit = true;
        byte[] head = new byte[132];
        in.mark(132);
        if (in.read(head) == 132 && new String(head, 128, 4, StandardCharsets.US_ASCII).equals("DICM"))
        {
            Attributes length = new Attributes();
            readElement(length);
            long end = pos + (length.getInt(Tag.FileMetaInformationGroupLength, 0) & 0xFFFFFFFFL);
            Attributes fmi = new Attributes();
            while (pos < end)
                readElement(fmi);
            explicit = !DicomOutputStream.IMPLICIT_VR_LE.equals(fmi.getString(Tag.TransferSyntaxUID));
        } else
            in.reset();
    }

    public DicomInputStream(InputStream in, String tsuid)
    {
        super(in);
        explicit = !DicomOutputStream.IMPLICIT_VR_LE.equals(tsuid);
    }

    /** Reads len bytes of elements, or all to the end of the stream when len is -1. */
    public Attributes readDataset(int len, int stopTag) throws IOException
    {
        Attributes attrs = new Attributes();
        long end = len < 0 ? Long.MAX_VALUE : pos + len;
        while (pos < end)
        {
            if (len < 0)
            {
                in.mark(1);
                if (in.read() < 0)
                    break;
                in.reset();
            }
            if (readElement(attrs) == stopTag && stopTag != -1)
                break;
        }
        return attrs;
    }

    /** Reads one element into attrs and returns its tag; item and sequence ends are returned too. */
    private int readElement(Attributes attrs) throws IOException
    {
        int tag = readInt(2) << 16 | readInt(2);
        if (tag == ITEM_END || tag == SEQ_END || tag == ITEM)
        {
            readInt(4);
            return tag;
        }
        VR vr = VR.UN;
        int length;
        if (explicit)
        {
            vr = VR.of((char) read1(), (char) read1());
            if (vr.longLength)
            {
                readInt(2);
                length = readInt(4);
            } else
                length = readInt(2);
        } else
            length = readInt(4);
        if (vr == VR.SQ || length == -1)
            attrs.setValue(tag, VR.SQ, readSequence(length));
        else
        {
            byte[] b = readBytes(length);
            attrs.setValue(tag, vr, vr.text ? new String(b, StandardCharsets.ISO_8859_1) : b);
        }
        return tag;
    }

    private Sequence readSequence(int length) throws IOException
    {
        Sequence seq = new Sequence(0);
        long end = length == -1 ? Long.MAX_VALUE : pos + (length & 0xFFFFFFFFL);
        while (pos < end)
        {
            int tag = readInt(2) << 16 | readInt(2);
            int itemLength = readInt(4);
            if (tag == SEQ_END)
                break;
            if (tag != ITEM)
                throw new IOException("Item expected, found " + Integer.toHexString(tag));
            Attributes item = new Attributes();
            long itemEnd = itemLength == -1 ? Long.MAX_VALUE : pos + (itemLength & 0xFFFFFFFFL);
            while (pos < itemEnd && readElement(item) != ITEM_END)
                ;
            seq.add(item);
        }
        return seq;
    }

    private int read1() throws IOException
    {
        int b = in.read();
        if (b < 0)
            throw new EOFException();
        pos++;
        return b;
    }

    private int readInt(int bytes) throws IOException
    {
        int v = 0;
        for (int k = 0; k < bytes; k++)
            v |= read1() << (8 * k);
        return v;
    }

    private byte[] readBytes(int length) throws IOException
    {
        byte[] b = new byte[length];
        int off = 0;
        while (off < length)
        {
            int n = in.read(b, off, length - off);
            if (n < 0)
                throw new EOFException();
            off += n;
        }
        pos += length;
        return b;
    }
}
