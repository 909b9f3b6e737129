/*
 * Turns an ECG chart into a report view that loads waveforms from DICOM files or sample arrays and
 * handles taps for measurements and annotations. Leads live in series/xyseries indices
 * 0..nleads-1, and the four slots after them hold two crosshair line pairs. The action field sets
 * what a tap does: 1 draws a crosshair, 2 adds one annotation, and anything else does nothing.
 * Taps are handled by a background ClickTask, which then repaints on the UI thread. Annotations
 * are kept in sync with the owning fragment: ReportFragment when type is 1, CompareFragment
 * otherwise.
 */
package cse.ecg.ecgexpert;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Locale;

import org.achartengine.model.SeriesSelection;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.io.DicomInputStream;

public class ChartReport extends Chart implements View.OnClickListener {
    public static final boolean LOG = false;
    /**
     * action is 1 for crosshair mode and 2 for one-shot annotation mode; onClick ignores taps
     * while it is 0, and prevAction is the mode restored after an annotation is placed.
     */
    public int action = 0, prevAction;
    /**
     * Cast to ReportFragment when type is 1 and to CompareFragment otherwise, so the caller must
     * pass the matching fragment.
     */
    public Fragment fragment;
    /**
     * Chart identifier passed to CompareFragment so it knows which of its charts an annotation
     * belongs to.
     */
    public int id;

    OutputStreamWriter osw = null;

    /**
     * Width of one grid square in x units; the view spans 25 squares, so XSCALE*25 = 5000.
     */
    public static final int XSCALE = 200;

    public ChartReport(Context context, Fragment fragment, int id, boolean twelve, int speed, int type) {
        super(context, twelve, speed, type);
        this.id = id;
        this.fragment = fragment;

        // Without this registration onClick never runs and no measurement or annotation can be
        // made.
        mChartView.setOnClickListener(this);
    }

    //Function to adapt xsize/ysize scales to screen size
    public void setSizeC(int sizex, int sizey){
        // Achartengine margins are ordered top, left, bottom, right.
        int[] margins=mRenderer.getMargins();
        int ram,ysquares,xsquares=25;
        boolean tablet=context.getResources().getBoolean(R.bool.isTablet);
        if (tablet)
            ysquares=24;
        else
            ysquares=12;

        // Leftover height once the grid is given square cells across the width. For example, sizex
        // 1000 with margins[3] 0 on a phone gives 1000*12/25 = 480, so sizey 600 leaves ram 120.
        ram=sizey-((sizex-margins[3])*ysquares/xsquares);
        if (ram<BMARGIN){
            // Too little height is left, so the height becomes the limit and the spare width goes
            // into a side margin: the left one for type 2, the right one otherwise.
            ram=sizex-(((sizey-BMARGIN-margins[0]-margins[2])*xsquares)/ysquares);
            if (type==2)
                mRenderer.setMargins(new int[]{0, ram, BMARGIN, 0});
            else
                mRenderer.setMargins(new int[]{0, 0, BMARGIN, ram});
        }
        else{
            // Half the spare height goes on top and half on the bottom, plus BMARGIN on the
            // bottom. With ram 120 and a BMARGIN of 40, that is 40 on top and 80 on the bottom.
            ram=(ram-BMARGIN)/2;
            if (type==2)
                mRenderer.setMargins(new int[]{ram, margins[3], ram+BMARGIN, 0});
            else
                mRenderer.setMargins(new int[]{ram, 0, ram+BMARGIN, margins[3]});
        }

        mRenderer.setXAxisMax(XSCALE*25);
        mRenderer.setRange(new double[]{0,XSCALE*25,minRange,MAXRANGE});
        mRenderer.setInitialRange(new double[]{0,XSCALE*25,minRange,MAXRANGE});
    }

    public void enableCrosshair(boolean enable) {
        if (enable) {
            // A repeated enable keeps the earlier prevAction instead of overwriting it with 1.
            if (action != 1) //new crosshair
                prevAction = action;
            action = 1;
        } else {//delete crosshair
            // Slots nleads..nleads+3 are the two horizontal/vertical crosshair pairs drawn by
            // ClickTask.
            for (int i = nleads; i < nleads+4; i++) {
                series[i].clear();
                xyseries[i].clear();
            }
            prevAction = 0;
            mChartView.repaint();
        }
    }

    public void removeRuler() {
        for (int i = nleads; i < nleads+4; i++) {
            series[i].clear();
            xyseries[i].clear();
        }
    }

