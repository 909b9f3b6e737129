/*
 * Shows patients from the app's Database as a grid on tablets or as a list otherwise, filled by a
 * loader whose background query reads the static search filter. Typing in the action-bar search
 * stores that filter and restarts the loader, and onLoadFinished swaps the new cursor into the
 * adapter. Tapping a row, or scanning a code that matches a stored patient, passes the patient ID
 * from cursor column 0 to the host activity through OnPatientSelectedListener. A long-press
 * selection mode lets the user edit the one checked patient in a PatientCard dialog, or delete
 * every checked patient along with their reports. The filter, loader manager, callbacks and active
 * selection mode are static, so all instances share them, and onCreateView must run before
 * restartPatientsLoader or any search change.
 */
package cse.ecg.ecgexpert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class PatientList extends Fragment implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener
{
    /**
     * Loads the patient cursor off the main thread; each restart of loader 0 builds a new instance
     * through onCreateLoader.
     */
    public static final class MyCursorLoader extends SimpleCursorLoader
    {
        Context context;

        public MyCursorLoader(Context context)
        {
            super(context);
            this.context = context;
        }

        @Override
        public Cursor loadInBackground()
        {
            // The filter is read when the load runs, not when the loader is built, so setting
            // mCurFilter and then restarting is enough to change the results.
            return new Database(context).retrievePatients(mCurFilter);
        }
    }

    /**
     * Current search text, or null when the box is empty; it is static so the static loader class
     * can read it.
     */
    static String mCurFilter;
    /**
     * Set in onCreateView and used by restartPatientsLoader, so that method reloads the view of
     * whichever instance created its view last.
     */
    static LoaderManager.LoaderCallbacks<Cursor> mCallbacks;
    static LoaderManager mLoader;
    /**
     * Selection mode stored when Edit or Delete is pressed, so dialog buttons and finishDialog can
     * end it later.
     */
    static ActionMode mode;
    SimpleCursorAdapter mAdapter;

    GridView gridview;
    ListView listview;
    /**
     * Chooses between gridview and listview; only the chosen one is created, and every later
     * branch on this flag picks that same view.
     */
    boolean tabletSize;

    /**
     * Host activity, cast in onAttach; it receives the selected patient's ID.
     */
    OnPatientSelectedListener mCallback;

    DialogFragment fragment;

    public interface OnPatientSelectedListener
    {
        /**
         * The bundle carries the patient ID string under the key "id".
         */
        public void onPatientSelected(Bundle args);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            mCallback = (OnPatientSelectedListener) context;
        } catch (ClassCastException e)
        {
            // A host that does not implement the listener fails at attach time rather than on the
            // first selection.
            throw new ClassCastException(context.toString() + " must implement OnPatientSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v;
        // The adapter starts with a null cursor and stays empty until the loader's first result
        // arrives.
        tabletSize = getResources().getBoolean(R.bool.isTablet);

        if (tabletSize)
        {
            mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.patient_grid_item, null, new String[] { "_id",
                    "PatientName", "PatientSex", "PatientBirthDate", "comments" }, new int[] {
                    R.id.PatientID, R.id.PatientName, R.id.PatientSex, R.id.PatientBirthDate, R.id.patient_comments }, 0)
            {
                @Override
                public void setViewText(TextView v, String text)
                {
                    // Sex codes map as "M" to the male string and "F" to the female string, and
                    // any other code is blanked; a null value leaves the view's text unchanged.
                    if (v.getId() == R.id.PatientSex)
                    {
                        if (text != null)
                        {
                            if (text.contentEquals("M"))
                            {
                                v.setText(R.string.male);
                            }
                            else if (text.contentEquals("F"))
                            {
                                v.setText(R.string.female);
                            }
                            else
                            {
                                v.setText("");
                            }
                        }
                    }
                    else
                    {
                        super.setViewText(v, text);
                    }
                }

                // _id is the patient ID as text, so rows have no usable ids and checks go by
                // position.
                @Override
                public boolean hasStableIds()
                {
                    return false;
                }

            };

            v = inflater.inflate(R.layout.gridview, container, false);
            // This extra cell is never shown; it is inflated only so measureCellWidth can size the
            // grid columns.
            View cell = inflater.inflate(R.layout.patient_grid_item, container, false);

            gridview = (GridView) v.findViewById(R.id.gridview);
            gridview.setAdapter(mAdapter);

            gridview.setOnItemClickListener(this);

            // A long-press starts the ModeCallback action mode, and further taps toggle checks
            // instead of opening patients.
            gridview.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);

            gridview.setMultiChoiceModeListener(new ModeCallback());

            // The grid stays invisible until onLoadFinished shows it.
            gridview.setVisibility(View.INVISIBLE);
            gridview.setColumnWidth(measureCellWidth(cell));
        }
        else
        {
            // The list row shows name, ID, birth date and sex, with the sex code translated
            // through text4.
            mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.patient_list_item, null, new String[] { "PatientName",
                    "_id", "PatientBirthDate", "PatientSex" }, new int[] { android.R.id.text1, android.R.id.text2,
                    R.id.text3, R.id.text4 }, 0)
            {
                @Override
                public void setViewText(TextView v, String text)
                {
                    if (v.getId() == R.id.text4)
                    {
                        if (text != null)
                        {
                            if (text.contentEquals("M"))
                            {
                                v.setText(R.string.male);
                            }
                            else if (text.contentEquals("F"))
                            {
                                v.setText(R.string.female);
                            }
                            else
                            {
                                v.setText("");
                            }
                        }
                    }
                    else
                    {
                        super.setViewText(v, text);
                    }
                }

                // _id is the patient ID as text, so rows have no usable ids and checks go by
                // position.
                @Override
                public boolean hasStableIds()
                {
                    return false;
                }

            };

            v = inflater.inflate(R.layout.listview, container, false);

            listview = (ListView) v.findViewById(android.R.id.list);
            listview.setAdapter(mAdapter);

            listview.setOnItemClickListener(this);

            listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

            listview.setMultiChoiceModeListener(new ModeCallback());
        }

        // The same empty view serves both layouts and appears whenever the cursor has no rows.
        TextView tv = (TextView) v.findViewById(android.R.id.empty);
        tv.setText(R.string.no_patients);

        (tabletSize ? gridview : listview).setEmptyView(tv);

        // Without this call, onCreateOptionsMenu would never be called for this fragment.
        setHasOptionsMenu(true);

        mCallbacks = this;
        mLoader = getLoaderManager();
        // If loader 0 already exists, initLoader reuses it and its data instead of starting a new
        // query.
        mLoader.initLoader(0, null, this);

        return v;
    }

    @SuppressWarnings("deprecation")
    public int measureCellWidth(View child)
    {
        // Places the child in a throwaway FrameLayout with wrap-content params, so it has layout
        // params while being measured, then detaches it again; the result becomes the grid's
        // column width.
        FrameLayout buffer = new FrameLayout(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        buffer.addView(child, layoutParams);
        child.forceLayout();
        child.measure(1000, 1000);
        int width = child.getMeasuredWidth();
        buffer.removeAllViews();
        return width;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, so patients added, edited or deleted while this screen was
        // hidden show up.
        mLoader.restartLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears existing items first so that recreating the menu does not duplicate entries.
        menu.clear();
        inflater.inflate(R.menu.patients_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Uses the host activity's searchable configuration; each text change comes back through
        // onQueryTextChange.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.scan:
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                // Request code 1 tags the scan, and the host hands its result back here.
                integrator.setRequestCode(1);
                integrator.initiateScan();
                return true;

            case R.id.add:
                // The add_mode flag set to true opens an empty PatientCard; this fragment is its
                // target, and the transaction is on the back stack, so Back dismisses it.
                Bundle args = new Bundle();
                args.putBoolean("add_mode", true);

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.addToBackStack(null);

                fragment = new PatientCard();
                fragment.setArguments(args);
                fragment.setTargetFragment(this, 0);
                fragment.show(ft, "PatientCard");

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only a scan result is handled, and a cancelled scan is ignored; otherwise the scanned
        // text is looked up as a patient ID.
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, intent);
        if (result != null)
        {
            String ID = result.getContents();
            if (resultCode != Activity.RESULT_CANCELED)
            {
                Database db = new Database(getActivity());
                Cursor cursor = db.getPatient(ID);
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    Bundle bundle = new Bundle();
                    // The host receives the ID as stored in column 0, not the raw scanned text.
                    bundle.putString("id", cursor.getString(0));
                    mCallback.onPatientSelected(bundle);

                    Toast.makeText(getActivity(), R.string.patient_found, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getActivity(), R.string.scanMsg, Toast.LENGTH_SHORT).show();
                }

                // The cursor is closed whether or not a patient was found.
                cursor.close();
            }
        }
    }

    public boolean onQueryTextChange(String newText)
    {
        // Empty text becomes null, so a cleared box and a never-used box compare equal. For
        // example, typing "ab" and then erasing it gives null, which differs from "ab", so the
        // loader reloads without a filter; repeating the same text does not reload.
        String filter = !TextUtils.isEmpty(newText) ? newText : null;

        // Don't do anything if the filter hasn't actually changed.
        if ((mCurFilter == null && filter == null) || (mCurFilter != null && mCurFilter.equals(filter)))
        {
            return true;
        }

        mCurFilter = filter;
        mLoader.restartLoader(0, null, this);

        return true;
    }

    public boolean onQueryTextSubmit(String query)
    {
        // Don't care about this.
        return true;
    }

    public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
    {
        // An adapter position equals a cursor row here, so the tapped row's column 0 gives its
        // patient ID.
        Cursor cursor = mAdapter.getCursor();
        cursor.moveToPosition(pos);

        Bundle bundle = new Bundle();
        bundle.putString("id", cursor.getString(0));
        mCallback.onPatientSelected(bundle);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // The id and args are ignored; the loader depends only on mCurFilter.
        return new MyCursorLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        mAdapter.swapCursor(data);

        // The grid is shown on the first result; gridview is null in list layout.
        if (gridview != null)
        {
            gridview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        // Drops the adapter's reference to the cursor when the loader's data goes away.
        mAdapter.swapCursor(null);
    }

    /**
     * Runs the multi-choice selection mode: it updates the count subtitle, enables the first menu
     * item only while exactly one row is checked, and performs edit or delete on the checked rows.
     */
    private class ModeCallback implements AbsListView.MultiChoiceModeListener
    {
        private Menu mMenu;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            getActivity().getMenuInflater().inflate(R.menu.patient_select_menu, menu);
            mode.setTitle(getResources().getString(R.string.selectItems));
            // Kept so onItemCheckedStateChanged can enable or disable the first menu item.
            mMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            return true;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.edit:
                    PatientList.mode = mode;
                    edit();
                    break;

                case R.id.delete:
                    PatientList.mode = mode;
                    confirmDialog();
                    break;

                default:
                    // Any other menu item only shows its title in a toast.
                    Toast.makeText(getActivity(), item.getTitle(), Toast.LENGTH_SHORT).show();
                    break;
            }

            return true;
        }

        public void confirmDialog()
        {
            // The checked count chooses singular or plural wording for both the title and the
            // message.
            int count = (tabletSize ? gridview : listview).getCheckedItemCount();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getQuantityString(R.plurals.patient_confirm, count)).setTitle(
                    getResources().getQuantityString(R.plurals.delete_patient, count));
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    // Delete runs before finish because ending a modal choice mode clears the
                    // checked items, and delete reads them.
                    delete();
                    PatientList.mode.finish();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();
                    PatientList.mode.finish();
                }
            });

            AlertDialog ad = builder.create();
            ad.show();
        }

        /**
         * Scans positions in order, opens an edit PatientCard for the first checked row, then
         * stops. The Patient is built from cursor columns 0 to 6, so the patient query must return
         * at least seven columns in that order.
         */
        public void edit()
        {
            int len = (tabletSize ? gridview : listview).getCount();
            for (int i = 0; i < len; i++)
            {
                if ((tabletSize ? gridview : listview).isItemChecked(i))
                {
                    Cursor cursor = mAdapter.getCursor();
                    cursor.moveToPosition(i);

                    Bundle args = new Bundle();
                    args.putBoolean("add_mode", false);
                    args.putParcelable("cse.ecg.ecgexpert.Patient",
                            new Patient(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),
                                    cursor.getString(5), cursor.getString(6)));

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.addToBackStack(null);

                    fragment = new PatientCard();
                    fragment.setArguments(args);
                    fragment.setTargetFragment(PatientList.this, 0);
                    fragment.show(ft, "PatientCard");

                    break;
                }
            }
        }

        /**
         * Deletes every checked patient and shows a toast for each one. Reports are deleted only
         * when deleting the patient reports success. The cursor is not reloaded inside the loop,
         * so positions stay matched to rows until the single restart at the end, and that restart
         * happens only if something was deleted.
         */
        public void delete()
        {
            boolean update = false;

            Database db = new Database(PatientList.this.getActivity());
            int len = (tabletSize ? gridview : listview).getCount();
            for (int i = 0; i < len; i++)
            {
                if ((tabletSize ? gridview : listview).isItemChecked(i))
                {
                    Cursor cursor = mAdapter.getCursor();
                    cursor.moveToPosition(i);

                    String ID = cursor.getString(0);
                    if (db.deletePatient(ID))
                    {
                        db.deleteReports(ID);
                        update = true;

                        Toast.makeText(getActivity(), String.format(getResources().getString(R.string.patient_deleted), ID), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            if (update)
            {
                mLoader.restartLoader(0, null, PatientList.this);
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
            if (tabletSize)
            {
                SparseBooleanArray sba = gridview.getCheckedItemPositions();

                for (int i = 0; i < sba.size(); i++)
                {
                    // A child index is the position minus the first visible position; for example,
                    // position 12 with first visible 8 gives child 4. Rows scrolled off screen
                    // have no child and are skipped.
                    View cell = gridview.getChildAt(sba.keyAt(i) - gridview.getFirstVisiblePosition());
                    if (cell != null)
                        cell.findViewById(R.id.PatientName).setSelected(false);
                }
            }
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
        {
            // A count of 0 clears the subtitle; 1 enables the first menu item; 2 or more disables
            // it, so edit works only on a single patient.
            int count = (tabletSize ? gridview : listview).getCheckedItemCount();
            switch (count)
            {
                case 0:
                    mode.setSubtitle(null);
                    break;

                case 1:
                    mMenu.getItem(0).setEnabled(true);
                    mode.setSubtitle(getResources().getQuantityString(R.plurals.itemsSelected, count, Integer.valueOf(count)));
                    break;

                default:
                    mMenu.getItem(0).setEnabled(false);
                    mode.setSubtitle(getResources().getQuantityString(R.plurals.itemsSelected, count, Integer.valueOf(count)));
                    break;
            }

            if (tabletSize)
            {
                // On tablets the checked state is mirrored as a highlight on the cell's patient
                // name.
                gridview.getChildAt(position - gridview.getFirstVisiblePosition()).findViewById(R.id.PatientName).setSelected(checked);
            }
        }
    }

    /** A selection mode ends with the screen that showed it, so a card rebuilt later finishes none. */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mode = null;
    }

    /**
     * Ends the stored selection mode, if any; it does nothing when none is stored.
     */
    public void finishDialog()
    {
        if (mode != null)
        {
            mode.finish();
        }
    }

    /**
     * Works through the static loader and callbacks, so it reloads the view of the instance that
     * last ran onCreateView.
     */
    public void restartPatientsLoader()
    {
        mLoader.restartLoader(0, null, mCallbacks);
    }
}
