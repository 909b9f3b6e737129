/*
 * Shows the modality worklist stored in the local database, as a grid on tablets or a list
 * otherwise, filled by a cursor loader that filters by the search text. A refresh clears the
 * stored items, builds query arguments from preferences and runs a DICOM worklist find on a
 * background task. Each returned item arrives in onResult and is saved, and the loader is
 * restarted when the task ends. Tapping an item copies its patient into the patient database when
 * absent, marks the item STARTED and hands the selection to the host activity. A long-press
 * selection mode edits one item or deletes the checked ones, and the loader, filter and selection
 * mode live in static fields shared by every instance.
 */
package cse.ecg.ecgexpert;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cse.ecg.dicom.FindSCU;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class Worklist extends Fragment implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
  
  /**
   * Static, so each onCreateView overwrites them with the newest instance's loader manager and
   * callbacks; restartWorklistLoader reloads through these.
   */
  static LoaderManager mLoader;
  static LoaderManager.LoaderCallbacks<Cursor> mCallbacks;
  /**
   * Selection mode last used for a menu action, kept so the delete dialog buttons and finishDialog
   * can end it; onDestroy clears it.
   */
  static ActionMode mode;
  
  /**
   * Current search text, or null for no filter; it is static because the static MyCursorLoader
   * reads it each time it loads.
   */
  static String mCurFilter;
  boolean mListShown;
  SharedPreferences prefs;  
  SimpleCursorAdapter mAdapter;  
 
  View mListContainer;
  View mProgressContainer;
  ProgressBar spinner;
  GridView gridview;
  ListView listview;
  
  /**
   * True on tablet layouts; it decides whether gridview or listview is built, and every later
   * branch tests it the same way, so only the matching one of the two fields is set.
   */
  boolean tabletSize;
  PatientList.OnPatientSelectedListener mCallback;
  OnPatientSelectingListener mCallback2;
  
  /**
   * Implemented by the host activity; add() calls it to tell the activity that a patient is about
   * to be picked for a new worklist item.
   */
  public interface OnPatientSelectingListener {
    public void onWPatientSelecting();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    
    // Check that the container activity has implemented the callback interface
    try {
      // Both casts run at attach time, so a host missing either interface fails at once with a
      // named message instead of later in onItemClick or add().
      mCallback = (PatientList.OnPatientSelectedListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
        + " must implement OnPatientSelectedListener");
    }
    
    try {
      mCallback2 = (OnPatientSelectingListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
        + " must implement OnPatientSelectingListener");
    }
  } 

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Display format shared by both adapters; start dates stored in the "dd MMMM yyyy" form
    // written by onResult are re-shown in this shorter numeric form.
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);   

    tabletSize = getResources().getBoolean(R.bool.isTablet);
    View view;
    if (tabletSize) {
	    //cursor, from, to are params for SimpleCursorAdapter. 
	    //cursor = null as we load cursor through another worker thread through getLoaderManager(). 
	    mAdapter = new SimpleCursorAdapter(getActivity(),
	        R.layout.worklist_grid_item, null,
	        new String[] { "_id", "RequestedProcedurePriority", 
  	          "PatientName", "PatientID", "PatientSex", "PatientBirthDate",
  	          "ScheduledProcedureStepStartDate", "ScheduledProcedureStepStartTime",
  	          "ScheduledPerformingPhysicianName", "ScheduledProcedureStepStatus" },
	        new int[] { R.id._id, R.id.RequestedProcedurePriority,
  	          R.id.PatientName, R.id.PatientID, R.id.PatientSex, R.id.PatientBirthDate, R.id.ScheduledProcedureStepStartDate, R.id.ScheduledProcedureStepStartTime, R.id.ScheduledPerformingPhysicianName, R.id.ScheduledProcedureStepStatus }, 0);
	    
	    //bind the strings that used for displaying the view with non-string elements (ie. date)
	    mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

          @Override
          public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
            // Returning true tells the adapter this view was bound here; any other view falls back
            // to the adapter's default text binding.
            boolean state = false;
            if (view.getId() == R.id.PatientName) {
              ((TextView) view).setText(cursor.getString(3).replace('^', ' '));       
              state = true;
            } else if (view.getId() == R.id.ScheduledProcedureStepStartDate) {       
              // A null date leaves the view untouched and a parse failure is only logged; in both
              // cases the view still counts as bound.
              if (cursor.getString(7) != null) {
                try {
                  SimpleDateFormat parseFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                  Date startDate = parseFormat.parse(cursor.getString(7));
                  ((TextView) view).setText(dateFormat.format(startDate));
                } catch (ParseException e) {
                  e.printStackTrace();
                }
              }   
              state = true;
            }

            return state;
          }         
	    });
	    
	    // The spinner and the empty view are looked up later in whichever layout is inflated here.
	    view = inflater.inflate(R.layout.gridview, container, false);	    
      //inflate a spare worklist_grid_item layout to measure the width of its content
	    //and use it as the grid column width.
	    //otherwise the grid would have no column width at first.
      View worklist_dummy_grid_view_item = inflater.inflate(R.layout.worklist_grid_item, container, false);

	    gridview = (GridView) view.findViewById(R.id.gridview);
	    gridview.setAdapter(mAdapter);
	    gridview.setOnItemClickListener(this);
	    gridview.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
	    gridview.setMultiChoiceModeListener(new ModeCallback());
	    // The width measured from the spare item becomes the fixed column width, so each cell is
	    // as wide as one laid-out item.
	    gridview.setColumnWidth(measureCellWidth(worklist_dummy_grid_view_item));
    } else {
	    // Phone rows show name, status, start date, start time and priority in text1 to text5;
	    // setViewText is overridden to reformat the date and to turn the priority into row
	    // colours.
	    mAdapter = new SimpleCursorAdapter(getActivity(),
	        R.layout.log_list_item, null,
	        new String[] {
	          "PatientName", "ScheduledProcedureStepStatus", 
	          "ScheduledProcedureStepStartDate", "ScheduledProcedureStepStartTime", "RequestedProcedurePriority" },
	        new int[] { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5 },
	        0) {
	      
          @Override
          public void setViewText(TextView v, String value) {
            // text3 holds the start date; on a parse failure its text is left as it was and the
            // error is only logged.
            if (v.getId() == R.id.text3) { 
              try {
                SimpleDateFormat fmt = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                Date date = fmt.parse(value);
                v.setText(dateFormat.format(date));
              } catch (ParseException e) {
                e.printStackTrace();
              }
            } else if (v.getId() == R.id.text5) {
              // colour name and status by the requested procedure priority
              TextView text1 = (TextView) ((View) v.getParent()).findViewById(R.id.text1);
              TextView text2 = (TextView) ((View) v.getParent()).findViewById(R.id.text2);
              
              // Priorities starting with "N" colour name and status with ok_color, those starting
              // with "H" with error_color, and any other value resets them to black, which matters
              // because recycled rows keep the colour of the item they showed before. The priority
              // text itself is not set in this branch.
              if (value.startsWith("N")) {
                text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.ok_color));
                text2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ok_color));
              } else if (value.startsWith("H")) {
                text1.setTextColor(ContextCompat.getColor(getActivity(), R.color.error_color));
                text2.setTextColor(ContextCompat.getColor(getActivity(), R.color.error_color));
              } else {
                text1.setTextColor(Color.BLACK);
                text2.setTextColor(Color.BLACK);
              }    
            } else {
              super.setViewText(v, value);
            }
          }
	    };
	    
	    view = inflater.inflate(R.layout.listview, container, false);
	    
	    listview = (ListView) view.findViewById(android.R.id.list);
      listview.setAdapter(mAdapter);
      listview.setOnItemClickListener(this);
      listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
      listview.setMultiChoiceModeListener(new ModeCallback());
    }
    
    // The empty view with the no-worklist text is attached to whichever of the two views was built
    // and shows while the cursor has no rows.
    TextView emptyView = (TextView) view.findViewById(android.R.id.empty);             
    emptyView.setText(R.string.no_worklist);
    if (tabletSize)
      gridview.setEmptyView(emptyView);
    else
      listview.setEmptyView(emptyView);
    
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
              
    spinner = (ProgressBar) view.findViewById(R.id.spinner);
    
    // Needed so onCreateOptionsMenu runs and the search and refresh items appear.
    setHasOptionsMenu(true);
    
    //initialize background worker
    mCallbacks = this;
    mLoader = getLoaderManager(); //restartLoader() to get new content after refresh. this is a better way if theres a new data update constantly.
    // Loader id 0 is used by every restart in this class, so each restartLoader replaces the
    // current query instead of running a second one; initLoader reuses a loader with this id if
    // one already exists.
    mLoader.initLoader(0, null, this); 
    
    return view;
  } 
  
  /**
   * Measures the width of a grid cell by laying out the content of the
   * worklist_grid_item layout in a temporary container.
   * 
   * @param worklist_dummy_grid_view_item content of R.layout.worklist_grid_item
   * @return measured width of the cell
   */
  public int measureCellWidth(View worklist_dummy_grid_view_item) {
    int cellWidth;
    //temporary container so we can obtain the real width of the layout
    FrameLayout dummy = new FrameLayout(getActivity());
    AbsListView.LayoutParams layoutParams =
    new AbsListView.LayoutParams(
    AbsListView.LayoutParams.WRAP_CONTENT,
    AbsListView.LayoutParams.WRAP_CONTENT);
    // The item is attached to a temporary FrameLayout with wrap-content parameters so it has
    // layout parameters while measuring, and it is detached again once its width is read.
    dummy.addView(worklist_dummy_grid_view_item, layoutParams);  
    // Marks the view for a fresh measure so an earlier cached measurement is not returned.
    worklist_dummy_grid_view_item.forceLayout();
    worklist_dummy_grid_view_item.measure(1000, 1000);//just to measure the view we dont actually use it
    cellWidth = worklist_dummy_grid_view_item.getMeasuredWidth();
    dummy.removeAllViews();
    
    return cellWidth;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.worklist_menu, menu);
    
    MenuItem item = menu.findItem(R.id.search);
    SearchManager searchManager = 
        (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
    SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
    searchView.setSearchableInfo(
        searchManager.getSearchableInfo(getActivity().getComponentName()));
    searchView.setOnQueryTextListener(this);
    
    // With the worklist preference off, refresh is disabled, the stored worklist is deleted and
    // the loader restarted so the view shows it empty.
    boolean enabled = prefs.getBoolean("pref_wl", false);
    menu.findItem(R.id.refresh).setEnabled(enabled);
    // Search is enabled only if the view held items at the moment the menu was built.
    menu.findItem(R.id.search).setEnabled((tabletSize ? gridview : listview).getCount() > 0);
    
    if (!enabled) {
      new Database(getActivity()).deleteWorklistDICOM();
      mLoader.restartLoader(0, null, this);
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {  
    switch (item.getItemId()) {
      case R.id.add:
        add();
        return true;
      case R.id.refresh:
        refresh();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }      
  }
  
  @Override
  public boolean onQueryTextChange(String newText) {
    // Called when the action bar search text has changed.  Update
    // the search filter, and restart the loader to do a new query
    // with this filter.
    String newFilter = !TextUtils.isEmpty(newText) ? newText : null;
    // Don't do anything if the filter hasn't actually changed.
    // Prevents restarting the loader when restoring state.
    if ((mCurFilter == null && newFilter == null) || (mCurFilter != null && mCurFilter.equals(newFilter))) {
        return true;
    }
    mCurFilter = newFilter;
    mLoader.restartLoader(0, null, this);

    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Don't care about this.
    return true;
  }
  
  /**
   * Called when user press "add" icon. Brief instruction to let user know the next step.
   */
  public void add() {
    // Tells the host activity a patient choice is starting; the toast then asks the user to pick a
    // patient.
    mCallback2.onWPatientSelecting(); 
    Toast.makeText(getActivity(), R.string.select_PatientID, Toast.LENGTH_SHORT).show();
  }
  
  public void updatePatient(Bundle bundle, boolean isAdd) { 
    // The "add" flag is true for a new item and false when edit() opens an existing one; the card
    // is shown as a dialog on the back stack with this fragment as its target.
    bundle.putBoolean("add", isAdd);
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.addToBackStack(null);

    // Create and show the dialog.
    DialogFragment newFragment = new WorklistCard();
    newFragment.setArguments(bundle);
    newFragment.setTargetFragment(this, 0);
    newFragment.show(ft, "WorklistCard");
  }    
  
  public void refresh() {
    // The stored worklist is cleared before the settings are checked, so it stays empty if a check
    // below stops the query.
    new Database(getActivity()).deleteWorklistDICOM();
    
    String laet = prefs.getString("wl_laet", "");
    String caet = prefs.getString("wl_caet", "");
    String host = prefs.getString("wl_host", "");
    String port = prefs.getString("wl_port", "");
    String date = prefs.getString("pref_date", "");
    String time = prefs.getString("pref_time", "");
    String setDate = prefs.getString("pref_setdate", "");    
    String setTime = prefs.getString("pref_settime", "");
    
    // Date mode "2" turns the start date into a start-end range joined by "-"; mode "1" keeps the
    // single set date.
    if (date.contentEquals("2"))
      setDate += "-" + prefs.getString("pref_setenddate", "");
    
    // Time mode "1" builds a range. With start "08:00" and end "17:00" this gives "08:0000-17:00",
    // which the time match below turns into "080000-170000".
    if (time.contentEquals("1"))
      setTime += "00-" + prefs.getString("pref_setendtime", "");
    
    Resources res = getResources();
    String rc = null;
    
    // An empty port defaults to 104, the standard DICOM port, before the range check below.
    if (port.length() == 0)
      port = "104"; // port
    
    // The called address has the form caet@host:port.
    String cal = String.format("%s@%s:%s", caet, host, port);
    
    // Arguments follow dcm4che's findscu command line: -c the called AE title with host and port,
    // -b the calling AE title, -r a key to return, -m a key=value match and -M the information
    // model, here MWL. Keys inside the scheduled procedure step sequence are written as
    // Sequence/Attribute.
    List<String> argus = new ArrayList<String>();
    argus.add("-c");argus.add(cal);
    argus.add("-b");argus.add(laet);
    argus.add("-r");argus.add("PatientName");
    argus.add("-r");argus.add("PatientID");
    argus.add("-r");argus.add("PatientSex");
    argus.add("-r");argus.add("PatientBirthDate");
    argus.add("-r");argus.add("RequestedProcedurePriority");
    argus.add("-M");argus.add("MWL");
    argus.add("-r");argus.add("ScheduledProcedureStepSequence/ScheduledPerformingPhysicianName");
    
    String dateKey = "ScheduledProcedureStepSequence/ScheduledProcedureStepStartDate";
    String timeKey = "ScheduledProcedureStepSequence/ScheduledProcedureStepStartTime";
    
    // Date mode "0" matches today's date as yyyyMMdd, modes "1" and "2" match the set date or
    // range, and any other mode only asks for the date to be returned.
    if (date.contentEquals("0")) {
      argus.add("-m");argus.add(String.format("%s=%s", dateKey,
          (new SimpleDateFormat("yyyyMMdd", Locale.US)).format(Calendar.getInstance().getTime())));
    } else if (date.contentEquals("1") || date.contentEquals("2")) {
      argus.add("-m");argus.add(String.format("%s=%s", dateKey, setDate));
    } else {
      argus.add("-r");argus.add(dateKey);
    }
    
    // Time modes "0" and "1" match; colons are removed and seconds appended, so a single start of
    // "08:00" becomes "080000". Any other mode only asks for the time to be returned.
    if (time.contentEquals("0") || time.contentEquals("1")) {
      argus.add("-m");argus.add(String.format("%s=%s", timeKey, setTime.replace(":", "") + "00"));
    } else {
      argus.add("-r");argus.add(timeKey);
    }
    
    // Checks run in order and only the first failure is reported; the query starts only when the
    // called AE title and host are set and the port lies within 1 to 65535, so "70000" or "abc"
    // stops it.
    if (caet.length() == 0)
      rc = res.getString(R.string.missing_caet);
    else if (host.length() == 0)
      rc = res.getString(R.string.missing_host);
    else if (parseInt(port, 1, 65535) < 0)
      rc = res.getString(R.string.illegal_port);
    else
      new DcmMWLTask().execute(argus.toArray(new String[argus.size()]));
    
    if (rc != null) {
      Toast.makeText(getActivity(), rc, Toast.LENGTH_SHORT).show();
      Toast.makeText(getActivity(), R.string.check, Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Returns s as a number when it lies within min and max, otherwise -1, also for text that is not
   * a number; e.g. parseInt("0", 1, 65535) gives -1. Callers test for a negative result, so -1 is
   * only unambiguous while min is not below zero.
   */
  public int parseInt(String s, int min, int max) {
    try {
      int val = Integer.parseInt(s);
      if (val >= min && val <= max)
        return val;
    } catch (NumberFormatException e) {
      /* NOP -> return -1 */
    }
    return -1;
  }
  
  /**
   * Stores one returned worklist item. If its start date or time is missing or does not parse,
   * nothing is stored. The list is reloaded once the query has ended.
   */
  public void onResult(Attributes dcm) {
    // The start date and time are read from the first item of the scheduled procedure step
    // sequence, the rest of the values from the top level.
    Attributes Sps = dcm.getNestedDataset(Tag.ScheduledProcedureStepSequence);
    
    try {
      SimpleDateFormat parseFormat1 = new SimpleDateFormat("yyyyMMdd", Locale.US);
      SimpleDateFormat parseFormat2 = new SimpleDateFormat("HHmmss", Locale.US);
      // Dates are stored as "dd MMMM yyyy" and times as "HH:mm", the forms the adapters parse
      // again; a returned time of 143000 is stored as "14:30".
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
      SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm", Locale.US);
      Date date = parseFormat1.parse(Sps.getString(Tag.ScheduledProcedureStepStartDate));
      Date date2 = parseFormat2.parse(Sps.getString(Tag.ScheduledProcedureStepStartTime));
      
      Database db = new Database(getActivity());   
      // Values go in as priority, name, patient ID, sex, birth date, start date, start time,
      // physician and status, and each new item is marked SCHEDULED.
      db.addWorklistItem(new String[] { dcm.getString(Tag.RequestedProcedurePriority), 
          dcm.getString(Tag.PatientName),
          dcm.getString(Tag.PatientID),
          dcm.getString(Tag.PatientSex),
          dcm.getString(Tag.PatientBirthDate),
          dateFormat.format(date),
          dateFormat2.format(date2),
          Sps.getString(Tag.ScheduledPerformingPhysicianName),
          "SCHEDULED"}, 1);
    } catch (ParseException | NullPointerException e) {
      e.printStackTrace();
    }
  }
  
  /** A selection mode ends with the screen that showed it, so a card rebuilt later finishes none. */
  @Override
  public void onDestroy() {
    super.onDestroy();
    mode = null;
  }

  public void finishDialog() {
    // Ends the selection mode last used for a menu action, if one is stored.
    if (mode != null)
      mode.finish();
  }
  
  /**
   * Runs the worklist query off the main thread; the spinner is shown and the grid hidden while it
   * runs.
   */
  class DcmMWLTask extends AsyncTask<String, Void, String> {
    String msg;

    @Override
    protected void onPreExecute() {
      spinner.setVisibility(View.VISIBLE);
      if(gridview != null)
        gridview.setVisibility(View.INVISIBLE);
    }

    @Override
    protected String doInBackground(String... argus) {     
      // FindSCU.main gets the prepared arguments and this fragment; its returned string, when not
      // null, is shown as a toast in onPostExecute.
      return FindSCU.main(argus, Worklist.this);
    }

    @Override
    protected void onPostExecute(String msg) {
      if (msg != null) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
      }
      spinner.setVisibility(View.GONE);
      if(gridview != null)
        gridview.setVisibility(View.VISIBLE);
      // refresh loader once, to update the cursor and therefore the whole worklist: a restart
      // while the previous load still runs may never start
      if(isAdded())
        mLoader.restartLoader(0, null, Worklist.this);
    }
  }
  
  // --------------------------------------- Loaders ---------------------------------------
  private static final class MyCursorLoader extends SimpleCursorLoader {
    Context mContext;
    
    public MyCursorLoader(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Reads the static mCurFilter at load time, so a filter set in onQueryTextChange takes effect
     * on the next restart.
     */
    @Override
    public Cursor loadInBackground() {   	        
      return new Database(mContext).retrieveWorklist(mCurFilter);
    }
  }
  
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Every id gets the same worklist loader; this class only uses id 0.
    return new MyCursorLoader(getActivity());
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // Swap the new cursor in.  (The framework will take care of closing the
    // old cursor once we return.)
    mAdapter.swapCursor(data);
    
    // The spinner is hidden and the grid shown here as well as after the query, so both recover
    // after any reload.
    spinner.setVisibility(View.GONE);
    if(gridview != null)
      gridview.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // This is called when the last Cursor provided to onLoadFinished()
    // above is about to be closed.  We need to make sure we are no
    // longer using it.
    mAdapter.swapCursor(null);
  }
  
  // --------------------------------------- OnItemClickListener ---------------------------------------
  /**
   * Called when user press/click on worklist item.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Move to the selected worklist item.
    Cursor c = mAdapter.getCursor();
    // The click position matches the cursor row because the adapter shows rows in cursor order.
    // Column 4 is read as patient ID, 3 as name, 5 as sex, 6 as birth date and 0 as the worklist
    // row key, fixed indices like those in the grid binder.
    c.moveToPosition(position);
    // Saves the patientID selected.
    String val = c.getString(4);
    // Check if current patient in the selected worklist already exist in patient database.
    Database db = new Database(getActivity());
    // An existing patient is left unchanged; a new one gets the name with '^' turned to spaces,
    // the sex trimmed, the birth date changed from yyyyMMdd to dd.MM.yyyy, and three empty fields.
    // If the birth date does not parse, no patient is added, but the steps below still run.
    if (!db.patientExists(val)) {
      // If patient does not exist. Add patient into patient database.
      try {
        // Convert birth date from yyyyMMdd to dd.MM.yyyy.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        Date birthdate = parseFormat.parse(c.getString(6));
        // Create a new instance of Patient card.
        Patient patient = new Patient(val, 
            c.getString(3).replace('^', ' '), 
            c.getString(5).trim(),
            dateFormat.format(birthdate), "", "", "");
        
        // Save patient to the database.
        if (db.addPatient(patient)) {
          // updates patient list
          PatientList pl = (PatientList) TabFragment.adapter.getRegisteredFragment(1); // '1' refers to patient list.
          // The patient list is the registered fragment at index 1 of the tab adapter; it is
          // reloaded so the new patient shows there.
          pl.restartPatientsLoader();
          Toast.makeText(getActivity(), R.string.addOk, Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(getActivity(), R.string.addErr, Toast.LENGTH_SHORT).show();
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    
    // mark the worklist item as STARTED.
    String id_str = c.getString(0);
    // The item is marked STARTED and the worklist reloaded before the selection is handed on; the
    // bundle carries the patient ID as "id" and the worklist row key as "wl".
    db.updateWorklistStatus(id_str, "STARTED");    
    restartWorklistLoader();
    
    Bundle bundle = new Bundle();
    bundle.putString("id", val);
    bundle.putString("wl", id_str);
    
    // locate Patient fragment, set selected Patient number, and display the information in Patients tab.
    mCallback.onPatientSelected(bundle);
  }
  
  public void restartWorklistLoader() {
    // Prepare the loader.
    this.mLoader.restartLoader(0, null, mCallbacks);
  }
  
  /**
   * Drives the long-press selection mode of the grid or list; selection changes update the
   * subtitle and the first menu item, and menu actions edit or delete the checked items.
   */
  private class ModeCallback implements GridView.MultiChoiceModeListener {
    private Menu mMenu;
    
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      getActivity().getMenuInflater().inflate(R.menu.worklist_select_menu, menu);
      mode.setTitle(getResources().getString(R.string.selectItems));
      // Kept so onItemCheckedStateChanged can enable the first menu item only while exactly one
      // item is checked.
      mMenu = menu;
      
      return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode _mode, MenuItem item) {
      // Stored in the outer static field so the dialog buttons and finishDialog can finish this
      // mode later.
      mode = _mode;
      switch (item.getItemId()) {
        case R.id.edit:
          edit();
          break;
        case R.id.delete:
          confirmDialog();
          break;
        default:
          Toast.makeText(getActivity(), item.getTitle(), Toast.LENGTH_SHORT).show();
          break;
      }
      return true;
    }   
     
    public void confirmDialog() {
      // The checked count picks the plural form of the dialog texts; either button finishes the
      // selection mode, the positive one after deleting.
      int count = (tabletSize ? gridview : listview).getCheckedItemCount();
      
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setMessage(getResources().getQuantityString(R.plurals.worklist_confirm, count))
        .setTitle(getResources().getQuantityString(R.plurals.delete_worklist, count))
        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
             delete();
             mode.finish();
           }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
             dialog.cancel();
             mode.finish();
           }
        });
      builder.create().show();
    }
    
    /**
     * Opens the card for the first checked position only, passing its column 0 value as "id" with
     * add set to false.
     */
    public void edit() {
      int count = (tabletSize ? gridview : listview).getCount();
      
      for (int i = 0; i < count; i++) {
        if ((tabletSize ? gridview : listview).isItemChecked(i)) {
          Cursor c = mAdapter.getCursor();
          c.moveToPosition(i);
          
          Bundle bundle = new Bundle();
          bundle.putString("id", c.getString(0));
          updatePatient(bundle, false);
          break;
        }
      }
    }
    
    /**
     * Deletes each checked row by its column 0 key and counts the successes; all rows are read
     * from the current cursor before any reload, and the loader is restarted with a plural toast
     * only when at least one row was removed.
     */
    public void delete() {
      int count = (tabletSize ? gridview : listview).getCount(), del = 0;
      
      for (int i = 0; i < count; i++) {
        if ((tabletSize ? gridview : listview).isItemChecked(i)) {
          Cursor c = mAdapter.getCursor();
          c.moveToPosition(i);

          Database db = new Database(getActivity());   
          if (db.deleteWorklistItem(c.getString(0))) {
            del++;
          }
        }
      } 
      
      if (del > 0) {
        mLoader.restartLoader(0, null, Worklist.this);
        Toast.makeText(getActivity(), 
            getResources().getQuantityString(R.plurals.item_removed, del, del),
            Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
      // Only tablet cells are marked. Checked positions map to on-screen children by subtracting
      // the first visible position, e.g. position 12 with 10 first visible is child 2; cells
      // scrolled off screen give null and are skipped.
      if (tabletSize) {
        SparseBooleanArray checked = gridview.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
          View cell = gridview.getChildAt(checked.keyAt(i) - gridview.getFirstVisiblePosition());
          if (cell != null)
            cell.findViewById(R.id.PatientName).setSelected(false);
        }
      }
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
      int count = (tabletSize ? gridview : listview).getCheckedItemCount();
      
      // With nothing checked only the subtitle is cleared; one checked item enables the first menu
      // item and more disable it, and the subtitle shows the count.
      switch (count) {
        case 0:
          mode.setSubtitle(null);
          break;
        case 1:
          mMenu.getItem(0).setEnabled(true);
          mode.setSubtitle(getResources().getQuantityString(R.plurals.itemsSelected, count, count));
          break;
        default:
          mMenu.getItem(0).setEnabled(false);
          mode.setSubtitle(getResources().getQuantityString(R.plurals.itemsSelected, count, count));
          break;
      }
      
      // On tablets the changed cell's PatientName view mirrors its checked state, found with the
      // same position-to-child mapping as in onDestroyActionMode.
      if (tabletSize) {
        gridview.getChildAt(position - gridview.getFirstVisiblePosition()).findViewById(R.id.PatientName).setSelected(checked);
      }
    }
  }
}
