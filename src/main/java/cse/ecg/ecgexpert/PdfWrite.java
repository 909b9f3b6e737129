/*
 * Draws an ECG recording as an achartengine chart, saves a snapshot of it as a PNG and builds a
 * landscape A4 PDF report around that image with iText. writeFile runs three steps in a fixed
 * order. createChart sets up the renderer, one series per lead row and an optional dotted grid
 * series, then builds mChartView. loadData fills those series from the lead-major sample array and
 * adds annotations from the optional cursor. createPdf lays out the view, writes the PNG and hands
 * its path to addContent, which adds a header, a patient and measurement table with a fillable
 * comment field, the chart image and a footer line.
 */
package cse.ecg.ecgexpert;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfFormField;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.TextField;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.CombinedXYChart.XYCombinedChartDef;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.apache.commons.io.IOUtils;

public class PdfWrite {
  public static final String PDF = ".pdf";
  public static final String DCM = ".dcm";
  public static final String PNG = ".png";
  public static final int SCALE = 500; //led scale 500 uV = 5mm
  /**
   * Equals MAXSQUARES × SCALE (28 × 500 = 14000) and is the chart's top y value, so all 28
   * vertical grid squares fit on the chart.
   */
  public static final int MAXRANGE = 14000;
  public static final int NLEADS = 12;
  public static final int MAXSQUARES = 28;
  /**
   * X-axis units per grid square; the grid dots are placed every SPEED / 5 = 40 units.
   */
  public static final int SPEED = 200;
  /**
   * The x axis ends at TIME × 2 = 10000, and the 12-lead layout splits at x = TIME: leads 0-5 come
   * before 5000 and leads 6-11 start at 5000.
   */
  public static final int TIME = 5000;

  /**
   * Entries 0-5 and 6-11 repeat the same six heights for the two side-by-side columns, and entry
   * 12 is the bottom strip. Multiplied by SCALE an entry gives a baseline y, e.g. OFFSET[0] = 26
   * squares → 13000 and OFFSET[12] = 2 → 1000.
   */
  public static final int[] OFFSET = { //offset of each lead in grid squares
      MAXSQUARES - 2,
      MAXSQUARES - 6,
      MAXSQUARES - 10,
      MAXSQUARES - 14,
      MAXSQUARES - 18,
      MAXSQUARES - 22,
      MAXSQUARES - 2,
      MAXSQUARES - 6,
      MAXSQUARES - 10,
      MAXSQUARES - 14,
      MAXSQUARES - 18,
      MAXSQUARES - 22,
      MAXSQUARES - 26};
  public Context context;
  public XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
  public XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
  /**
   * Created in createChart and filled in loadData, so createChart must run before loadData.
   */
  public XYSeries[] xyseries;
  /**
   * Stays null until createChart runs; createPdf returns null while it is null.
   */
  public GraphicalView mChartView;
  public Patient patient;
  public Report report;
  /**
   * May be null. When it is set, loadData reads its columns 0-3 as series index, annotation text,
   * x and y.
   */
  public Cursor cursor;
  /**
   * Lead-major samples: lead k occupies data[k·nsamples] to data[(k+1)·nsamples − 1], where
   * nsamples = data.length / nleads.
   */
  public short[] data;
  /**
   * A value of 12 selects the two-column layout and 6 the one-column layout. For any other count
   * createChart still builds nleads series, but loadData adds no samples to them.
   */
  int nleads;

  public PdfWrite(Context context, Patient patient, Report report, short[] data, Cursor cursor) {
    this.context = context;
    this.patient = patient;
    this.report = report;
    this.cursor = cursor;
    this.data = data;
    nleads = report.nleads;
  }

  /**
   * Returns createPdf's result, which is null when there is no chart or when writing fails.
   */
  public File writeFile(String file) {
    createChart();
    loadData();
    return createPdf(file);
  }

