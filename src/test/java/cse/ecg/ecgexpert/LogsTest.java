/*
 * Adds four log rows straight to the database, then checks the log tab's row count and its
 * per-action counters, first unfiltered and then after a search query.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogsTest extends AppTest
{
    @Test
    public void countsAndDateFilter()
    {
        Database db = new Database(activity);
        db.addLog("2026/12/01 10:00:00", "P1", "", "00:11:22:33:44:55", "PERFORMED");
        db.addLog("2026/12/01 10:01:00", "P1", "1", "00:11:22:33:44:55", "SAVED");
        db.addLog("2026/12/02 09:00:00", "P1", "1", "00:11:22:33:44:55", "UPLOADED");
        db.addLog("2026/12/02 09:30:00", "P2", "", "00:11:22:33:44:55", "PERFORMED");
        // Two PERFORMED rows, one SAVED and one UPLOADED give the counters 2, 1 and 1.
        LogList logs = tab(4);
        logs.restartLoader();
        idle();

        assertEquals(4, logs.mAdapter.getCount());
        assertEquals("2", logs.performed.getText().toString());
        assertEquals("1", logs.uploaded.getText().toString());
        assertEquals("1", logs.saved.getText().toString());

        // The query matches the timestamp prefix of the last two rows only, leaving one PERFORMED,
        // one UPLOADED and no SAVED.
        logs.onQueryTextChange("2026/12/02");
        idle();
        assertEquals(2, logs.mAdapter.getCount());
        assertEquals("1", logs.performed.getText().toString());
        assertEquals("1", logs.uploaded.getText().toString());
        assertEquals("0", logs.saved.getText().toString());
    }
}
