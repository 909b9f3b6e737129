package cse.ecg.dicom;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.io.DicomInputStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends DICOM files to a store SCP (a PACS) with C-STORE: "-c CALLED_AET@host:port", "-b CALLING_AET"
 * and the files.
 * With no file it checks the connection with a C-ECHO. Returns what happened, in words.
 */
public class StoreSCU
{
    public static String main(String[] args)
    {
        List<Attributes> datasets = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("-c") || args[i].equals("-b"))
            {
                i++;
                continue;
            }
            try (DicomInputStream in = new DicomInputStream(new File(args[i])))
            {
                datasets.add(in.readDataset(-1, -1));
                names.add(new File(args[i]).getName());
            } catch (IOException e)
            {
                return "Cannot read " + args[i] + ": " + e.getMessage();
            }
        }
        if (datasets.isEmpty())
            return Association.echo(args);

        Association as;
        try
        {
            as = new Association(args);
        } catch (IllegalArgumentException e)
        {
            return e.getMessage();
        }
        Map<String, Integer> contexts = new HashMap<>();
        for (Attributes ds : datasets)
            if (!contexts.containsKey(ds.getString(Tag.SOPClassUID)))
                contexts.put(ds.getString(Tag.SOPClassUID), as.propose(ds.getString(Tag.SOPClassUID),
                        Association.EXPLICIT_VR_LE, Association.IMPLICIT_VR_LE));
        StringBuilder failures = new StringBuilder();
        int sent = 0;
        try
        {
            as.open();
            for (int i = 0; i < datasets.size(); i++)
            {
                Attributes ds = datasets.get(i);
                int pcid = contexts.get(ds.getString(Tag.SOPClassUID));
                if (as.transferSyntax(pcid) == null)
                {
                    failures.append("\n").append(names.get(i)).append(": SOP class not accepted");
                    continue;
                }
                Attributes cmd = as.command(0x0001, ds.getString(Tag.SOPClassUID), true);
                cmd.setString(Association.AFFECTED_SOP_INSTANCE, VR.UI, ds.getString(Tag.SOPInstanceUID));
                as.send(pcid, cmd, ds);
                int status = as.receive().status();
                // Warnings (0xB000, 0x0107, 0x0116) still mean that the file was stored.
                if (status == 0 || status == 0xB000 || status == 0x0107 || status == 0x0116)
                    sent++;
                else
                    failures.append("\n").append(names.get(i)).append(String.format(": status 0x%04X", status));
            }
            as.release();
        } catch (IOException e)
        {
            as.abort();
            return as.failure(e);
        }
        return String.format("%d of %d files sent to %s", sent, datasets.size(), as) + failures;
    }
}
