/*
 * Drives the monitoring tab through whole recordings against a simulated Bluetooth recorder. The
 * flows cover pairing or discovering the device, recording ten seconds, saving a report for a
 * patient or a worklist entry, uploading it to a local cloud server and mailing it. Most steps go
 * through the menu and dialogs as a user would. Waits poll shared preferences or views because
 * recording and saving finish in the background. The preference keys ndevices, device0 and
 * selected describe the stored device list, and the chart flag turns true once an ECG is on the
 * chart.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;

public class MonitoringTest extends AppTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Upper case. connectByQrCode scans it in lower case and expects it stored in this form.
     */
    static final String MAC = "00:11:22:AA:BB:CC";

    Monitoring monitoring()
    {
        return tab(0);
    }

    SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** Pairs the recorder, stores it as the selected device and records a 10-second ECG. */
    SimulatedRecorder record(int bpm) throws Exception
    {
        SimulatedRecorder recorder = SimulatedRecorder.pair(MAC, "ECG-Sim", bpm, 20);
        // Lead I's electrode is off (00), the others touch (01).
        recorder.electrodes = new byte[] { 0x15, 0x55, 0x50 };
        // One stored device, selected at index 0, makes start connect straight to the recorder
        // instead of asking for a QR scan as in connectByQrCode.
        prefs().edit().putInt("ndevices", 1).putString("device0", MAC).putInt("selected", 0).commit();
        menu(0, R.id.start);
        // Both conditions are polled because the recording completes asynchronously, and callers
        // read the heart-rate view right after this returns.
        until(() -> prefs().getBoolean("chart", false));
        until(() -> monitoring().getView().findViewById(R.id.heart).getVisibility() == android.view.View.VISIBLE);
        return recorder;
    }

    @Test
    public void firstRunNotice()
    {
        // On a fresh launch the first dialog is the notice, and by then the first_exec flag is
        // already cleared.
        assertEquals(activity.getString(R.string.notice), shadowOf(dialog()).getTitle());
        assertFalse(prefs().getBoolean("first_exec", true));
    }

    @Test
    public void recordTenSeconds() throws Exception
    {
        SimulatedRecorder recorder = record(75);
        assertEquals(activity.getString(R.string.ecgCompleted), toast());
        // The app has set the recorder's filter to 50.
        assertEquals(50, recorder.filter);
        // Ten seconds of recording end at 5000 points on the first series, that is 500 per second.
        assertEquals(5000, Monitoring.mChart.series[0].getItemCount());
        String rate = ((TextView) monitoring().getView().findViewById(R.id.heart)).getText().toString();
        // The rate is parsed from text such as "75 bpm" and may differ from the simulated 75 by up
        // to 2.
        assertEquals(75, Integer.parseInt(rate.replace(" bpm", "")), 2);
        assertEquals("75%", ((TextView) monitoring().getView().findViewById(R.id.battery)).getText().toString());
        assertEquals(Protocol.OK_COLOR, ((TextView) monitoring().getView().findViewById(R.id.lead_V6)).getCurrentTextColor());
        assertEquals(Protocol.ERROR_COLOR, ((TextView) monitoring().getView().findViewById(R.id.lead_I)).getCurrentTextColor());
        // Column 5 of the log holds the action and column 4 the device address. The last row is
        // the recording just made.
        android.database.Cursor log = new Database(activity).retrieveLogs(null);
        assertTrue(log.moveToLast());
        assertEquals("PERFORMED", log.getString(5));
        assertEquals(MAC, log.getString(4));
    }

    @Test
    public void connectByQrCode() throws Exception
    {
        // The recorder is bonded to the adapter but not in the device list, so start asks for the
        // camera in order to scan a QR code.
        SimulatedRecorder.pair(MAC, "ECG-Sim", 75, 20);
        menu(0, R.id.start);
        grant(Manifest.permission.CAMERA);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A result that is not a MAC address is rejected with a toast, and nothing connects.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "not a mac"));
        idle();
        assertEquals(activity.getString(R.string.qr_not_valid), toast());

        // The camera permission is already granted, so the second start goes straight to the
        // scanner.
        menu(0, R.id.start);
        scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", MAC.toLowerCase()).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        until(() -> prefs().getBoolean("chart", false));
        // The lower-case scan is stored in upper case, together with the name the recorder was
        // paired under.
        assertEquals(1, prefs().getInt("ndevices", 0));
        assertEquals(MAC, prefs().getString("device0", ""));
        assertEquals("ECG-Sim", prefs().getString("deviceName0", ""));
    }

    /** The user grants the permission that the app just asked for. */
    void grant(String permission)
    {
        // Fails unless the app's last permission request had this permission first. It then grants
        // the permission and delivers the result as the system would.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] { android.content.pm.PackageManager.PERMISSION_GRANTED });
        idle();
    }

    /** Confirms the save of the recording for the loaded patient and waits for the report row. */
    void confirmSave() throws Exception
    {
        assertEquals(activity.getString(R.string.save_report), shadowOf(dialog()).getTitle());
        dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Polls because the report is written in the background after the permission result
        // arrives.
        until(() -> new Database(activity).retrieveReports(null).getCount() == 1);
    }

    @Test
    public void saveReportAndUpload() throws Exception
    {
        // Port 0 gives the server a free port, which is read back through port(). The user and
        // password match the preferences below. pref_send with an address makes the app mail the
        // report after saving.
        CloudServer cloud = new CloudServer(0, "doc", "secret", tmp.newFolder());
        prefs().edit().putString("pref_server", "http://localhost:" + cloud.port()).putString("pref_user", "doc")
                .putString("pref_pswd", "secret").putBoolean("pref_send", true).putString("pref_email", "a@b.org").commit();
        try
        {
            record(60);
            menu(0, R.id.save);
            // Saving with no patient loaded only prompts for one, and picking the first patient
            // row loads it.
            assertEquals(activity.getString(R.string.select_PatientID), toast());
            ((PatientList) tab(1)).onItemClick(null, null, 0, 0);
            idle();
            confirmSave();
            // Waits for the result dialog whose message ends in "uploaded", then dismisses it.
            until(() -> dialog() != null && shadowOf(dialog()).getMessage() != null
                    && shadowOf(dialog()).getMessage().toString().endsWith("uploaded"));
            dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        } finally
        {
            cloud.stop();
        }
        android.database.Cursor report = new Database(activity).retrieveReports(null);
        report.moveToFirst();
        // Column 7 holds the measurement description: 12 fields with the heart rate first, within
        // 2 of the simulated 60.
        String[] description = report.getString(7).split(":");
        assertEquals(12, description.length);
        assertEquals(60, Integer.parseInt(description[0]), 2);
        // Column 20 reads "1" after the upload, and the server recorded that row's column 0 as its
        // only upload.
        assertEquals("1", report.getString(20));
        assertEquals(1, cloud.uploads.size());
        assertEquals(report.getString(0), cloud.uploads.get(0));
        File files = activity.getExternalFilesDir(null);
        for (String ext : new String[] { ".dcm", ".pdf", ".png" })
            assertTrue(ext, new File(files, report.getString(9) + ext).length() > 1000);
        android.database.Cursor log = new Database(activity).retrieveLogs(null);
        StringBuilder actions = new StringBuilder();
        while (log.moveToNext())
            actions.append(log.getString(5)).append(' ');
        // The log order is performed, then uploaded, then saved.
        assertEquals("PERFORMED UPLOADED SAVED ", actions.toString());

        // The mail goes out through a chooser whose wrapped intent carries two of the saved files
        // as attachments.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("a@b.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ArrayList<android.net.Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
    }

    @Test
    public void saveForAWorklistEntry() throws Exception
    {
        Database db = new Database(activity);
        // The fields follow the order addWorklistItem takes. As the first row, the item is read
        // back below under ID "1".
        db.addWorklistItem(new String[] { "NORMAL", "Brown^John", "8806071358697", "M", "19680324",
                "18 December 2026", "09:30", "", "SCHEDULED" }, 0);
        Worklist worklist = tab(3);
        worklist.restartWorklistLoader();
        idle();
        // Clicking the entry loads its patient into the monitoring tab, so the save needs no pick
        // from the patient list.
        worklist.onItemClick(null, null, 0, 0);
        idle();
        assertEquals("8806071358697", ((TextView) monitoring().getView().findViewById(R.id.PatientID)).getText().toString());
        record(60);
        menu(0, R.id.save);
        confirmSave();
        android.database.Cursor item = db.getWorklistItem("1");
        item.moveToFirst();
        // Column 10 is the entry's status, which the save sets to COMPLETED. The save also clears
        // the chart flag.
        assertEquals("COMPLETED", item.getString(10));
        assertFalse(prefs().getBoolean("chart", true));
    }

    @Test
    public void leadsSpeedGroupZoomAndContinuousMode() throws Exception
    {
        menu(0, R.id.lead6);
        idle();
        assertEquals(6, Monitoring.mChart.nleads);
        menu(0, R.id.speed50);
        assertEquals(50, Monitoring.mChart.speed);
        menu(0, R.id.augm_leads);
        // With the augmented leads grouped, the renderer's third range value becomes 12000.
        assertEquals(12000, Monitoring.mChart.mRenderer.getRange()[2], 0);
        menu(0, R.id.zoom);
        // Item 2 of the zoom dialog sets the chart's view flag.
        shadowOf(dialog()).clickOnItem(2);
        assertTrue(Monitoring.mChart.view);

        // The sweep runs at 50 mm/s, past the middle of its second pass.
        menu(0, R.id.mode_monitor);
        assertTrue(Monitoring.continuous);
        SimulatedRecorder.pair(MAC, "ECG-Sim", 75, 20);
        prefs().edit().putInt("ndevices", 1).putString("device0", MAC).putInt("selected", 0).commit();
        menu(0, R.id.start);
        until(() -> monitoring().getView().findViewById(R.id.heart).getVisibility() == android.view.View.VISIBLE);
        assertTrue(monitoring().running);
        // More than 5000 samples counted means the continuous sweep ran past the length of a
        // ten-second ECG.
        assertTrue(BluetoothService.count > 5000);
        // A second start stops the run, and the chart flag stays true.
        menu(0, R.id.start);
        assertFalse(monitoring().running);
        assertTrue(prefs().getBoolean("chart", false));
        // The stopped sweep is kept, as onPause keeps a finished ECG.
        assertTrue(Monitoring.mChart.saveToDB(new Database(activity), 75));

        // A confirmed mode switch over the finished ECG starts an empty one with the same leads.
        menu(0, R.id.mode_ecg);
        // The positive button confirms leaving the finished ECG.
        dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(Monitoring.continuous);
        assertEquals(6, Monitoring.mChart.nleads);
        // The lead selector still shows the six-lead label.
        assertEquals(activity.getString(R.string.lead6), field(monitoring(), "numItem").toString());
    }

    @Test
    public void finishedEcgStaysWhenTheScreenIsRebuilt() throws Exception
    {
        record(75);
        String rate = ((TextView) monitoring().getView().findViewById(R.id.heart)).getText().toString();
        // onPause followed by a fresh launch stands in for the activity being rebuilt. The chart
        // must reload its 5000 points and the same heart-rate text.
        monitoring().onPause();
        activity = AppStart.launch();
        idle();
        until(() -> Monitoring.mChart != null && Monitoring.mChart.series[0].getItemCount() == 5000);
        assertEquals(rate, ((TextView) monitoring().getView().findViewById(R.id.heart)).getText().toString());

        // Saved and mailed from the reloaded chart, with no device connected since.
        prefs().edit().putBoolean("pref_send", true).putString("pref_email", "a@b.org").commit();
        menu(0, R.id.save);
        ((PatientList) tab(1)).onItemClick(null, null, 0, 0);
        idle();
        confirmSave();
        idle();
        // With pref_send on, the save opens the mail chooser even though no recorder has connected
        // since the reload.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void scanForARecorderThatIsNotPaired() throws Exception
    {
        SimulatedRecorder.pair(MAC, "ECG-Sim", 75, 20);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice device = adapter.getBondedDevices().iterator().next();
        // Emptying the bonded set leaves the stored MAC unpaired, so start must discover the
        // recorder.
        shadowOf(adapter).setBondedDevices(new java.util.HashSet<>());
        prefs().edit().putInt("ndevices", 1).putString("device0", MAC).putInt("selected", 0).commit();
        menu(0, R.id.start);
        assertTrue(adapter.isDiscovering());
        activity.sendBroadcast(new Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND)
                .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device));
        // The found broadcast carries the device object taken from the bonded set earlier. The
        // finished broadcast then lets the app connect to it.
        activity.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        until(() -> prefs().getBoolean("chart", false));

        // A later scan that finds nothing lets the user try again.
        menu(0, R.id.start);
        // A discovery that ends with nothing found gives the none_found toast and shows the play
        // button again.
        activity.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        assertEquals(activity.getString(R.string.none_found), toast());
        assertEquals(android.view.View.VISIBLE, monitoring().getView().findViewById(R.id.btnPlay).getVisibility());
    }
}
