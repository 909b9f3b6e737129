package cse.ecg.ecgexpert;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

/**
 * Chart is a class used for creating and inserting graph with color settings, different modes and operations.
 */
public class Chart implements Protocol {

	public static final int MAXDOMAIN = 10000;										// Domain range.
	public static final int MAXRANGE = 24000;										// Range max.
	public int MINRANGE;															// Range min for ECG range.
	public int minRange;															// Range min.
	public static final int NLEADS = 12;											// Number of leads.
	public final static int EXTRAPOL = 5;											// Interval between sample points.
	public final static int INDEX = 4;												// Number of markers.
	public final static int PACEMAKER = 900;                                        // Value of pacemaker pulse.
	public XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();		// Dataset container.
	public XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();     // Renderer container.
	public XYSeriesRenderer renderer = new XYSeriesRenderer();						// Graph renderer.
	public XYSeriesRenderer anRenderer = new XYSeriesRenderer();					// Label renderer.
	public short[][] rawData;                                              		// Unfiltered data.
	public short[][] firData;                                             			// FIR filtered data.
	public boolean crosshair; 														// Crosshair enabler.
	public int ygrid;																// Y-axis gridline spacing.
	public int xgrid;                                        						// X-axis gridline spacing.
	public static final int GAP = 9;                                                // Wide gap.
	public int speed;                                                               // Print speed.
	public int nleads;                                               				// Number of leads.
	public boolean twelve;                                                          // 12-lead print enabled.
	public ArrayList<Integer> pacemaker;          									// Pacemaker pulse position.
	public static final int YSCALE = 500;                          					// mV voltage scale.
	public static final String PNG = ".png";										// Extension of the image file.

	public int zoom = 0;                                            				// Zoom steps from the start position.
	public int mode = 0;                                            				// Leadgroup.
	public int type;                                                				// Mode.
	public boolean view = false;                                    				// Shows if zoomed into single lead view.
	public double prevX = 0, prevY = 0;                             				// previous coordinates.
	public XYSeries[] series, xyseries;

	/**
	 * Lead i is drawn around OFFSET[i] * YSCALE, for example 46 gives 23000 and 2 gives 1000.
	 * Leads are therefore 2000 (4 squares) apart.
	 */
	public static final int[] OFFSET = {46,42,38,34,30,26,22,18,14,10,6,2};			// Offset constants for multiview.
	public static final int[] OFFSET2 = {55,51,47,43,39,35,31,27,18,12,6,2};		// Offset constants for single lead.
	public String[] titles;														// Titles for leads.
	public Context context;														// Chart caller's context.
	public GraphicalView mChartView;												// Chart View.
	public int BMARGIN;

