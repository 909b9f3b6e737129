/*
 * Exercises the settings screens: the admin login that guards them, summaries and listeners on the
 * general, devices, network, worklist date-and-time and cloud pages, and echo tests against live
 * DICOM servers. It also covers the cloud login and a delayed upload against a local CloudServer.
 * page opens one settings fragment straight from an intent. change and click call a preference's
 * own listeners as the framework would, so no views are tapped. Servers are stopped in finally
 * blocks, and the TemporaryFolder rule gives each test fresh folders that are deleted after it.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** Opens a page of the settings as its header does. */
    PreferenceFragment page(Class<?> fragment)
    {
        // EXTRA_SHOW_FRAGMENT opens the named page and EXTRA_NO_HEADERS drops the header list, so
        // the first fragment in the manager is that page.
        Intent intent = new Intent(activity, PreferenceWithHeaders.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        PreferenceWithHeaders settings = Robolectric.buildActivity(PreferenceWithHeaders.class, intent).setup().get();
        idle();
        return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
    }

    static void change(Preference p, Object value)
    {
        // Only when the listener accepts is a ListPreference's value stored, as the framework
        // does; for other types the listener must store the value itself, as the alias edit in
        // devicesPage does.
        if (p.getOnPreferenceChangeListener().onPreferenceChange(p, value))
            if (p instanceof ListPreference)
                ((ListPreference) p).setValue(value.toString());
    }

    static void click(Preference p)
    {
        // The preference must have a click listener; idle lets any dialog or task it starts run.
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        idle();
    }

    void login(String user, String password)
    {
        shadowOf(activity).clickMenuItem(R.id.settings);
        idle();
        // The first EditText in the admin layout takes the user name.
        find(dialog().findViewById(R.id.admin_layout), EditText.class).setText(user);
        ((EditText) dialog().findViewById(R.id.pswd)).setText(password);
        dialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void adminLogin()
    {
        prefs().edit().putString("pref_pswd", "1234").commit();
        // A wrong password shows the admin toast and starts nothing; the right one starts the
        // settings activity.
        login("admin", "4321");
        assertEquals(activity.getString(R.string.adminToast), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        login("admin", "1234");
        assertEquals(PreferenceWithHeaders.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void generalPageSummaries()
    {
        PreferenceFragment general = page(PreferenceWithHeaders.Prefs1Fragment.class);
        Preference line = general.findPreference("pref_filter"), noise = general.findPreference("pref_filter2");
        assertEquals("50 Hz", line.getSummary());
        assertEquals("Diagnostic", noise.getSummary());
        // "60" shows as 60 Hz and noise option "2" as raw data, replacing the default summaries.
        change(line, "60");
        change(noise, "2");
        assertEquals("60 Hz", line.getSummary());
        assertEquals("Raw data", noise.getSummary());
    }

    @Test
    public void devicesPage()
    {
        prefs().edit().putInt("ndevices", 2).putString("deviceName0", "Rec A").putString("deviceName1", "Rec B")
                .putString("deviceAlias1", "Bed 3").putInt("selected", 1).commit();
        PreferenceFragment devices = page(PreferenceWithHeaders.Prefs3Fragment.class);
        ListPreference select = (ListPreference) devices.findPreference("pref_selection");
        // The summary joins the selected device's name and alias with " - ".
        assertEquals("Rec B - Bed 3", select.getSummary());
        change(select, "0");
        assertEquals(0, prefs().getInt("selected", -1));
        // The alias edit goes to the device selected at that moment, device 0 after the change
        // above.
        change(devices.findPreference("pref_edition"), "Bed 1");
        assertEquals("Bed 1", prefs().getString("deviceAlias0", ""));
        assertEquals("Rec A - Bed 1", select.getSummary());
        click(devices.findPreference("pref_clear"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, prefs().getInt("ndevices", -1));
        assertFalse(select.isEnabled());
    }

    @Test
    public void connectionTestButtons() throws Exception
    {
        Dcmtk pacs = Dcmtk.storescp(tmp.newFolder("pacs"));
        Dcmtk worklist = Dcmtk.wlmscpfs(tmp.newFolder("wl"));
        try
        {
            prefs().edit().putString("nw_caet", "PACS").putString("nw_host", "localhost").putString("nw_port", "" + pacs.port)
                    .putString("wl_caet", "WORKLIST").putString("wl_host", "localhost").putString("wl_port", "" + worklist.port).commit();
            // Each echo toast names AE title, host and port of the server it reached.
            click(page(PreferenceWithHeaders.Prefs4FragmentInner.class).findPreference("nw_test"));
            assertEquals("Echo to PACS@localhost:" + pacs.port + " succeeded", toast());
            click(page(PreferenceWithHeaders.Prefs4FragmentInner2.class).findPreference("wl_test"));
            assertEquals("Echo to WORKLIST@localhost:" + worklist.port + " succeeded", toast());
        } finally
        {
            pacs.stop();
            worklist.stop();
        }
        // The page is opened once; each click reads the preferences as they stand then, checking
        // the called AE title, then the host, then the port, where 0 is refused.
        PreferenceFragment network = page(PreferenceWithHeaders.Prefs4FragmentInner.class);
        prefs().edit().putString("nw_caet", "").commit();
        click(network.findPreference("nw_test"));
        assertEquals(activity.getString(R.string.missing_caet), toast());
        prefs().edit().putString("nw_caet", "PACS").putString("nw_host", "").commit();
        click(network.findPreference("nw_test"));
        assertEquals(activity.getString(R.string.missing_host), toast());
        prefs().edit().putString("nw_host", "localhost").putString("nw_port", "0").commit();
        click(network.findPreference("nw_test"));
        assertEquals(activity.getString(R.string.illegal_port), toast());
    }

    @Test
    public void worklistDateAndTimePage()
    {
        PreferenceFragment datetime = page(PreferenceWithHeaders.Prefs4FragmentInner3.class);
        Preference setDate = datetime.findPreference("pref_setdate"), setEndDate = datetime.findPreference("pref_setenddate");
        Preference setTime = datetime.findPreference("pref_settime"), setEndTime = datetime.findPreference("pref_setendtime");
        // All four set-buttons start disabled; date option 2 enables start and end dates, option 1
        // only the start, and time option 0 only the start time.
        assertFalse(setDate.isEnabled() || setEndDate.isEnabled() || setTime.isEnabled() || setEndTime.isEnabled());
        change(datetime.findPreference("pref_date"), "2");
        assertTrue(setDate.isEnabled() && setEndDate.isEnabled());
        assertEquals(activity.getString(R.string.pref_setstartdate), setDate.getTitle());
        change(datetime.findPreference("pref_date"), "1");
        assertTrue(setDate.isEnabled() && !setEndDate.isEnabled());
        change(datetime.findPreference("pref_time"), "0");
        assertTrue(setTime.isEnabled() && !setEndTime.isEnabled());
    }

    /** Whether the cloud header, given this password in its dialog, opens the cloud page. */
    boolean cloudOpens(String password)
    {
        PreferenceWithHeaders settings = Robolectric.buildActivity(PreferenceWithHeaders.class).setup().get();
        PreferenceActivity.Header cloud = new PreferenceActivity.Header();
        // A header built by hand with the cloud id, clicked as position 4, brings up the password
        // dialog.
        cloud.id = R.id.pref_cloud;
        cloud.fragment = PreferenceWithHeaders.Prefs5Fragment.class.getName();
        settings.onHeaderClick(cloud, 4);
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pswd)).setText(password);
        // A disabled OK counts as not opening.
        if (!d.getButton(Dialog.BUTTON_POSITIVE).isEnabled())
            return false;
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // Runs the pending transaction so the opened cloud page is in the manager.
        settings.getFragmentManager().executePendingTransactions();
        for (android.app.Fragment f : settings.getFragmentManager().getFragments())
            if (f instanceof PreferenceWithHeaders.Prefs5Fragment)
                return true;
        return false;
    }

    @Test
    public void cloudPageGateAndVerify() throws Exception
    {
        // Before a cloud password exists "abc" is refused and first_cloud stays true; "abcd" is
        // accepted and stored, and after that only the stored password opens the page.
        assertFalse(cloudOpens("abc"));
        assertTrue(prefs().getBoolean("first_cloud", true));
        assertTrue(cloudOpens("abcd"));
        assertEquals("abcd", prefs().getString("pswd_cloud", ""));
        assertFalse(cloudOpens("abce"));
        assertTrue(cloudOpens("abcd"));

        // Port 0 lets the server choose a free port, read back with port().
        CloudServer server = new CloudServer(0, "doc", "secret", tmp.newFolder());
        try
        {
            prefs().edit().putString("pref_server", "http://localhost:" + server.port()).commit();
            PreferenceWithHeaders.Prefs5Fragment cloud = (PreferenceWithHeaders.Prefs5Fragment) page(PreferenceWithHeaders.Prefs5Fragment.class);
            cloud.verify("doc", "secret");
            idle();
            assertEquals("Welcome, doc", toast());
            cloud.verify("doc", "guess");
            idle();
            assertEquals("Wrong user or password", toast());
        } finally
        {
            server.stop();
        }
    }

    @Test
    public void failedUploadIsSentOnceTheServerIsUp() throws Exception
    {
        // A free port with nothing listening, so the first upload fails.
        int port = Dcmtk.freePort();
        prefs().edit().putString("pref_server", "http://localhost:" + port).putString("pref_user", "doc")
                .putString("pref_pswd", "secret").commit();
        Database db = new Database(activity);
        long id = db.addReport(new Report("", "8806071358697", "", "", "", "", "20261218101010123", "00:11:22:33:44:55",
                "true", "2026-12-18", "10:10:10", 12, 50, 1, 60), new byte[0], new byte[0], new byte[0]);
        Network network = new Network(activity, (Monitoring) tab(0), db);
        // The failed upload returns the upload-later message, queues one transaction and sets the
        // report's column 20 status to "2".
        String msg = network.uploadReport(null, String.valueOf(id), "8806071358697", "UERG", "RElDTQ==", "00:11:22:33:44:55");
        assertTrue(msg, msg.startsWith(activity.getString(R.string.upload_later)));
        Cursor waiting = db.selectTransactions();
        assertEquals(1, waiting.getCount());
        Cursor report = db.retrieveReports(null);
        report.moveToFirst();
        assertEquals("2", report.getString(20));

        // The server starts on the same port, so resend reaches it.
        CloudServer server = new CloudServer(port, "doc", "secret", tmp.newFolder());
        try
        {
            network.resend();
            // Waits until the queue is empty; then the server has the report id, the status is "1"
            // and one upload is logged.
            until(() -> db.selectTransactions().getCount() == 0);
            assertEquals(String.valueOf(id), server.uploads.get(0));
            report = db.retrieveReports(null);
            report.moveToFirst();
            assertEquals("1", report.getString(20));
            assertEquals(1, db.countLogsUploaded(""));
        } finally
        {
            server.stop();
        }
    }
}
