/*
 * Search dialog where the user picks a date mode, a time mode and their bounds, which filter()
 * turns into an SQL condition passed to the parent fragment's filterByDate(). Modes and bounds, as
 * epoch milliseconds with -1 for unset, are loaded from the activity's preferences by
 * setDatetime() and saved there on OK. The list has six rows in fixed order: date mode, start
 * date, end date, time mode, start time, end time. The mode rows open single-choice dialogs, and
 * the bound rows open picker fragments that write straight into this card's fields and re-check
 * whether OK is enabled. The adapter greys out the rows the current modes do not use.
 */
package cse.ecg.ecgexpert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SearchCard extends DialogFragment implements AdapterView.OnItemClickListener {

	public Context context;
	public AlertDialog mAlert;
	public ListView mListView;
	public ListAdapter mAdapter;
	public ReportContainerFragment parent;
	
	public ArrayList<Item> items;
	public SimpleDateFormat timeFormat;
	
	/**
	 * Date mode, as filter() reads it: 0 today, 1 a single day, 2 a range of days, 3 no date
	 * condition.
	 */
	private int date;
	/**
	 * Time mode: 0 matches the start minute, 1 a range of minutes, 2 no time condition.
	 */
	private int time;
	
	/**
	 * Epoch milliseconds set by the pickers; -1 marks a bound as unset.
	 */
	private long start_date;
	private long end_date;
	private long start_time;
	private long end_time;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Items are built here, before onCreateDialog() runs setDatetime(), which writes rows 0 to
		// 5 by index, so search_list needs at least six entries in that row order.
		String[] names = getResources().getStringArray(R.array.search_list);
		items = new ArrayList<Item>();
		for (String s: names) {
			items.add(new Item(s));
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		context = getActivity();
		// The cast requires this dialog to be shown as a child of a ReportContainerFragment.
		parent = (ReportContainerFragment) getParentFragment();
		timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
				
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout mview = (LinearLayout) inflater.inflate(R.layout.search_card, null);
		
		mAdapter = new MyAdapter(context);
		mListView = (ListView) mview.findViewById(android.R.id.list);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		
		AlertDialog.Builder ab = new AlertDialog.Builder(context)
			.setView(mview)
			.setTitle(R.string.search_title)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
					// Saving the modes and bounds lets setDatetime() restore them the next time
					// the card opens.
					SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					
					editor.putInt("date", date);
				    editor.putInt("time", time);
				    editor.putLong("start_date", start_date);
				    editor.putLong("end_date", end_date);
				    editor.putLong("start_time", start_time);
				    editor.putLong("end_time", end_time);
				    
					editor.apply();
					
					// With date mode 3 and time mode 2, filter() returns null, so filterByDate()
					// receives null.
					parent.filterByDate(filter());
					
					dialog.dismiss();
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		
		mAlert = ab.create();
		setDatetime();
		
		return mAlert;
	}
	
	/**
	 * Builds the condition from the date mode, then joins the time part with AND. Date mode 1 with
	 * time mode 0 and a start time of 09:30 gives "date = '<yyyy-MM-dd>' AND time LIKE '09:30%'".
	 */
	public String filter() {
		String filter = null;
		String sdate = (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).format(new Date(start_date));
		String edate = (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).format(new Date(end_date));
		String stime = timeFormat.format(new Date(start_time));
		String etime = timeFormat.format(new Date(end_time));
		if (date == 0) {
			// date('now', 'localtime') asks the database for today's local date, so no stored
			// bound is needed.
			filter = "date = date('now', 'localtime')";
		} else if (date == 1) {
			filter = "date = '" + sdate + "'";
		} else if (date == 2) {
			filter = "date BETWEEN '" + sdate + "' AND '" + edate + "'";
		}
		if (time == 0) {
			if (filter != null) {
				// The prefix match takes in every second of the start minute.
				filter += " AND time LIKE '" + stime +"%'";
			} else {
				filter = "time LIKE '" + stime +"%'";
			}
		} else if (time == 1) {
			if (filter != null) {
				// The comparison is on strings, so it relies on the zero-padded 24-hour HH:mm
				// format. The end minute takes in every second of it, up to "HH:mm:59".
				filter += " AND time BETWEEN '" + stime + "' AND '" + etime + ":59'";
			} else {
				filter = "time BETWEEN '" + stime + "' AND '" + etime + ":59'";
			}
			
		}
		return filter;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The OK button is set here and not in onCreateDialog(), because AlertDialog.getButton()
		// returns null until the dialog has been created.
		mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(checkDatetime());
	}
	
	public boolean checkDatetime() {
		boolean result = true;
		// OK is allowed only when the bounds the current modes need are set and the end is not
		// before the start. Days and minutes are compared as filter() matches them, so the time of
		// day of a date, and the day of a time, play no part. For example, date mode 2 with an end
		// day before the start day disables OK.
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		if ((date == 1 && start_date < 0) || (date == 2 && (start_date < 0 || end_date < 0
				|| dayFormat.format(new Date(end_date)).compareTo(dayFormat.format(new Date(start_date))) < 0))) {
			result = false;
		}
		if ((time == 0 && start_time < 0) || (time == 1 && (start_time < 0 || end_time < 0
				|| timeFormat.format(new Date(end_time)).compareTo(timeFormat.format(new Date(start_time))) < 0))) {
			result = false;
		}
		return result;
	}
	
	public void setDatetime() {
		
		SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
		
		// The defaults 3 and 2 mean that on first use neither a date nor a time condition applies.
		date = prefs.getInt("date", 3);
		time = prefs.getInt("time", 2);
		
		start_date = prefs.getLong("start_date", -1);
		end_date = prefs.getLong("end_date", -1);
		start_time = prefs.getLong("start_time", -1);
		end_time = prefs.getLong("end_time", -1);
		
		// The mode indexes these entry arrays, so pref_date_entries must list the four date modes,
		// and pref_time_entries the three time modes, in mode order.
		items.get(0).setValue(getResources().getStringArray(R.array.pref_date_entries)[date]);
		items.get(3).setValue(getResources().getStringArray(R.array.pref_time_entries)[time]);
		
		if (start_date > -1) {
			items.get(1).setValue((new SimpleDateFormat("dd MMMM yyyy", Locale.US)).format(new Date(start_date)));
		} else {
			items.get(1).setValue("");
		}
		if (end_date > -1) {
			items.get(2).setValue((new SimpleDateFormat("dd MMMM yyyy", Locale.US)).format(new Date(end_date)));
		} else {
			items.get(2).setValue("");
		}
		if (start_time > -1) {
			items.get(4).setValue(timeFormat.format(new Date(start_time)));
		} else {
			items.get(4).setValue("");
		}
		if (end_time > -1) {
			items.get(5).setValue(timeFormat.format(new Date(end_time)));
		} else {
			items.get(5).setValue("");
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int pos, long id) {
		switch (pos) {
			case 0:
				showDateDialog();
				break;
			case 1:
			case 2:
				// The start date picker opens only in modes 1 and 2, and the end date picker only
				// in mode 2; these are the rows getView() leaves enabled.
				if (date !=0 && date != 3 && !(date == 1 && pos == 2)) {
					Bundle date_bundle = new Bundle();
					date_bundle.putInt("item", pos);
					DatePickerFragment date_fragment = new DatePickerFragment();
					date_fragment.setArguments(date_bundle);
					date_fragment.setTargetFragment(this, 0);
					date_fragment.show(getFragmentManager(), "DatePickerFragment");
				}
				break;
			case 3:
				showTimeDialog();
				break;
			case 4:
			case 5:
				// The start time picker opens in modes 0 and 1, and the end time picker only in
				// mode 1.
				if (time != 2 && !(time == 0 && pos == 5)) {
					Bundle time_bundle = new Bundle();
					time_bundle.putInt("item", pos);
					TimePickerFragment time_fragment = new TimePickerFragment();
					time_fragment.setArguments(time_bundle);
					time_fragment.setTargetFragment(this, 0);
					time_fragment.show(getFragmentManager(), "TimePickerFragment");
				}
				break;
			default:
				break;
		}
	}
	
	public void showDateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle(items.get(0).getName())
				.setSingleChoiceItems(R.array.pref_date_entries, date, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						items.get(0).setValue(getResources().getStringArray(R.array.pref_date_entries)[which]);
						
						// Switching to today or no date clears both bounds, switching to a single
						// day clears only the end, and switching to a range keeps both.
						if (which == 0 || which == 3) {
							start_date = end_date = -1;
							items.get(1).setValue("");
							items.get(2).setValue("");
						} else if (which == 1) {
							end_date = -1;
							items.get(2).setValue("");
						}
	
						((BaseAdapter) mAdapter).notifyDataSetChanged();
						date = which;
						// Every mode change re-checks OK, because a bound kept from the old mode
						// may now be missing or out of order.
						mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(checkDatetime());
						dialog.dismiss();
					}
				}
			);
	
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	public void showTimeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle(items.get(3).getName())
				.setSingleChoiceItems(R.array.pref_time_entries, time, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						items.get(3).setValue(getResources().getStringArray(R.array.pref_time_entries)[which]);
						
						// No time clears both time bounds, mode 0 clears only the end, and the
						// range mode keeps both.
						if (which == 2) {
							start_time = end_time = -1;
							items.get(4).setValue("");
							items.get(5).setValue("");
						} else if (which == 0) {
							end_time = -1;
							items.get(5).setValue("");
						}
	
						((BaseAdapter) mAdapter).notifyDataSetChanged();
						time = which;
						mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(checkDatetime());
						dialog.dismiss();
					}
				}
			);
	
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Writes the bounds and items of the card that opened it, its target, so that it can be
	 * recreated on its own. The "item" argument must be 1 (start) or 2 (end).
	 */
	public static class DatePickerFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {
		
		int item;
		SearchCard card;
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			item = getArguments().getInt("item");
			card = (SearchCard) getTargetFragment();
			
			long date;
			// Item 1 reads the start date, and any other value reads the end date.
			if (item == 1) 
				date = card.start_date;
			else
				date = card.end_date;
			
			Calendar c = Calendar.getInstance();
			// An unset bound (-1) opens the picker on today.
			if (date >= 0) {
				c.setTime(new Date(date));
			}
			
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			Dialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
			dialog.setTitle(item == 1 ? R.string.pref_setstartdate : R.string.pref_setenddate);
			return dialog;
		}

		public void onDateSet(DatePicker view, int year, int month, int day) {
			
			Calendar c = Calendar.getInstance();
			// set(year, month, day) keeps the current time of day in the stored value;
			// checkDatetime() and filter() compare only the formatted day, so it has no effect.
			c.set(year, month, day);
			 
			Date date = c.getTime();
			
			if (item == 1) 
				card.start_date = date.getTime();
			else
				card.end_date = date.getTime();
			
			card.items.get(item).setValue((new SimpleDateFormat("dd MMMM yyyy", Locale.US)).format(date));
			
			((BaseAdapter) card.mAdapter).notifyDataSetChanged();
			
			card.mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(card.checkDatetime());
			
		}
	}
	
	/**
	 * The same for the time bounds. The "item" argument must be 4 (start) or 5 (end).
	 */
	public static class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {
	
		int item;
		SearchCard card;
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			item = getArguments().getInt("item");
			card = (SearchCard) getTargetFragment();
			
			long time;
			
			if (item == 4) 
				time = card.start_time;
			else
				time = card.end_time;
			
			Calendar c = Calendar.getInstance();
			if (time >= 0) {
				c.setTime(new Date(time));
			}
			
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
	
			Dialog dialog = new TimePickerDialog(getActivity(), this, hour, minute, true);
			dialog.setTitle(item == 4 ? R.string.pref_setstarttime : R.string.pref_setendtime);
			return dialog;
		}

		public void onTimeSet(TimePicker view, int hour, int minute) {
			
			// The stored value keeps today's date and the current seconds; only the HH:mm text is
			// compared and filtered on.
			Calendar c = Calendar.getInstance();  
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			 
			Date date = c.getTime();
			
			if (item == 4) 
				card.start_time = date.getTime();
			else
				card.end_time = date.getTime();
			
			card.items.get(item).setValue(card.timeFormat.format(date));
			
			((BaseAdapter) card.mAdapter).notifyDataSetChanged();
			
			card.mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(card.checkDatetime());
			
		}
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
		    // Every row has id 0; onItemClick() works from the position only.
		    return 0;
		}
		        
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
		    
		    ViewHolder holder;
		    
		    if (convertView == null) {
		        LayoutInflater inflater = (LayoutInflater) 
		        		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
		        holder = new ViewHolder();
		        holder.text1 = (TextView)convertView.findViewById(android.R.id.text1);
		        holder.text2 = (TextView)convertView.findViewById(android.R.id.text2);
		        convertView.setTag(holder);
		    } else {
		        holder = (ViewHolder) convertView.getTag();
		    }
		    
		    // d is true for rows the current modes do not use, the same cases in which
		    // onItemClick() opens no picker. Such rows are disabled and show no value, even when a
		    // bound is still stored for them.
		    boolean d = (date == 0 || date == 3) && (pos == 1 || pos == 2) || 
		    		date == 1 && pos == 2 || time == 2 && (pos == 4 || pos == 5) || 
		    		time == 0 && pos == 5;
		    
		    holder.text1.setEnabled(!d);
		    holder.text2.setEnabled(!d);
		    
		    Item data = items.get(pos);
		    
		    holder.text1.setText(data.getName());
		    holder.text2.setText(d ? "" : data.getValue());
		    
		    return convertView;
		}
		        
	}
	  
	/**
	 * Holds the two text views of a row so that a recycled row skips findViewById().
	 */
	static class ViewHolder {
	    TextView text1;
	    TextView text2;
	}
	
}
