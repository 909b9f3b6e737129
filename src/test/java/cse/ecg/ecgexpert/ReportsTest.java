/*
 * Drives the reports tab end to end under Robolectric. saveReport builds a synthetic 12-lead
 * recording and stores it as the app does: DICOM file, PDF and database row. twoReports seeds two
 * such reports and opens the tab, and each test then works the list, report view, compare view,
 * editing, deleting, mailing, PACS sending and printing through the UI. Helpers such as list, cell
 * and shownReport look fragments up afresh on every call, so tests re-fetch them after each
 * turnScreen instead of keeping old references. ShadowPrinting captures the adapter the app hands
 * to the print service, and printTo then runs it.
 */
package cse.ecg.ecgexpert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReportsTest extends AppTest
{
    /**
     * Patient id given to every report saved here, so the compare test works on two reports of one
     * patient.
     */
    static final String PATIENT = "8806071358697";
    /**
     * Today's date in the same yyyy-MM-dd form the reports store, so the first seeded report
     * counts as today's for the send-today menu whatever day the test runs; Locale.US keeps the
     * digits ASCII.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    /**
     * Saves a 10-second report of the recorder's ECG for the sample patient as the app does: the
     * analysis, the DICOM file and the PDF, then the row. Returns its id.
     */
    static long saveReport(Context ctx, String date, String time, String filename, int bpm, String cloud)
    {
        // Indexed [lead][sample]; the loops below read 12 leads of 5000 samples, which at ten
        // seconds is 500 samples a second.
        short[][] ecg = AnnotationTest.ecg(bpm);
        Annotation analysis = new Annotation();
        // The annotator fills analysis.result, which the Report below carries as its analysis
        // text.
        analysis.annotate(12, 5000, ecg, new ArrayList<Integer>());
        Report report = new Report("", PATIENT, "Who", "", analysis.result, "", filename, "00:11:22:AA:BB:CC",
                "true", date, time, 12, 50, 1, bpm);
        Patient patient = new Patient(PATIENT, "John Michael Brown", "M", "24.03.1968", "", "177", "65");
        // Byte sizes are leads × samples × 2 bytes per short: 12 × 5000 × 2 = 120000 for the
        // full-rate buffers, 12 × 1000 × 2 = 24000 for the view; putShort writes each short
        // little-endian as ordered here.
        ByteBuffer interleaved = ByteBuffer.allocate(12 * 5000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer leads = ByteBuffer.allocate(12 * 5000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer view = ByteBuffer.allocate(12 * 1000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Same samples as a flat lead-major array for PdfWrite: lead j, sample i sits at j * 5000
        // + i, e.g. lead 2, sample 10 at 10010.
        short[] leadMajor = new short[12 * 5000];
        // Sample-outer, lead-inner order makes interleaved hold sample 0 of all 12 leads, then
        // sample 1 of all 12, and so on, which is the layout handed to DcmWrite.
        for (int i = 0; i < 5000; i++)
            for (int j = 0; j < 12; j++)
            {
                interleaved.putShort(ecg[j][i]);
                leadMajor[j * 5000 + i] = ecg[j][i];
            }
        // Lead-outer order writes each lead's 5000 samples in one run for the database.
        for (int j = 0; j < 12; j++)
            for (int i = 0; i < 5000; i++)
            {
                leads.putShort(ecg[j][i]);
                // Keeping one sample in five gives 5000 / 5 = 1000 per lead, exactly filling view;
                // each lead is shifted by its Chart.OFFSET times 500 so the leads stack on the
                // chart.
                if (i % 5 == 0)
                    view.putShort((short) (ecg[j][i] + Chart.OFFSET[j] * 500));
            }
        // Both writers take the same filename; the tests later find the files as that name plus
        // .dcm and .pdf under the app's external files dir.
        new DcmWrite(ctx).writeFile(patient, report, interleaved.array(), null, filename);
        new PdfWrite(ctx, patient, report, leadMajor, null).writeFile(filename);
        Database db = new Database(ctx);
        // addReport returns the new row id, which later tests also use as the key for annotations.
        long id = db.addReport(report, leads.array(), new byte[0], view.array());
        // A null cloud leaves the upload status as addReport set it; twoReports passes "1" for an
        // uploaded report and "2" for a failed one, matching the values the upload test reads
        // after failure and success.
        if (cloud != null)
            db.updateCloudStatus(String.valueOf(id), cloud);
        return id;
    }

    ReportList list()
    {
        // Tab 2 is the reports container; its list fragment is read on every call so a rebuilt one
        // is found.
        return ((ReportContainerFragment) tab(2)).mReportList;
    }

    /** Two reports of the sample patient: today's, uploaded, and one of January, whose upload failed. */
    void twoReports()
    {
        // Distinct filenames give each report its own DICOM and PDF; 60 and 100 bpm give the two
        // reports different rates.
        saveReport(activity, TODAY, "10:00:00", "20260101100000000", 60, "1");
        saveReport(activity, "2026-01-05", "15:30:00", "20260105153000000", 100, "2");
        // The rows were written straight to the database, so the loader must be restarted before
        // the tab is shown and idle lets it deliver.
        list().restartReportsLoader();
        ((TabFragment) activity.getSupportFragmentManager().findFragmentByTag("TabFragment")).setCurrentTab(2);
        idle();
    }

    TextView cell(int row, int id)
    {
        // Rows are taken from the list's laid-out children, so row counts position on screen from
        // the top.
        return (TextView) layout(list().listview).getChildAt(row).findViewById(id);
    }

    @Test
    public void browseSearchAndFilterByDate() throws Exception
    {
        twoReports();
        assertEquals(2, list().listview.getCount());
        // Row 0 is today's report, status "1", shown in the ok colour; row 1 is the older one,
        // status "2", in the error colour.
        assertEquals(ContextCompat.getColor(activity, R.color.ok_color), cell(0, R.id.text3).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.error_color), cell(1, R.id.text4).getCurrentTextColor());
        // The stored yyyy-MM-dd date is shown as dd.MM.yyyy.
        assertEquals("05.01.2026", cell(1, R.id.text3).getText().toString());

        // The query matches the patient name: one that no report has empties the list, and a
        // lower-case part of the stored name brings both back, so matching ignores case.
        list().onQueryTextChange("smith");
        idle();
        assertEquals(0, list().listview.getCount());
        list().onQueryTextChange("brown");
        idle();
        assertEquals(2, list().listview.getCount());

        // Option 2 of the date dialog needs both a start and an end; OK stays disabled until they
        // form a valid range.
        menu(2, R.id.search_date);
        SearchCard card = (SearchCard) list().getFragmentManager().findFragmentByTag("SearchCard");
        AlertDialog ok = (AlertDialog) card.getDialog();
        card.showDateDialog();
        shadowOf(dialog()).clickOnItem(2);
        assertFalse(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ListView rows = find(ok.getWindow().getDecorView(), ListView.class);
        // Start day 10 after end day 1 is refused; days 1 to 31 of the same month are accepted and
        // leave only the report of that month, shown by its time.
        pick(card, rows, 1, 10);
        pick(card, rows, 2, 1);
        assertFalse(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        pick(card, rows, 1, 1);
        pick(card, rows, 2, 31);
        assertTrue(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list().listview.getCount());
        assertEquals("15:30:00", cell(0, R.id.text4).getText().toString());

        // A time range up to 15:30, whose end was set on an earlier day, picked across a turn of
        // the screen, takes in the report of 15:30:00.
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DAY_OF_MONTH, -1);
        end.set(java.util.Calendar.HOUR_OF_DAY, 15);
        end.set(java.util.Calendar.MINUTE, 30);
        // Time filter option 1 with an end whose date lies a day back, so only the time of day of
        // that end can matter.
        activity.getPreferences(android.content.Context.MODE_PRIVATE).edit().putInt("time", 1)
                .putLong("end_time", end.getTimeInMillis()).commit();
        menu(2, R.id.search_date);
        card = (SearchCard) list().getFragmentManager().findFragmentByTag("SearchCard");
        // Row 4 opens the time picker, which must survive the turn of the screen below.
        card.onItemClick(rows, null, 4, 4);
        idle();
        turnScreen();
        // The turn rebuilds the card, so it and its picker are looked up again before the start
        // time of 08:00 is set.
        card = (SearchCard) list().getFragmentManager().findFragmentByTag("SearchCard");
        ((SearchCard.TimePickerFragment) card.getFragmentManager().findFragmentByTag("TimePickerFragment")).onTimeSet(null, 8, 0);
        ok = (AlertDialog) card.getDialog();
        assertTrue(ok.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list().listview.getCount());
    }

    /** Picks a day of January 2026 as the start (row 1) or end (row 2) of the date filter. */
    static void pick(SearchCard card, ListView rows, int row, int day)
    {
        // Row doubles as the item id; idle lets the date picker appear before pickDate sets it,
        // with month 0 as the first month the way Calendar counts.
        card.onItemClick(rows, null, row, row);
        idle();
        pickDate(card.getFragmentManager(), 2026, 0, day);
    }

    ReportFragment openFirstReport() throws Exception
    {
        // Row 0 is today's 60 bpm report.
        list().onItemClick(null, null, 0, 0);
        idle();
        return shownReport();
    }

    /** The report on show, once it has loaded. */
    ReportFragment shownReport() throws Exception
    {
        // Found by tag in the container's child manager each time, so this also returns the
        // fragment rebuilt after a turn.
        ReportFragment report = (ReportFragment) ((ReportContainerFragment) tab(2)).getChildFragmentManager()
                .findFragmentByTag("ReportFragment");
        // Waits for the progress bar to be gone and the chart to have a height, so later taps and
        // ranges act on a drawn chart.
        until(() -> report.getView().findViewById(R.id.indeterminateBar).getVisibility() == android.view.View.GONE);
        until(() -> report.getView().findViewById(R.id.chart).getHeight() > 0);
        return report;
    }

    @Test
    public void openAReport() throws Exception
    {
        twoReports();
        ReportFragment report = openFirstReport();
        ChartReport chart = field(report, "mChart");
        // 5000 points per lead: the full-rate recording, not the 1000-point view.
        assertEquals(5000, chart.series[0].getItemCount());
        TextView scale = (TextView) report.getView().findViewById(R.id.scale);
        assertEquals("25 mm/s   10 mm/mV   50 Hz   0.05 Hz ~ 150 Hz   60 bpm", scale.getText().toString());
        assertEquals("John Michael Brown", ((TextView) report.getView().findViewById(R.id.PatientName)).getText().toString());

        menu(2, R.id.info);
        android.view.View qrs = ((QRS) report.getFragmentManager().findFragmentByTag("QRSFragment")).getView();
        // At 60 bpm the beat interval is 60000 / 60 = 1000 ms.
        assertEquals("1000 ms", ((TextView) qrs.findViewById(R.id.line06)).getText().toString());
        assertEquals(activity.getString(R.string.normal), ((TextView) qrs.findViewById(R.id.abn)).getText().toString());

        menu(2, R.id.ruler);
        GraphicalView view = field(report, "mChartView");
        // The ruler's readout lands as an annotation on the extra series at index nleads; the
        // assertion message prints that annotation if the prefix check fails.
        tap(view, chart, chart.xyseries[0].getX(200), chart.xyseries[0].getY(200));
        tap(view, chart, chart.xyseries[0].getX(300), chart.xyseries[0].getY(300));
        assertTrue(chart.series[chart.nleads].getAnnotationAt(0), chart.series[chart.nleads].getAnnotationAt(0).startsWith("1000 ms, "));

        menu(2, R.id.chest_leads1);
        // getRange() is AChartEngine's xMin, xMax, yMin, yMax, so index 2 is the y minimum that
        // showing the chest leads moves to 6000.
        assertEquals(6000, chart.mRenderer.getRange()[2], 0);
        menu(2, R.id.speed50);
        assertEquals(50, chart.speed);
        assertTrue(scale.getText().toString().startsWith("50 mm/s"));
        menu(2, R.id.speed10);
        assertTrue(scale.getText().toString().startsWith("10 mm/s"));
        menu(2, R.id.zoom);
        // The zoom dialog outlives a turn of the screen, and zooms the rebuilt chart.
        turnScreen();
        // The chart is fetched again from the reloaded fragment, so the zoom is checked on the
        // rebuilt chart.
        chart = field(shownReport(), "mChart");
        shadowOf(dialog()).clickOnItem(7);
        assertTrue(chart.view);
        assertEquals((Chart.OFFSET[6] - 3) * 500, chart.mRenderer.getRange()[2], 0);
    }

    @Test
    public void addAndRemoveAnnotations() throws Exception
    {
        twoReports();
        ReportFragment report = openFirstReport();
        ChartReport chart = field(report, "mChart");
        GraphicalView view = field(report, "mChartView");
        menu(2, R.id.add_annotation);
        type("ST up");
        // The typed note is placed on lead 1 at the tapped point; the stored row then holds lead 1
        // in column 0 and position 1500 in column 2 for point 150.
        tap(view, chart, chart.xyseries[1].getX(150), chart.xyseries[1].getY(150));
        assertEquals(activity.getString(R.string.updateRepOk), toast());
        assertEquals("ST up", chart.series[1].getAnnotationAt(0));
        Cursor stored = new Database(activity).getAnnotations(chart.id);
        assertTrue(stored.moveToFirst());
        assertEquals(1, stored.getInt(0));
        assertEquals(1500, stored.getInt(2));

        // The chart removes what the database removes, whatever the case.
        menu(2, R.id.remove_annotation);
        // Text differing only in case removes the note from both the chart and the database.
        type("st UP");
        assertEquals(0, chart.series[1].getAnnotationCount());
        assertEquals(0, new Database(activity).getAnnotations(chart.id).getCount());
    }

    @Test
    public void compareTwoReportsOfOnePatient() throws Exception
    {
        twoReports();
        ListView rows = list().listview;
        rows.setItemChecked(0, true);
        rows.setItemChecked(1, true);
        // With two rows checked, compare opens one chart per report, each at the full 5000 points.
        actionItem(rows, R.id.compare);
        CompareFragment compare = (CompareFragment) ((ReportContainerFragment) tab(2)).getChildFragmentManager()
                .findFragmentByTag("CompareFragment");
        until(() -> compare.getView().findViewById(R.id.indeterminateBar2).getVisibility() == android.view.View.GONE);
        until(() -> compare.getView().findViewById(R.id.chart2).getHeight() > 0);
        ChartReport first = field(compare, "mChart1"), second = field(compare, "mChart2");
        assertEquals(5000, first.series[0].getItemCount());
        assertEquals(5000, second.series[0].getItemCount());

        menu(2, R.id.add_annotation);
        type("QRS wide");
        // The tap on the second chart stores the note only under the second report's id.
        tap((GraphicalView) field(compare, "mChartView2"), second, second.xyseries[0].getX(100), second.xyseries[0].getY(100));
        assertEquals(1, new Database(activity).getAnnotations(second.id).getCount());
        assertEquals(0, new Database(activity).getAnnotations(first.id).getCount());
        assertEquals("QRS wide", second.series[0].getAnnotationAt(0));
        // The annotation is taken: a later tap on the other chart adds none.
        tap((GraphicalView) field(compare, "mChartView1"), first, first.xyseries[0].getX(100), first.xyseries[0].getY(100));
        assertEquals(0, new Database(activity).getAnnotations(first.id).getCount());

        // The zoom dialog outlives a turn of the screen, and zooms both rebuilt charts.
        menu(2, R.id.zoom);
        turnScreen();
        CompareFragment shown = (CompareFragment) ((ReportContainerFragment) tab(2)).getChildFragmentManager()
                .findFragmentByTag("CompareFragment");
        until(() -> shown.getView().findViewById(R.id.indeterminateBar2).getVisibility() == android.view.View.GONE);
        // Option 2 is picked on the dialog kept across the turn and is applied to both charts of
        // the rebuilt fragment.
        shadowOf(dialog()).clickOnItem(2);
        idle();
        assertTrue(((ChartReport) field(shown, "mChart1")).view);
        assertTrue(((ChartReport) field(shown, "mChart2")).view);

        // popFragment returns true and brings the report list back.
        assertTrue(((BaseContainerFragment) tab(2)).popFragment());
        assertTrue(list().isAdded());
    }

    @Test
    public void editPhysicianAndComments() throws Exception
    {
        twoReports();
        ListView rows = list().listview;
        rows.setItemChecked(0, true);
        actionItem(rows, R.id.edit);
        // The card outlives a turn of the screen.
        turnScreen();
        rows = list().listview;
        // The list and card are looked up again because the turn rebuilt them.
        ReportCard card = (ReportCard) list().getFragmentManager().findFragmentByTag("ReportCard");
        ListView items = find(card.getDialog().getWindow().getDecorView(), ListView.class);
        // Item 4 edits the physician and item 5 the comments; the second edit of item 5 is
        // cancelled with the negative button, so "typo" never replaces the comment.
        card.onItemClick(items, null, 4, 4);
        type("House");
        card.onItemClick(items, null, 5, 5);
        type("Sinus rhythm");
        card.onItemClick(items, null, 5, 5);
        type("typo", AlertDialog.BUTTON_NEGATIVE);
        ((AlertDialog) card.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.updateRepOk), toast());
        Cursor c = list().mAdapter.getCursor();
        c.moveToFirst();
        // Cursor columns 5 and 6 hold physician and comments.
        assertEquals("House", c.getString(5));
        assertEquals("Sinus rhythm", c.getString(6));
        assertEquals(android.view.View.VISIBLE, layout(rows).getChildAt(0).findViewById(R.id.Icon).getVisibility());
    }

    @Test
    public void deleteAReportWithItsFiles() throws Exception
    {
        twoReports();
        Database db = new Database(activity);
        Cursor c = list().mAdapter.getCursor();
        c.moveToFirst();
        // Column 0 of the cursor is the report id; the note lets the test check that deleting the
        // report removes its annotations.
        db.addAnnotation(c.getInt(0), 1, "note", 100, 23000);
        // Column 9 is the filename that saveReport gave the DICOM and PDF.
        File dcm = new File(activity.getExternalFilesDir(null), c.getString(9) + ".dcm");
        assertTrue(dcm.exists());
        // A raw recording's PDF.
        File raw = new File(activity.getExternalFilesDir(null), c.getString(9) + "_raw.pdf");
        // Renaming the PDF checks that delete also removes the raw variant of the name.
        assertTrue(new File(activity.getExternalFilesDir(null), c.getString(9) + ".pdf").renameTo(raw));
        ListView rows = list().listview;
        rows.setItemChecked(0, true);
        actionItem(rows, R.id.delete);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 report deleted", toast());
        assertEquals(1, rows.getCount());
        assertFalse(dcm.exists());
        assertFalse(raw.exists());
        // Id 1 is the first row inserted, today's report, which is the one at row 0 that was
        // deleted.
        assertEquals(0, db.getAnnotations(1).getCount());
    }

    @Test
    public void mailSelectedAndTodaysReports() throws Exception
    {
        twoReports();
        // An e-mail address must be set before reports can be sent.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_email", "a@b.org").commit();
        ListView rows = list().listview;
        rows.setItemChecked(0, true);
        rows.setItemChecked(1, true);
        actionItem(rows, R.id.send);
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The mail intent arrives wrapped in the chooser intent's EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ECGExpert reports", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Four attachments for two reports, two per report.
        assertEquals(4, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        menu(2, R.id.send_today);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ECGExpert today reports", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Send-today takes only today's report, so two attachments, and the body names its study
        // time.
        assertEquals(2, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Study Time: 10:00:00"));
    }

    @Test
    public void sendToThePacs() throws Exception
    {
        twoReports();
        File received = new File(activity.getCacheDir(), "pacs");
        // The January report was recorded raw.
        File dir = activity.getExternalFilesDir(null);
        assertTrue(new File(dir, "20260105153000000.dcm").renameTo(new File(dir, "20260105153000000_raw.dcm")));
        // A DICOM storage server writing what it receives into the cache folder.
        Dcmtk pacs = Dcmtk.storescp(received);
        android.content.SharedPreferences.Editor prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putBoolean("pref_nw", true).putString("nw_caet", "PACS").putString("nw_host", "localhost")
                .putString("nw_laet", "ECGCART");
        try
        {
            // The same editor is reused; each commit writes every change made on it so far.
            prefs.putString("nw_port", "" + pacs.port).commit();
            ListView rows = list().listview;
            rows.setItemChecked(0, true);
            rows.setItemChecked(1, true);
            actionItem(rows, R.id.dicom_store);
            assertEquals("2 of 2 files sent to PACS@localhost:" + pacs.port, toast());
            assertEquals(2, received.listFiles().length);
            // The log shows the calling AE title taken from nw_laet.
            assertTrue(pacs.log().matches("(?s).*Calling Application Name: +ECGCART\n.*"));
        } finally
        {
            // Stopped in finally so a failed assertion does not leave the server running.
            pacs.stop();
        }
        ListView rows = list().listview;
        rows.setItemChecked(0, true);
        // 99999 is above the highest TCP port, 65535.
        prefs.putString("nw_port", "99999").commit();
        actionItem(rows, R.id.dicom_store);
        assertEquals(activity.getString(R.string.illegal_port), toast());
        // The host is emptied while the port is still 99999, yet the host message shows, so the
        // host is checked before the port; emptying the called AE title next shows its message, so
        // that check comes first.
        prefs.putString("nw_host", "").commit();
        actionItem(rows, R.id.dicom_store);
        assertEquals(activity.getString(R.string.missing_host), toast());
        prefs.putString("nw_caet", "").commit();
        actionItem(rows, R.id.dicom_store);
        assertEquals(activity.getString(R.string.missing_caet), toast());
    }

    /** Android's print service, which Robolectric lacks: it keeps the job it is given. */
    @Implements(PrintManager.class)
    public static class ShadowPrinting
    {
        /**
         * Static so the test can read the adapter after the app's print call returns; print itself
         * returns no job.
         */
        static PrintDocumentAdapter job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes)
        {
            job = adapter;
            return null;
        }
    }

    /** Runs a print job as the print service does; returns whether its write finished. */
    static boolean printTo(PrintDocumentAdapter job, File out) throws Exception
    {
        // A one-element array lets the anonymous callback set a flag, since captured locals must
        // be effectively final.
        final boolean[] done = new boolean[1];
        // Layout runs with no attributes and a callback that ignores every result.
        job.onLayout(null, null, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback()
        {
        }, null);
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        job.onWrite(new PageRange[] { PageRange.ALL_PAGES }, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback()
        {
            @Override
            public void onWriteFinished(PageRange[] pages)
            {
                done[0] = true;
            }
        });
        // done is read after onWrite returns, so only a write that reports finishing during that
        // call counts.
        fd.close();
        return done[0];
    }

    @Test
    @Config(shadows = ShadowPrinting.class)
    public void printAReport() throws Exception
    {
        twoReports();
        ListView rows = list().listview;
        rows.setItemChecked(0, true);
        actionItem(rows, R.id.print);
        File printed = new File(activity.getCacheDir(), "printed.pdf");
        assertTrue(printTo(ShadowPrinting.job, printed));
        assertArrayEquals(Files.readAllBytes(new File(activity.getExternalFilesDir(null), "20260101100000000.pdf").toPath()),
                Files.readAllBytes(printed.toPath()));
        // An adapter for a name that no report has does not finish its write.
        assertFalse(printTo(new MyPrintDocumentAdapter(activity, "nothing"), printed));
    }

    @Test
    public void pdfFollowsTheClassifierSetting() throws Exception
    {
        // With the classifier off, page 1 of the PDF has the diagnosis heading but no classifier
        // section.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_classifier", false).commit();
        saveReport(activity, TODAY, "10:00:00", "20260101100000001", 60, null);
        com.itextpdf.text.pdf.PdfReader pdf = new com.itextpdf.text.pdf.PdfReader(
                new File(activity.getExternalFilesDir(null), "20260101100000001.pdf").getPath());
        String text = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(pdf, 1);
        assertFalse(text, text.contains(activity.getString(R.string.classifier)));
        assertTrue(text, text.contains(activity.getString(R.string.diagnosis)));

        // A PDF that fails, here on a description cut short, is neither handed on nor left behind.
        Report cut = new Report("", PATIENT, "Who", "", "60:10", "", "cut", "", "true", TODAY, "10:00:00", 12, 50, 1, 60);
        Patient patient = new Patient(PATIENT, "John Michael Brown", "M", "24.03.1968", "", "177", "65");
        // writeFile returns null for the failed PDF and leaves no file of that name behind.
        assertEquals(null, new PdfWrite(activity, patient, cut, new short[12 * 5000], null).writeFile("cut"));
        assertFalse(new File(activity.getExternalFilesDir(null), "cut.pdf").exists());
    }
}
