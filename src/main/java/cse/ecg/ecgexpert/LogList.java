/*
 * Shows the stored log entries in a searchable list, with a header that counts performed, uploaded
 * and saved entries. A cursor loader fetches the rows in the background using the current search
 * text. Each change to the search text restarts that loader, and each finished load swaps in the
 * new cursor and recounts the header totals with the same filter. The database, filter, callbacks
 * and loader manager are static, so the nested loader and restartLoader read whatever the most
 * recently created view stored.
 */
package cse.ecg.ecgexpert;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class LogList extends Fragment implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<Cursor>
{
	TextView performed, uploaded, saved;
	SimpleCursorAdapter mAdapter;
	/**
	 * These are static so that the static MyCursorLoader can reach them. They are set in
	 * onCreateView and used by later loads.
	 */
	static Database db;
	static String mCurFilter;
	static LoaderManager.LoaderCallbacks<Cursor> mCallbacks;
	static LoaderManager mLoader;
	ListView listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		db = new Database(getActivity());

		// The five log columns map in order to text1 to text5. The adapter starts with no cursor
		// until the first load finishes.
		mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.log_list_item, null, new String[]
		{ "datetime", "device", "action", "reportid", "patientid" }, new int[]
		{ R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5 }, 0);

		View w = inflater.inflate(R.layout.listview, container, false);
		View v = inflater.inflate(R.layout.header, container, false);

		listview = (ListView) w.findViewById(android.R.id.list);
		listview.setAdapter(mAdapter);
		listview.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listview.setHeaderDividersEnabled(true);
		// The header holds the three count views, and it adds one to the list's item count.
		listview.addHeaderView(v);

		performed = (TextView) v.findViewById(R.id.performed);
		uploaded = (TextView) v.findViewById(R.id.uploaded);
		saved = (TextView) v.findViewById(R.id.saved);

		setHasOptionsMenu(true);
		mCallbacks = this;
		mLoader = getLoaderManager();

		// Loader id 0 is also the one restarted on a filter change and by restartLoader.
		mLoader.initLoader(0, null, this);

		return w;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.log_menu, menu);

		MenuItem item = menu.findItem(R.id.search);
		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

		searchView.setQueryHint(getResources().getString(R.string.search_date));
		searchView.setOnQueryTextListener(this);

		// Search is enabled only when the list has rows beyond the header, judged at the time the
		// menu is created.
		menu.findItem(R.id.search).setEnabled(listview.getCount() > listview.getHeaderViewsCount());
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// An empty query is treated as no filter. The loader is not restarted when the filter is
		// unchanged, including null to null.
		String newFilter = !TextUtils.isEmpty(newText) ? newText : null;
		if ((mCurFilter == null && newFilter == null) || (mCurFilter != null && mCurFilter.equals(newFilter)))
		{
			return true;
		}
		mCurFilter = newFilter;
		mLoader.restartLoader(0, null, this);

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		// Filtering already happens as the text changes, so a submit needs no further action.
		return true;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		return new MyCursorLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		mAdapter.swapCursor(data);

		String s = mCurFilter == null ? "" : mCurFilter;
		// The counts run on the calling thread with the same filter as the list, and an empty
		// string is used when no filter is set.
		performed.setText(db.countLogsPerformed(s) + "");
		uploaded.setText(db.countLogsUploaded(s) + "");
		saved.setText(db.countLogsSaved(s) + "");

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		// Drops the adapter's reference to the old cursor when the loader resets.
		mAdapter.swapCursor(null);
	}

	public void restartLoader()
	{
		// Lets other code refresh the list through the stored loader manager and callbacks,
		// without needing this fragment instance.
		mLoader.restartLoader(0, null, mCallbacks);
	}

	private static final class MyCursorLoader extends SimpleCursorLoader
	{
		public MyCursorLoader(Context context)
		{
			super(context);
		}

		@Override
		public Cursor loadInBackground()
		{
			// Reads the filter at load time, so a restart picks up the newest search text. A null
			// filter is passed through when no search is set.
			return db.retrieveLogs(mCurFilter);
		}
	}
}
