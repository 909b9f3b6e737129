/*
 * Shows one stored report as a dialog list of labelled rows and lets the user edit only the
 * referring physician and the comments. onAttach builds the rows from a string array, and
 * onCreateDialog fills them from a database cursor for the "id" argument, keeping that cursor open
 * until onDestroy. Tapping row 4 or 5 opens a nested dialog around an EditText; its OK copies the
 * text into the row's Item and refreshes the list. The card's OK writes both fields back only when
 * either differs from the cursor and then notifies the host activity. Both card buttons end by
 * calling finishDialog on the report list fragment.
 */
package cse.ecg.ecgexpert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReportCard extends DialogFragment implements AdapterView.OnItemClickListener {

	
	/**
	 * Host activity, cast in onAttach; told only after a successful database update.
	 */
	OnReportUpdatedListener mCallback;
	/**
	 * Rows of the card, one per entry of R.array.report_list. The adapter reads this list
	 * directly, so setValue on an Item shows up after notifyDataSetChanged.
	 */
	private ArrayList<Item> items;
	private ListAdapter mAdapter;
	/**
	 * Aliases of rows 4 and 5 of items. They hold the last value accepted in a nested edit dialog
	 * and are what initChildren rebuilds the editors from.
	 */
	private Item iPhysician, iComments;
	/**
	 * Editors used as the views of the nested dialogs. A view can have only one parent, so these
	 * are replaced once they are attached to a dialog.
	 */
	private EditText referringPhysicianName, comments;
	/**
	 * Stays open from onCreateDialog to onDestroy because the card's OK compares against columns 3
	 * and 4 and reads the row id from column 0.
	 */
	private Cursor mCursor;
	private Database mDB;
	
	public interface OnReportUpdatedListener {
        public void onReportUpdated();
    }
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try {
            // Fails at attach time with a message naming the activity, rather than later when the
            // callback is first used.
            mCallback = (OnReportUpdatedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnReportUpdatedListener");
        }
        
        // onAttach runs before onCreateDialog, so items exist when the adapter is built.
        // onCreateDialog reads indices 0 to 5, so the array needs at least six entries.
        String[] Arraystrings = getResources().getStringArray(R.array.report_list);
        items = new ArrayList<Item>();
    	for (int i = 0; i < Arraystrings.length; i++)
    		items.add(new Item(Arraystrings[i]));
        
    }
	
	/**
	 * Caches the two text views of a row so that a recycled row skips findViewById.
	 */
	static class ViewHolder {
        TextView text1;
        TextView text2;
    }
	
	class MyAdapter extends BaseAdapter {

        private Context context;

        public MyAdapter(Context context) {
        	this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            // A null convertView means a new row is inflated and its holder is stored as the tag;
            // otherwise the recycled row's holder is reused.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(android.R.layout.simple_list_item_2, null);
                holder = new ViewHolder();
                holder.text1 = (TextView) row.findViewById(android.R.id.text1);
                holder.text2 = (TextView) row.findViewById(android.R.id.text2);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // text1 shows the row label and text2 its current value.
            Item data = items.get(position);
            holder.text1.setText(data.getName());
            holder.text2.setText(data.getValue());
            return row;
        }
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		mAdapter = new MyAdapter(getActivity());
		
		Item name, patient_id, study_date, study_time;
		// Fixed row order: 0 name, 1 patient id, 2 study date, 3 study time, 4 physician, 5
		// comments.
		name = (Item) mAdapter.getItem(0);
		patient_id = (Item) mAdapter.getItem(1);
		study_date = (Item) mAdapter.getItem(2);
		study_time = (Item) mAdapter.getItem(3);
		iPhysician = ((Item)mAdapter.getItem(4));
		iComments = (Item) mAdapter.getItem(5);
		
		mDB = new Database(this.getActivity());
		mCursor = mDB.getReport(getArguments().getInt("id"));
		
		if (mCursor != null) {
			// Only the first row of the cursor is read.
			mCursor.moveToFirst();
			// Column 14 is stored as yyyy-MM-dd and shown as the day, the full English month name
			// and the year. If parsing fails, the stack trace is printed and the study date row
			// keeps its earlier value.
			String dateS1 = mCursor.getString(14);
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
			Date dateD1;
			try {
				dateD1 = format1.parse(dateS1);
				format1 = new SimpleDateFormat("dd MMMM yyyy",Locale.US);
				String dateS2 = format1.format(dateD1);
				study_date.setValue(dateS2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			name.setValue(mCursor.getString(1));
			patient_id.setValue(mCursor.getString(2));
			study_time.setValue(mCursor.getString(15));
			// The editors start with the stored text and are limited to 30 and 130 characters. The
			// same stored values seed the two editable rows.
			referringPhysicianName = new EditText(this.getActivity());
			referringPhysicianName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			referringPhysicianName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
			referringPhysicianName.setText(mCursor.getString(3));
			iPhysician.setValue(mCursor.getString(3));
			comments = new EditText(this.getActivity());
			comments.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			comments.setFilters(new InputFilter[] { new InputFilter.LengthFilter(130) });
			comments.setText(mCursor.getString(4));
			iComments.setValue(mCursor.getString(4));
		}
		
		ListView mListView = new ListView(this.getActivity());
		mListView.setOnItemClickListener(this); 
		mListView.setAdapter(mAdapter);
		
		return new AlertDialog.Builder(getActivity())
			.setView(mListView)
			.setTitle(R.string.editReport)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Check if there are any changes
					String mPhysician = referringPhysicianName.getText().toString();
					String mComments = comments.getText().toString();
					// Reads the editors rather than the Items; after a nested OK the editor still
					// holds the text that was copied to its Item. Nothing is written when both
					// texts equal the stored columns.
					if (!mPhysician.contentEquals(mCursor.getString(3)) || !mComments.contentEquals(mCursor.getString(4))) {
						// Save new values in database and refresh the records
				    	if (mDB.updateReport(mCursor.getInt(0), mPhysician, mComments)) {
				    		mCallback.onReportUpdated();
				    		Toast.makeText(getActivity(), R.string.updateRepOk, Toast.LENGTH_SHORT).show();
				    	} else {
				    		Toast.makeText(getActivity(), R.string.updateRepErr, Toast.LENGTH_SHORT).show();
				    	}
					}
					// Runs whether or not anything was saved. The fragment registered at index 2
					// is cast to ReportContainerFragment so that its report list is told the card
					// is done.
					ReportContainerFragment rep = (ReportContainerFragment)TabFragment.adapter.getRegisteredFragment(2);
					rep.mReportList.finishDialog();
				}
			}
		)
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					// Cancel writes nothing to the database but notifies the report list the same
					// way OK does.
					ReportContainerFragment rep = (ReportContainerFragment)TabFragment.adapter.getRegisteredFragment(2);
					rep.mReportList.finishDialog();
				}
			})
			.create();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mCursor.close();
	}

	/**
	 * Builds fresh editors with the same input types and length limits as onCreateDialog, seeded
	 * from the Item values. Text that was never accepted with a nested OK is dropped.
	 */
	public void initChildren(){
		referringPhysicianName = new EditText(this.getActivity());
		referringPhysicianName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		referringPhysicianName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		referringPhysicianName.setText(iPhysician.getValue());
		comments = new EditText(this.getActivity());
		comments.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		comments.setFilters(new InputFilter[] { new InputFilter.LengthFilter(130) });
		comments.setText(iComments.getValue());
	}
	
	public void hideKeyboard(View view){
		InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final boolean isPhysician;
		// Only rows 4 and 5 are editable; taps on any other row do nothing.
		if (position == 4)
			isPhysician = true;
		else if (position == 5)
			isPhysician = false;
		else return;
		// An editor still attached to an earlier dialog cannot become the view of a new one, so
		// both are rebuilt when either has a parent.
		if (referringPhysicianName.getParent() != null || comments.getParent() != null)
			initChildren();
		// Puts the caret after the existing text in both editors.
		referringPhysicianName.setSelection(referringPhysicianName.getText().length());
		comments.setSelection(comments.getText().length());
		AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity())
			.setTitle(((Item)((Adapter)(parent.getAdapter())).getItem(position)).getName())
			.setView(isPhysician?referringPhysicianName:comments);
		alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (isPhysician) {
					iPhysician.setValue(referringPhysicianName.getText().toString());
					hideKeyboard(referringPhysicianName);
				}
				else {
					iComments.setValue(comments.getText().toString());
					hideKeyboard(comments);
				}
				((BaseAdapter) mAdapter).notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				hideKeyboard(isPhysician?referringPhysicianName:comments);
				// The editors go back to the item values, which the card's OK reads.
				initChildren();
				dialog.cancel();
			}
		});
		AlertDialog editText = alert.create();
		editText.show(); 
	}
    
}
