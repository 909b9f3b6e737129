/*
 * Shows a dialog that either adds a patient to the worklist or edits an existing worklist entry,
 * as a list of labelled rows taken from a string array. The first six rows are patient name,
 * patient ID, physician, priority, start date and start time. onAttach builds the rows, and
 * onCreateDialog fills them from a Database cursor depending on the "add" argument. OK writes a
 * nine-value array back through Database and tells the target Worklist to reload. Tapping rows 2
 * to 5 opens an editor: a text box, a single-choice list, or date and time picker fragments that
 * write back into this card through their target fragment and then refresh the adapter.
 */
package cse.ecg.ecgexpert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * State here is shared by onCreateDialog, the row click handler and the nested picker fragments,
 * which reach startDate, startTime and mAdapter directly through their target fragment.
 */
public class WorklistCard extends DialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Text box used as the content of the physician dialog; it is replaced by initChildren once an
     * earlier dialog has given it a parent.
     */
    private EditText performingPhysicianName;
    private Database mDB;
    /**
     * One Item per label, in array order; positions 0 to 5 must match the row meanings the click
     * handler and onCreateDialog assume.
     */
    private ArrayList<Item> items;
    /**
     * These are the same objects held in items at positions 2 to 5, so setting their values
     * changes what the list shows once notifyDataSetChanged runs.
     */
    private Item priority, startDate, startTime, physician;
    /**
     * Kept open after onCreateDialog because the OK handler reads further columns from it; it is
     * closed in onDestroy.
     */
    private Cursor mCursor;
    private ListAdapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rows are built here, before onCreateDialog runs, so the adapter already has items when
        // onCreateDialog reads positions 0 to 5 from it.
        String[] names = getResources().getStringArray(R.array.work_list);
        items = new ArrayList<>();

        for (int i = 0; i < names.length; i++)
            items.add(new Item(names[i]));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mAdapter = new MyAdapter(getActivity());
        // getItem returns the Item objects stored in items, not copies, so the setValue calls
        // below fill the visible rows.
        final Item patientName = (Item) mAdapter.getItem(0);
        final Item patientID = (Item) mAdapter.getItem(1);
        physician = (Item) mAdapter.getItem(2); // class member - performing physician
        priority = (Item) mAdapter.getItem(3); // class member
        startDate = (Item) mAdapter.getItem(4); // class member
        startTime = (Item) mAdapter.getItem(5); // class member
        // The caller must supply both arguments: id is a patient id when add is true, and a
        // worklist item id otherwise.
        final String id = getArguments().getString("id");
        final boolean add = getArguments().getBoolean("add");
        mDB = new Database(getActivity());
        performingPhysicianName = new EditText(getActivity());
        // Capitalises each word and caps input at 30 characters; initChildren repeats this setup
        // for each replacement box.
        performingPhysicianName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        performingPhysicianName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        // Populate fields
        if (add) {
            // Add mode takes the name from column 1 of the patient row and defaults priority to
            // the first priority entry; physician, date and time start unset.
            mCursor = mDB.getPatient(id);

            if (mCursor != null) {
                mCursor.moveToFirst();
                patientName.setValue(mCursor.getString(1));
                patientID.setValue(id);
                priority.setValue(getResources().getStringArray(R.array.priority)[0]);
            }
        } else {
            // In edit mode the id is a worklist item id; columns used are 2 priority, 3 name, 4
            // patient ID, 7 date, 8 time, 9 physician, and 5, 6 and 10 are carried over unchanged
            // on save.
            mCursor = mDB.getWorklistItem(id);

            if (mCursor != null) {
                mCursor.moveToFirst();
                patientName.setValue(mCursor.getString(3));
                patientID.setValue(mCursor.getString(4));
                performingPhysicianName.setText(mCursor.getString(9));
                physician.setValue(mCursor.getString(9));
                priority.setValue(mCursor.getString(2));
                startDate.setValue(mCursor.getString(7));
                startTime.setValue(mCursor.getString(8));
            }
        }

        // The dialog's content is this list, and taps on its rows go to onItemClick.
        ListView mListView = new ListView(getActivity());
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        // The worklist that opened the card, its target, reloads its list after a save. A card
        // rebuilt after a turn of the screen is made before the tabs register again.
        final Worklist worklist = (Worklist) getTargetFragment();

        return new AlertDialog.Builder(getActivity())
                .setView(mListView)
                .setTitle(add ? R.string.addWorklist : R.string.editWorklist)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (add) {
                            // The nine slots are priority, name, patient ID, two patient columns,
                            // date, time, physician and status. Add mode fills the two patient
                            // slots from columns 2 and 3 of the patient cursor and fixes status as
                            // SCHEDULED.
                            String item[] = new String[]{priority.getValue(), patientName.getValue(), patientID.getValue(), mCursor.getString(2),
                                    mCursor.getString(3), startDate.getValue(), startTime.getValue(), physician.getValue(), "SCHEDULED"};

                            // On success the target worklist reloads so the new entry appears; a
                            // toast reports either outcome.
                            if (mDB.addWorklistItem(item, 0)) {
                                worklist.restartWorklistLoader();
                                Toast.makeText(getActivity(), R.string.addWorklistOk, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), R.string.addWorklistErr, Toast.LENGTH_SHORT).show();
                        } else {
                            // Editing keeps the stored sex, birth date (columns 5 and 6) and status
                            // (column 10) instead of resetting them.
                            String item[] = new String[]{priority.getValue(), patientName.getValue(), patientID.getValue(), mCursor.getString(5),
                                    mCursor.getString(6), startDate.getValue(), startTime.getValue(), physician.getValue(), mCursor.getString(10)};

                            if (mDB.updateWorklistItem(id, item)) {
                                worklist.restartWorklistLoader();
                                Toast.makeText(getActivity(), R.string.updateWorklistOk, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getActivity(), R.string.updateWorklistErr, Toast.LENGTH_SHORT).show();
                        }

                        // finishDialog is called after either result, and also from Cancel, so the
                        // worklist is told every time the card closes through a button.
                        worklist.finishDialog();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        worklist.finishDialog();
                    }
                }).create();
    }

    /**
     * Makes a fresh box with the same input rules, prefilled from physician. It is needed because
     * a view that already has a parent cannot be placed in a new dialog.
     */
    public void initChildren() {
        performingPhysicianName = new EditText(getActivity());
        performingPhysicianName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        performingPhysicianName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        performingPhysicianName.setText(physician.getValue());
    }

    /**
     * Closes the soft keyboard opened for the physician box, using that view's window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stays 0 when priority is null or matches neither letter, so the first entry is then
        // checked.
        int selected = 0;
        AlertDialog dialog;

        // Rows 0 and 1 (patient name and ID) are not editable here, so taps on them do nothing.
        if (position > 1) {
            // After the box has been shown once it still has a parent, so a new box is built. This
            // also discards text that was typed and then cancelled, because the new box is reset
            // to physician's value.
            if (performingPhysicianName.getParent() != null)
                initChildren();

            // Places the cursor after the existing text so typing appends.
            performingPhysicianName.setSelection(performingPhysicianName.getText().length());
            ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
            Item it = (Item) listAdapter.getItem(position);

            switch (position) {
                case 2: // Performing physician
                    dialog = new AlertDialog.Builder(getActivity())
                            .setTitle(it.getName())
                            .setView(performingPhysicianName)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The typed name is stored only on OK; Cancel leaves physician
                                    // untouched.
                                    physician.setValue(performingPhysicianName.getText().toString());
                                    ((BaseAdapter) mAdapter).notifyDataSetChanged();
                                    hideKeyboard(performingPhysicianName);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    hideKeyboard(performingPhysicianName);
                                    dialog.cancel();
                                }
                            }).create();

                    dialog.show();
                    break;

                case 3: // Priority
                    if (priority.getValue() != null) {
                        // Maps the stored text to a checked index by its first letter: a value
                        // starting with N checks entry 1, one starting with H checks entry 2.
                        if (priority.getValue().startsWith("N"))
                            selected = 1;
                        else if (priority.getValue().startsWith("H"))
                            selected = 2;
                    }

                    dialog = new AlertDialog.Builder(getActivity())
                            .setTitle(it.getName())
                            .setSingleChoiceItems(R.array.priority, selected, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the tapped index in the priority array, and the
                                    // stored value is that entry's text, which the startsWith
                                    // tests above read back on the next opening.
                                    priority.setValue(getResources().getStringArray(R.array.priority)[which]);
                                    ((BaseAdapter) mAdapter).notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }).create();

                    dialog.show();
                    break;

                case 4: // Start date
                    DatePickerFragment datePickerFragment = new DatePickerFragment();
                    Bundle data = new Bundle();
                    // Passes the row's current text so the picker can start on it; the result
                    // comes back through the target fragment rather than a return value.
                    data.putString("date", startDate.getValue());
                    datePickerFragment.setArguments(data);
                    datePickerFragment.setTargetFragment(WorklistCard.this, 0);
                    datePickerFragment.show(getFragmentManager(), "DatePickerFragment");
                    break;

                case 5: // Start time
                    TimePickerFragment timePickerFragment = new TimePickerFragment();
                    data = new Bundle();
                    // Same hand-off as the date row, using the "time" argument and
                    // TimePickerFragment.
                    data.putString("time", startTime.getValue());
                    timePickerFragment.setArguments(data);
                    timePickerFragment.setTargetFragment(WorklistCard.this, 0);
                    timePickerFragment.show(getFragmentManager(), "TimePickerFragment");
                    break;
            }
        }
    }

    /**
     * It writes into the startDate row and adapter of the card that opened it, its target, so that
     * it can be recreated on its own. Dates are stored as two-digit day, full English month name
     * and four-digit year.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Locale.US keeps the month name in English whatever the device language, so the text
         * parses again on the next opening.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the stored date if present, otherwise the current date
            final Calendar c = Calendar.getInstance();
            String date = getArguments().getString("date");

            // A null or unparseable date leaves c at the current date, which the picker then
            // shows.
            if (date != null) {
                try {
                    c.setTime(dateFormat.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            int year = c.get(Calendar.YEAR);
            // Calendar months are zero-based, the same as DatePickerDialog expects, so no
            // adjustment is needed.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            // Only year, month and day are set; the time of day left in c does not matter because
            // the format prints the date only. For example, month 0 and day 7 print as "07
            // January" followed by the year.
            c.set(year, month, day);
            WorklistCard card = (WorklistCard) getTargetFragment();
            card.startDate.setValue(dateFormat.format(c.getTime()));
            ((BaseAdapter) card.mAdapter).notifyDataSetChanged();
        }
    }

    /**
     * Closes the cursor kept open for the OK handler once the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCursor != null)
            mCursor.close();
    }

    /**
     * Caches the two text views of a row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView text1, text2;
    }

    /**
     * Reads items directly, so any change to an Item shows after notifyDataSetChanged. getItemId
     * returns 0 for every row, and the click handler relies on position instead.
     */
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A null convertView means there is no recycled row, so a two-line system layout is
            // inflated and its holder is attached as the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);
                holder = new ViewHolder();
                holder.text1 = (TextView) convertView.findViewById(android.R.id.text1);
                holder.text2 = (TextView) convertView.findViewById(android.R.id.text2);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            Item data = items.get(position);
            // The label goes on the first line and the current value on the second.
            holder.text1.setText(data.getName());
            holder.text2.setText(data.getValue());
            return convertView;
        }
    }

    /**
     * Works like DatePickerFragment: it reads the "time" argument, shows a picker, and writes the
     * result into the target card's startTime row and adapter.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        /**
         * The 24-hour format with two-digit fields is the stored form of start time.
         */
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the stored time if present, otherwise the current time
            final Calendar c = Calendar.getInstance();
            String time = getArguments().getString("time");

            if (time != null) {
                try {
                    // Only hour and minute are read from the parsed value; a null or unparseable
                    // time leaves c at the current time.
                    c.setTime(timeFormat.parse(time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, min, true);
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Calendar c = Calendar.getInstance();
            // Hour 9 and minute 5 format as "09:05"; the date part of c is ignored by the format.
            c.set(Calendar.HOUR_OF_DAY, hourOfDay);
            c.set(Calendar.MINUTE, minute);
            WorklistCard card = (WorklistCard) getTargetFragment();
            card.startTime.setValue(timeFormat.format(c.getTime()));
            ((BaseAdapter) card.mAdapter).notifyDataSetChanged();
        }
    }
}
