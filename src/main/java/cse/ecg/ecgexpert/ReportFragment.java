/*
 * Shows one stored ECG report: onCreateView reads the report row from Database, unpacks three
 * little-endian blobs into filtered samples, view samples and pacemaker positions, and starts a
 * loader whose single row fills the list with patient details and a scale line. onResume builds a
 * ChartReport and runs LoadReportTask, whose onPostExecute calls setChartView to load the samples
 * and stored annotations into the chart and attach it. The options menu switches lead groups,
 * paper speed, ruler and zoom. The annotation dialogs drive the chart, while insertAnnotation and
 * deleteAnnotation write to the database under the report id. The static fields type, zoom, ruler,
 * annotation and mDB are shared by every instance and by the nested classes.
 */
package cse.ecg.ecgexpert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.GraphicalView;

public class ReportFragment extends ListFragment implements Protocol, 
	LoaderManager.LoaderCallbacks<Cursor> {
	
	public final static int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 6;
	/**
	 * Timestamp pattern of 17 digits, from the year down to milliseconds.
	 */
	public final static String FILE_FORMAT = "yyyyMMddHHmmssSSS";
	
	/**
	 * Reassigned on each onCreateView, so it holds the resources of the fragment whose view was
	 * created last.
	 */
	public static Resources resources;
	
	private View view;
	private ChartReport mChart;
	private GraphicalView mChartView;
	/**
	 * Last chart height passed to setSize; starting at 0 means the first laid-out non-zero height
	 * triggers a resize.
	 */
	private int mLastHeight = 0;
	
	private SimpleCursorAdapter mAdapter;
	
	/**
	 * Static because MyCursorLoader is a static class and cannot reach instance fields;
	 * onCreateView replaces it, and the loader creates it only while it is still null.
	 */
	private static Database mDB = null;
	
	/**
	 * Text last entered in either annotation dialog; both dialogs open prefilled with it.
	 */
	public static String annotation = null;
	
	/**
	 * True when the report's lead-count column equals 12; otherwise the menus are set up for six
	 * leads.
	 */
	private boolean twelve;
	private short[] firData, viewData;
	private int[] pm;
	
	/**
	 * Index of the lead group shown (0 limb, 1 chest, 2 augmented, 3 and 4 further chest groups),
	 * used to restore the menu title when the menu is rebuilt.
	 */
	private static int type;
	/**
	 * Selected item of the zoom dialog; static so ZoomDialogFragment can read and write it.
	 */
	private static int zoom;
	public static boolean ruler;
	private int speed;
	private int id;
	
	private TextView scale;
	private static MenuItem speedItem;
	private static MenuItem typeItem;
	
	/**
	 * Carries ann_info, which is passed to the QRS dialog and checked when the menu is built.
	 */
	private Bundle mBundle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		resources = getResources();
		mDB = new Database(getActivity());
		Bundle data = getArguments();
		if (data != null) {
			// The speed preference is stored as a string and defaults to "25"; parseInt throws on
			// a non-numeric value.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			speed = Integer.parseInt(prefs.getString("pref_speed", "25"));
			id = data.getInt("id");
			// Columns read by index: 0 report id, 2 patient id, 5 ann_info, 10 lead count, 11
			// filter in Hz, 12 heart rate, 15 to 17 the sample and pacemaker blobs, 18 the F2
			// index.
			Cursor mCursor = mDB.getReportData(id);
			mCursor.moveToFirst();
			mBundle = new Bundle();
			mBundle.putString("ann_info", mCursor.getString(5));
			twelve = mCursor.getInt(10) == 12;
			final String filter1 = mCursor.getInt(11) + " Hz";
			int f2 = mCursor.getInt(18); //F2
			// An index of 0 or 1 picks a Report.F2 label followed by the divider; any larger value
			// leaves the second filter out of the scale line.
			final String filter2 = f2 < 2 ? Report.F2[f2] + Report.DIV : ""; //F2
			final String heartrate = mCursor.getInt(12) + " bpm"; //HR
			byte[] bytes = mCursor.getBlob(15); //firData
			// Two bytes per short, so integer division drops an odd trailing byte: 1001 bytes give
			// 500 samples.
			firData = new short[bytes.length/2];
			ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).
			asShortBuffer().get(firData);
			bytes = mCursor.getBlob(16); //Pacemaker
			// Four bytes per int, so for example 10 bytes give 2 pacemaker positions.
			pm = new int[bytes.length/4];
			ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).
			asIntBuffer().get(pm);
			bytes = mCursor.getBlob(17); //viewData
			viewData = new short[bytes.length/2];
			ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).
			asShortBuffer().get(viewData);
			// Resets the shared statics so that each report opens on limb leads, unzoomed, with
			// the ruler off.
			ruler = false;
			type = 0;
			zoom = 0;
			// Arguments for the loader; MyCursorLoader reads these two ids from it.
			Bundle bundle = new Bundle();
			bundle.putString("PatientID", mCursor.getString(2));
			bundle.putString("ReportID", mCursor.getString(0));
			// Every needed value has been copied out by this point, so the cursor can be closed
			// before the adapter is built.
			mCursor.close();
			// Starts with no cursor; the loader supplies one in onLoadFinished, and each name in
			// the from array fills the view at the same index in the to array.
			mAdapter = new SimpleCursorAdapter( 
					getActivity(), 
					R.layout.item_report, 
					null, 
					new String[]{"_id", "PatientName", "PatientSex", "PatientBirthDate",
						"ReferringPhysicianName", "date", "time"}, 
					new int[]{R.id.PatientID, R.id.PatientName, R.id.PatientSex, 
						R.id.PatientBirthDate, R.id.ReferringPhysicianName, R.id.StudyDate,
						R.id.StudyTime}, 0
			) {
				@Override
				public void setViewText(TextView v, String text) {
					// Reorders the stored date from year-month-day into day.month.year; on
					// ParseException the cell text is not set.
					if (v.getId() == R.id.StudyDate) {
						try {
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
							Date date = formatter.parse(text);
							formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
							text = formatter.format(date);
							super.setViewText(v, text);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// scale sits in the list row and is only set when the StudyDate cell is
						// bound. Until the loader delivers a row, it stays null. A row bound only
						// for measuring, while the list shows one, is not taken.
						View parent = (View) v.getParent();
						if (getListView().getChildCount() == 0)
							scale = (TextView) parent.findViewById(R.id.scale);
						// The scale text starts with the two-digit speed, which
						// onCreateOptionsMenu and the speed cases rely on when they replace the
						// first two characters.
						scale.setText(speed + " mm/s" + Report.DIV + Report.Y_SCALE + Report.DIV + 
								filter1 + Report.DIV + filter2 + heartrate);
					} else {
						super.setViewText(v, text);
					}
				}
			};
			setListAdapter(mAdapter);
			getLoaderManager().initLoader(0, bundle, this);
		}
		setHasOptionsMenu(true);
		// Kept so setChartView and LoadReportTask can find the zoom buttons, progress bar and
		// chart container.
		return view = inflater.inflate(R.layout.report_fragment, container, false);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With mChartView null, the next onResume builds a new chart for the recreated view, and
		// the pre-draw listener stops resizing.
		mChartView = null;
	}
	
	synchronized @Override
	public void onResume() {
		super.onResume();
		// Only builds when no chart view exists, so a resume without a destroyed view keeps the
		// current chart.
		if (mChartView == null) {
			mChart = new ChartReport(getActivity(), this, id, 
					twelve, speed, 1);
			new LoadReportTask().execute();
		}
	}
	
	public void setChartView() {
		// A new chart starts unzoomed, so the zoom dialog's selection goes back to its first item.
		zoom = 0;
		mChartView = mChart.getChart();
		// Calls setSize only when the height differs from the last one, for example from 0 to the
		// first laid-out height; returning true lets the draw go ahead.
		mChartView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						if (mChartView != null) {
							// check if the height of the view has changed
							int height = mChartView.getHeight();
							if (height != mLastHeight) {
								mLastHeight = height;
								mChart.setSize(mChartView.getWidth(), height);
							}
						}
						return true;
					}
				}
		);

		FloatingActionButton btnZoom = (FloatingActionButton) view.findViewById(R.id.btnZoomIn);
		btnZoom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mChartView.zoomIn();
			}
		});

		FloatingActionButton btnZoom1 = (FloatingActionButton) view.findViewById(R.id.btnZoomOut);
		btnZoom1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mChartView.zoomOut();
			}
		});

		FloatingActionButton btnZoom2 = (FloatingActionButton) view.findViewById(R.id.btnZoomReset);
		btnZoom2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mChartView.zoomReset();
			}
		});
		
		// Pacemaker positions are given to the chart before the samples and the report's stored
		// annotations.
		mChart.loadPacemaker(pm);
		mChart.loadData(firData, viewData, mDB.getAnnotations(id));
	} 
	
	/**
	 * Returns a new cursor on each call; the caller must close it.
	 */
	public Cursor getAnnotations() {
		return mDB.getAnnotations(id);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	    // args is the bundle from initLoader with the two ids; the id parameter shadows the report
	    // id field.
	    return new MyCursorLoader(getActivity(), args);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
	    mAdapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	    // Drops the adapter's reference before the loader closes the cursor.
	    mAdapter.swapCursor(null);
	}
	
	public static final class MyCursorLoader extends SimpleCursorLoader {
		
		String patientID, reportID;
		
		public MyCursorLoader(Context context, Bundle bundle) {
			super(context);
			patientID = bundle.getString("PatientID");
			reportID = bundle.getString("ReportID");
			if (mDB == null) mDB = new Database(context);
		}

		@Override
		public Cursor loadInBackground() {
			// Runs off the UI thread and returns the row matching both patient id and report id.
			return mDB.getPatientReport(patientID, reportID);
		}
		
	}
	
	public void addAnnotation() {
		LayoutInflater factory = getActivity().getLayoutInflater();
		View layout = factory.inflate(R.layout.annotation_dialog, null);
		final EditText et = (EditText) layout.findViewById(R.id.edittext);
		// Limits annotation text to 130 characters.
		et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(130)});
		et.setText(annotation);
		et.setSelection(et.getText().length());
		final AlertDialog.Builder builder = 
				new AlertDialog.Builder(getActivity())
				.setTitle(R.string.add)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener() {     
			    public void onClick(DialogInterface dialog, int whichButton) {  
			    	annotation = et.getText().toString();
			    	if (annotation != null) {
			    		// action 2: place the annotation on the chart
			    		if (mChart.action != 2)
			    			mChart.prevAction = mChart.action;
			    		mChart.action = 2;
			    	}
			    	dialog.dismiss();
			    } 
		  }).setNegativeButton(android.R.string.cancel, 
				  new DialogInterface.OnClickListener() {     
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	 dialog.cancel();  
			    } 
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Reuses the add dialog's layout with a different label and no length limit; the entered text
	 * is passed to the chart, which removes the matching annotation.
	 */
	public void removeAnnotation() {
		LayoutInflater factory = getActivity().getLayoutInflater();
		View layout = factory.inflate(R.layout.annotation_dialog, null);
		TextView textView = (TextView) layout.findViewById(R.id.textview);
		textView.setText(R.string.remove_annotation);
		final EditText et = (EditText) layout.findViewById(R.id.edittext);
		et.setText(annotation);
		et.setSelection(et.getText().length());
		final AlertDialog.Builder builder = 
				new AlertDialog.Builder(getActivity())
				.setTitle(R.string.remove)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, 
						new DialogInterface.OnClickListener() {     
			    public void onClick(DialogInterface dialog, int whichButton) {  
			    	annotation = et.getText().toString();
			    	if (annotation != null) {
			    		mChart.removeAnnotation(annotation);
			    	}
			    	dialog.dismiss();
			    } 
		  }).setNegativeButton(android.R.string.cancel, 
				  new DialogInterface.OnClickListener() {     
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	 dialog.cancel();  
			    } 
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public void insertAnnotation(int channel, String text, double xValue, double yValue) {
		// Stores the annotation under this report's id with its channel and chart coordinates.
		mDB.addAnnotation(id, channel, text, xValue, yValue);
	}
	
	public void deleteAnnotation(String text) {
		// Deletes by report id and text.
		mDB.deleteAnnotation(id, text);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.report_menu, menu);
		// Kept static so the speed and lead cases in onOptionsItemSelected can retitle them.
		typeItem = menu.findItem(R.id.lead_type);
		speedItem = menu.findItem(R.id.speed);
		speedItem.setTitle(String.valueOf(speed));
		if (!twelve) {
			menu.findItem(R.id.lead_num).setTitle(R.string.lead6);
			// In six-lead mode a tablet disables the whole lead-type item, while a phone disables
			// only the third and fourth entries of its submenu.
			boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
			if (tabletSize) {
				typeItem.setEnabled(false);
			} else {
				Menu subMenu = typeItem.getSubMenu();
				subMenu.getItem(2).setEnabled(false);
				subMenu.getItem(3).setEnabled(false);
			}
		}
		// The menu is rebuilt from state, so the lead-group title is restored from type.
		switch (type) {
			case 1:
				typeItem.setTitle(R.string.chest_leads);
				break;
			case 2:
				typeItem.setTitle(R.string.augm_leads);
				break;
			case 3:
				typeItem.setTitle(R.string.chest_leads1);
				break;
			case 4:
				typeItem.setTitle(R.string.chest_leads2);
				break;
			default:
				typeItem.setTitle(R.string.limb_leads);
				break;
		}
		// Rewrites the two-digit speed prefix: with speed 10, "25 mm/s..." becomes "10 mm/s...";
		// any speed other than 10 or 50 is shown as 25.
		if (scale != null) {
			String text = scale.getText().toString();
			switch (speed) {
			case 10:
				scale.setText("10" + text.subSequence(2, text.length()));
				break;
			case 50:
				scale.setText("50" + text.subSequence(2, text.length()));
				break;
			default:
				scale.setText("25" + text.subSequence(2, text.length()));
				break;	
			}
		}
		MenuItem rulerItem = menu.findItem(R.id.ruler);
		rulerItem.setIcon(ruler ? R.drawable.ic_menu_ruler_pressed : R.drawable.ic_menu_ruler);
		// An ann_info value starting with ":" disables the info item.
		if (mBundle.getString("ann_info").startsWith(":")) {
			menu.findItem(R.id.info).setEnabled(false);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unhandled items return false so the host can process them.
		boolean success = true;
		switch (item.getItemId()) {
			case R.id.info:
				// Opens the QRS dialog with mBundle and puts it on the back stack.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.addToBackStack(null);
				DialogFragment dialog =	new QRS();
				dialog.setArguments(mBundle);
				dialog.show(ft, "QRSFragment");
				break;
			case R.id.limb_leads:
				// Each lead-group case resets zoom, records type for later menu rebuilds, switches
				// the chart's group and repaints.
				zoom = 0;
				type = 0;
				typeItem.setTitle(R.string.limb_leads);
				mChart.setView(R.id.limb_leads);
				mChartView.repaint();
				break;
			case R.id.chest_leads:
				zoom = 0;
				type = 1;
				typeItem.setTitle(R.string.chest_leads);
				mChart.setView(R.id.chest_leads);
				mChartView.repaint();
				break;
			case R.id.augm_leads:
				zoom = 0;
				type = 2;
				typeItem.setTitle(R.string.augm_leads);
				mChart.setView(R.id.augm_leads);
				mChartView.repaint();
				break;
			case R.id.chest_leads1:
				zoom = 0;
				type = 3;
				typeItem.setTitle(R.string.chest_leads1);
				mChart.setView(R.id.chest_leads1);
				mChartView.repaint();
				break;
			case R.id.chest_leads2:
				zoom = 0;
				type = 4;
				typeItem.setTitle(R.string.chest_leads2);
				mChart.setView(R.id.chest_leads2);
				mChartView.repaint();
				break;
			case R.id.speed10:
				// Each speed case does nothing if the speed is unchanged; otherwise it updates the
				// chart speed, reloads annotations for the new speed and rewrites the scale
				// prefix.
				if (speed != 10) {
					speed = 10;
					speedItem.setTitle("10");
					mChart.setSpeed(speed);
					mChart.reloadAnns(speed);
					if (scale != null) {
						String text = scale.getText().toString();
						scale.setText("10" + text.subSequence(2, text.length()));
					}
				}
				break;
			case R.id.speed25:
				if (speed != 25) {
					speed = 25;
					speedItem.setTitle("25");
					mChart.setSpeed(speed);
					mChart.reloadAnns(speed);
					if (scale != null) {
						String text = scale.getText().toString();
						scale.setText("25" + text.subSequence(2, text.length()));
					}
				}
				break;
			case R.id.speed50:
				if (speed != 50) {
					speed = 50;
					speedItem.setTitle("50");
					mChart.setSpeed(speed);
					mChart.reloadAnns(speed);
					if (scale != null) {
						String text = scale.getText().toString();
						scale.setText("50" + text.subSequence(2, text.length()));
					}
				}
				break;
			case R.id.ruler:
				// Toggles the ruler icon and the chart crosshair together.
				ruler = !ruler;
				item.setIcon(ruler ? R.drawable.ic_menu_ruler_pressed : R.drawable.ic_menu_ruler);
				mChart.enableCrosshair(ruler);
				break;
			case R.id.add_annotation:
				addAnnotation();
				break;
			case R.id.remove_annotation:
				removeAnnotation();
				break;
			case R.id.zoom:
				ft = getFragmentManager().beginTransaction();
				ft.addToBackStack(null);
				ZoomDialogFragment zoomDialog = new ZoomDialogFragment();
				// The target fragment is how ZoomDialogFragment reaches this report's chart.
				zoomDialog.setTargetFragment(this, 0);
				zoomDialog.show(ft, "ZoomFragment");
				break;
			default:
				success = false;
		}
		return success;
	}
	
	/** Zooms the report that opened it, its target, so that it can be recreated on its own. */
	public static class ZoomDialogFragment extends DialogFragment 
	    implements DialogInterface.OnClickListener {
		/**
		 * Pre-checks the current zoom item and lists the 12-lead or 6-lead choices.
		 */
		@Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
			ReportFragment report = (ReportFragment) getTargetFragment();
			return new AlertDialog.Builder(getActivity())
			   .setTitle(R.string.zoom)
			   .setSingleChoiceItems(report.twelve ? R.array.view12 : R.array.view6, zoom, this)
			   .create();
		}
			   
		public void onClick(DialogInterface dialog, int which) {
			ReportFragment report = (ReportFragment) getTargetFragment();
			// which is the index of the chosen item; it is stored in zoom so the dialog reopens on
			// it.
			zoom = which;
			report.mChart.zoomLeads(which);
			report.mChartView.repaint();
			dialog.dismiss();
		}
	}
	
	/**
	 * The chart is built in onPostExecute, on the UI thread that owns its views, and mChartView is
	 * added to the layout after the progress bar is hidden.
	 */
	class LoadReportTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// No background work: the task only moves the chart build to onPostExecute on the UI
			// thread.
			return null;
		}
	    
		@Override
	    protected void onPostExecute(Void param) {
			// Must run first because setChartView creates the mChartView that is added below.
			setChartView();
	    	((ProgressBar) view.findViewById(R.id.indeterminateBar)).setVisibility(View.GONE);
	    	((LinearLayout) view.findViewById(R.id.chart)).addView(mChartView);
	    }
	}
}