	/**
	 * Constructor for new object with specified capacity, mode and speed.
	 *
	 * @param context: context of Chart calling class
	 * @param twelve: true to enable 12-lead print, false 6-lead print.
	 * @param speed: speed of the leads.
	 * @param type: mode quality of the leads: summary, normal, detail.
	 */
	public Chart(Context context, boolean twelve, int speed, int type) {

		this.context = context;
		this.twelve = twelve;
		this.nleads = (twelve) ? NLEADS : 6;
		this.speed = speed;
		this.type = type;

		// Set guidelines per square.
		xgrid = 200;
		ygrid = 500;

		// Initialize mRenderer settings.
		Resources res = context.getResources();
		boolean tabletSize = res.getBoolean(R.bool.isTablet);
		if (tabletSize) {
			// The default view spans 24 squares on tablets and 12 on phones (ygrid 500). setSize
			// uses the same counts.
			minRange = 12000;
			// MINRANGE bounds panning and zooming, while minRange bounds the default view. With 12
			// leads the user may pan down to 0 and reach every lead. With 6 leads the view stays
			// at the top.
			MINRANGE = (!twelve) ? minRange : 0;
		} else {
			minRange = 18000;
			MINRANGE = (!twelve) ? minRange : 0;
		}

		// Prepare the lead titles.
		titles = context.getResources().getStringArray(R.array.title12);

		// Set mRenderer settings.
		mRenderer.setAntialiasing(true);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setAxisTitleTextSize(0);
		mRenderer.setChartTitleTextSize(0);
		mRenderer.setInScroll(true);
		mRenderer.setPointSize(5f);
		mRenderer.setShowAxes(false);
		mRenderer.setShowCustomTextGrid(true);
		mRenderer.setShowGrid(false);
		mRenderer.setShowLegend(false);
		mRenderer.setPanEnabled(true, true);
		mRenderer.setZoomEnabled(true, true);
		mRenderer.setZoomButtonsVisible(false);
		mRenderer.setExternalZoomEnabled(true);
		mRenderer.setPanLimits(new double[] {0, MAXDOMAIN, MINRANGE, MAXRANGE});
		mRenderer.setZoomLimits(new double[] {0, MAXDOMAIN, MINRANGE, MAXRANGE});
		mRenderer.setXAxisMin(0);
		mRenderer.setYAxisMin(minRange);
		mRenderer.setYAxisMax(MAXRANGE);
		mRenderer.setXLabels(0);
		mRenderer.setYLabels(0);
		mRenderer.setYLabelsAlign(Paint.Align.LEFT);

		xyseries = new XYSeries[nleads + INDEX+1];
		series = new XYSeries[nleads+INDEX+1];

		// X-axis gridlines every 1 sec.
		for (int i = 0; i <= 2 * MAXDOMAIN + 200; i += xgrid)
			if (i % 1000 == 0)
				mRenderer.addXTextLabel(i,String.valueOf(i / 1000));
			else
				mRenderer.addXTextLabel(i,"");

		// Y-axis gridlines every 1 mV.
		for (int i  = -ygrid; i <= ygrid + MAXRANGE; i += ygrid)
			mRenderer.addYTextLabel(i, "");

		XYSeriesRenderer chRenderer = new XYSeriesRenderer();

		renderer.setLineWidth(2);
		chRenderer.setLineWidth(1);
		mRenderer.setGridLineWidth(1);
		mRenderer.setBackgroundColor(ContextCompat.getColor(context, R.color.card_color));
		mRenderer.setMarginsColor(ContextCompat.getColor(context, R.color.card_color));
		mRenderer.setXLabelsColor(Color.GRAY);
		mRenderer.setYLabelsColor(0, Color.GRAY);
		anRenderer.setAnnotationsColor(Color.GRAY);
		renderer.setAnnotationsColor(Color.GRAY);

		// Set according to mode.
		if (type == 1) {
			// black lead lines on a red grid.
			chRenderer.setColor(Color.GRAY);
			chRenderer.setAnnotationsColor(Color.GRAY);
			renderer.setColor(Color.BLACK);
			mRenderer.setGridColor(Color.RED);
		} else if (type == 3) {
			// lead lines in the complementary color.
			chRenderer.setColor(BASE_COLOR);
			chRenderer.setAnnotationsColor(BASE_COLOR);
			renderer.setColor(COMP_COLOR);
			mRenderer.setGridColor(Color.GRAY);
		} else {
			// lead lines in the base color for all other modes.
			chRenderer.setColor(COMP_COLOR);
			chRenderer.setAnnotationsColor(COMP_COLOR);
			renderer.setColor(BASE_COLOR);
			mRenderer.setGridColor(Color.GRAY);
		}
		int i;

		// Dataset layout: leads at 0..nleads-1 (renderer), INDEX marker series next (chRenderer),
		// then one annotation series (anRenderer) at nleads + INDEX. Renderers are added in the
		// same order, so indices must stay aligned. series holds every sample and xyseries every
		// EXTRAPOL-th one; only xyseries is shown at first.
		for (i = 0; i < nleads + INDEX; i++) {
			series[i] = new XYSeries(String.valueOf(i));
			xyseries[i] = new XYSeries(String.valueOf(i));
			mDataset.addSeries(xyseries[i]);
			if (i < nleads)
				mRenderer.addSeriesRenderer(renderer);
			else
				mRenderer.addSeriesRenderer(chRenderer);
		}

		series[i] = new XYSeries(String.valueOf(i));
		xyseries[i] = new XYSeries(String.valueOf(i));
		mDataset.addSeries(xyseries[i]);
		mRenderer.addSeriesRenderer(anRenderer);

		for (i = 0; i < nleads; i++)
			mRenderer.addYTextLabel(OFFSET[i] * YSCALE, titles[i]);

		// initialize series coordinates.
		series[nleads].add(0, 0);
		xyseries[nleads].add(0, 0);
		series[nleads + INDEX].add(0, 0);
		xyseries[nleads + INDEX].add(0, 0);

		// Make graphical view.
		mChartView = ChartFactory.getLineChartView(context, mDataset, mRenderer);
		// Set this variable to increase or decrease the sensitivity of the zoom operation.
		mChartView.setZoomRate(1.5f);

		// Set the listeners.
		mChartView.addZoomListener(new ZoomListener() {

			public void zoomApplied(ZoomEvent e) {

				if (e.isZoomIn()) {
					zoom++;
					if (view)	{				// single lead view.
						// A single lead view starts with all samples (zoomLeads sets zoom to 0).
						// Zooming out to -2 swaps in the reduced series, and zooming back in to -1
						// restores the full ones.
						if (zoom == -1) {		// zoomed back in, show all sample points.
							for (int i = 0; i < nleads; i++) {
								// Each series is removed and re-added at the same index, so it
								// stays paired with its renderer.
								mDataset.removeSeries(i);
								mDataset.addSeries(i, series[i]);
							}
						}
					} else {					// multi leads.
						// The multi-lead view starts with the reduced series. The full series
						// replace them from the second zoom-in step, and the reduced ones come
						// back when stepping out to 1.
						if (zoom == 2)	 { 		// zoomed in far enough, show all sample points.
							for (int i = 0; i < nleads; i++) {
								mDataset.removeSeries(i);
								mDataset.addSeries(i, series[i]);
							}
						}
					}
				} else {
					zoom--;
					if (view) {
						if (zoom == -2)	{ 	// zoomed out, show reduced sample points.
							for (int i = 0; i < nleads; i++) {
								mDataset.removeSeries(i);
								mDataset.addSeries(i, xyseries[i]);
							}
						}
					} else {
						if (zoom == 1) {			// zoomed back out, show reduced sample points.
							for (int i = 0; i < nleads; i++) {
								mDataset.removeSeries(i);
								mDataset.addSeries(i, xyseries[i]);
							}
						}
					}
				}
			}

			public void zoomReset() {
				if (view) {
					// These tests match the thresholds in zoomApplied, so reset only swaps series
					// when the other set is showing.
					if (zoom < -1) {			// reduced points shown, restore all sample points.
						for (int i = 0; i < nleads; i++) {
							mDataset.removeSeries(i);
							mDataset.addSeries(i, series[i]);
						}
					}
				} else {
					if (zoom > 1)	{			// all points shown, restore reduced sample points for speed.
						for (int i = 0; i < nleads; i++) {
							mDataset.removeSeries(i);
							mDataset.addSeries(i, xyseries[i]);
						}
					}
				}
				zoom = 0;
			}
		}, true, false);

		// Set distance between points on between which the user can slide a finger over, to activate a tooltip.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		if (width > 1280) {
			mRenderer.setSelectableBuffer(25);
			mRenderer.setLabelsTextSize(24);
			renderer.setAnnotationsTextSize(44);
			chRenderer.setAnnotationsTextSize(66);
			anRenderer.setAnnotationsTextSize(24);
			BMARGIN = 40;
		} else {
			mRenderer.setSelectableBuffer(10);
			mRenderer.setLabelsTextSize(15);
			renderer.setAnnotationsTextSize(15);
			chRenderer.setAnnotationsTextSize(15);
			anRenderer.setAnnotationsTextSize(15);
			BMARGIN = 20;
		}