    /**
     * Executes series selection analysis. An asynchronous task is required due to the
     * DDBB access.
     */
    @Override
    public void onClick(View view) {
        // With action 0 taps are ignored, so no background task is started.
        if (action != 0) {
            SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();

            if (seriesSelection != null)
                new ClickTask().execute(seriesSelection);
        }
    }

    /**
     * Asynchronous task for adding measurements and annotations. A separate (non UI) thread
     * must be created due to the DDBB access (disallowed in the main/UI thread).
     */
    private class ClickTask extends AsyncTask<SeriesSelection, Double, Integer> {

        @Override
        protected Integer doInBackground(SeriesSelection... ss) {
            // 1 repaints only, 2 repaints and shows a confirmation toast, and 0 does nothing;
            // onPostExecute reads this code.
            int result = 1;

            if (action == 1) { //add crosshair if the ruler is enabled
                if (type == 1 ? ReportFragment.ruler : CompareFragment.ruler) {
                    double x = ss[0].getXValue();
                    double y = ss[0].getValue();

                    //calculate time interval and add measurements
                    double factor;

                    // Converts chart x units to milliseconds. At speed 50, 2 units are 1 ms, so a
                    // gap of 400 units reads as 200 ms; at speed 10 it would read as 1000 ms.
                    if (speed == 10) {
                        factor = 0.4;
                    }
                    else if (speed == 50) {
                        factor = 2;
                    }
                    else {
                        factor = 1.0;
                    }

                    int iv = (int) (Math.abs(x - prevX) / factor);
                    String annotation = iv + " ms, ";
                    int ia = (int) Math.abs(y - prevY);
                    annotation += ia + " uV";

                    // Taps alternate between the pair at nleads/nleads+1 and the pair at
                    // nleads+2/nleads+3. The label shows the distance to the previous tap and is
                    // kept only on the newest pair.
                    if (crosshair) {
                        series[nleads].clear();
                        series[nleads].add(0, y);
                        series[nleads].add(MAXDOMAIN, y);

                        series[nleads+1].clear();
                        // Two points 0.002 apart in x draw a vertical line running from MINRANGE
                        // to 24500.
                        series[nleads+1].add(x-.001, MINRANGE);
                        series[nleads+1].add(x+.001, 24500);

                        xyseries[nleads].clear();
                        xyseries[nleads].add(0, y);
                        xyseries[nleads].add(MAXDOMAIN, y);

                        xyseries[nleads + 1].clear();
                        xyseries[nleads + 1].add(x - .001, MINRANGE);
                        xyseries[nleads + 1].add(x + .001, 24500);

                        if (series[nleads+2].getAnnotationCount() > 0) {
                            series[nleads+2].removeAnnotation(0);
                            xyseries[nleads+2].removeAnnotation(0);
                        }

                        series[nleads].addAnnotation(annotation, x, y);
                        xyseries[nleads].addAnnotation(annotation, x, y);
                    }
                    else {
                        series[nleads+2].clear();
                        series[nleads+2].add(0, y);
                        series[nleads+2].add(MAXDOMAIN, y);

                        series[nleads+3].clear();
                        series[nleads+3].add(x-.001, MINRANGE);
                        series[nleads+3].add(x+.001, 24500);

                        xyseries[nleads+2].clear();
                        xyseries[nleads+2].add(0, y);
                        xyseries[nleads+2].add(MAXDOMAIN, y);

                        xyseries[nleads+3].clear();
                        xyseries[nleads+3].add(x-.001, MINRANGE);
                        xyseries[nleads+3].add(x+.001, 24500);

                        if (series[nleads].getAnnotationCount() > 0) {
                            series[nleads].removeAnnotation(0);
                            xyseries[nleads].removeAnnotation(0);
                        }

                        series[nleads+2].addAnnotation(annotation, x, y);
                        xyseries[nleads+2].addAnnotation(annotation, x, y);
                    }

                    // The next tap draws the other pair, measured from this point.
                    crosshair = !crosshair;
                    prevX = x;
                    prevY = y;
                }
            }
            else if (action == 2) { // add annotation
                // Here id is the tapped lead's series index, which hides the chart id field.
                int id = ss[0].getSeriesIndex();
                double x = ss[0].getXValue();
                double y = ss[0].getValue();
                double factor;

                if (speed == 10) {
                    factor = 0.4;
                }
                else if (speed == 50) {
                    factor = 2;
                }
                else {
                    factor = 1.0;
                }

                if (type == 1) {
                    String ann=ReportFragment.annotation;
                    series[id].addAnnotation(ann, x, y);
                    xyseries[id].addAnnotation(ann, x, y);
                    ((ReportFragment) fragment).insertAnnotation(id, ann, x / factor, y);
                }
                else {
                    String ann=CompareFragment.annotation;
                    series[id].addAnnotation(ann, x, y);
                    xyseries[id].addAnnotation(ann, x, y);
                    ((CompareFragment) fragment).insertAnnotation(ChartReport.this.id, id, ann, x / factor, y);
                }

                // An annotation mode lasts for one tap only, then the earlier mode comes back.
                action = prevAction;
                result = 2;
            }
            else {
                result = 0;
            }
            return result;
        }

