/*
 * Stand-in for dcm4che3, written for this project. Writes a dataset in Explicit or Implicit VR
 * Little Endian; given file meta information, first the 128-byte preamble, "DICM" and the meta
 * group (Explicit VR, with its group length), then the dataset in the meta's transfer syntax.
 * Group 0002 belongs to the meta information and is not written again in the dataset.
 */
package org.dcm4che3.io;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class DicomOutputStream extends FilterOutputStream
{
    public static final String IMPLICIT_VR_LE = "1.2.840.10008.1.2";
    public static final String EXPLICIT_VR_LE = "1.2.840.10008.1.2.1";

    private static final int ITEM = 0xFFFEE000, ITEM_END = 0xFFFEE00D, SEQ_END = 0xFFFEE0DD;

    private boolean explicit;
    private DicomEncodingOptions options = DicomEncodingOptions.DEFAULT;

    public DicomOutputStream(File file) throws IOException
    {
        this(new BufferedOutputStream(new FileOutputStream(file)), EXPLICIT_VR_LE);
    }

    public DicomOutputStream(OutputStream out, String tsuid)
    {
        super(out);
        // Every UID other than Implicit VR Little Endian, Explicit VR Big Endian and deflated ones
        // included, is written here as Explicit VR Little Endian, where dcm4che3 keeps their byte
        // order and deflation.
        explicit = !IMPLICIT_VR_LE.equals(tsuid);
    }

    public void setEncodingOptions(DicomEncodingOptions options)
    {
        this.options = options;
    }

    public void writeDataset(Attributes fmi, Attributes dataset) throws IOException
    {
        if (fmi != null)
        {
            out.write(new byte[128]);
            out.write("DICM".getBytes(StandardCharsets.US_ASCII));
            explicit = true;
            byte[] group = encode(fmi, true);
            writeHeader(out, Tag.FileMetaInformationGroupLength, VR.UL, 4);
            writeInt(out, group.length, 4);
            out.write(group);
            explicit = !IMPLICIT_VR_LE.equals(fmi.getString(Tag.TransferSyntaxUID));
        }
        out.write(encode(dataset, false));
    }

    public void finish() throws IOException
    {
        flush();
    }

    private byte[] encode(Attributes attrs, boolean meta) throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int tag : attrs.tags())
        {
            // options.groupLength is never read, so no group length elements go into the dataset
            // even when it is set, unlike dcm4che3, which writes them then.
            if ((tag >>> 16 == 2) != meta || tag == Tag.FileMetaInformationGroupLength)
                continue;
            VR vr = attrs.getVR(tag);
            Object value = attrs.getValue(tag);
            if (value instanceof Sequence)
            {
                writeSequence(buf, tag, (Sequence) value);
                continue;
            }
            byte[] b = value instanceof String ? ((String) value).getBytes(StandardCharsets.ISO_8859_1) : (byte[]) value;
            writeHeader(buf, tag, vr, (b.length + 1) & ~1);
            buf.write(b);
            if ((b.length & 1) != 0)
                buf.write(vr.paddingByte());
        }
        return buf.toByteArray();
    }

    private void writeSequence(ByteArrayOutputStream buf, int tag, Sequence seq) throws IOException
    {
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        for (Attributes item : seq)
        {
            byte[] b = encode(item, false);
            boolean undefined = b.length > 0 ? options.undefItemLength : options.undefEmptyItemLength;
            writeTag(items, ITEM);
            writeInt(items, undefined ? -1 : b.length, 4);
            items.write(b);
            if (undefined)
            {
                writeTag(items, ITEM_END);
                writeInt(items, 0, 4);
            }
        }
        boolean undefined = seq.isEmpty() ? options.undefEmptySequenceLength : options.undefSequenceLength;
        writeHeader(buf, tag, VR.SQ, undefined ? -1 : items.size());
        items.writeTo(buf);
        if (undefined)
        {
            writeTag(buf, SEQ_END);
            writeInt(buf, 0, 4);
        }
    }

    private void writeHeader(OutputStream os, int tag, VR vr, int length) throws IOException
    {
        writeTag(os, tag);
        if (!explicit)
        {
            writeInt(os, length, 4);
            return;
        }
        os.write(vr.name().charAt(0));
        os.write(vr.name().charAt(1));
        if (vr.longLength)
        {
            writeInt(os, 0, 2);
            writeInt(os, length, 4);
        } else
            writeInt(os, length, 2);
    }

    private static void writeTag(OutputStream os, int tag) throws IOException
    {
        writeInt(os, tag >>> 16, 2);
        writeInt(os, tag, 2);
    }

    private static void writeInt(OutputStream os, int v, int bytes) throws IOException
    {
        for (int k = 0; k < bytes; k++)
            os.write(v >> (8 * k));
    }
}
