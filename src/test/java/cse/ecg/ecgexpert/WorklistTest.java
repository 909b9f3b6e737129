/*
 * Exercises the worklist tab (tab 3) of the running activity under Robolectric: fetching entries
 * from a worklist server, adding, editing, searching, deleting and starting entries, and selecting
 * a cell of the tablet grid. Settings go into the default shared preferences and are committed
 * before each refresh from the menu. Results are read back from toasts, from the database and from
 * the list's cursor, whose columns in these asserts are 2 priority, 3 name, 4 ID, 5 sex, 6 birth
 * date, 7 date, 8 time, 9 physician and 10 status.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WorklistTest extends AppTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Looked up again at each call rather than kept, so after turnScreen the tests reach the
     * fragment shown at that point.
     */
    Worklist worklist()
    {
        return tab(3);
    }

    /**
     * Moves the adapter's cursor and returns that cursor, so a later call may move what an earlier
     * call returned; read the columns before calling again.
     */
    Cursor row(int position)
    {
        Cursor c = worklist().mAdapter.getCursor();
        c.moveToPosition(position);
        return c;
    }

    /**
     * Returns the editor uncommitted, with pref_wl on and wl_caet, wl_host and wl_port set;
     * callers chain more keys and must call commit() before a refresh reads them.
     */
    SharedPreferences.Editor settings(String caet, String host, String port)
    {
        return PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_wl", true)
                .putString("wl_caet", caet).putString("wl_host", host).putString("wl_port", port);
    }

    @Test
    public void queryTheWorklistServer() throws Exception
    {
        // The first server item is dated today as yyyyMMdd and the second 20000101, so each of the
        // two date filters below matches one item.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        Dcmtk server = Dcmtk.wlmscpfs(tmp.getRoot(),
                new String[] { "Doe^Jane", "W1", "F", "19700102", today, "093000", "House^Gregory", "HIGH" },
                new String[] { "Roe^Rick", "W2", "M", "19600101", "20000101", "100000", "Who^Doctor", "ROUTINE" });
        try
        {
            // Date filter 0 lists only the item dated today, Doe^Jane, and the server log must
            // show the wl_laet value ECGCART calling the wl_caet value WORKLIST.
            settings("WORKLIST", "localhost", String.valueOf(server.port)).putString("pref_date", "0")
                    .putString("wl_laet", "ECGCART").commit();
            menu(3, R.id.refresh);
            assertTrue(server.log().contains(":ECGCART -> WORKLIST"));
            assertEquals(1, worklist().listview.getCount());
            assertEquals("Doe^Jane", row(0).getString(3));
            // The server time 093000 is shown as 09:30.
            assertEquals("09:30", row(0).getString(8));
            assertEquals("House^Gregory", row(0).getString(9));
            assertEquals("SCHEDULED", row(0).getString(10));
            assertEquals("HIGH", row(0).getString(2));
            int red = android.support.v4.content.ContextCompat.getColor(activity, R.color.error_color);
            assertEquals(red, ((android.widget.TextView) layout(worklist().listview).getChildAt(0)
                    .findViewById(R.id.text1)).getCurrentTextColor());

            // A set date of 20000101 and a set time of 10:00 leave only W2, the item dated
            // 20000101 at 100000.
            settings("WORKLIST", "localhost", String.valueOf(server.port)).putString("pref_date", "1")
                    .putString("pref_setdate", "20000101").putString("pref_time", "0").putString("pref_settime", "10:00").commit();
            menu(3, R.id.refresh);
            assertEquals(1, worklist().listview.getCount());
            assertEquals("W2", row(0).getString(4));

            // Once each query has ended, the list shows exactly the fetched items.
            settings("WORKLIST", "localhost", String.valueOf(server.port)).putString("pref_date", "")
                    .putString("pref_time", "").commit();
            // Empty date and time filters fetch both items; five refreshes in a row must still
            // leave exactly two stored rows, so repeated queries must not duplicate stored items.
            for (int i = 0; i < 5; i++)
            {
                menu(3, R.id.refresh);
                Cursor stored = new Database(activity).retrieveWorklist(null);
                assertEquals(2, stored.getCount());
                assertEquals(2, worklist().listview.getCount());
                for (int j = 0; j < 2; j++)
                {
                    stored.moveToPosition(j);
                    // Each list item id must equal column 0 of the stored row at the same
                    // position.
                    assertEquals(stored.getLong(0), worklist().listview.getItemIdAtPosition(j));
                }
            }
        } finally
        {
            // Inside finally, so the server stops even when an assert fails.
            server.stop();
        }

        // With the server stopped, each bad setting must give its own toast: empty wl_caet, empty
        // wl_host, then port 70000, above the TCP maximum of 65535.
        settings("", "localhost", "104").commit();
        menu(3, R.id.refresh);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.missing_caet)));
        settings("WORKLIST", "", "104").commit();
        menu(3, R.id.refresh);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.missing_host)));
        settings("WORKLIST", "localhost", "70000").commit();
        menu(3, R.id.refresh);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.illegal_port)));
        assertEquals(activity.getString(R.string.check), toast());
    }

    /**
     * The sw600dp qualifier selects the tablet configuration, whose worklist().gridview this test
     * reads.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void checkACellOfAScrolledTabletGrid() throws Exception
    {
        Database db = new Database(activity);
        for (int i = 0; i < 100; i++)
            db.addWorklistItem(new String[] { "LOW", "Name^" + i, "W" + i, "F", "19800101", "18 December 2026", "09:30",
                    "", "SCHEDULED" }, 0);
        // Rows added straight to the database show up only after the loader restarts and idle()
        // runs.
        worklist().restartWorklistLoader();
        idle();
        android.view.View name = checkLastCell(worklist().gridview);
        assertTrue(name.isSelected());
        endSelection(worklist().gridview);
        assertFalse(name.isSelected());
    }

    @Test
    public void addEditSearchAndDeleteEntries() throws Exception
    {
        // Add with no patient chosen gives only a toast; clicking the first patient of tab 1 then
        // opens the WorklistCard dialog.
        menu(3, R.id.add);
        assertEquals(activity.getString(R.string.select_PatientID), toast());
        PatientList patients = tab(1);
        patients.onItemClick(null, null, 0, 0);
        idle();
        WorklistCard card = (WorklistCard) worklist().getFragmentManager().findFragmentByTag("WorklistCard");
        // Position 4 of the card's list opens the date picker that is set after the screen turn.
        card.onItemClick(find(card.getDialog().getWindow().getDecorView(), ListView.class), null, 4, 4);
        idle();
        // The picker outlives a turn of the screen, and still sets its card's date.
        turnScreen();
        card = (WorklistCard) worklist().getFragmentManager().findFragmentByTag("WorklistCard");
        // Month 11 counts from 0 here, so this picks 24 December 2026, the date asserted below.
        pickDate(card.getFragmentManager(), 2026, 11, 24);
        ((AlertDialog) card.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.addWorklistOk), toast());
        assertEquals(1, worklist().listview.getCount());
        assertEquals("24 December 2026", row(0).getString(7));

        ListView list = worklist().listview;
        list.setItemChecked(0, true);
        actionItem(list, R.id.edit);
        turnScreen();
        list = worklist().listview;
        card = (WorklistCard) worklist().getFragmentManager().findFragmentByTag("WorklistCard");
        // Position 2 takes the typed text, which column 9 then holds as the physician.
        card.onItemClick(find(card.getDialog().getWindow().getDecorView(), ListView.class), null, 2, 2);
        type("Dr Smith");
        ((AlertDialog) card.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.updateWorklistOk), toast());
        assertEquals("Dr Smith", row(0).getString(9));
        // Only the physician was typed, so sex M and birth date 24.03.1968 come from the patient
        // picked in tab 1.
        assertEquals("M", row(0).getString(5));
        assertEquals("24.03.1968", row(0).getString(6));

        // The search finds one row for brown but none for smith, although the physician is now Dr
        // Smith.
        worklist().onQueryTextChange("smith");
        idle();
        assertEquals(0, list.getCount());
        worklist().onQueryTextChange("brown");
        idle();
        assertEquals(1, list.getCount());

        list.setItemChecked(0, true);
        actionItem(list, R.id.delete);
        // Delete asks for confirmation; the positive button removes the checked row.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 item removed", toast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void startAnEntry()
    {
        // Sex is stored as "F " with a trailing space while the patient created below has "F", so
        // starting the entry trims it.
        new Database(activity).addWorklistItem(new String[] { "HIGH", "Doe^Jane", "W1", "F ", "19700102",
                "18 December 2026", "09:30", "House^Gregory", "SCHEDULED" }, 1);
        worklist().restartWorklistLoader();
        idle();
        android.view.View item = layout(worklist().listview).getChildAt(0);
        int red = android.support.v4.content.ContextCompat.getColor(activity, R.color.error_color);
        assertEquals(red, ((android.widget.TextView) item.findViewById(R.id.text1)).getCurrentTextColor());
        assertEquals(red, ((android.widget.TextView) item.findViewById(R.id.text2)).getCurrentTextColor());
        // Clicking the entry adds patient W1: Doe^Jane becomes Doe Jane, 19700102 becomes
        // 02.01.1970, and the entry's status turns from SCHEDULED to STARTED.
        worklist().onItemClick(null, null, 0, 0);
        idle();
        assertEquals(activity.getString(R.string.addOk), toast());
        Cursor patient = new Database(activity).getPatient("W1");
        patient.moveToFirst();
        assertEquals("Doe Jane", patient.getString(1));
        assertEquals("F", patient.getString(2));
        assertEquals("02.01.1970", patient.getString(3));
        assertEquals("STARTED", row(0).getString(10));
    }
}
