/*
 * Shows the stored ECG reports in a searchable grid on tablets or a list on phones, and runs
 * actions on the rows the user checks. A loader queries the reports on a background thread, and
 * the adapter binds the resulting cursor to the cells. The static filter fields decide which rows
 * that query returns. A multi-choice action mode opens, edits, compares, deletes, prints, mails or
 * sends checked reports to a DICOM node, and some of these actions end the mode from a dialog or a
 * background task. A menu action mails every report dated today that the current query returns.
 */
package cse.ecg.ecgexpert;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cse.ecg.dicom.StoreSCU;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the list UI and acts as its own search listener, loader callback and click listener. The
 * static fields below are shared with the static MyCursorLoader, which builds its query from them
 * off the UI thread.
 */
public class ReportList extends Fragment implements Protocol, SearchView.OnQueryTextListener,
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener  {
    /*----------------------------------------------< Variabile >----------------------------------------------*/
    static final public String PNG = ".png";
    /**
     * Suffixes added to a report's file base name to form its file names on external storage.
     */
    static final public String PDF = ".pdf";
    static final public String DCM = ".dcm";
    /**
     * Placed between the base name and an extension for raw recordings, so base "abc" gives
     * "abc_raw.dcm".
     */
    static final public String RAW = "_raw";
    /**
     * The order matters only to delete(), which visits each suffix in turn; the sending code uses
     * DCM and PDF directly.
     */
    static final public String [] EXT = {DCM,PNG,PDF};

    /**
     * Form of the stored study dates: the cells re-parse it to show dd.MM.yyyy, and SendTodayTask
     * formats today's date with it to match rows.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Static so dialogs and tasks created inside ModeCallback can finish the action mode after
     * their work; onDestroy clears it.
     */
    static ActionMode mode;
    SimpleCursorAdapter mAdapter;
    ModeCallback modeCallback;
    GridView gridview;
    ListView listview;
    /**
     * Picks the layout for the whole fragment: when true only gridview is set, otherwise only
     * listview, and every action reads its checked rows from that one view.
     */
    boolean tabletSize;
    File directory;
    SharedPreferences prefs;

    /**
     * Kept static so restartReportsLoader() can restart the query through the same manager and
     * callbacks.
     */
    static LoaderManager mLoader;
    static LoaderManager.LoaderCallbacks<Cursor> mCallbacks;
    /**
     * Search text typed by the user, or with dateFilter set, a complete selection clause; null
     * means no filter and all reports are loaded.
     */
    static String mCurFilter;
    /**
     * Tells MyCursorLoader whether mCurFilter is passed through as the selection (true) or wrapped
     * in a PatientName LIKE clause (false).
     */
    static boolean dateFilter;
    /*------------------------------------------------< OnCreateView >----------------------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view, cell;
        // Display form for study dates; a stored value in yyyy-MM-dd form is shown as dd.MM.yyyy.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

        modeCallback = new ModeCallback();

        // Resource boolean, so the device's resource qualifiers decide between the grid and the
        // list layout.
        tabletSize = getResources().getBoolean(R.bool.isTablet);

        if (tabletSize) {                                                               // GridView, tableta sau fereastra bruta mai mare
            // Created with a null cursor; onLoadFinished swaps the real one in. Each column name
            // in the first array is bound, in order, to the view id at the same index of the
            // second array.
            mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.report_grid_item, null,
                    new String[] {"_id", "PatientName","PatientID","PatientSex","PatientBirthDate", "ReferringPhysicianName", "date","time","cloud","comments"},
                    new int[] {R.id.ReportID, R.id.PatientName, R.id.PatientID, R.id.PatientSex, R.id.PatientBirthDate, R.id.ReferringPhysicianName, R.id.StudyDate,R.id.StudyTime,R.id.Cloud,R.id.Diagnosis},0) {
                        @Override
                        public void setViewText(TextView v, String text) {
                            // Maps the stored code to a localized word: "M" and "F" get strings,
                            // any other value blanks the view, and a null value leaves the view
                            // unchanged.
                            if (v.getId() == R.id.PatientSex) {
                                if (text != null)
                                    if (text.contentEquals("M"))
                                       v.setText(R.string.male);
                                    else if (text.contentEquals("F"))
                                        v.setText(R.string.female);
                                    else v.setText("");
                            }
                            else if (v.getId() == R.id.StudyDate)
                                try {
                                    // Each call parses the column in DATE_FORMAT and rewrites it
                                    // with dateFormat. On a parse failure the stack trace is
                                    // printed and the view keeps whatever text it had.
                                    Date datetime = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
                                    v.setText(dateFormat.format(datetime));
                                }
                                catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            else if (v.getId() == R.id.Cloud) {
                                // The cloud value is not shown as text; it colours the sibling
                                // date and time views: "1" uses the ok colour, "2" the error
                                // colour, and any other value leaves their colour as it was.
                                View parent = (View)v.getParent();
                                TextView date = (TextView)parent.findViewById(R.id.StudyDate);
                                TextView time = (TextView)parent.findViewById(R.id.StudyTime);
                                if (text.contentEquals("1"))            // green
                                {
                                    int color = ContextCompat.getColor(getActivity(),R.color.ok_color);
                                    date.setTextColor(color);
                                    time.setTextColor(color);
                                }
                                else if (text.contentEquals("2"))       // red
                                {
                                    int color = ContextCompat.getColor(getActivity(),R.color.error_color);
                                    date.setTextColor(color);
                                    time.setTextColor(color);
                                }
                            }
                            else if (v.getId() == R.id.Diagnosis) {
                                // The comments text is not shown in the cell; a non-empty comment
                                // only makes the sibling Icon visible, and an empty one hides it
                                // while keeping its space.
                                ImageView icon = (ImageView)((View)v.getParent()).findViewById(R.id.Icon);
                                icon.setVisibility(text.length()>0 ? View.VISIBLE : View.INVISIBLE);
                            }
                            else super.setViewText(v, text);
                        }
                      };
            view = inflater.inflate(R.layout.gridview, container, false);

            // Inflated only to measure one cell's natural width; it is never added to the grid.
            cell = inflater.inflate(R.layout.report_grid_item, container, false);
            gridview = (GridView) view.findViewById(R.id.gridview);
            gridview.setAdapter(mAdapter);                                                      // adapter grid view
            gridview.setOnItemClickListener(this);                                              // handler itemclick
            gridview.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
            gridview.setMultiChoiceModeListener(modeCallback);
            // Hidden until the first cursor arrives in onLoadFinished.
            gridview.setVisibility(View.INVISIBLE);
            // Fixing the column width to one measured cell lets the grid fit as many columns as
            // that width allows.
            gridview.setColumnWidth(measureCellWidth(cell));

        } else {                                                                                   // phone
            // Phone binding shows fewer columns in the generic text1 and text2 ids plus custom
            // ids; the overrides below do the same date, cloud and comment handling as the grid
            // version, keyed on these ids.
            mAdapter = new SimpleCursorAdapter(getActivity(),R.layout.report_list_item, null,
                    new String[] {"PatientName", "PatientID", "date","time","cloud","comments"},
                    new int[] {android.R.id.text1,android.R.id.text2, R.id.text3, R.id.text4, R.id.Cloud,R.id.Diagnosis},0) {
                        @Override
                        public void setViewText(TextView v, String text) {
                            // text3 holds the study date; a value that does not parse in
                            // DATE_FORMAT leaves the view unchanged after the stack trace is
                            // printed.
                            if (v.getId() == R.id.text3)
                                try {
                                    Date datetime = new SimpleDateFormat(DATE_FORMAT,Locale.US).parse(text);
                                    v.setText(dateFormat.format(datetime));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            else if (v.getId() == R.id.Cloud) {                               // semafor
                                // Colours text3 and text4 (date and time) of the same row; cloud
                                // values other than "1" and "2" leave their colour unchanged.
                                View parent = (View)v.getParent();
                                TextView date = (TextView)parent.findViewById(R.id.text3);
                                TextView time = (TextView)parent.findViewById(R.id.text4);
                                if (text.contentEquals("1"))                                    // verde
                                {
                                    int color = ContextCompat.getColor(getActivity(),R.color.ok_color);
                                    date.setTextColor(color);
                                    time.setTextColor(color);
                                }
                                else if (text.contentEquals("2"))                              // rosu
                                {
                                    int color = ContextCompat.getColor(getActivity(),R.color.error_color);
                                    date.setTextColor(color);
                                    time.setTextColor(color);
                                }
                            }
                            else if (v.getId() == R.id.Diagnosis) {
                                // Shows the Icon only for a non-empty comments value; the comment
                                // text itself is not written into the cell.
                                ImageView icon = (ImageView)((View)v.getParent()).findViewById(R.id.Icon);
                                icon.setVisibility(text.length()>0 ? View.VISIBLE : View.INVISIBLE);
                            }
                            else super.setViewText(v, text);                               // seteaza textul celulei
                        }
                    };

            view = inflater.inflate(R.layout.listview, container, false);
            listview =  view.findViewById(android.R.id.list);
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(this);
            // MULTIPLE_MODAL starts the ModeCallback action mode on a long press and turns later
            // taps into check toggles.
            listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            listview.setMultiChoiceModeListener(modeCallback);
        }

        // Default preference file, read for the network and mail settings; the send-type choices
        // use the activity's own preference file instead.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        TextView emptyView = view.findViewById(android.R.id.empty);    // adaug pe view listview
        // Whichever of the grid or list is in use shows this text while the adapter has no rows.
        emptyView.setText(R.string.no_reports);
        (tabletSize ? gridview : listview).setEmptyView(emptyView);

        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);

        // Stored before the loader starts so restartReportsLoader() can reach the callbacks
        // without a fragment reference.
        mCallbacks = this;
        mLoader = getLoaderManager();
        // Loader id 0 is the only loader used; onResume, the search handlers and
        // restartReportsLoader all restart that same id.
        mLoader.initLoader(0, null, this);

        // Report files are looked up here by base name plus suffix; null asks for the app's
        // top-level external files directory.
        directory = getActivity().getExternalFilesDir(null);

        return view;
    }
    /*------------------------------< measureCellWidth >----------------------------------------------*/
    public int measureCellWidth(View cell) {
        // Hosts the cell in a temporary parent so it gets layout params of the type a grid child
        // would have during measuring.
        FrameLayout buffer = new FrameLayout(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buffer.addView(cell, layoutParams);
        cell.forceLayout();
        // A plain 1000 as a MeasureSpec has zero mode bits, so it means UNSPECIFIED and the cell
        // reports the width its content needs.
        cell.measure(1000, 1000);
        int mCachedGridViewItemWidth = cell.getMeasuredWidth();
        // Detaching the cell again leaves it free of any parent after measuring.
        buffer.removeAllViews();
        return mCachedGridViewItemWidth;
    }
    /*-----------------------------------------------< onResume >-------------------------------------------------*/
    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so rows added, edited or deleted while another screen was
        // showing appear in the list.
        mLoader.restartLoader(0, null, this);
    }
    /*----------------------------------------------< onCreateOptionsMenu >-------------------------------------------------*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.reports_menu, menu);

        // The search item's action view is wired to the activity's searchable configuration; typed
        // text reaches onQueryTextChange.
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
    }
    /*----------------------------------------------< onOptionsItemSelected >-------------------------------------------------*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two items handled here; any other item goes to the superclass,
        // whose result is returned.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.send_today:
                confirmDialog();
                break;
            case R.id.search_date:
                showFragment();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    /*----------------------------------------------< confirmDialog >-------------------------------------------------*/
    private void confirmDialog(){
        // Index 0 is the DICOM file choice and index 1 the PDF choice, in the same order as the
        // send_types array entries.
        boolean mSelectedItems[] = new boolean[2];
        // A local that shadows the prefs field: the activity's private preferences store these two
        // choices, which default to PDF only.
        final SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        mSelectedItems[0] = prefs.getBoolean("send_dcm", false);
        mSelectedItems[1] = prefs.getBoolean("send_pdf", true);
        // Restore the file types chosen last time

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.send_reports)
                .setMultiChoiceItems(R.array.send_types, mSelectedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    // Keeps the array in step with the checkboxes and disables OK when neither
                    // type is checked, so a send always asks for at least one type.
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        mSelectedItems[which] = isChecked;
                        ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(mSelectedItems[0] | mSelectedItems[1]);
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Saves the choices before the send starts so the next dialog opens with
                        // them; commit() writes synchronously on the UI thread.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("send_dcm",mSelectedItems[0]);
                        editor.putBoolean("send_pdf",mSelectedItems[1]);
                        editor.commit();

                        // Runs on a background thread and, in onPostExecute, opens the mail
                        // chooser or reports that nothing matched today.
                        new SendTodayTask(mSelectedItems).execute();

                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
    /*----------------------------------------------< showFragment >-------------------------------------------------*/
    private void showFragment() {
        // DialogFragment.show() will take care of adding the fragment in a transaction.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Adding to the back stack lets the Back key dismiss the SearchCard dialog by popping this
        // transaction.
        ft.addToBackStack(null);
        new SearchCard().show(ft, "SearchCard");
    }
    /*----------------------------------------------< onQueryTextChange >-------------------------------------------------*/
    public boolean onQueryTextChange(String newText) {
        // Called when the action bar search text has changed.  Update the search filter, and restart the loader to do a new query
        // with this filter.
        String newFilter;
        // An empty query becomes null, so clearing the search box goes back to the unfiltered
        // list.
        if (!TextUtils.isEmpty(newText))
            newFilter = newText;
        else newFilter = null;
        // Skips the restart when the effective filter is unchanged, e.g. null to null when an
        // already empty box is cleared again.
        if ((mCurFilter == null && newFilter == null) || (mCurFilter != null && mCurFilter.equals(newFilter)))
            return true;

        // Any typed text, including text typed after a date search, switches back to a name
        // search.
        dateFilter = false;
        mCurFilter = newFilter;
        mLoader.restartLoader(0, null, this);
        return true;
    }
    /*----------------------------------------------< filterByDate >-------------------------------------------------*/
    public void filterByDate(String newFilter) {
        // The argument becomes the whole selection clause of the next query, with no wrapping or
        // quote escaping.
        dateFilter = true;
        mCurFilter = newFilter;
        mLoader.restartLoader(0, null, this);
    }
    /*----------------------------------------------< onQueryTextSubmit >-------------------------------------------------*/
    public boolean onQueryTextSubmit(String query) {
        // Don't care about this.
        return true;
    }
    /*----------------------------------------------< onItemClick >-------------------------------------------------*/
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // The grid or list position equals the cursor row, so moving to it selects the tapped
        // report.
        Cursor c = mAdapter.getCursor();
        c.moveToPosition(position);

        String state = Environment.getExternalStorageState();
        // The report screen reads files from external storage, so it opens only when storage is
        // mounted, read-only included.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Open the selected report in the container fragment
            Bundle bundle = new Bundle();
            // Column 0 is the row id passed to ReportFragment under "id".
            bundle.putInt("id", c.getInt(0));
            
            Fragment f = new ReportFragment();
            f.setArguments(bundle);
            ((BaseContainerFragment) getParentFragment()).replaceFragment(f, "ReportFragment", true);
        }
        else
            Toast.makeText(getActivity(), R.string.storage_not_available, Toast.LENGTH_SHORT).show();
    }
    /*----------------------------------------------< onCreateLoader >-------------------------------------------------*/
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Called when a new Loader needs to be created
        return new MyCursorLoader(getActivity());
    }

    /**
     * Static so it keeps no reference to the fragment; it reads the filter from the static fields
     * when the query runs. SendTask and SendTodayTask also call loadInBackground directly to get a
     * cursor of their own.
     */
    private static final class MyCursorLoader extends SimpleCursorLoader {
        Context mContext;
   
        public MyCursorLoader(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public Cursor loadInBackground() {
            String selection = null;
            // With dateFilter set the clause is used unchanged; otherwise a non-null search text
            // matches any name containing it, e.g. O'Neil gives PatientName LIKE '%O''Neil%'.
            if (dateFilter)
                selection = mCurFilter;
            else if (mCurFilter != null)
                selection = "PatientName LIKE '%" + mCurFilter.replace("'", "''") + "%'";   // escape quotes in the search text
            // A null selection returns every report.
            return new Database(mContext).retrieveReports(selection);
        }
    }
    /*----------------------------------------------< onLoadFinished >-------------------------------------------------*/
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Swap the new cursor in.  (The framework will take care of closing the old cursor once we return.)
        mAdapter.swapCursor(data);
        // The grid was hidden at creation; it becomes visible once the first cursor is in. The
        // list has no such step, so gridview is null on phones.
        if (gridview != null) gridview.setVisibility(View.VISIBLE);
    }
    /*----------------------------------------------< onLoaderReset >-------------------------------------------------*/
    public void onLoaderReset(Loader<Cursor> loader) {
        // This is called when the last Cursor provided to onLoadFinished() is about to be closed.  We need to make sure we are no
        // longer using it.
        mAdapter.swapCursor(null);
    }
    /*----------------------------------------------< ModeCallback >-------------------------------------------------*/
    private class ModeCallback implements AbsListView.MultiChoiceModeListener {
        /**
         * Kept from onCreateActionMode so onItemCheckedStateChanged can enable or disable items by
         * position while the mode is open.
         */
        private Menu mMenu;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        	// The menu items are addressed by index in the code below, so their order in this menu
        	// resource matters.
        	getActivity().getMenuInflater().inflate(R.menu.report_select_menu, menu);

            // The item at index 2 stays disabled unless the "pref_nw" setting in the default
            // preferences is on.
            if (!prefs.getBoolean("pref_nw", false))
                menu.getItem(2).setEnabled(false);
            
            mode.setTitle(getString(R.string.selectItems));
        	mMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Published so the dialogs and tasks started below can finish this mode when their
            // work ends.
            ReportList.mode = mode;

            // selectia functiei
            switch (item.getItemId()) {
                case R.id.edit:
                    edit();
                    break;
                case R.id.delete:
                    confirmDialog();
                    break;
                case R.id.compare:
                    compare();
                    break;
                case R.id.send:
                    send();
                    break;
                case R.id.dicom_store:
                    dicomStore();
                    break;
                case R.id.print:
                    print();
                    break;
                default:
                    Toast.makeText(getActivity(),item.getTitle(), Toast.LENGTH_SHORT).show();
                    break;
            }

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Only the grid marks checked cells through the PatientName view's selected state, so
            // only it clears that mark; checked cells not on screen have no child view and are
            // skipped.
            if (tabletSize) {
                SparseBooleanArray checked = gridview.getCheckedItemPositions();
                for (int i=0; i<checked.size(); ++i) {
                    // Converts an adapter position to a child index: with first visible position
                    // 10, position 12 is child 2.
                    View view = gridview.getChildAt(checked.keyAt(i) - gridview.getFirstVisiblePosition());
                    if (view != null)
                    {
                        TextView name = view.findViewById(R.id.PatientName);
                        name.setSelected(false);
                    }
                }
            }
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position,
                                              long id, boolean checked) {
            // Fires each time one row is checked or unchecked, with the new total; the cases below
            // set which menu items are usable for that total.
            final int checkedCount = tabletSize ? gridview.getCheckedItemCount() : listview.getCheckedItemCount();
            switch (checkedCount) {
                case 2:
                    // Walks every row and records column 2 of the checked ones; with exactly two
                    // rows checked, counter ends at 2 and fills both slots.
                    String[] ids = new String[2];
                    int counter = 0;
                    Cursor c = mAdapter.getCursor();
                    final int count = tabletSize ? gridview.getCount() : listview.getCount();
                    for (int i=0;i<count;i++) {
                        if ((tabletSize ? gridview : listview).isItemChecked(i)) {
                            c.moveToPosition(i);
                            ids[counter++] = c.getString(2);            // patientID
                        }
                    }
                    // Index 0 is enabled only when both checked rows share the same column 2
                    // value; cases 1 and default disable it again.
                    if (ids[0].contentEquals(ids[1]))
                        mMenu.getItem(0).setEnabled(true);
                    // Items 3 and 4 act on a single report, so two checked rows disable them.
                    mMenu.getItem(3).setEnabled(false);
                    mMenu.getItem(4).setEnabled(false);

                    mode.setSubtitle(getResources().getQuantityString(R.plurals.itemsSelected, checkedCount, checkedCount));
                    break;
                case 1:
                    // One checked row enables items 3 and 4 and disables item 0, which needs two
                    // rows.
                    mMenu.getItem(0).setEnabled(false);
                    mMenu.getItem(3).setEnabled(true);
                    mMenu.getItem(4).setEnabled(true);

                    mode.setSubtitle(getResources().getQuantityString(R.plurals.itemsSelected, checkedCount, checkedCount));
                    break;
                // When the last row is unchecked the subtitle is cleared; the modal choice mode
                // then ends the mode.
                case 0:
                    mode.setSubtitle(null);
                    break;
                default:
                    // Three or more rows disable item 0; items 3 and 4 keep the state set by the
                    // earlier cases.
                    mMenu.getItem(0).setEnabled(false);

                    mode.setSubtitle(getResources().getQuantityString(R.plurals.itemsSelected, checkedCount, checkedCount));
                    break;
            }

            if (tabletSize) {
                // Marks or clears the tapped cell's PatientName view by the selected state, and
                // only when that cell is on screen.
                View view = gridview.getChildAt(position - gridview.getFirstVisiblePosition());
                if (view != null)
                {
                    TextView name = view.findViewById(R.id.PatientName);
                    name.setSelected(checked);
                }
            }
        }
        /*-----------------------------------------< confirmDialog >--------------------------------------------*/
        public void confirmDialog(){
            // Shares its name with the outer send dialog method but asks to confirm deletion; the
            // count picks the singular or plural strings.
            final int itemCount = tabletSize ? gridview .getCheckedItemCount() : listview.getCheckedItemCount();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(getResources().getQuantityString(R.plurals.report_confirm, itemCount))
                    .setTitle(getResources().getQuantityString(R.plurals.delete_report, itemCount))
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // delete() reads the checked positions, so it runs before finish()
                            // ends the mode.
                            delete();
                            mode.finish();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Finishing the mode on cancel also clears the checked rows.
                            dialog.cancel();
                            mode.finish();
                        }
                    });
            // Create the AlertDialog object and show it
            builder.create().show();
        }
 
        /*----------------------------------------------< compare >-------------------------------------------------*/
        public void compare() {
            // Each checked row is stored in the bundle as "id1", "id2" and so on, holding its
            // column 0 row id.
            int counter = 0;
            Bundle bundle = new Bundle();
            SparseBooleanArray array = (tabletSize ? gridview : listview).getCheckedItemPositions();
            Cursor c = mAdapter.getCursor();
            // A SparseBooleanArray may keep entries whose value is false for rows that were
            // unchecked, so each value is tested.
            for (int i=0; i<array.size();i++) {
                if (array.valueAt(i)==true) {
                    c.moveToPosition(array.keyAt(i));
                    counter++;
                    bundle.putInt("id" + counter, c.getInt(0));
                }
            }
            
            // CompareFragment is opened only when exactly two rows were checked; in every case the
            // mode is then finished.
            if (counter==2) {
                Fragment frag = new CompareFragment();
                frag.setArguments(bundle);
                ((BaseContainerFragment) getParentFragment()).replaceFragment(frag, "CompareFragment", true);
            }
            
            mode.finish();
        }
        /*----------------------------------------------< print >-------------------------------------------------*/
        public void print() {
            // Only the first checked row is printed; the break after the print call stops the
            // loop.
            SparseBooleanArray array = (tabletSize ? gridview : listview).getCheckedItemPositions();
            Cursor c = mAdapter.getCursor();
            for (int i=0; i<array.size();i++) {
                if (array.valueAt(i)==true) {
                    c.moveToPosition(array.keyAt(i));
                    // get a PrintManager instance
                    PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);

                    // setup page orientation (default is Portrait)
                    PrintAttributes attrs = new PrintAttributes.Builder().
                            setMediaSize(PrintAttributes.MediaSize.ISO_A4.asLandscape()).
                            setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, 600/*dpi*/, 600/*dpi*/)).
                            build();

                    // Pass the report file name to the PrintDocumentAdapter
                     printManager.print("ECGExpert report",
                            new MyPrintDocumentAdapter(getActivity(), c.getString(9)),
                            attrs);

                    // One print job is queued per call, on A4 landscape at 600 dpi, with the
                    // adapter given the report's file base name from column 9.
                    break;
                }
            }

            // The mode ends once the job has been handed to the print framework, whatever the
            // job's result.
            mode.finish();
        }
        /*----------------------------------------------< edit >-------------------------------------------------*/
        public void edit() {
            // Opens the ReportCard for the first checked row only; edit() does not finish the mode
            // here, and finishDialog() lets other code do so.
            SparseBooleanArray array = (tabletSize ? gridview : listview).getCheckedItemPositions();
            Cursor c = mAdapter.getCursor();
            for (int i=0; i<array.size();i++) {
                if (array.valueAt(i)==true) {
                    c.moveToPosition(array.keyAt(i));
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", c.getInt(0));
                    // DialogFragment.show() will take care of adding the fragment in a transaction.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    DialogFragment dialog = new ReportCard();
                    dialog.setArguments(bundle);
                    // Passing the transaction makes show() add the dialog and commit, and the
                    // addToBackStack call above lets Back remove it.
                    dialog.show(ft, "ReportCard");
                    break;
                }
            }
        }
        /*----------------------------------------------< delete >-------------------------------------------------*/
        public void delete() {
            // Counts only rows whose database delete reported success; this count drives the
            // reload and the toast.
            int deleted = 0;

            Database db = new Database(getActivity());

            SparseBooleanArray array = (tabletSize ? gridview : listview).getCheckedItemPositions();
            Cursor c = mAdapter.getCursor();
            for (int i=0; i<array.size(); ++i) {
                if (array.valueAt(i)==true) {
                    c.moveToPosition(array.keyAt(i));
                    // Column 0 is the row id used for the database delete, and column 9 the file
                    // base name.
                    int id = c.getInt(0);
                    String filename = c.getString(9);

                    // Only the names in EXT are removed: base + .dcm, .png and .pdf, or base + _raw
                    // + the extension for a raw recording. The files are deleted before the
                    // database row.
                    for (int j=0;j<EXT.length;j++) {
                        File f = new File(getContext().getExternalFilesDir(null), filename + EXT[j]);
                        if (!f.exists()) f = new File(getContext().getExternalFilesDir(null), filename + RAW + EXT[j]);
                        if (f.exists())
                            f.delete();
                    }

                    // deleteReport takes the id as a string; rows whose delete fails are left out
                    // of the count, even though their files were already removed.
                    if (db.deleteReport(String.valueOf(id))) deleted++;
                }
            }

            // The list is re-queried only when something was deleted, and the toast states how
            // many reports were removed.
            if (deleted>0) {
                restartReportsLoader();
                Toast.makeText(getActivity(), getResources().getQuantityString(R.plurals.reports_deleted, deleted, deleted), Toast.LENGTH_SHORT).show();
            }
        }
        /*----------------------------------------------< dicomStore >-------------------------------------------------*/
        public void dicomStore() {
            // Connection settings come from the default preferences; each defaults to an empty
            // string.
            String laet = prefs.getString("nw_laet","");
            String caet = prefs.getString("nw_caet","");
            String host = prefs.getString("nw_host","");
            String port = prefs.getString("nw_port","");

            String msg = null;
            // An empty port falls back to 104.
            if (port.length()==0) port = "104";

            // Checks run in order and stop at the first problem: called AE title, then host, then
            // port range.
            if (caet.length()==0)
                msg = getString(R.string.missing_caet);
            else if (host.length()==0)
                msg = getString(R.string.missing_host);
            else if (parseInt(port, 1, 65535)<0)
                msg = getString(R.string.illegal_port);
            else {
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                    // command line: -c caet@host:port files
                    String curaddr = String.format("%s@%s:%s", caet,host,port);
                    List<String> command = new ArrayList<>();

                    // The command line for StoreSCU, e.g. -c CAET@HOST:104 -b LAET followed by one
                    // path per checked report. An empty LAET is still passed after -b.
                    command.add("-c");
                    command.add(curaddr);
                    command.add("-b");
                    command.add(laet);

                    SparseBooleanArray array = (tabletSize ? gridview : listview).getCheckedItemPositions();
                    Cursor c = mAdapter.getCursor();
                    // For each checked row, a missing file sets the message shown at the end, and
                    // the files that exist still go into the command.
                    for (int i = 0; i < array.size(); i++) {
                        if (array.valueAt(i)) {
                            c.moveToPosition(array.keyAt(i));
                            // Column 9 is the report's file base name. Only the .dcm file is sent,
                            // or the _raw.dcm file of a raw recording.
                            File f = new File(directory, c.getString(9) + DCM);
                            if (!f.exists()) f = new File(directory, c.getString(9) + RAW + DCM);
                            if (f.exists())
                                command.add(f.getPath());
                            else
                                msg = "File " + c.getString(9) + DCM + " not found";
                        }
                    }

                    // The transfer runs on a background thread; onPostExecute shows its result and
                    // finishes the mode.
                    DcmSndTask storeTask = new DcmSndTask();
                    storeTask.execute(command.toArray(new String[0]));
                } else msg = getString(R.string.storage_not_available);
            }

            if (msg!=null)
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        /*----------------------------------------------< parseInt >-------------------------------------------------*/
        public int parseInt(String text, int min, int max) {
            // Returns the number only when it lies in [min, max]; "104" gives 104, while "70000"
            // and "abc" both give -1, the value dicomStore treats as invalid.
            try {
                int val = Integer.parseInt(text);
                if (val>=min && val<=max) return val;
            } catch (NumberFormatException e) {}
            return -1;
        }
        /*----------------------------------------------< send >-------------------------------------------------*/
        private void send() {
            // Same type dialog as the outer send-today action, reading and saving the same
            // activity preference keys, but it sends only the checked reports.
            boolean[] mSelectedItems = new boolean[2];
            final SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
            mSelectedItems[0] = prefs.getBoolean("send_dcm", false);
            mSelectedItems[1] = prefs.getBoolean("send_pdf", true);
            // Restore the file types chosen last time

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(R.string.select_type)
                    .setMultiChoiceItems(R.array.send_types, mSelectedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            mSelectedItems[which] = isChecked;
                            ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(mSelectedItems[0] | mSelectedItems[1]);
                        }
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("send_dcm",mSelectedItems[0]);
                            editor.putBoolean("send_pdf",mSelectedItems[1]);
                            editor.commit();

                            // The mode stays open while SendTask runs, because SendTask reads the
                            // checked positions from the view; onPostExecute finishes it.
                            new SendTask(mSelectedItems).execute();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Cancelling the type choice also ends the selection.
                            mode.finish();
                        }
                    });
            builder.create().show();
        }
        /*----------------------------------------------< DcmSndTask >-------------------------------------------------*/
        private class DcmSndTask extends AsyncTask<String, String, String> {
            // Runs StoreSCU in the background with the given command line
            @Override
            protected String doInBackground(String... args) {
                // Hands the string array to StoreSCU and returns its result, which is shown as a
                // toast when it is not null.
                return StoreSCU.main(args);
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread, so it can show the toast and finish the mode.
                if (result!=null)
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();

                // The mode may be null when the fragment was destroyed while the task ran.
                if (mode != null) mode.finish();
            }
        }
        /*------------------------------------------------< SendTask >------------------------------------------*/
        class SendTask extends AsyncTask<Void,Integer,Integer>
        {
            /**
             * Filled on the background thread and read by onPostExecute on the UI thread, after
             * doInBackground returns.
             */
            ArrayList<Uri> uris;
            ArrayList<Report> reports;
            boolean[] options;

            /**
             * option[0] asks for DICOM files and option[1] for PDF files, as chosen in the send
             * dialog.
             */
            public SendTask(boolean option[]) {
                options = option;
                uris = new ArrayList<>();
                reports = new ArrayList<>();
            }
            /*-----------------------------------< doInBackground >------------------------------------------------*/
            @Override
            protected Integer doInBackground(Void... params) {
                // A cursor of its own, with the list's rows in the list's order: the adapter's is
                // bound on the UI thread and closed by the loader.
                Cursor c = new MyCursorLoader(getActivity()).loadInBackground();
                // The checked count and positions come from the grid or list itself; each position
                // is applied to the fresh cursor.
                int count = tabletSize ? gridview.getCheckedItemCount() : listview.getCheckedItemCount();
                SparseBooleanArray array = tabletSize ? gridview.getCheckedItemPositions() : listview.getCheckedItemPositions();
                File directory = getActivity().getExternalFilesDir(null);
                // FileProvider needs this authority to match a provider declared for the app; it
                // turns each file into a content URI that the mail app can be given read access
                // to.
                String auth = getContext().getApplicationContext().getPackageName() + ".fileprovider";
                for (int i=0; i<array.size();i++) {
                    if (array.valueAt(i)==true) {
                        c.moveToPosition(array.keyAt(i));

                        // Copies one row into a Report by column index; the fields used later are
                        // filename, date, time, PatientID, ReferringPhysicianName and comments.
                        Report rep = new Report(c.getString(0), c.getString(2), c.getString(5), c.getString(6), c.getString(7),
                                c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13),
                                c.getInt(14), c.getInt(15), c.getInt(16), c.getInt(17));

                        // For each chosen type the plain file is preferred and the _raw one is
                        // tried only if it is missing, so a report adds at most one URI per type,
                        // or none if neither file exists.
                        if (options[0]) {
                            File f = new File(directory, rep.filename+DCM);
                            if (f.exists())
                                uris.add(FileProvider.getUriForFile(getContext(), auth, f));
                            else {
                                File f2 = new File(directory, rep.filename+RAW+DCM);
                                if (f2.exists())
                                    uris.add(FileProvider.getUriForFile(getContext(), auth, f2));
                            }
                        }
                        if (options[1]) {
                            File f = new File(directory, rep.filename+PDF);
                            if (f.exists())
                                uris.add(FileProvider.getUriForFile(getContext(), auth, f));
                            else {
                                File f2 = new File(directory, rep.filename+RAW+PDF);
                                if (f2.exists())
                                    uris.add(FileProvider.getUriForFile(getContext(), auth, f2));
                            }
                        }

                        reports.add(rep);
                        // Cancellation is checked only after the current report has been added.
                        if (isCancelled()) break;
                    }
                }
                c.close();
                // The cursor is closed here because no adapter or loader owns it.
                return count;
            }
            /*-----------------------------------< onPostExecute >------------------------------------------------*/
            @Override
            protected void onPostExecute(Integer result) {
                // construiesc intentul to mail
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                // Sets the MIME type given to the chooser for this intent.
                emailIntent.setType("plain/text");
                // Addresses are stored comma-separated; an unset preference gives an array with
                // one empty string.
                String[] emails = prefs.getString("pref_email","").split(",");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emails );
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ECGExpert reports");
                String body = createBody();
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                // Lets the chosen mail app read the content URIs attached as EXTRA_STREAM.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(emailIntent, "Mail job"));       // startez activitati implicita pt trasmitere mail

                if (mode != null) mode.finish();
            }
            /*-----------------------------------< createBody >------------------------------------------------*/
            public String createBody() {

                // Builds a plain-text summary with one numbered block per report, in the order the
                // reports were collected.
                String body = "";

                Date date; String date_str = "";
                String lSep = System.getProperty("line.separator");
                int i = 0;
                for (Report rep : reports) {
                    // The first report gets no leading separator; each later one is preceded by a
                    // blank line.
                    if (body.contentEquals("")) body += "";
                    else body += lSep + lSep;
                    try {
                        date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(rep.date);
                        date_str = new SimpleDateFormat("dd.MM.yyyy",Locale.US).format(date);
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Numbering starts at 1, e.g. "REPORT 2" for the second report, followed by
                    // ID, study date in dd.MM.yyyy form, time, referring physician and comments.
                    body += "REPORT " + (i+1) + lSep + getResources().getString(R.string.id) + " " + rep.PatientID + lSep +
                            "Study Date: "+ date_str +  lSep + "Study Time: " + rep.time + lSep +
                            "Referring Physician Name: " + rep.ReferringPhysicianName + lSep + "Comments: " + rep.comments;
                    i++;
                }
                return body;
            }
        }
    }
    /*------------------------------------------------< SendTodayTask >------------------------------------------*/
    class SendTodayTask extends AsyncTask<Void,Integer,Integer>
    {
        /**
         * Same URI and report collection as SendTask, but rows are chosen by study date instead of
         * by the checked positions.
         */
        ArrayList<Uri> uris;
        ArrayList<Report> reports;
        boolean[] options;

        public SendTodayTask(boolean option[]) {
            options = option;
            uris = new ArrayList<>();
            reports = new ArrayList<>();
        }
        /*-----------------------------------< doInBackground >------------------------------------------------*/
        @Override
        protected Integer doInBackground(Void... params) {
            // A cursor of its own, as in SendTask.
            Cursor c = new MyCursorLoader(getActivity()).loadInBackground();

            // Today's date in DATE_FORMAT, compared as text with column 12 of each row.
            String formatStudyDate = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
            int counter = 0;

            // This walks only the rows that the list's query selects, so an active name or date
            // filter limits which of today's reports are sent.
            final int count = c.getCount();
            File directory = getActivity().getExternalFilesDir(null);
            String auth = getContext().getApplicationContext().getPackageName() + ".fileprovider";

            for (int i=0; i<count;i++) {
                c.moveToPosition(i);
                // Only exact string matches count, so column 12 must be stored in exactly this
                // form.
                if (c.getString(12).contentEquals(formatStudyDate) ) {
                    Report rep = new Report(c.getString(0), c.getString(2), c.getString(5), c.getString(6), c.getString(7),
                            c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13),
                            c.getInt(14), c.getInt(15), c.getInt(16), c.getInt(17));

                    // Counts matching rows whether or not any of their files exist; onPostExecute
                    // opens the mail chooser only when this count is above zero.
                    counter++;

                    if (options[0]) {
                        File f = new File(directory, rep.filename+DCM);
                        if (f.exists())
                            uris.add(FileProvider.getUriForFile(getContext(), auth, f));
                        else {
                            File f2 = new File(directory, rep.filename+RAW+DCM);
                            if (f2.exists())
                                uris.add(FileProvider.getUriForFile(getContext(), auth, f2));
                        }
                    }
                    if (options[1]) {
                        File f = new File(directory, rep.filename+PDF);
                        if (f.exists())
                            uris.add(FileProvider.getUriForFile(getContext(), auth, f));
                        else {
                            File f2 = new File(directory, rep.filename+RAW+PDF);
                            if (f2.exists())
                                uris.add(FileProvider.getUriForFile(getContext(), auth, f2));
                        }
                    }

                    reports.add(rep);
                    if (isCancelled()) break;
                }
            }
            c.close();
            // The number of today's reports found, which onPostExecute uses to choose between the
            // mail chooser and the toast.
            return counter;
        }
        /*-----------------------------------< onPostExecute >------------------------------------------------*/
        @Override
        protected void onPostExecute(Integer result) {
            // With no report dated today, no mail is started and a long toast is shown.
            if (result>0) {
                // construiesc intentul to mail
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                emailIntent.setType("plain/text");
                // Reads the recipient list from the fragment's default preferences field, split on
                // commas.
                String[] emails = prefs.getString("pref_email","").split(",");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emails );
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ECGExpert today reports");
                String body = createBody();
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);        // add permisiuni pentru read uris
                startActivity(Intent.createChooser(emailIntent, "Mail job"));       // startez activitati implicita pt trasmitere mail
            }
            else
                Toast.makeText(getActivity(), R.string.send_msg, Toast.LENGTH_LONG).show();
        }
        /*-----------------------------------< createBody >------------------------------------------------*/
        public String createBody() {

            // Builds the same numbered body as SendTask.createBody, over today's reports only.
            String body = "";

            Date date; String date_str = "";
            String lSep = System.getProperty("line.separator");
            int i = 0;
            for (Report rep : reports) {
                // A blank line separates reports; the first has none.
                if (body.contentEquals("")) body += "";
                else body += lSep + lSep;
                try {
                    date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(rep.date);
                    date_str = new SimpleDateFormat("dd.MM.yyyy",Locale.US).format(date);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }

                // The ID label comes from a string resource, while the other labels are fixed
                // English text.
                body += "REPORT " + (i+1) + lSep + getResources().getString(R.string.id) + " " + rep.PatientID + lSep +
                        "Study Date: "+ date_str +  lSep + "Study Time: " + rep.time + lSep +
                        "Referring Physician Name: " + rep.ReferringPhysicianName + lSep + "Comments: " + rep.comments;
                i++;
            }
            return body;
        }
    }
    /** A selection mode ends with the screen that showed it, so a card rebuilt later finishes none. */
    @Override
    public void onDestroy() {
        // Clearing the static field keeps a later dialog or task from reaching a mode that
        // belonged to the destroyed view.
        super.onDestroy();
        mode = null;
    }
    /*-----------------------------------< finishDialog >------------------------------------------------*/
    public void finishDialog(){
        // Lets code outside ModeCallback close the current selection mode, if one is stored.
        if (mode != null)  mode.finish();
    }

    public void restartReportsLoader() {  // reinitialize the loader to re-connect with its callbacks
        // Goes through the stored static manager and callbacks with loader id 0, the same loader
        // the list uses.
        mLoader.restartLoader(0, null, mCallbacks);
    }
}
