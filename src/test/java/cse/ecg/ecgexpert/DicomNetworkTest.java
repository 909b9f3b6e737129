/*
 * Sends DICOM over loopback to real dcmtk servers started through Dcmtk. It stores the file
 * DicomFileTest writes and sends echoes to both the storage server and the worklist server. Each
 * server is stopped in a finally block, so a failed assertion does not leave its process running.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cse.ecg.dicom.IanSCU;
import cse.ecg.dicom.StoreSCU;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DicomNetworkTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storeOnThePacs() throws Exception
    {
        File received = tmp.newFolder("pacs");
        Dcmtk pacs = Dcmtk.storescp(received);
        try
        {
            File dcm = DicomFileTest.write(DicomFileTest.samples());
            // The AE title before @ must match the -aet PACS given to storescp.
            String msg = StoreSCU.main(new String[] { "-c", "PACS@localhost:" + pacs.port, dcm.getPath() });
            assertEquals("1 of 1 files sent to PACS@localhost:" + pacs.port, msg);
            // storescp writes each received object as one file in the folder, so exactly one file
            // means exactly one object stored.
            assertEquals(1, received.listFiles().length);
            org.dcm4che3.io.DicomInputStream in = new org.dcm4che3.io.DicomInputStream(received.listFiles()[0]);
            org.dcm4che3.data.Attributes stored = in.readDataset(-1, -1);
            in.close();
            assertEquals("8806071358697", stored.getString(org.dcm4che3.data.Tag.PatientID));
            // 120000 bytes is the full 5000 × 12 × 2 sample block, so the waveform arrived whole.
            assertEquals(120000, stored.getNestedDataset(org.dcm4che3.data.Tag.WaveformSequence)
                    .getBytes(org.dcm4che3.data.Tag.WaveformData).length);
        } finally
        {
            pacs.stop();
        }
    }

    @Test
    public void echoEachServer() throws Exception
    {
        Dcmtk pacs = Dcmtk.storescp(tmp.newFolder("pacs"));
        Dcmtk worklist = Dcmtk.wlmscpfs(tmp.newFolder("wl"));
        try
        {
            assertEquals("Echo to PACS@localhost:" + pacs.port + " succeeded",
                    IanSCU.main(new String[] { "-c", "PACS@localhost:" + pacs.port }));
            assertEquals("Echo to WORKLIST@localhost:" + worklist.port + " succeeded",
                    IanSCU.main(new String[] { "-c", "WORKLIST@localhost:" + worklist.port }));
        } finally
        {
            pacs.stop();
            worklist.stop();
        }
        // After both servers are stopped the same echo must fail at the connection, which shows
        // the success messages came from live servers.
        String msg = IanSCU.main(new String[] { "-c", "PACS@localhost:" + pacs.port });
        assertTrue(msg, msg.startsWith("Could not connect to localhost:" + pacs.port));
    }
}