  /**
   * The x range runs from -200 to 10000 and the y range from 0 (12 leads) or 2000 (other counts)
   * up to 14000. The 2000 floor hides the lowest four squares, which the 6-lead layout leaves
   * empty because its lowest baseline is OFFSET[5] = 6 squares = 3000.
   */
  public void createChart() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // Chooses between a combined line-and-scatter chart with a dotted grid and a plain line chart.
    boolean grid = prefs.getBoolean("pref_grid2", false);
    mRenderer.setAxisTitleTextSize(0);
    mRenderer.setChartTitleTextSize(0);
    mRenderer.setLabelsTextSize(12);
    mRenderer.setLegendTextSize(0);
    mRenderer.setLegendHeight(0);
    mRenderer.setAntialiasing(true);
    mRenderer.setShowAxes(false);
    mRenderer.setShowGrid(false);
    mRenderer.setShowLegend(false);
    mRenderer.setPanEnabled(false, false);
    mRenderer.setZoomEnabled(false, false);
    mRenderer.setZoomButtonsVisible(false);
    mRenderer.setXAxisMin(-200);
    mRenderer.setXAxisMax(TIME * 2);
    mRenderer.setYAxisMax(MAXRANGE);
    mRenderer.setXLabels(0);
    mRenderer.setYLabels(0);
    mRenderer.setYLabelsAlign(Paint.Align.LEFT);
    mRenderer.setYLabelsColor(0, Color.BLACK);
    mRenderer.setBackgroundColor(Color.WHITE);
    if (nleads == 12) {
      mRenderer.setYAxisMin(0);
    } else {
      mRenderer.setYAxisMin(2000);
    }

    if (grid) {
      mRenderer.setShowCustomTextGrid(true);
      mRenderer.setXLabelsColor(Color.BLACK);
      mRenderer.setMarginsColor(Color.WHITE);
      mRenderer.setMargins(new int[]{0, 10, 20, 10});
      // Blank x labels at -200, 0, 200 … 10000 mark every square for the custom text grid; the
      // bound TIME × 2 + 1 makes the loop include 10000.
      for (int i = -200; i <= TIME * 2 + 1; i += SPEED) {
        mRenderer.addXTextLabel(i, "");
      }
      // Numbered labels 0 to 10 go at every 1000 units, that is every five squares.
      for (int i = 0; i <= TIME * 2 / 1000; i++) {
        mRenderer.addXTextLabel(i * 1000, String.valueOf(i));
      }
      // Blank y labels at 0, 500 … 14000 mark every horizontal square line.
      for (int i = 0; i <= MAXSQUARES; i++) {
        mRenderer.addYTextLabel(i * SCALE, "");
      }

    } else {
      mRenderer.setMargins(new int[]{0, 0, 0, 0});
    }

    // The same renderer is added once per series, so renderer index i matches series index i, and
    // the grid renderer added later lines up with the grid series.
    XYSeriesRenderer rendererBlack = new XYSeriesRenderer();
    rendererBlack.setColor(Color.BLACK);
    rendererBlack.setAnnotationsColor(Color.BLACK);
    rendererBlack.setAnnotationsTextSize(12);

    String[] title12 = context.getResources().getStringArray(R.array.title12);
    int nseries;
    if (nleads == 12) { //12 leads + II lead for annotation
      nseries = 13;
    } else {
      nseries = nleads;
    }
    xyseries = new XYSeries[nseries];
    for (int i = 0; i < nseries; i++) {
      xyseries[i] = new XYSeries(String.valueOf(i));
      mDataset.addSeries(xyseries[i]);
      // Leads 6-11 are named by an annotation at x = 5100, just right of the column split at 5000,
      // at their baseline height. Every other series is named by a y label at its baseline.
      if ((i >= 6) && (i <= 11)) {
        xyseries[i].addAnnotation(title12[i], 5100, OFFSET[i] * SCALE);
      } else {
        mRenderer.addYTextLabel(OFFSET[i] * SCALE, title12[i]);
      }
      mRenderer.addSeriesRenderer(rendererBlack);
    }

