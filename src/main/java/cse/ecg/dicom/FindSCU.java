package cse.ecg.dicom;

import android.app.Activity;

import cse.ecg.ecgexpert.Worklist;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Queries a modality worklist SCP with C-FIND: "-c CALLED_AET@host:port", "-M MWL", "-r key" for a
 * key to return and "-m key=value" for a key to match, where "Sequence/Key" names a key in the
 * sequence's item. Each match goes to the worklist's onResult on the main thread. Returns null on
 * success, else what went wrong.
 */
public class FindSCU
{
    private static final String MWL_FIND = "1.2.840.10008.5.1.4.31";

    /** The value representations of the keys that a worklist query uses. */
    private static final Map<String, VR> VRS = new HashMap<>();

    static
    {
        VRS.put("PatientName", VR.PN);
        VRS.put("PatientID", VR.LO);
        VRS.put("PatientSex", VR.CS);
        VRS.put("PatientBirthDate", VR.DA);
        VRS.put("ReferringPhysicianName", VR.PN);
        VRS.put("RequestedProcedurePriority", VR.SH);
        VRS.put("ScheduledPerformingPhysicianName", VR.PN);
        VRS.put("ScheduledProcedureStepStartDate", VR.DA);
        VRS.put("ScheduledProcedureStepStartTime", VR.TM);
    }

    public static String main(String[] args, final Worklist worklist)
    {
        Association as;
        Attributes keys = new Attributes();
        try
        {
            as = new Association(args);
            for (int i = 0; i + 1 < args.length; i++)
                if (args[i].equals("-r"))
                    addKey(keys, args[++i], null);
                else if (args[i].equals("-m"))
                {
                    String match = args[++i];
                    addKey(keys, match.substring(0, match.indexOf('=')), match.substring(match.indexOf('=') + 1));
                } else if (args[i].equals("-M") && !args[++i].equals("MWL"))
                    return "Unsupported information model " + args[i];
        } catch (IllegalArgumentException e)
        {
            return e.getMessage();
        } catch (ReflectiveOperationException e)
        {
            return "Unknown key " + e.getMessage();
        }

        try
        {
            int pcid = as.propose(MWL_FIND, Association.EXPLICIT_VR_LE);
            as.open();
            if (as.transferSyntax(pcid) == null)
                throw new IOException(as + " does not accept worklist queries");
            Attributes cmd = as.command(0x0020, MWL_FIND, true);
            as.send(pcid, cmd, keys);
            Association.Message rsp;
            while ((rsp = as.receive()).status() == 0xFF00 || rsp.status() == 0xFF01)
            {
                final Attributes match = rsp.dataset;
                Activity activity = worklist.getActivity();
                if (match != null && activity != null)
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            worklist.onResult(match);
                        }
                    });
            }
            as.release();
            return rsp.status() == 0 ? null : String.format("The worklist query failed with status 0x%04X", rsp.status());
        } catch (IOException e)
        {
            as.abort();
            return as.failure(e);
        }
    }

    /** Adds a key, or a key in the first item of a sequence, with its value or empty. */
    private static void addKey(Attributes keys, String path, String value) throws ReflectiveOperationException
    {
        String[] names = path.split("/");
        Attributes item = keys;
        for (int i = 0; i < names.length - 1; i++)
        {
            int seqTag = Tag.class.getField(names[i]).getInt(null);
            Attributes nested = item.getNestedDataset(seqTag);
            if (nested == null)
            {
                Sequence seq = item.newSequence(seqTag, 1);
                seq.add(nested = new Attributes());
            }
            item = nested;
        }
        String name = names[names.length - 1];
        VR vr = VRS.get(name);
        item.setString(Tag.class.getField(name).getInt(null), vr != null ? vr : VR.LO, value);
    }
}