		// Click within a chart register, and get the coordinates.
		mRenderer.setClickEnabled(true);
	}

	/**
	 * Saves the dataset and renderer into the bundle.
	 */
	public void saveInstanceState(Bundle outState) {
		// Only the dataset and renderer are saved; the other fields are not.
		outState.putSerializable("dataset", mDataset);
		outState.putSerializable("renderer", mRenderer);
	}

	/**
	 * Restores the dataset and renderer from the bundle. The chart view and the series arrays hold
	 * the dataset and renderer built here, so the saved points and ranges are copied into them.
	 */
	public void restoreInstanceState(Bundle savedState) {
		XYMultipleSeriesDataset dataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
		for (int i = 0; i < dataset.getSeriesCount() && i < mDataset.getSeriesCount(); i++) {
			XYSeries saved = dataset.getSeriesAt(i), shown = mDataset.getSeriesAt(i);
			shown.clear();
			for (int j = 0; j < saved.getItemCount(); j++)
				shown.add(saved.getX(j), saved.getY(j));
			for (int j = 0; j < saved.getAnnotationCount(); j++)
				shown.addAnnotation(saved.getAnnotationAt(j), saved.getAnnotationX(j), saved.getAnnotationY(j));
		}
		mRenderer.setRange(renderer.getRange());
		mRenderer.setInitialRange(renderer.getInitialRange());
		mRenderer.setPanLimits(renderer.getPanLimits());
		mRenderer.setZoomLimits(renderer.getZoomLimits());
		mChartView.repaint();
	}

	/**
	 * Sets the size parameter of chart
	 */
	public void setSize (int width, int height){
		int ysquares;
		int[] margins = { 20, 20, 20, 20 }; // top, left, bottom, right

		// Number of vertical squares depends on the device.
		Resources res = context.getResources();
		boolean tabletSize = res.getBoolean(R.bool.isTablet);
		if (tabletSize)
			ysquares = 24;
		else
			ysquares = 12;

		// The plot is sized so grid squares come out square: the width holds 50 squares (MAXDOMAIN
		// / xgrid) and the height holds ysquares. For example, a phone 1040 wide has a plot 1000
		// wide, so 240 high; at height 400 that leaves 160 of margin.
		int margin = height - (width - margins[1] - margins[3]) * ysquares / 50;
		if (margin < BMARGIN) {
			// The screen is too short for full width, so the width is shrunk instead to suit the
			// plot's height, which is all but the bottom margin. For example, a phone 1040x200
			// gives 1040 - 180 * 50 / 12 = 290, split left and right. Multiplying before dividing
			// keeps the integer result close.
			margin = width - (height - BMARGIN) * 50 / ysquares;
			mRenderer.setMargins(new int[] {
					0,
					margin / 2,
					BMARGIN,
					margin / 2});
		} else {
			// Spare height beyond the bottom label margin is split evenly between top and bottom.
			// 160 gives 70 above and 90 below.
			margin = (margin - BMARGIN) / 2;
			int margin2 = (margins[1] + margins[3]) / 2;
			mRenderer.setMargins(new int[] {
					margin,
					margin2,
					BMARGIN + margin,
					margin2});
		}

		mRenderer.setXAxisMax(MAXDOMAIN);
		mRenderer.setRange(new double[] { 0, MAXDOMAIN, minRange, MAXRANGE });
		mRenderer.setInitialRange(new double[] { 0, MAXDOMAIN, minRange, MAXRANGE});
	}

	/**
	 * Gets the chart view built.
	 *
	 * @return Object
	 */
	public GraphicalView getChart() {
		return mChartView;
	}

	/**
	 * Sets print speed, changing the chart accordingly.
	 *
	 * @param newSpeed: new print speed value.
	 *
	 */
	public void setSpeed(int newSpeed) {
		// only change if new speed is different.
		if (newSpeed != speed) {
			speed = newSpeed;
			int i;
			// All leads are assumed to have the length of lead 0. With no filtered data, the lead
			// series are only emptied.
			int nsamples = (firData == null) ? 0 : firData[0].length;

			// Only lead series are cleared; marker and annotation series keep their points.
			for (i = 0; i < nleads; i++) {
				series[i].clear();
				xyseries[i].clear();
			}

			switch (speed) {
				// speed 10.
				case 10:
					for (int lead = 0; lead < nleads; lead++)
						// sample points.
						for (i = 0; i < nsamples; i++) {
							// all sample points, x scaled by 2 * 0.4.
							series[lead].add(i * 2 * 0.4,firData[lead][i] + OFFSET[lead] * YSCALE);
							if (i % EXTRAPOL == 0)
								// reduced sample points.
								xyseries[lead].add(i * 2 * 0.4, firData[lead][i] + OFFSET[lead] * YSCALE);
						}
					mRenderer.setPanLimits(new double[] {0, MAXDOMAIN, MINRANGE, MAXRANGE});
					mRenderer.setZoomLimits(new double[] {0, MAXDOMAIN, MINRANGE, MAXRANGE});
					mChartView.zoomReset();
					break;

				// speed 50.
				case 50:
					for (int lead = 0; lead < nleads; lead++)
						for (i = 0; i < nsamples; i++) {
							// all sample points, x scaled by 2 * 2.
							series[lead].add(2*2*i, firData[lead][i] + OFFSET[lead]*YSCALE);
							if (i % EXTRAPOL == 0)
								xyseries[lead].add(i*2*2,firData[lead][i] + OFFSET[lead]*YSCALE);// reduced sample points
						}
					mRenderer.setPanLimits(new double[] {0, 2*MAXDOMAIN+200, MINRANGE, MAXRANGE});
					mRenderer.setZoomLimits(new double[] {0, 2*MAXDOMAIN+200, MINRANGE, MAXRANGE});
					break;

				// all other speeds.
				default:
					for (int lead = 0; lead < nleads; lead++)
						for (i = 0; i < nsamples; i++) {
							// all sample points, x scaled by 2.
							series[lead].add(2*i, firData[lead][i] + OFFSET[lead] * YSCALE);
							if (i % EXTRAPOL == 0)
								// reduced sample points
								xyseries[lead].add(2*i, firData[lead][i] + OFFSET[lead] * YSCALE);
						}
					mRenderer.setPanLimits(new double[] {0, MAXDOMAIN, MINRANGE, MAXRANGE});
					mRenderer.setZoomLimits(new double[] {0, MAXDOMAIN, MINRANGE, MAXRANGE});
					mChartView.zoomReset();
					break;
			}
		}
	}

	// ***************************************************************************************************//
	// S E T T I N G   &   G E T T I N G   O P E R A T I O N S
	// ***************************************************************************************************//

	/**
	 * Sets the visible lead group.
	 *
	 * @param newView: lead group view id.
	 *
	 */
	public void setView(int newView) {

		// Leaving a single lead view restores the reduced series in the original index order.
		if (view) {
			mDataset.clear();
			for (int i = 0; i < nleads+INDEX+1; i++) {
				mDataset.addSeries(xyseries[i]);
			}
			view = false;
		}
		// Types above 1 show half the time span.
		int maxDomain = (type < 2) ? MAXDOMAIN: MAXDOMAIN/2;

		switch (newView) {
			case R.id.chest_leads1:
				mRenderer.setRange(new double[] {0, maxDomain, 6000, 12000});
				mRenderer.setInitialRange(new double[] {0, maxDomain, 6000, 12000});
				break;
			case R.id.chest_leads2:
				mRenderer.setRange(new double[] {0, maxDomain, 0, 6000});
				mRenderer.setInitialRange(new double[] {0, maxDomain, 0, 6000});
				break;
			case R.id.chest_leads:
				mRenderer.setRange(new double[] {0, maxDomain, 0, minRange});
				mRenderer.setInitialRange(new double[] {0, maxDomain, 0, minRange});
				break;
			case R.id.augm_leads:
				mRenderer.setRange(new double[] {0, maxDomain, 12000, minRange});
				mRenderer.setInitialRange(new double[] {0, maxDomain, 12000, minRange});
				break;
			default: // chestleads none.
				mRenderer.setRange(new double[] {0, maxDomain, minRange, MAXRANGE});
				mRenderer.setInitialRange(new double[] {0, maxDomain, minRange, MAXRANGE});
				break;
		}
		// This is kept so zoomLeads can return to this group.
		mode = newView;
	}

	/**
	 * Zooms into a single lead, or back to the lead group when no lead is given.
	 *
	 *@param zmode: 1-based lead number, 0 or less to leave the single lead view.
	 *
	 */
	public void zoomLeads(int zmode) {

		// Convert to index;
		zmode--;
		// The zoom listener counts steps from here.
		zoom = 0;
		int maxDomain, minDomain = 0;
		double maxRange, minRange;

		if (zmode >= 0) {
			view = true;
			mDataset.clear();
			int i;
			for (i = 0; i < nleads+INDEX; i++)
				mDataset.addSeries(series[i]);

			mDataset.addSeries(xyseries[i]);
			// value range around the lead.
			maxRange = (OFFSET[zmode] + 3) * YSCALE;
			minRange = (OFFSET[zmode] - 3) * YSCALE;

			// The field this.minRange is used, because the local minRange shadows it. The span
			// keeps the default view's scale. A window 3000 high gives 10000 * 3000 / 12000 = 2500
			// on tablets and 5000 on phones.
			maxDomain = (int) (MAXDOMAIN*(maxRange-minRange)/(MAXRANGE-this.minRange));
			maxDomain = (type > 1) ? maxDomain/2 : maxDomain;

			mRenderer.setRange(new double[] {minDomain, minDomain + maxDomain, minRange, maxRange});
			mRenderer.setInitialRange(new double[] {minDomain, minDomain + maxDomain, minRange, maxRange});
			// Only horizontal panning is allowed inside a single lead.
			mRenderer.setPanEnabled(true,false);
		} else {
			// This must run while view is still true, so setView restores the reduced series.
			setView(mode);
			mRenderer.setPanEnabled(true, true);
			view = false;
		}
	}
}