    //Adds grid
    if (grid) {
      // Places a dot at each fifth of a square in both directions (every 40 x units and every 100
      // y units), skipping points that lie on whole-square lines. For example, (-160, 100) is
      // plotted, while any point with x = 0 or y = 500 is skipped.
      XYSeries timeseries = new XYSeries("gridseries");
      for (int i = -160; i < TIME * 2; i += SPEED / 5) {
        if (i % SPEED != 0) {
          for (int j = SCALE / 5; j < MAXRANGE; j += SCALE / 5) {
            if (j % SCALE != 0) {
              timeseries.add(i, j);
            }
          }
        }
      }

      mDataset.addSeries(timeseries);
      XYSeriesRenderer rendererGrid = new XYSeriesRenderer();
      rendererGrid.setColor(Color.RED);
      rendererGrid.setPointStrokeWidth(0.1f);
      mRenderer.addSeriesRenderer(rendererGrid);
      mRenderer.setPointSize(0.4f);
      XYCombinedChartDef[] types;

      // The grid series was added after every lead series, so its index is xyseries.length (13, or
      // nleads). The else branch draws series 0-5 as lines, matching a six-lead recording.
      if (nleads == 12) { //12 leads + II lead for annotation
        types = new XYCombinedChartDef[]{
            new XYCombinedChartDef("Line", 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12),
            new XYCombinedChartDef("Scatter", xyseries.length)
        };
      } else {
        types = new XYCombinedChartDef[]{
            new XYCombinedChartDef("Line", 0, 1, 2, 3, 4, 5),
            new XYCombinedChartDef("Scatter", xyseries.length)
        };
      }
      mChartView = ChartFactory.getCombinedXYChartView(context, mDataset, mRenderer, types);
    } else {
      mChartView = ChartFactory.getLineChartView(context, mDataset, mRenderer);
    }
  }

  public void loadDcm() {
  }

  public void loadData() {
    int i, j;
    // Number of samples per lead; any leftover from an uneven division is not read.
    int nsamples = data.length / nleads;
    if (nleads == 12) {
      //Leads 0-5 in the first half, leads 6-11 in the second half, full-length lead II below
      for (j = 0; j * 2 < 4960; j++) {
        for (i = 0; i < 6; i++) {
          xyseries[i].add(j * 2, data[j + i * nsamples] + OFFSET[i] * SCALE);
        }
      }
      // j runs from 2500 to 4999, so x covers 5000 to 9998 and reads samples 2500-4999 of leads
      // 6-11; each lead must therefore hold at least 5000 samples.
      for (j = TIME / 2; j * 2 < TIME * 2; j++) {
        for (i = 6; i < 12; i++) {
          xyseries[i].add(j * 2, data[j + i * nsamples] + OFFSET[i] * SCALE);
        }
      }
      // The bottom strip repeats data block 1 (data[i + nsamples]) across all samples, with x = 2i
      // and a baseline of 1000.
      for (i = 0; i < nsamples; i++) {
        xyseries[12]
            .add(i + i, data[i + nsamples] + OFFSET[12] * SCALE);
      }
    } else if (nleads == 6) {
      //Insert six leads
      for (i = 0; i < nsamples; i++) {
        for (j = 0; j < nleads; j++) {
          xyseries[j].add(i + i, data[i + j * nsamples] + OFFSET[j] * SCALE);
        }
      }
    }

    if (cursor != null) {
      // The cursor is rewound before the loop and advanced once per row; column 0 must be a valid
      // index into xyseries.
      cursor.moveToFirst();
      for (i = 0; i < cursor.getCount(); i++) {
        xyseries[cursor.getInt(0)].addAnnotation(cursor.getString(1), cursor.getInt(2), cursor.getInt(3));
        cursor.moveToNext();
      }
    }
  }

  /**
   * Returns null when there is no chart or the PNG or PDF could not be written; an unfinished PDF
   * is closed and deleted.
   */
  public File createPdf(String name) {
    File pdf = null;
    if (mChartView != null) {

      // Gives the view a fixed 964 × 529 layout here, which is the size the drawing cache renders
      // into.
      mChartView.setDrawingCacheEnabled(true);
      mChartView.layout(0, 0, 964, 529);
      mChartView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
      mChartView.setBackgroundColor(mRenderer.getBackgroundColor());
      mChartView.buildDrawingCache(true);
      // The bitmap is taken before the drawing cache is disabled on the next line.
      Bitmap bitmap = Bitmap.createBitmap(mChartView.getDrawingCache());
      mChartView.setDrawingCacheEnabled(false);

      //Save png
      File png = new File(this.context.getExternalFilesDir(null), name + PNG);
      OutputStream pdfstream = null;
      try {
        OutputStream pngstream = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngstream);
        pngstream.close();

        //Save pdf
        pdf = new File(context.getExternalFilesDir(null), name + PDF);
        // Landscape A4 page with 36-point margins on each side.
        Document document = new Document(PageSize.A4.rotate(), 36, 36, 36, 36);
        pdfstream = new FileOutputStream(pdf);
        PdfWriter writer = PdfWriter.getInstance(document, pdfstream);
        // The document must be open before addContent adds elements, and close finishes the file.
        document.open();
        addContent(document, writer, patient, report, png.getPath());
        document.close();
      } catch (Exception e) {
        e.printStackTrace();
        IOUtils.closeQuietly(pdfstream);
        if (pdf != null)
          pdf.delete();
        pdf = null;
      }
    }
    return pdf;
  }

  /**
   * Adds elements from top to bottom: a two-cell header, the six-column information table, the
   * chart image and the footer. Checked exceptions are passed up to createPdf.
   */
  private void addContent(Document document, PdfWriter writer, Patient patient, Report report,
                          String png) throws DocumentException, BadElementException,
      MalformedURLException, IOException, NameNotFoundException {

    Resources resources = context.getResources();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // The same "pref_name" value serves as the PDF author and as the institution row.
    String name = prefs.getString("pref_name", "");
    String email = prefs.getString("pref_institution_email", "");
    Font headerFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);
    Font footerFont = new Font(FontFamily.HELVETICA, 8, Font.NORMAL);

    document.addTitle("ECGExpert report");
    document.addSubject(resources.getString(R.string.id) + " " + patient.id);
    document.addKeywords("ECG");
    document.addAuthor(name);
    document.addHeader("header", "ECGExpert report");

    String currdate = "";
    // The creator is built after the date is parsed, so if report.date does not parse, currdate
    // stays empty and no creator is set. Example: "2019-03-07" becomes "07.03.2019".
    try {
      String date = report.date;
      //noinspection SpellCheckingInspection
      SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      Date testdate = dateFormatter.parse(date);
      String creator = String.format("ECGExpert %s %c%s Sample Works",
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
          (char) 169, "2019");
      document.addCreator(creator);
      //noinspection SpellCheckingInspection
      SimpleDateFormat format = new SimpleDateFormat(
          "dd.MM.yyyy", Locale.US);
      currdate = format.format(testdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // Only "M" and "F" map to labels; null or any other code leaves sex empty.
    String sex = "";
    if ((patient.sex != null)) {
      if (patient.sex.contentEquals("M")) {
        sex = context.getResources().getString(R.string.male);
      } else if (patient.sex.contentEquals("F")) {
        sex = context.getResources().getString(R.string.female);
      }
    }
    // The footer fields are joined with Report.DIV. report.filter2 indexes Report.F2, so it must
    // lie within that array.
    String foot = currdate + Report.DIV + report.time + Report.DIV + Report.X_SCALE + Report.DIV
        + Report.Y_SCALE + Report.DIV + report.filter1 + " Hz" + Report.DIV
        + Report.F2[report.filter2];

    // The description is split on colons: 0 heart rate, 1-3 P/QRS/T axes, 4 RR, 5 P, 6 PR, 7 QRS,
    // 8 and 9 QT and QTc, 10 classifier result and 11 percentage. Text without a colon gives one
    // field.
    String[] description = report.description.split(":");
    String degree = String.format("%c", (char) 176);

    // The list always ends up with exactly seven rows, which the cells below read by index 0-6.
    // "pref_patient" adds a name row at the front; without it, a blank row before the physician
    // keeps the count at seven. Height and weight join the sex row when only "pref_size" is set,
    // and the age row when "pref_age" is set too.
    ArrayList<Pair<String, String>> informations = new ArrayList<>();
    if (prefs.getBoolean("pref_patient", false)) {
      informations.add(new Pair<>(resources.getString(R.string.name), patient.name));
    }
    informations.add(new Pair<>(resources.getString(R.string.id), patient.id));
    if (prefs.getBoolean("pref_size", false) && !prefs.getBoolean("pref_age", false)) {
      informations.add(new Pair<>(String.format("%s %s",
          resources.getString(R.string.sex), sex),
          String.format("%s %s cm    %s %s kg",
              resources.getString(R.string.height), patient.height,
              resources.getString(R.string.weight), patient.weight)));
    } else {
      informations.add(new Pair<>(resources.getString(R.string.sex), sex));
    }
    if (prefs.getBoolean("pref_age", false)) {
      if (prefs.getBoolean("pref_size", false)) {
        informations.add(new Pair<>(String.format("%s %s",
            resources.getString(R.string.age), ReportXML.getAge(patient.birth)),
            String.format("%s %s cm    %s %s kg",
                resources.getString(R.string.height), patient.height,
                resources.getString(R.string.weight), patient.weight)));
      } else {
        informations.add(new Pair<>(resources.getString(R.string.age), ReportXML.getAge(patient.birth)));
      }
    } else {
      informations.add(new Pair<>(resources.getString(R.string.birth), patient.birth));
    }
    if (!prefs.getBoolean("pref_patient", false)) {
      informations.add(new Pair<>("", ""));
    }
    informations.add(new Pair<>(resources.getString(R.string.physician),
        report.ReferringPhysicianName));
    informations.add(new Pair<>(resources.getString(R.string.institution), name));
    informations.add(new Pair<>(resources.getString(R.string.email), email));

    //Upper description
    PdfPTable upper = new PdfPTable(2);
    upper.setWidthPercentage(100);
    PdfPCell upperLeft = new PdfPCell(new Phrase("ECGExpert report", headerFont));
    upperLeft.setHorizontalAlignment(Element.ALIGN_LEFT);
    upperLeft.setBorderWidth(0);
    upper.addCell(upperLeft);

    // Two or more fields set classifier, but the cells below then read up to description[9], so a
    // split description is expected to carry at least ten fields.
    boolean classifier = (description != null) && (description.length > 1);
    PdfPCell upperRight = new PdfPCell(new Phrase(
        (classifier ? description[0] : String.valueOf(report.heartrate))
            + " " + resources.getString(R.string.bpm), headerFont));
    upperRight.setHorizontalAlignment(Element.ALIGN_RIGHT);
    upperRight.setBorderWidth(0);
    upper.addCell(upperRight);
    document.add(upper);

    PdfPTable table = new PdfPTable(6);
    table.setHorizontalAlignment(Element.ALIGN_LEFT);
    table.setWidthPercentage(100);

    // An empty cell spanning all six columns forms the first row. Every later cell sets its border
    // width to zero; this one does not.
    PdfPCell newRow = new PdfPCell();
    newRow.setColspan(6);
    table.addCell(newRow);

    // Each row holds an information label and value followed by a measurement label and value. In
    // this first row, the axis heading and the classifier or diagnosis cell each span two columns.
    PdfPCell cell0 = new PdfPCell(new Phrase(informations.get(0).first, footerFont));
    cell0.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell0.setBorderWidth(0);
    table.addCell(cell0);
    PdfPCell cell1 = new PdfPCell(new Phrase(informations.get(0).second, footerFont));
    cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell1.setBorderWidth(0);
    table.addCell(cell1);
    PdfPCell cell2 = new PdfPCell(new Phrase(resources.getString(R.string.axis_intervals), footerFont));
    cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell2.setPaddingLeft(40);
    cell2.setBorderWidth(0);
    cell2.setColspan(2);
    table.addCell(cell2);

    PdfPCell cell3;
    // The "pref_classifier" preference defaults to true. Fields 10 and 11 are read only when the
    // description has them; otherwise the plain diagnosis label is shown.
    if (prefs.getBoolean("pref_classifier", true) && classifier && description.length > 11) {
      // With fields 10 = "0" and 11 = "87" this gives the classifier label, the normal label and
      // "87%"; "%%" prints a literal percent sign.
      String classifierstr = String.format("%s %s %s%%", resources.getString(R.string.classifier),
          description[10].contentEquals("0")?resources.getString(R.string.normal):
              resources.getString(R.string.abnormal),
          description[11]);
      cell3 = new PdfPCell(new Phrase(classifierstr, footerFont));
    } else {
      cell3 = new PdfPCell(new Phrase(resources.getString(R.string.diagnosis), footerFont));
    }
    cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell3.setBorderWidth(0);
    cell3.setColspan(2);
    table.addCell(cell3);

    PdfPCell cell4 = new PdfPCell(new Phrase(informations.get(1).first, footerFont));
    cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell4.setBorderWidth(0);
    table.addCell(cell4);
    PdfPCell cell5 = new PdfPCell(new Phrase(informations.get(1).second, footerFont));
    cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell5.setBorderWidth(0);
    table.addCell(cell5);
    PdfPCell cell6 = new PdfPCell(new Phrase("P / QRS / T", footerFont));
    cell6.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell6.setPaddingLeft(60);
    cell6.setBorderWidth(0);
    table.addCell(cell6);
    // Prints the three axes, each followed by the degree sign from degree; without classifier, an
    // empty placeholder is shown.
    PdfPCell cell7 = new PdfPCell(new Phrase(classifier ? description[1] +
        degree + " / " + description[2] + degree + " / " + description[3] + degree
        : "/    /   " + degree, footerFont));
    cell7.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell7.setPaddingRight(60);
    cell7.setBorderWidth(0);
    table.addCell(cell7);
    // Spans the last two columns of rows 2-6, so the RR, P, PR and QRS rows add only four cells
    // each.
    PdfPCell cell8 = new PdfPCell(new Phrase("", footerFont));
    cell8.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell8.setCellEvent(new PdfPCellEvent() {
      @Override
      public void cellLayout(PdfPCell cell, Rectangle position,
                             PdfContentByte[] canvases) {
        // cellLayout runs when the table is drawn and receives the cell's final rectangle, where
        // the form field is placed.
        PdfWriter writer = canvases[0].getPdfWriter();
        TextField field = new TextField(writer, position, "diagnosis");
        // The page is rotated, so the field takes its rotation from the page size to match the
        // page's orientation.
        int pdfRotation = document.getPageSize().getRotation();
        field.setRotation(pdfRotation);
        field.setOptions(TextField.MULTILINE);
        field.setMaxCharacterLength(450);
        field.setFontSize(8);
        field.setText(report.comments);
        try {
          PdfFormField mytextfield = field.getTextField();
          writer.addAnnotation(mytextfield);
        } catch (IOException | DocumentException e) {
          // cellLayout cannot throw checked exceptions, so they are wrapped in the unchecked
          // ExceptionConverter, which reaches createPdf's catch.
          throw new ExceptionConverter(e);
        }
      }
    });
    cell8.setPaddingLeft(20);
    cell8.setBorderWidth(0);
    cell8.setColspan(2);
    cell8.setRowspan(5);
    table.addCell(cell8);

    PdfPCell cell9 = new PdfPCell(new Phrase(informations.get(2).first, footerFont));
    cell9.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell9.setBorderWidth(0);
    table.addCell(cell9);
    PdfPCell cell10 = new PdfPCell(new Phrase(informations.get(2).second, footerFont));
    cell10.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell10.setBorderWidth(0);
    table.addCell(cell10);
    PdfPCell cell11 = new PdfPCell(new Phrase("RR", footerFont));
    cell11.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell11.setPaddingLeft(60);
    cell11.setBorderWidth(0);
    table.addCell(cell11);
    PdfPCell cell12 = new PdfPCell(new Phrase(classifier ?
        description[4] + " ms" : " ms", footerFont));
    cell12.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell12.setPaddingRight(60);
    cell12.setBorderWidth(0);
    table.addCell(cell12);

    PdfPCell cell13 = new PdfPCell(new Phrase(informations.get(3).first, footerFont));
    cell13.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell13.setBorderWidth(0);
    table.addCell(cell13);
    PdfPCell cell14 = new PdfPCell(new Phrase(informations.get(3).second, footerFont));
    cell14.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell14.setBorderWidth(0);
    table.addCell(cell14);
    PdfPCell cell15 = new PdfPCell(new Phrase("P", footerFont));
    cell15.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell15.setPaddingLeft(60);
    cell15.setBorderWidth(0);
    table.addCell(cell15);
    PdfPCell cell16 = new PdfPCell(new Phrase(classifier ?
        description[5] + " ms" : " ms", footerFont));
    cell16.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell16.setPaddingRight(60);
    cell16.setBorderWidth(0);
    table.addCell(cell16);

    PdfPCell cell17 = new PdfPCell(new Phrase(informations.get(4).first, footerFont));
    cell17.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell17.setBorderWidth(0);
    table.addCell(cell17);
    PdfPCell cell18 = new PdfPCell(new Phrase(informations.get(4).second, footerFont));
    cell18.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell18.setBorderWidth(0);
    table.addCell(cell18);
    PdfPCell cell19 = new PdfPCell(new Phrase("PR", footerFont));
    cell19.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell19.setPaddingLeft(60);
    cell19.setBorderWidth(0);
    table.addCell(cell19);
    PdfPCell cell20 = new PdfPCell(new Phrase(classifier ?
        description[6] + " ms" : " ms", footerFont));
    cell20.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell20.setPaddingRight(60);
    cell20.setBorderWidth(0);
    table.addCell(cell20);

    PdfPCell cell21 = new PdfPCell(new Phrase(informations.get(5).first, footerFont));
    cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell21.setBorderWidth(0);
    table.addCell(cell21);
    PdfPCell cell22 = new PdfPCell(new Phrase(informations.get(5).second, footerFont));
    cell22.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell22.setBorderWidth(0);
    table.addCell(cell22);
    PdfPCell cell23 = new PdfPCell(new Phrase("QRS", footerFont));
    cell23.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell23.setPaddingLeft(60);
    cell23.setBorderWidth(0);
    table.addCell(cell23);
    PdfPCell cell24 = new PdfPCell(new Phrase(classifier ?
        description[7] + " ms" : " ms", footerFont));
    cell24.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell24.setPaddingRight(60);
    cell24.setBorderWidth(0);
    table.addCell(cell24);

    PdfPCell cell25 = new PdfPCell(new Phrase(informations.get(6).first, footerFont));
    cell25.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell25.setBorderWidth(0);
    table.addCell(cell25);
    PdfPCell cell26 = new PdfPCell(new Phrase(informations.get(6).second, footerFont));
    cell26.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell26.setBorderWidth(0);
    table.addCell(cell26);
    PdfPCell cell27 = new PdfPCell(new Phrase("QT / QTc", footerFont));
    cell27.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell27.setPaddingLeft(60);
    cell27.setBorderWidth(0);
    table.addCell(cell27);
    PdfPCell cell28 = new PdfPCell(new Phrase(classifier ?
        description[8] + " / " + description[9] + " ms" : "/    " + " ms", footerFont));
    cell28.setHorizontalAlignment(Element.ALIGN_RIGHT);
    cell28.setPaddingRight(60);
    cell28.setBorderWidth(0);
    table.addCell(cell28);

    // Fills the last two columns of row 7, once the comment field's five-row span has ended.
    PdfPCell cell29 = new PdfPCell(new Phrase(resources.getString(R.string.signature), footerFont));
    cell29.setHorizontalAlignment(Element.ALIGN_LEFT);
    cell29.setBorderWidth(0);
    cell29.setColspan(2);
    table.addCell(cell29);
    Paragraph paragraph = new Paragraph();
    paragraph.add(table);
    document.add(paragraph);

    // Loads the PNG that createPdf wrote just before this call and scales it to 75% of its size.
    Image image = Image.getInstance(png);
    image.scalePercent(75);
    document.add(image);

    // Adds one centred line holding the foot string built above.
    Paragraph footer = new Paragraph();
    Paragraph footerleft = new Paragraph(foot, footerFont);
    footer.add(footerleft);
    footer.setAlignment(Element.ALIGN_CENTER);
    document.add(footer);
  }
}
