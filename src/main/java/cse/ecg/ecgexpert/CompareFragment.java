/*
 * Shows two stored ECG reports side by side. onCreateView reads each report's sample, pacemaker
 * and view blobs by the ids in the arguments, and starts two loaders that fill the header lists.
 * onResume builds two ChartReport objects and runs LoadReportsTask, which wires the charts and
 * loads their data; on completion it hides the progress bars and inserts the chart views. Menu
 * actions for lead group, speed, ruler and annotations are applied to both charts in turn, so they
 * stay in step. Zoom index, lead type, ruler state and the last annotation text are static, shared
 * by every instance and read by the static zoom dialog.
 */
package cse.ecg.ecgexpert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class CompareFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>{

	/**
	 * Timestamp pattern with millisecond precision; it yields 17 digits, year first, so such
	 * strings sort in time order.
	 */
	public static final String FILE_FORMAT = "yyyyMMddHHmmssSSS"; 
	
	/**
	 * Static so the static MyCursorLoader can reach it; that loader creates one if it is still
	 * null.
	 */
	private static Database mDB = null;
	/**
	 * Reassigned on every onCreateView.
	 */
	public static Resources resources;
	/**
	 * Static with zoom and type so they outlive a recreated fragment; onCreateView resets all
	 * three whenever arguments are present.
	 */
	public static boolean ruler = false;
	private static int zoom = 0;
	private static int type = 0; // 0 - limb, 1 - chest, 2 - augm, 3 - chest1, 4 - chest2
	/**
	 * Chart speed taken from the pref_speed preference, default 25; the menu switches it among 10,
	 * 25 and 50.
	 */
	private int speed;	
	public static String annotation;
	
	private View view;
	private ChartReport mChart1, mChart2;
	private GraphicalView mChartView1, mChartView2;
	/**
	 * data* hold samples decoded from column 15 and view* values from column 17, each as
	 * little-endian 16-bit numbers.
	 */
	private short[] data1, data2, view1, view2;
	/**
	 * Pacemaker values decoded from column 16 as little-endian 32-bit ints.
	 */
	private int[] pm1, pm2;
	/**
	 * True when the report row holds 12 at column 10; this picks the zoom list and limits the lead
	 * menu.
	 */
	private boolean twelve1, twelve2;
	
	private int id1, id2;
	/**
	 * Cached in onCreateOptionsMenu so onOptionsItemSelected can retitle them.
	 */
	private static MenuItem typeItem;
	private static MenuItem speedItem;
	
	private SimpleCursorAdapter mAdapter1, mAdapter2; 
	
	/**
	 * Last seen chart heights; the pre-draw listeners resize a chart only when its height differs
	 * from these.
	 */
	private int mLastHeight1 = 0;
	private int mLastHeight2 = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needed for onCreateOptionsMenu and onOptionsItemSelected to be called at all.
		setHasOptionsMenu(true);
		resources = getResources();
		view = inflater.inflate(R.layout.compare_fragment, container, false);
		mDB = new Database(getActivity());
		
		Bundle data = getArguments();
    	// Without arguments nothing is loaded: the ids stay 0, the arrays stay null and the bare
    	// layout is returned.
    	if(data != null){
    		id1 = data.getInt("id1");
    		id2 = data.getInt("id2");
    		
    		Cursor mCursor1 = mDB.getReportData(id1);
    		Cursor mCursor2 = mDB.getReportData(id2);
    		// Each id is assumed to match a row; the getBlob and getInt calls below read that
    		// first row.
    		mCursor1.moveToFirst();
    		mCursor2.moveToFirst();
    		
    		// Two bytes per sample, so a 10-byte blob gives 5 shorts; an odd trailing byte is
    		// dropped by the integer division.
    		byte[] bytes = mCursor1.getBlob(15);
    		data1 = new short[bytes.length/2];
    		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
			.asShortBuffer().get(data1);
    		bytes = mCursor2.getBlob(15);
    		data2 = new short[bytes.length/2];
    		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
			.asShortBuffer().get(data2);
    		
    		// Four bytes per int, so a 12-byte blob gives 3 values.
    		bytes = mCursor1.getBlob(16);
    		pm1 = new int[bytes.length/4];
    		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
			.asIntBuffer().get(pm1);
    		bytes = mCursor2.getBlob(16);
    		pm2 = new int[bytes.length/4];
    		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
			.asIntBuffer().get(pm2);
    		
    		bytes = mCursor1.getBlob(17);
    		view1 = new short[bytes.length/2];
    		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
			.asShortBuffer().get(view1);
    		bytes = mCursor2.getBlob(17);
    		view2 = new short[bytes.length/2];
    		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
			.asShortBuffer().get(view2);
    		
    		String v = PreferenceManager.getDefaultSharedPreferences(getActivity()).
					getString("pref_speed", "25");
    		// A preference value that is not a plain integer makes parseInt throw here.
    		speed = Integer.parseInt(v);
    		
    		twelve1 = mCursor1.getInt(10) == 12;
    		twelve2 = mCursor2.getInt(10) == 12;
    		
    		// Clears state left by a previous comparison, since these statics are shared across
    		// instances.
    		ruler = false;  
    		type = 0;
    		zoom = 0;
    		
    		// from and to pair by position, so _id goes into the PatientID view and date into
    		// StudyDate.
    		String[] from = new String[] { "_id", "PatientName", "PatientSex", "PatientBirthDate",
    				"ReferringPhysicianName", "date", "time" };	
    		int[] to = new int[] { R.id.PatientID, R.id.PatientName, R.id.PatientSex, R.id.PatientBirthDate,
    				R.id.ReferringPhysicianName, R.id.StudyDate, R.id.StudyTime };
    		
    		// Read before the cursors close below; column 2 becomes the patient id and column 0
    		// the report id for each loader.
    		Bundle bundle1 = new Bundle();
			bundle1.putString("PatientID", mCursor1.getString(2)); 
			bundle1.putString("ReportID", mCursor1.getString(0));
			
			Bundle bundle2 = new Bundle();
			bundle2.putString("PatientID", mCursor2.getString(2)); 
			bundle2.putString("ReportID", mCursor2.getString(0));
			mCursor1.close();
			mCursor2.close();
			
    		// Starts with no cursor; onLoadFinished swaps in the loader's result.
    		mAdapter1 = new SimpleCursorAdapter(getActivity(), R.layout.item_report, null,
					from, to, 0){
				@Override
				public void setViewText(TextView v, String date) {
					// Rewrites year-month-day text as day.month.year; if parsing fails the trace
					// is printed and the view keeps its earlier text.
					if(v.getId() == R.id.StudyDate){
						try {
							Date dt = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
							String dateStr = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(dt);
							v.setText(dateStr);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					else super.setViewText(v, date);
				}
			}; 
			// Same as the first adapter, for the second report's header list.
			mAdapter2 = new SimpleCursorAdapter(getActivity(), R.layout.item_report, null,
					from, to, 0){
				@Override
				public void setViewText(TextView v, String date) {
					if(v.getId() == R.id.StudyDate){
						try {
							Date dt = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
							String dateStr = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(dt);
							v.setText(dateStr);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					else super.setViewText(v, date);
				}
			}; 
			
			ListView l1 = (ListView) view.findViewById(R.id.list1);
			ListView l2 = (ListView) view.findViewById(R.id.list2);
			l1.setAdapter(mAdapter1);
			l2.setAdapter(mAdapter2);
			
			// Loader ids 0 and 1 tell onLoadFinished and onLoaderReset which adapter gets the
			// cursor.
			getLoaderManager().initLoader(0, bundle1, this);
			getLoaderManager().initLoader(1, bundle2, this);
    	}	
    	
    	return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing these makes the next onResume rebuild both charts and makes the pre-draw
		// listeners and LoadReportsTask skip the old views.
		mChartView1 = null;
		mChartView2 = null;
	}
	
	@Override
	public synchronized void onResume() {
		super.onResume();
		// A resume after a plain pause, with both views still present, reuses the existing charts.
		if(mChartView1 == null || mChartView2 == null) {
			mChart1 = new ChartReport(this.getActivity(), this, id1, twelve1, speed, 2);
			mChart2 = new ChartReport(this.getActivity(), this, id2, twelve2, speed, 3);
			// The task calls setChartViews, then attaches the finished views to the layout.
			new LoadReportsTask().execute();
		}
	}
	
	/**
	 * Requires mChart1 and mChart2 from onResume and the arrays from onCreateView. For each chart
	 * it takes the view, adds a resize listener and binds three zoom buttons; then it loads
	 * pacemaker values before samples and annotations.
	 */
	public void setChartViews(){
		
		mChartView1 = mChart1.getChart();
		mChartView1.getViewTreeObserver().addOnPreDrawListener(
			new ViewTreeObserver.OnPreDrawListener() {
		        @Override
		        public boolean onPreDraw() {
		            // The listener may still fire after onDestroyView has cleared the field, hence
		            // the check.
		            if(mChartView1!=null){
		                int currentHeight = mChartView1.getHeight();
		                // Only a height change resizes; a width change at the same height does
		                // not. Returning true lets the draw proceed.
		                if(currentHeight != mLastHeight1){
		                    mLastHeight1 = currentHeight;
		                    mChart1.setSizeC(mChartView1.getWidth(), currentHeight);	
		                }
		            }
		            return true;
		        }
		    }
		);
		
		// Each button acts on whatever mChartView1 holds when clicked, not at binding time.
		FloatingActionButton btnZoom = (FloatingActionButton) view.findViewById(R.id.btnZoomIn1);
		btnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mChartView1.zoomIn();
            }
        });
		
		FloatingActionButton btnZoom1 = (FloatingActionButton) view.findViewById(R.id.btnZoomOut1);
		btnZoom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mChartView1.zoomOut();
            }
        });
		
		FloatingActionButton btnZoom2 = (FloatingActionButton) view.findViewById(R.id.btnZoomReset1);
		btnZoom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mChartView1.zoomReset();
            }
        });
		
		// Second chart, wired exactly like the first with its own height field and buttons.
		mChartView2 = mChart2.getChart();
		mChartView2.getViewTreeObserver().addOnPreDrawListener(
	        new ViewTreeObserver.OnPreDrawListener() {
	            @Override
	            public boolean onPreDraw() {
	                if(mChartView2!=null){
	                    int currentHeight = mChartView2.getHeight();
	                    if(currentHeight != mLastHeight2){
	                        mLastHeight2 = currentHeight;
	                        mChart2.setSizeC(mChartView2.getWidth(), currentHeight);	
	                    }
	                }
	                return true;
	            }
	        }
		);
		
		FloatingActionButton btnZoom3 = (FloatingActionButton) view.findViewById(R.id.btnZoomIn2);
		btnZoom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mChartView2.zoomIn();
            }
        });
		
		FloatingActionButton btnZoom4 = (FloatingActionButton) view.findViewById(R.id.btnZoomOut2);
		btnZoom4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mChartView2.zoomOut();
            }
        });
		
		FloatingActionButton btnZoom5 = (FloatingActionButton) view.findViewById(R.id.btnZoomReset2);
		btnZoom5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mChartView2.zoomReset();
            }
        });
		
		mChart1.loadPacemaker(pm1);
		mChart2.loadPacemaker(pm2);
		// Each chart gets a fresh annotation query for its own report id.
		mChart1.loadData(data1, view1, mDB.getAnnotations(id1));
		mChart2.loadData(data2, view2, mDB.getAnnotations(id2));
	}
	
	/**
	 * Each call runs a new query for the first report's annotations.
	 */
	public Cursor getAnnotations1() {
		return mDB.getAnnotations(id1);
	}
	
	/**
	 * Each call runs a new query for the second report's annotations.
	 */
	public Cursor getAnnotations2() {
		return mDB.getAnnotations(id2);
	}
	
	/**
	 * Static so it keeps no reference to the fragment; it reaches the database through the static
	 * mDB and creates it if absent.
	 */
	public static final class MyCursorLoader extends SimpleCursorLoader {

		String patientID;
		String reportID;
		/**
		 * The bundle must carry PatientID and ReportID, as built in onCreateView; the id argument
		 * is not read.
		 */
		public MyCursorLoader(Context context, int id, Bundle bundle) {
			super(context);
			patientID = bundle.getString("PatientID"); 
			reportID = bundle.getString("ReportID");
			if(mDB == null)
				mDB = new Database(context);
		}

		@Override
		public Cursor loadInBackground() {
			// Runs on the loader's worker thread and queries by both id strings.
			return mDB.getPatientReport(patientID, reportID);
		}
	}
	
	// LoaderManager functions
		
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// args is bundle1 or bundle2 from onCreateView, depending on id.
		MyCursorLoader loader = new MyCursorLoader(getActivity(), id, args);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Id 0 fills the first list; any other id fills the second.
		if(loader.getId() == 0) mAdapter1.swapCursor(data);
		else mAdapter2.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops each adapter's cursor so the list no longer uses it.
		if(loader.getId() == 0) mAdapter1.swapCursor(null);
		else mAdapter2.swapCursor(null);
	}
	 	
	/**
	 * The dialog is prefilled with the last annotation text, cursor at its end. OK stores the text
	 * and switches both charts to action 2; Cancel changes nothing.
	 */
	public void addAnnotation(){   
		LayoutInflater li = getActivity().getLayoutInflater();
		View layout = li.inflate(R.layout.annotation_dialog, null);
		TextView tv = (TextView) layout.findViewById(R.id.textview);
	    tv.setText(R.string.add_annotation);
	    final EditText et = (EditText) layout.findViewById(R.id.edittext);
	    et.setText(annotation);
	    et.setSelection(et.getText().length());
	    
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.add)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		    	@Override
		    	public void onClick(DialogInterface dialog, int whichButton) {  
		    		annotation = et.getText().toString();
		    		if(annotation != null){
		    			// prevAction is saved only when not already 2; otherwise a second add
		    			// would save 2 and insertAnnotation would restore 2, leaving the chart
		    			// stuck.
		    			if(mChart1.action != 2) mChart1.prevAction = mChart1.action;
		    			if(mChart2.action != 2) mChart2.prevAction = mChart2.action;
		    			mChart1.action = 2;
		    			mChart2.action = 2;
		    		}
		    		dialog.dismiss();
		    	}
		 	}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int whichButton) {
			        dialog.cancel();
			    }
			});
		
		builder.create().show(); 
	}
	
	/**
	 * Same dialog as addAnnotation; OK stores the text and asks both charts to remove annotations
	 * with that text.
	 */
	public void removeAnnotation(){   
		LayoutInflater li = getActivity().getLayoutInflater();
		View layout = li.inflate(R.layout.annotation_dialog, null);
		TextView tv = (TextView) layout.findViewById(R.id.textview);
	    tv.setText(R.string.remove_annotation);
	    final EditText et = (EditText) layout.findViewById(R.id.edittext);
	    et.setText(annotation);
	    et.setSelection(et.getText().length());
	    
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.remove)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		    	@Override
		    	public void onClick(DialogInterface dialog, int whichButton) {  
		    		annotation = et.getText().toString();
		    		if(annotation != null){
		    			mChart1.removeAnnotation(annotation);
		    			mChart2.removeAnnotation(annotation);
		    		}
		    		dialog.dismiss();
		    	}
		 	}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int whichButton) {
			        dialog.cancel();
			    }
			});
		
		builder.create().show(); 
	}
	
	public void insertAnnotation(int id, int series, String annotation, double x, double y) {
		// Stores the text with the given id, series and x, y position.
		mDB.addAnnotation(id, series, annotation, x, y);
		// One chart has taken the annotation, so both leave annotation mode.
		if (mChart1.action == 2) mChart1.action = mChart1.prevAction;
		if (mChart2.action == 2) mChart2.action = mChart2.prevAction;
	}
	
	/**
	 * Deletes by report id and text, so every matching annotation of that report goes.
	 */
	public void deleteAnnotation(int id, String annotation) {
		mDB.deleteAnnotation(id, annotation);
	}

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater){
		// Menu items are cached in statics below for use in onOptionsItemSelected.
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.compare_menu, menu);
		typeItem = menu.findItem(R.id.lead_type);
		speedItem = menu.findItem(R.id.speed);
		speedItem.setTitle(String.valueOf(speed));
		// Only when neither report is twelve-lead: the lead count reads as six, and tablets
		// disable the whole type menu while phones disable submenu items 2 and 3. One twelve-lead
		// report keeps the full menu.
		if(!twelve1 && !twelve2){
			menu.findItem(R.id.lead_num).setTitle(R.string.lead6);
			
			boolean isTablet = this.getResources().getBoolean(R.bool.isTablet);
			if(isTablet){
				typeItem.setEnabled(false);
			} else {
				Menu submenu = typeItem.getSubMenu();
				submenu.getItem(2).setEnabled(false);
				submenu.getItem(3).setEnabled(false);
			}
		} 
		
		// Restores the title from the static type, e.g. type 3 shows chest_leads1 after
		// recreation; any unknown value falls back to limb leads.
		switch(type){
		  case 1: typeItem.setTitle(R.string.chest_leads); break;
		  case 2: typeItem.setTitle(R.string.augm_leads); break;
		  case 3: typeItem.setTitle(R.string.chest_leads1); break;
		  case 4: typeItem.setTitle(R.string.chest_leads2); break;
		  default: typeItem.setTitle(R.string.limb_leads); break;
		}
		
		// The icon reflects the static ruler flag, which survives menu recreation.
		MenuItem rulerItem = menu.findItem(R.id.ruler);
		rulerItem.setIcon(ruler ? 
				R.drawable.ic_menu_ruler_pressed : R.drawable.ic_menu_ruler);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Each lead-group choice resets zoom to 0, sets type per the field's legend, applies the
		// same view to both charts and repaints them.
		case R.id.limb_leads:
			zoom = 0; type = 0;
			typeItem.setTitle(R.string.limb_leads);
			mChart1.setView(R.id.limb_leads);
			mChart2.setView(R.id.limb_leads);
			mChartView1.repaint();
			mChartView2.repaint();
			return true;
		case R.id.chest_leads: 
			zoom = 0; type = 1;
			typeItem.setTitle(R.string.chest_leads);
			mChart1.setView(R.id.chest_leads);
			mChart2.setView(R.id.chest_leads);
			mChartView1.repaint();
			mChartView2.repaint();
			return true;
		case R.id.augm_leads:
			zoom = 0; type = 2;
			typeItem.setTitle(R.string.augm_leads);
			mChart1.setView(R.id.augm_leads);
			mChart2.setView(R.id.augm_leads);
			mChartView1.repaint();
			mChartView2.repaint();
			return true;
		case R.id.chest_leads1:
			zoom = 0; type = 3;
			typeItem.setTitle(R.string.chest_leads1);
			mChart1.setView(R.id.chest_leads1);
			mChart2.setView(R.id.chest_leads1);
			mChartView1.repaint();
			mChartView2.repaint();
			return true;
		case R.id.chest_leads2: 
			zoom = 0; type = 4;
			typeItem.setTitle(R.string.chest_leads2);
			mChart1.setView(R.id.chest_leads2);
			mChart2.setView(R.id.chest_leads2);
			mChartView1.repaint();
			mChartView2.repaint();
			return true;
		case R.id.speed10: 
			// Nothing happens if the speed is already current; otherwise both charts get the new
			// speed and reload their annotations for it.
			if (speed != 10) {
				speed = 10;
				speedItem.setTitle("10");
				mChart1.setSpeed(speed);
				mChart2.setSpeed(speed);
				mChart1.reloadAnns(speed);
				mChart2.reloadAnns(speed);
			}
			return true;
		case R.id.speed25:
			if (speed != 25) {
				speed = 25;
				speedItem.setTitle("25");
				mChart1.setSpeed(speed);
				mChart2.setSpeed(speed);
				mChart1.reloadAnns(speed);
				mChart2.reloadAnns(speed);
			}
			return true;
		case R.id.speed50:
			if (speed != 50) {
				speed = 50;
				speedItem.setTitle("50");
				mChart1.setSpeed(speed);
				mChart2.setSpeed(speed);
				mChart1.reloadAnns(speed);
				mChart2.reloadAnns(speed);
			}
			return true;
		case R.id.zoom: 
			// Adding the transaction to the back stack lets Back remove the dialog.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.addToBackStack(null);
			ZoomDialogFragment zdf = new ZoomDialogFragment();
			// The dialog reads and zooms this fragment through its target.
			zdf.setTargetFragment(this, 0);
            zdf.show(ft, "ZoomFragment");
            return true;
		case R.id.ruler:
			// Toggles the crosshair on both charts and the icon together.
			ruler = !ruler;
			item.setIcon(ruler ? 
					R.drawable.ic_menu_ruler_pressed : R.drawable.ic_menu_ruler);
			mChart1.enableCrosshair(ruler);
			mChart2.enableCrosshair(ruler);
			return true;
		case R.id.add_annotation: 
			addAnnotation();
			return true;
		case R.id.remove_annotation: 
			removeAnnotation();
			return true;
		default:
			// Unhandled items return false so other handlers may process them.
			return false;
		}
	}
	
	/**
	 * Uses the twelve-lead list when either report is twelve-lead. The current zoom index is shown
	 * as the checked item. It zooms the comparison that opened it, its target, so that it can be
	 * recreated on its own.
	 */
	public static class ZoomDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    	@Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {  
            // The twelve-lead list is chosen if either report is twelve-lead; the checked item is
            // the static zoom.
            CompareFragment compare = (CompareFragment) getTargetFragment();
            Dialog dialog = new AlertDialog.Builder(getActivity())
            		.setTitle(R.string.zoom)
            		.setSingleChoiceItems(
            				compare.twelve1 || compare.twelve2 ? R.array.view12 : R.array.view6, 
            				zoom, 
            				this)
            		.create();
            // full screen hack
            dialog.getWindow().setFlags(
            		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            		WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return dialog;
        }

		@Override
		public void onClick(DialogInterface dialog, int which) {
			CompareFragment compare = (CompareFragment) getTargetFragment();
			// Stored statically so reopening the dialog checks this choice.
			zoom = which;
			// With mixed lead counts the twelve-lead chart always zooms and the other only for
			// which up to 6: which 8 zooms one chart, which 3 both. Matching counts zoom both.
			if(compare.twelve1 != compare.twelve2){
				if(compare.twelve1){
					compare.mChart1.zoomLeads(which);
					if(which <= 6) compare.mChart2.zoomLeads(which);
				}
				else{
					compare.mChart2.zoomLeads(which);
					if(which <= 6) compare.mChart1.zoomLeads(which);
				}
			} else {
				compare.mChart1.zoomLeads(which);
				compare.mChart2.zoomLeads(which);
			}
			
			// Both views repaint even when only one chart zoomed.
			compare.mChartView1.repaint();
			compare.mChartView2.repaint();
			
			dialog.dismiss();
		}
    }
	
	/**
	 * Its background step calls setChartViews; onPostExecute then puts the views in the layout.
	 */
	class LoadReportsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Captured at construction so onPostExecute can tell whether the fragment's view has
		 * changed since.
		 */
		View target = view;

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the task's worker thread, not the main thread.
			setChartViews();
			return null;
		}

		/**
		 * Hides both progress bars and adds each chart view to its container.
		 */
		@Override
		protected void onPostExecute(Void params) {
			// A view destroyed or replaced since the task began gets nothing; a new view has its
			// own task, started in onResume.
			if (target != view || mChartView1 == null || mChartView2 == null)
				return;
			((ProgressBar) view.findViewById(R.id.indeterminateBar1)).setVisibility(View.GONE);
			((ProgressBar) view.findViewById(R.id.indeterminateBar2)).setVisibility(View.GONE);			
			
			((LinearLayout) view.findViewById(R.id.chart1)).addView(mChartView1);
			((LinearLayout) view.findViewById(R.id.chart2)).addView(mChartView2);
		}
	}
}
