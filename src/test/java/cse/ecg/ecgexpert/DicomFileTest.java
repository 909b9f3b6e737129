/*
 * Builds a DICOM ECG file through the app's DcmWrite from a fixed patient, a fixed report and
 * synthetic 12-lead samples, then reads it back two ways. One test parses the file with dcm4che
 * and checks the waveform layout, channel scaling, sample bytes, measurement annotations and
 * patient fields. The other runs dcmtk's dcmdump on the same file and checks the text dump. write
 * and samples are also used by the network tests to get a file to send.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.io.DicomInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DicomFileTest
{
    /**
     * Twelve colon-separated fields. The dump test expects fields 2 through 10, in this order, as
     * the integer measurement values.
     */
    static final String DESCRIPTION = "72:60:45:30:833:100:160:90:380:416:0:85";

    /** A report's DICOM file, written by the app's DcmWrite from 12 leads of 5000 samples. */
    static File write(byte[] data)
    {
        Patient patient = new Patient("8806071358697", "Brown^John", "M", "24.03.1968", "", "177", "65");
        Report report = new Report("", patient.id, "Dr^Who", "no comment", DESCRIPTION, "", "20261218101010123",
                "00:11:22:33:44:55", "true", "2026-12-18", "10:10:10", 12, 50, 1, 72);
        return new DcmWrite(RuntimeEnvironment.getApplication()).writeFile(patient, report, data, null, report.filename);
    }

    static byte[] samples()
    {
        // 5000 samples × 12 leads × 2 bytes = 120000 bytes.
        byte[] data = new byte[5000 * 12 * 2];
        for (int i = 0; i < 5000 * 12; i++)
        {
            // Value = lead × 100 − (sample mod 300), interleaved lead by lead. For example, i = 13
            // is lead 1 of sample 1, giving 99, stored as bytes 0x63 then 0x00, low byte first.
            // Values run from −299 to 1100, which fits a short.
            short v = (short) ((i % 12) * 100 - (i / 12) % 300);
            data[2 * i] = (byte) v;
            data[2 * i + 1] = (byte) (v >> 8);
        }
        return data;
    }

    @Test
    public void readBackAsLoadDcmDoes() throws Exception
    {
        byte[] data = samples();
        DicomInputStream in = new DicomInputStream(write(data));
        // With -1 for both limits, the stream is read to its end, so the waveform data is
        // included.
        Attributes attrs = in.readDataset(-1, -1);
        in.close();
        // The outer dataset is the waveform sequence and the inner one its first channel
        // definition. The asserts below expect 12 channels, 5000 samples per channel and a
        // sampling frequency of 500.
        Attributes wave = attrs.getNestedDataset(0x54000100);
        Attributes channel = wave.getNestedDataset(0x3a0200);
        assertEquals(12, wave.getInt(0x3a0005, 0));
        assertEquals(5000, wave.getInt(0x3a0010, 0));
        assertEquals("500", wave.getString(0x3a001a));
        // Sensitivity times its correction factor must come to 0.001 in millivolts, so one stored
        // unit is one microvolt.
        assertEquals(0.001, Double.parseDouble(channel.getString(0x3a0210)) * Double.parseDouble(channel.getString(0x3a0212)), 1e-12);
        assertEquals("mV", channel.getNestedDataset(0x3a0211).getString(0x080100));
        // The raw sample bytes must come back unchanged.
        assertArrayEquals(data, wave.getBytes(0x54001010));
        // Description field 1 is the P axis, field 2 the QRS axis.
        org.dcm4che3.data.Sequence measures = (org.dcm4che3.data.Sequence) attrs.getValue(Tag.WaveformAnnotationSequence);
        assertEquals("P axis", measures.get(0).getNestedDataset(Tag.ConceptNameCodeSequence).getString(Tag.CodeMeaning));
        assertEquals("2:16132", measures.get(1).getNestedDataset(Tag.ConceptNameCodeSequence).getString(Tag.CodeValue));
        assertEquals("45", measures.get(1).getString(Tag.NumericValue));
        assertEquals("Brown^John", attrs.getString(Tag.PatientName));
        // The dotted day.month.year birth date given to Patient is written in DICOM's eight-digit
        // year, month, day form.
        assertEquals("19680324", attrs.getString(Tag.PatientBirthDate));
    }

    @Test
    public void dcmdumpReadsTheFile() throws Exception
    {
        File file = write(samples());
        Process p = new ProcessBuilder("dcmdump", "-q", "+L", file.getPath()).redirectErrorStream(true).start();
        String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The dump is passed as the assert message, so a failure shows what dcmdump printed.
        assertEquals(dump, 0, p.waitFor());
        assertTrue(dump, dump.contains("(0010,0010) PN [Brown^John]"));
        assertTrue(dump, dump.contains("(0010,0020) LO [8806071358697]"));
        assertTrue(dump, dump.contains("(0008,0060) CS [ECG]"));
        assertTrue(dump, dump.contains("(003a,0005) US 12"));
        assertTrue(dump, dump.contains("(003a,0010) UL 5000"));
        assertTrue(dump, dump.contains("(003a,001a) DS [500]"));
        StringBuilder measures = new StringBuilder();
        // Collects every integer-valued DS under tag (0040,a30a). The exact match below also
        // proves no other integer value appears there, so the first field and the last two of
        // DESCRIPTION are not written as integers under that tag.
        Matcher m = Pattern.compile("\\(0040,a30a\\) DS \\[(\\d+)\\]").matcher(dump);
        while (m.find())
            measures.append(m.group(1)).append(':');
        assertEquals("60:45:30:833:100:160:90:380:416:", measures.toString());
    }
}
