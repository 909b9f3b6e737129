/*
 * Stand-in for dcm4che3, written for this project: a DICOM dataset, its elements kept in tag
 * order. A value is a String (text VRs; several values joined by '\'), a byte[] (binary VRs, little
 * endian) or a Sequence (SQ). Text is ASCII: no SpecificCharacterSet is written or read.
 */
package org.dcm4che3.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

public class Attributes
{
    private static final class Element
    {
        final VR vr;
        final Object value;

        Element(VR vr, Object value)
        {
            this.vr = vr;
            this.value = value;
        }
    }

    private final TreeMap<Integer, Element> elements = new TreeMap<>(Integer::compareUnsigned);

    public Object setValue(int tag, VR vr, Object value)
    {
        Element old = elements.put(tag, new Element(vr, value));
        return old == null ? null : old.value;
    }

    public Object getValue(int tag)
    {
        Element e = elements.get(tag);
        return e == null ? null : e.value;
    }

    public VR getVR(int tag)
    {
        Element e = elements.get(tag);
        return e == null ? null : e.vr;
    }

    public int[] tags()
    {
        int[] tags = new int[elements.size()];
        int i = 0;
        for (int tag : elements.keySet())
            tags[i++] = tag;
        return tags;
    }

    public boolean isEmpty()
    {
        return elements.isEmpty();
    }

    /** A text VR keeps the string; a binary VR takes it as a number. Null gives an empty value. */
    public Object setString(int tag, VR vr, String value)
    {
        if (vr.text)
            return setValue(tag, vr, value == null ? "" : value);
        return value == null || value.isEmpty() ? setValue(tag, vr, new byte[0])
                : setInt(tag, vr, Integer.parseInt(value.trim()));
    }

    public Object setInt(int tag, VR vr, int... values)
    {
        if (vr.text)
        {
            StringBuilder s = new StringBuilder();
            for (int v : values)
                s.append(s.length() > 0 ? "\\" : "").append(v);
            return setValue(tag, vr, s.toString());
        }
        byte[] b = new byte[values.length * vr.width];
        for (int i = 0; i < values.length; i++)
            for (int k = 0; k < vr.width; k++)
                b[i * vr.width + k] = (byte) (values[i] >> (8 * k));
        return setValue(tag, vr, b);
    }

    public Object setBytes(int tag, VR vr, byte[] b)
    {
        return setValue(tag, vr, b);
    }

    /** Writes the date part (DA) and the time part (TM) of a DateAndTime tag pair. */
    public void setDate(long tag, Date date)
    {
        setString((int) (tag >>> 32), VR.DA, new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        setString((int) tag, VR.TM, new SimpleDateFormat("HHmmss.SSS", Locale.US).format(date));
    }

    public Sequence newSequence(int tag, int initialCapacity)
    {
        Sequence seq = new Sequence(initialCapacity);
        setValue(tag, VR.SQ, seq);
        return seq;
    }

    /** The first item of a sequence, or null. */
    public Attributes getNestedDataset(int tag)
    {
        Object v = getValue(tag);
        return v instanceof Sequence && !((Sequence) v).isEmpty() ? ((Sequence) v).get(0) : null;
    }

    /** The value without its padding; a number for a binary value; null when absent or empty. */
    public String getString(int tag)
    {
        Element e = elements.get(tag);
        if (e == null || e.value instanceof Sequence)
            return null;
        String s;
        if (e.value instanceof String)
            s = (String) e.value;
        else if (e.vr.text || e.vr == VR.UN)
            s = new String((byte[]) e.value, StandardCharsets.ISO_8859_1);
        else
            return ((byte[]) e.value).length == 0 ? null : String.valueOf(getInt(tag, 0));
        s = s.replaceAll("^[ \\x00]+|[ \\x00]+$", "");
        return s.isEmpty() ? null : s;
    }

    public int getInt(int tag, int defVal)
    {
        Element e = elements.get(tag);
        if (e == null || e.value instanceof Sequence)
            return defVal;
        if (e.value instanceof String || e.vr.text)
        {
            String s = getString(tag);
            return s == null ? defVal : Integer.parseInt(s.split("\\\\")[0].trim());
        }
        byte[] b = (byte[]) e.value;
        int width = e.vr == VR.UN ? Math.min(b.length, 4) : e.vr.width;
        if (b.length < width || width == 0)
            return defVal;
        int v = 0;
        for (int k = 0; k < width; k++)
            v |= (b[k] & 0xFF) << (8 * k);
        // Signed values keep their sign; US and short UN values are unsigned.
        return e.vr == VR.SS ? (short) v : v;
    }

    public byte[] getBytes(int tag) throws IOException
    {
        Object v = getValue(tag);
        if (v instanceof String)
            return ((String) v).getBytes(StandardCharsets.ISO_8859_1);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    /**
     * The file meta information for this dataset: its SOP class and instance, the transfer syntax
     * and the implementation, the last taken from the dataset's own group 0002 when it has one.
     */
    public Attributes createFileMetaInformation(String tsuid)
    {
        Attributes fmi = new Attributes();
        fmi.setBytes(Tag.FileMetaInformationVersion, VR.OB, new byte[] { 0, 1 });
        fmi.setString(Tag.MediaStorageSOPClassUID, VR.UI, getString(Tag.SOPClassUID));
        fmi.setString(Tag.MediaStorageSOPInstanceUID, VR.UI, getString(Tag.SOPInstanceUID));
        fmi.setString(Tag.TransferSyntaxUID, VR.UI, tsuid);
        String uid = getString(Tag.ImplementationClassUID);
        String name = getString(Tag.ImplementationVersionName);
        fmi.setString(Tag.ImplementationClassUID, VR.UI, uid != null ? uid : "2.25.1");
        fmi.setString(Tag.ImplementationVersionName, VR.SH, name != null ? name : "ECGEXPERT");
        return fmi;
    }
}
