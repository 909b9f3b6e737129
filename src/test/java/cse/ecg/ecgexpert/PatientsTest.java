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
import org.robolectric.shadows.ShadowAlertDialog;

public class PatientsTest extends AppTest
{
    PatientList list()
    {
        return tab(1);
    }

    String firstName()
    {
        ListView lv = (ListView) layout(list().listview);
        return ((TextView) lv.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void browseAndSearch()
    {
        assertEquals(1, list().listview.getCount());
        assertEquals("John Michael Brown", firstName());

        list().onQueryTextChange("smith");
        idle();
        assertEquals(0, list().listview.getCount());
        list().onQueryTextChange("BROWN");
        idle();
        assertEquals(1, list().listview.getCount());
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
        card.onItemClick(rows, null, 0, 0);
        type(name);
        card.onItemClick(rows, null, 1, 1);
        type(id);
        card.onItemClick(rows, null, 2, 2);
        assertFalse(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        shadowOf(dialog()).clickOnItem(1);
        card.onItemClick(rows, null, 3, 3);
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
        assertEquals("Ann Smith", firstName());

        Database db = new Database(activity);
        android.database.Cursor c = db.getPatient("A1");
        c.moveToFirst();
        assertEquals("F", c.getString(2));
        assertEquals("07.03.1985", c.getString(3));
        c.close();

        card = fillCard("Other", "A1");
        ((AlertDialog) card.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.addMsg), toast());
        assertEquals(2, list().listview.getCount());
    }

    @Test
    public void editPatient() throws Exception
    {
        ListView lv = list().listview;
        lv.setItemChecked(0, true);
        actionItem(lv, R.id.edit);
        PatientCard card = (PatientCard) list().getFragmentManager().findFragmentByTag("PatientCard");
        AlertDialog ok = (AlertDialog) card.getDialog();
        card.onItemClick((ListView) ok.findViewById(android.R.id.list), null, 0, 0);
        type("John Brown");
        card.onItemClick((ListView) ok.findViewById(android.R.id.list), null, 1, 1);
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
    }

    @Test
    public void findByBarcode()
    {
        menu(1, R.id.scan);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "8806071358697").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        idle();
        assertEquals(activity.getString(R.string.patient_found), toast());

        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "123"));
        idle();
        assertEquals(activity.getString(R.string.scanMsg), toast());
    }
}