        /**
         * Refresh of the annotations and the comments for the selected lead. A GUI
         * thread must be created.
         */
        @Override
        protected void onPostExecute(Integer showMsg) {
            if (showMsg > 0) {
                mChartView.repaint();

                if (showMsg == 2) {
                    Toast.makeText(context, R.string.updateRepOk, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void reloadAnns(int speed) {
        Cursor csr = getAnnotations();

        // Adds the stored annotations to the series without clearing the ones already shown there.
        addAnnotations(csr, speed);
        csr.close();
        removeRuler();
        mChartView.repaint();
    }

    public void addAnnotations(Cursor csr, int speed) {
        int sId;
        String ann;
        double x, y, factor;

        //the annotations must be scaled to the display speed
        if (speed == 10) {
            factor = 0.4;
        }
        else if (speed == 50) {
            factor = 2;
        }
        else {
            factor = 1.0;
        }
        // Cursor columns are the series index, the text, x in speed-independent units, and y. An
        // empty cursor skips the loop.
        csr.moveToFirst();

        for (int i = 0; i < csr.getCount(); i++) {
            sId = csr.getInt(0);
            ann = csr.getString(1);
            x = csr.getInt(2);
            // For example, a stored x of 1000 is drawn at 400 at speed 10 and at 2000 at speed 50.
            x = x * factor;
            y = csr.getInt(3);
            series[sId].addAnnotation(ann, x, y);
            xyseries[sId].addAnnotation(ann, x, y);
            csr.moveToNext();
        }
    }

    /**
     * Returns null for a type other than 1, 2 or 3.
     */
    public Cursor getAnnotations() {
        Cursor csr = null;

        if (type == 1)
            csr = ((ReportFragment) fragment).getAnnotations();
        else if (type == 2)
            csr = ((CompareFragment) fragment).getAnnotations1();
        else if (type == 3)
            csr = ((CompareFragment) fragment).getAnnotations2();

        return csr;
    }

    public void removeAnnotation(String ann) {
        // Only lead series are searched; crosshair labels are left alone. Going backwards means a
        // removal does not shift the indices still to be checked.
        for (int id = 0; id < nleads; id++)
            for (int j = series[id].getAnnotationCount() - 1; j >= 0; j--) {
                // Case is ignored, as the database's LIKE does.
                if (series[id].getAnnotationAt(j).toLowerCase(Locale.US).contains(ann.toLowerCase(Locale.US))) {
                    series[id].removeAnnotation(j);
                    xyseries[id].removeAnnotation(j);
                }
            }

        mChartView.repaint();

        // After the loop, id again means the chart id field that CompareFragment needs.
        if (type == 1)
            ((ReportFragment) fragment).deleteAnnotation(ann);
        else
            ((CompareFragment) fragment).deleteAnnotation(id, ann);
    }

    /***
     * Method to load en ECG study and insert it to the dataset
     * @param f File to open
     */
    public void loadDcm(File f, boolean xySeries) {
        DicomInputStream dis = null;

        //default values
        int nleads = NLEADS;
        short[] data;

        try {
            dis = new DicomInputStream(f);
            Attributes attrs;
            // Passing -1 and -1 reads the whole dataset.
            attrs = dis.readDataset(-1, -1);
            // Takes the first item of each nested sequence; the first channel's sensitivity is
            // then used for every lead.
            Attributes waveData = attrs.getNestedDataset(Tag.WaveformSequence);
            Attributes channelDefinition = waveData.getNestedDataset(Tag.ChannelDefinitionSequence);
            Attributes sensitivityUnits = channelDefinition.getNestedDataset(Tag.ChannelSensitivityUnitsSequence);

            // This local nleads is the file's channel count and hides the chart's this.nleads.
            nleads = waveData.getInt(Tag.NumberOfWaveformChannels, NLEADS);
            int nsamples = waveData.getInt(Tag.NumberOfWaveformSamples, NSAMPLES);
            // Milliseconds per sample, using integer division: 500 Hz gives 2 ms and 300 Hz gives
            // 3.
            int interval = 1000 / Integer.parseInt(waveData.getString(Tag.SamplingFrequency).trim());
            byte[] b = waveData.getBytes(Tag.WaveformData);
            // The scale per raw unit. When the units are mV it is multiplied by 1000 to give
            // microvolts, matching the uV in measurements.
            double ranges = Double.parseDouble(channelDefinition.getString(Tag.ChannelSensitivity)) * Double.parseDouble(channelDefinition.getString(Tag.ChannelSensitivityCorrectionFactor));
            if (sensitivityUnits.getString(Tag.CodeValue).contentEquals("mV"))
                ranges *= 1000;

            data = new short[b.length / 2];

            //byte[] to short[] conversion using ByteBuffer
            ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);

            // Caps the leads drawn by the file's channels, the chart's leads and the offset table
            // in use.
            int leads = Math.min(nleads, Math.min(this.nleads,
                    (xySeries && this.twelve) ? OFFSET2.length : OFFSET.length));
            // Keeps nsamples to whole frames in the data, so position never goes past the end.
            if (nleads > 0)
                nsamples = Math.min(nsamples, data.length / nleads);
            else
                nsamples = 0;

            int position;
            for (int i = 0; i < nsamples; i++)
                for (int j = 0; j < leads; j++) {
                    // Samples are interleaved: sample i of channel j is at i*nleads+j.
                    position = i * nleads + j;
                    if (xySeries) {
                        xyseries[j].add(i * interval, data[position] * ranges + (this.twelve ? OFFSET2[j] : OFFSET[j]) * YSCALE);
                    } else {
                        series[j].add(i * interval, data[position] * ranges + OFFSET[j] * YSCALE);
                        if (i % EXTRAPOL == 0) {//only add one of each 5 points to the Xseries to optimize zoom
                            xyseries[j].add(i * interval, data[position] * ranges + OFFSET[j] * YSCALE);
                        }
                    }
                }
        } catch (FileNotFoundException fne) {
            // I/O failures are only printed, so the series may be left partly filled.
            fne.printStackTrace();
        } catch (IOException ieo) {
            ieo.printStackTrace();
        } finally
        {
            try {
                if (dis != null)
                    dis.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /***
     * Method to load en ECG raw data and insert it as Short
     * @param rd Data to load
     */
    public void loadRawData(short[] rd) {
        // rd holds all samples of lead 0, then all of lead 1, and so on; nsamples may not exceed
        // NSAMPLES, and any remainder after nleads*nsamples is ignored.
        int nsamples = rd.length / nleads;
        int id = 0;

        this.rawData = new short[nleads][NSAMPLES];
        for (int i = 0; i < nleads; i++)
            for (int j = 0; j < nsamples; j++) {
                this.rawData[i][j] = rd[id++];
            }
    }

    public void loadPacemaker(int[] pm) {
        // Replaces any earlier pacemaker list instead of adding to it.
        this.pacemaker = new ArrayList<Integer>();
        for (int i : pm)
            this.pacemaker.add(i);
    }

    /***
     * Method to load en ECG text data and insert it to the dataset
     * @param data Data to be loaded
     *@param viewData data to be loaded in the Xseries
     * @param csr Annotations of this exam
     */
    public void loadData(short[] data, short[] viewData, Cursor csr) {
        int id = 0;
        int freqView = 2;
        int sId;
        String ann;
        double x, y;

        // data must hold at least nleads*NSAMPLES values in lead-major order; firData keeps the
        // values without offsets.
        firData = new short[nleads][NSAMPLES];

        for (int i = 0; i < nleads; i++)
            for (int j = 0; j < NSAMPLES; j++) {
                firData[i][j] = data[id];
                // Each sample steps 2 x units and is lifted by its lead's offset.
                series[i].add(j * freqView, data[id++] + OFFSET[i] * YSCALE);
            }

        if (viewData != null) {
            int nsamples = viewData.length / nleads;//data read from viewData is 16 bit
            id = 0;
            for (int i = 0; i < nleads; i++)
                for (int j = 0; j < nsamples; j++) {
                    // View samples step 10 x units and are added as given, without OFFSET.
                    xyseries[i].add(j * freqView * 5, viewData[id++]);
                }
        }

        if (csr != null) {
            csr.moveToFirst();

            for (int i = 0; i < csr.getCount(); i++) {
                sId = csr.getInt(0);
                ann = csr.getString(1);
                // Unlike addAnnotations, x is used as stored, with no speed factor.
                x = csr.getInt(2);
                y = csr.getInt(3);
                series[sId].addAnnotation(ann, x, y);
                xyseries[sId].addAnnotation(ann, x, y);
                csr.moveToNext();
            }
        }
    }
}
