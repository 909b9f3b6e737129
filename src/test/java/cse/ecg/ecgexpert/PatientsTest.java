/*
 * Exercises the patient tab: listing and searching patients, adding them through the card dialog,
 * generating or scanning an ID, editing across a screen turn, and deleting one or several checked
 * rows. It also checks a grid cell on a tablet layout and finds a patient by barcode. Helpers lay
 * out list views before reading rows, because child views exist only after layout. Most actions go
 * through menu items, dialog buttons and click callbacks called directly. The list starts with a
 * single patient whose ID several tests rely on.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class PatientsTest extends AppTest
{
    PatientList list()
    {
        return tab(1);
    }

    String firstName()
    {
        // getChildAt only sees laid-out rows, so the list is laid out first. text1 of row 0 holds
        // the displayed name.
        ListView lv = (ListView) layout(list().listview);
        return ((TextView) lv.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void browseAndSearch()
    {
        assertEquals(1, list().listview.getCount());
        assertEquals("John Michael Brown", firstName());

        // Search ignores case: a lower-case query matching no name gives no rows, and an
        // upper-case query matching the surname gives one.
        list().onQueryTextChange("smith");
        idle();
        assertEquals(0, list().listview.getCount());
        list().onQueryTextChange("BROWN");
        idle();
        assertEquals(1, list().listview.getCount());
        // An empty query restores the full list.
        list().onQueryTextChange("");
        idle();
    }

    /** Fills a new card: name, ID, sex and birth date. */
    PatientCard fillCard(String name, String id)
    {
        menu(1, R.id.add);
        PatientCard card = (PatientCard) list().getFragmentManager().findFragmentByTag("PatientCard");
        AlertDialog ok = (AlertDialog) card.getDialog();
        android.widget.ListView rows = (android.widget.ListView) ok.findViewById(android.R.id.list);
        // Rows 0 to 3 of the card are name, ID, sex and birth date. Clicking a row opens its
        // editor, and type enters the text.
        card.onItemClick(rows, null, 0, 0);
        type(name);
        card.onItemClick(rows, null, 1, 1);
        type(id);
        card.onItemClick(rows, null, 2, 2);
        // OK stays disabled while the birth date is unset.
        assertFalse(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Sex item 1 is stored as "F", as addPatient checks.
        shadowOf(dialog()).clickOnItem(1);
        card.onItemClick(rows, null, 3, 3);
        // onDateSet's month counts from zero, so 2 becomes 03 in the stored day.month.year string
        // that addPatient reads back.
        idle();
        ((PatientCard.DatePickerFragment) card.getFragmentManager().findFragmentByTag("DatePickerFragment"))
                .onDateSet(null, 1985, 2, 7);
        return card;
    }

    @Test
    public void addPatient()
    {
        PatientCard card = fillCard("Ann Smith", "A1");
        AlertDialog ok = (AlertDialog) card.getDialog();
        assertTrue(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.addOk), toast());
        assertEquals(2, list().listview.getCount());
        // The new patient appears in row 0.
        assertEquals("Ann Smith", firstName());

        Database db = new Database(activity);
        android.database.Cursor c = db.getPatient("A1");
        c.moveToFirst();
        assertEquals("F", c.getString(2));
        assertEquals("07.03.1985", c.getString(3));
        c.close();

        // A second card reusing an ID already taken is refused with the addMsg toast, and the
        // count stays at 2.
        card = fillCard("Other", "A1");
        ((AlertDialog) card.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.addMsg), toast());
        assertEquals(2, list().listview.getCount());
    }

    @Test
    public void generateOrScanTheId()
    {
        PatientCard card = fillCard("Ann Smith", "");
        AlertDialog ok = (AlertDialog) card.getDialog();
        ListView rows = (ListView) ok.findViewById(android.R.id.list);
        // An empty ID keeps OK disabled until generate fills it in.
        assertFalse(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ok.findViewById(R.id.generate_id).performClick();
        assertTrue(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        String id = ((TextView) layout(rows).getChildAt(1).findViewById(android.R.id.text2)).getText().toString();
        // The generated ID is 12 upper-case letters or digits and is not yet in the database.
        assertTrue(id, id.matches("[0-9A-Z]{12}"));
        assertFalse(new Database(activity).patientExists(id));

        ok.findViewById(R.id.scan_id).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Scan starts the barcode scanner with the integrator's request code, and some activity
        // must resolve that intent.
        assertEquals(com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE, scan.requestCode);
        assertTrue(activity.getPackageManager().resolveActivity(scan.intent, 0) != null);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "B77").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        idle();
        // The scanned value replaces the ID, and a toast reports the format and contents. OK then
        // stores the patient under that ID.
        assertEquals("Format: CODE_128\nContents: B77", toast());
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new Database(activity).patientExists("B77"));
    }

    @Test
    public void editPatient() throws Exception
    {
        ListView lv = list().listview;
        lv.setItemChecked(0, true);
        actionItem(lv, R.id.edit);
        // The card outlives a turn of the screen.
        turnScreen();
        PatientCard card = (PatientCard) list().getFragmentManager().findFragmentByTag("PatientCard");
        AlertDialog ok = (AlertDialog) card.getDialog();
        card.onItemClick((ListView) ok.findViewById(android.R.id.list), null, 0, 0);
        type("John Brown");
        card.onItemClick((ListView) ok.findViewById(android.R.id.list), null, 1, 1);
        // The ID editor is cancelled with the negative button, so the ID keeps its old value and
        // the patient is still found under it.
        type("typo", AlertDialog.BUTTON_NEGATIVE);
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.updateOk), toast());
        assertEquals("John Brown", firstName());
        assertTrue(new Database(activity).patientExists("8806071358697"));
    }

    @Test
    public void deletePatient() throws Exception
    {
        ListView lv = list().listview;
        lv.setItemChecked(0, true);
        actionItem(lv, R.id.delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Patient 8806071358697 deleted", toast());
        assertEquals(0, lv.getCount());

        // IDs are free text: every checked one goes.
        Database db = new Database(activity);
        db.addPatient(new Patient("A100", "Ann", "F", "01.01.1980", "", "", ""));
        db.addPatient(new Patient("Z200", "Zoe", "F", "01.01.1981", "", "", ""));
        list().restartPatientsLoader();
        idle();
        // Row 0 is checked directly. Clicking row 1 while row 0 is checked adds it to the checked
        // rows, and delete removes both.
        lv.setItemChecked(0, true);
        layout(lv);
        lv.performItemClick(lv.getChildAt(1), 1, lv.getItemIdAtPosition(1));
        layout(lv);
        actionItem(lv, R.id.delete);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, lv.getCount());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void checkACellOfAScrolledTabletGrid() throws Exception
    {
        // The sw600dp qualifier selects the layout with a grid. 100 patients make the grid scroll,
        // so checkLastCell works on a cell beyond the first screen.
        Database db = new Database(activity);
        for (int i = 0; i < 100; i++)
            db.addPatient(new Patient("P" + (100 + i), "Name " + i, "F", "01.01.1980", "", "", ""));
        list().restartPatientsLoader();
        idle();
        android.view.View name = checkLastCell(list().gridview);
        assertTrue(name.isSelected());
        // Ending the selection clears the cell's selected state.
        endSelection(list().gridview);
        assertFalse(name.isSelected());
    }

    @Test
    public void findByBarcode()
    {
        menu(1, R.id.scan);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An EAN-13 scan of the stored patient's ID finds that patient.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "8806071358697").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        idle();
        assertEquals(activity.getString(R.string.patient_found), toast());

        // A result with an unknown ID and no format gives the scanMsg toast instead.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "123"));
        idle();
        assertEquals(activity.getString(R.string.scanMsg), toast());
    }
}
