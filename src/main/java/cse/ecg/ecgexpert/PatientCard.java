/*
 * Shows one patient's fields as a list of name/value rows and lets the user edit each row in its
 * own small dialog, then adds or updates the patient in the Database when OK is pressed. In add
 * mode the rows start empty and OK stays disabled until name, ID, sex and birth date are set. In
 * edit mode the rows are loaded from the database using the id of the Parcelable patient passed in
 * the arguments. Each row's shown value lives in an Item, while the text rows also keep an
 * EditText whose text checkFields reads at the end. Several fields are static so the nested static
 * DatePickerFragment can reach them, which means each new card overwrites them.
 */
package cse.ecg.ecgexpert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/** Dialog fragment to show patient information. Includes a customized list adapter. */
public class PatientCard extends DialogFragment implements AdapterView.OnItemClickListener {
	
	/** Holds the two text views of a list row. */
	static class ViewHolder {
		/**
		 * The row's name line (text1) and value line (text2), looked up once per inflated row and
		 * then reused through the view's tag.
		 */
		TextView text1;
		TextView text2;
	}
	
	
	
	/** Number of symbols in a generated ID. */
	public static final int ID_LENGTH = 12;
	
	/**
	 * Static so the nested static DatePickerFragment can build its dialog with it; set to the host
	 * activity in onCreateDialog.
	 */
	private static Context context;
	/**
	 * Static so DatePickerFragment.onDateSet can refresh the rows after a date is picked.
	 */
	private static ListAdapter mAdapter;
	private Database mDB;
	/**
	 * Database row of the edited patient, queried only in edit mode and closed in onDestroy.
	 */
	private Cursor mCursor;
	/**
	 * Patient from the arguments in edit mode: its fields are the old values that checkFields
	 * compares against, and its id is the key passed to updatePatient.
	 */
	private Patient patient;
	private static AlertDialog mAlert;
	/**
	 * True when the "add_mode" argument is set: a new patient is saved with addPatient instead of
	 * updating an existing one.
	 */
	private boolean add;
	private ArrayList<Item> items;
	/**
	 * Each field is shown inside a row's edit dialog. checkFields reads their text, so after a
	 * cancelled edit they are rebuilt from the item values.
	 */
	private EditText et_id;
	private EditText et_name;
	private EditText et_comments;
	private EditText et_height;
	private EditText et_weight;
	/* Store patient information. */
	private String sex;
	/**
	 * Birth date in the stored "dd.MM.yyyy" form, "" in add mode; static so
	 * DatePickerFragment.onDateSet can write it.
	 */
	private static String birth;
	
	
	/**
	 * Builds one Item per label of the add_list array, in array order. onCreateDialog takes
	 * positions 0 to 6 by index, so the array needs at least seven labels in the order name, ID,
	 * sex, birth, height, weight, comments.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		/* Fill items for patient card. */
		String [] add_list = getResources().getStringArray(R.array.add_list);
		items = new ArrayList<Item>();
		for (int i=0; i<add_list.length; i++) {
			items.add(new Item(add_list[i]));
		}
	}
	
	
	/**
	 * In add mode, the OK button is first disabled and then re-enabled if the required rows are
	 * already filled. checkOkButton can only enable the button, so the disable has to come first.
	 */
	public void onResume() {
		super.onResume();
		
		if (add) {
			/* Disable the OK button, unless the required fields are already filled. */
			mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			checkOkButton();
		}
	}
	
	
	/**
	 * Builds the adapter, the edit fields and the AlertDialog. It reads "add_mode" and, in edit
	 * mode, the Patient from the arguments, so the arguments must be set before the card is shown.
	 */
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		LayoutInflater inflater;
		LinearLayout layout;
		
		/* Initialize local variables. */
		context = getActivity();
		mDB = new Database(context);
		mAdapter = new MyAdapter(context);
		
		/* Set up dialog parameters. */
		item_name = (Item) mAdapter.getItem(0);
		item_id = (Item) mAdapter.getItem(1);
		item_sex = (Item) mAdapter.getItem(2);
		item_birth = (Item) mAdapter.getItem(3);
		item_height = (Item) mAdapter.getItem(4);
		item_weight = (Item) mAdapter.getItem(5);
		item_comments = (Item) mAdapter.getItem(6);
		et_id = new EditText(context);
		et_name = new EditText(context);
		et_comments = new EditText(context);
		et_height = new EditText(context);
		et_weight = new EditText(context);
		// ID and name take at most 30 characters, comments 130, and height and weight 5.
		et_id.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
		et_name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
		et_comments.setFilters(new InputFilter[] {new InputFilter.LengthFilter(130)});
		et_height.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
		et_weight.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
		et_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		et_comments.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		// Height and weight use a decimal number keyboard, but their text is still stored as a
		// string.
		et_height.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_weight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		final Bundle bundle = getArguments();
		add = bundle.getBoolean("add_mode");
		
		/* Get patient information. */
		if (add) {
			sex = "";
			birth = "";
		} else {
			patient = bundle.getParcelable("cse.ecg.ecgexpert.Patient");
			// Cursor columns are read as 0 id, 1 name, 2 sex, 3 birth, 4 comments, 5 height, 6
			// weight.
			mCursor = mDB.getPatient(patient.id);
			
			if (mCursor != null) {
			    mCursor.moveToFirst();
		    	et_id.setText(mCursor.getString(0));
		    	item_id.setValue(mCursor.getString(0));
		    	et_name.setText(mCursor.getString(1));
		    	item_name.setValue(mCursor.getString(1));
		    	sex = mCursor.getString(2);
		    	// Maps the stored code to the localized word; any code other than "M" or "F" shows
		    	// an empty value.
		    	if (mCursor.getString(2).contentEquals("M"))
		    		item_sex.setValue(getResources().getString(R.string.male));
		    	else if (mCursor.getString(2).contentEquals("F"))
		    		item_sex.setValue(getResources().getString(R.string.female));
		    	else
		    		item_sex.setValue("");
		    	birth = mCursor.getString(3);
		    	/* Put the date in a nice format. */
		    	try {
		    		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
		    		Date tmp = format.parse(birth);
		    		format = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
		    		item_birth.setValue(format.format(tmp));
		    	} catch (ParseException e) {
		    		e.printStackTrace();
		    	}
		    	et_comments.setText(mCursor.getString(4));
		    	item_comments.setValue(mCursor.getString(4));
		    	et_height.setText(mCursor.getString(5));
		    	item_height.setValue(mCursor.getString(5));
		    	et_weight.setText(mCursor.getString(6));
		    	item_weight.setValue(mCursor.getString(6));
			}  
		}
	    
	    /* Create a dialog. */	    
	    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    layout = (LinearLayout) inflater.inflate(R.layout.patient_card, null);
	    // The patient list that opened the card, its target, as a card rebuilt after a turn of the
	    // screen is made before the tabs register again. Both buttons call finishDialog on it.
	    final PatientList patientList = (PatientList) getTargetFragment();
	    mAlert = new AlertDialog.Builder(context)
		    .setView(layout)
		    .setTitle(add ? R.string.addTitle : R.string.editTitle)
		    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Saves first, then tells the opening list the card is done.
					checkFields();
					patientList.finishDialog();
				}
			})
		    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					patientList.finishDialog();
				}
			})
		    .create();
	    // The list uses the built-in id android.R.id.list inside the patient_card layout; its
	    // clicks go to onItemClick.
	    final ListView mListView = (ListView) layout.findViewById(android.R.id.list);
	    mListView.setOnItemClickListener(this);
	    mListView.setAdapter(mAdapter);
	    // The scan's result comes back through the host with IntentIntegrator's request code.
	    layout.findViewById(R.id.generate_id).setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) { generateId(); }
	    });
	    layout.findViewById(R.id.scan_id).setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) { new IntentIntegrator(getActivity()).initiateScan(); }
	    });
	    return mAlert;
	}
	
	
	/** Check modified fields and update the database. */
	public void checkFields() {
		Patient patient2 = new Patient(
				et_id.getText().toString(),
				et_name.getText().toString(),
				sex,
				birth,
				et_comments.getText().toString(),
				et_height.getText().toString(),
				et_weight.getText().toString());
		
		/* If nothing is filled, use old values. */
		if (patient2.id.contentEquals(""))
			patient2.id = item_id.getValue();
		if (patient2.name.contentEquals(""))
			patient2.name = item_name.getValue();
		
		/* Add or modify patient. */
		if (add) { // Add patient.
			// An ID already in the database is refused with addMsg and nothing is saved.
			if (mDB.patientExists(patient2.id))
				Toast.makeText(context, R.string.addMsg, Toast.LENGTH_SHORT).show();
			else { // New patient.
				if (mDB.addPatient(patient2)) {
					((PatientList) TabFragment.adapter.getRegisteredFragment(1)).restartPatientsLoader();
					Toast.makeText(context, R.string.addOk, Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(context, R.string.addErr, Toast.LENGTH_SHORT).show();
			}
		}
		else { // Edit patient.
			// The ID may stay the same, but changing it to one another patient already has is
			// refused.
			if (!patient.id.contentEquals(patient2.id) && mDB.patientExists(patient2.id))
				Toast.makeText(context, R.string.addMsg, Toast.LENGTH_SHORT).show();
			else {
				// Writes only when some field differs. A null birth on either side counts as a
				// change, because contentEquals would fail on null. Because the old id is the
				// update key, a changed ID is written to the same row.
				if (!patient.id.contentEquals(patient2.id)
						|| !patient.name.contentEquals(patient2.name)
						|| !patient.sex.contentEquals(patient2.sex)
						|| !patient.comments.contentEquals(patient2.comments)
						|| !patient.height.contentEquals(patient2.height)
						|| !patient.weight.contentEquals(patient2.weight)
						|| patient2.birth == null || patient.birth == null
						|| !patient.birth.contentEquals(patient2.birth)) {
					if (mDB.updatePatient(patient.id, patient2)) {
						((PatientList) TabFragment.adapter.getRegisteredFragment(1)).restartPatientsLoader();
						Toast.makeText(context, R.string.updateOk, Toast.LENGTH_SHORT).show();
					} else
						Toast.makeText(context, R.string.updateErr, Toast.LENGTH_SHORT).show();
				}	
			}
		}
	}
	
	
	/** Enable the OK button if all fields except for comments, height and weight are filled. */
	private static void checkOkButton() {
		if (item_name.getValue() != null && !item_name.getValue().contentEquals("")
				&& item_id.getValue() != null && !item_id.getValue().contentEquals("")
				&& item_sex.getValue() != null
				&& item_birth.getValue() != null && !item_birth.getValue().contentEquals(""))
			mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
	}
	
	
	/** MyAdapter - shows the patient card items as name/value rows. */
	class MyAdapter extends BaseAdapter {

		private Context context;


		public MyAdapter(Context c) {
			context = c;
		}


		public int getCount() {
			return items.size();
		}


		public Object getItem(int position) {
			return items.get(position);
		}


		public long getItemId(int position) {
			// Every row reports id 0; positions, not ids, select the row in onItemClick.
			return 0;
		}


		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater li;
			ViewHolder holder;
			
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(android.R.layout.simple_list_item_2, null);
				
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView.findViewById(android.R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(android.R.id.text2);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Item data = items.get(position);
			holder.text1.setText(data.getName());
			holder.text2.setText(data.getValue());
			return convertView;
		}
	}
	
	
	/** Add a dialog with the gender options. */
	public void dialogSex() {
		int selected = -1;
		if (sex.contentEquals("M"))
			selected = 0;
		else if (sex.contentEquals("F"))
			selected = 1;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle(item_sex.getName())
			.setSingleChoiceItems(R.array.sex, selected, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Choice 0 maps to male "M" and any other choice to female "F", so the sex
					// array must list male first.
					item_sex.setValue(getResources().getString(which == 0 ? R.string.male : R.string.female));
					sex = which == 0 ? "M" : "F";
					checkOkButton();
					((BaseAdapter) mAdapter).notifyDataSetChanged();
					dialog.dismiss();
				}
			});
		AlertDialog d = builder.create();
		d.setCanceledOnTouchOutside(true);
		d.show();
	}
	
	
	/** Recreate the edit fields, filled with the current item values. */
	public void initChildren() {
		et_id = new EditText(context);
		et_name = new EditText(context);
		et_comments = new EditText(context);
		et_height = new EditText(context);
		et_weight = new EditText(context);
		et_id.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
		et_name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
		et_comments.setFilters(new InputFilter[] {new InputFilter.LengthFilter(130)});
		et_height.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
		et_weight.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
		et_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		et_comments.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		et_height.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_weight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_id.setText(item_id.getValue());
		et_name.setText(item_name.getValue());
		et_comments.setText(item_comments.getValue());
		et_height.setText(item_height.getValue());
		et_weight.setText(item_weight.getValue());
	}
	
	
	/** Generate a new ID of ID_LENGTH size. */
	public void generateId() {
		String rndChars;
		
		/* Generate a random string of ID_LENGTH length. */
		Random generator = new Random();
		do {
			StringBuilder randomStringBuilder = new StringBuilder();
			char tempChar;
			   
			for (int i=0; i<ID_LENGTH; i++) {
			    /* Random generator 0..35. */
				int randomInt = generator.nextInt(36);
				if (randomInt < 10) {
					tempChar = (char) (randomInt + '0');
					randomStringBuilder.append(tempChar);
				} else if (randomInt < 36) {
					tempChar = (char) ((randomInt - 10) + 'A');
					randomStringBuilder.append(tempChar);
				}
			}
			rndChars = randomStringBuilder.toString();
		} while (mDB.patientExists(rndChars));
		
		/* Set the generated ID. */
		et_id.setText(rndChars);
		item_id.setValue(rndChars);
		((BaseAdapter) mAdapter).notifyDataSetChanged();
		// Same test as checkOkButton, except ID, which was just set.
		if (item_name.getValue() != null && !item_name.getValue().contentEquals("")
				&& item_sex.getValue() != null
				&& item_birth.getValue() != null && !item_birth.getValue().contentEquals(""))
			mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
	}
	
	
	public void onDestroy() {
		super.onDestroy();
		// The cursor exists only in edit mode.
		if (mCursor != null) mCursor.close();
	}
	
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult returns null for results that do not carry IntentIntegrator's
		// request code, so other results are ignored.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		// A cancelled scan leaves the ID unchanged.
		if (scanResult != null && resultCode != Activity.RESULT_CANCELED) {
			et_id.setText(scanResult.getContents());
			item_id.setValue(scanResult.getContents());
			((BaseAdapter) mAdapter).notifyDataSetChanged();
			if (item_name.getValue() != null && !item_name.getValue().contentEquals("")
					&& item_sex.getValue() != null
					&& item_birth.getValue() != null && !item_birth.getValue().contentEquals(""))
				mAlert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
			// Shows the barcode format and the scanned contents.
			Toast.makeText(context, "Format: " + scanResult.getFormatName() + "\n" + "Contents: " + scanResult.getContents(), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/** Close the keyboard. */
	public void hideKeyboard(View v) {
		// Uses the window token of the given field to close the soft keyboard.
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	
	
	
	
	/**
	 * Static so checkOkButton and DatePickerFragment can read them; these four are the rows the OK
	 * button depends on.
	 */
	private static Item item_id;
	private static Item item_name;
	private static Item item_sex;
	private static Item item_birth;
	/**
	 * Rows not needed to enable OK; their values are only copied into the edit fields by
	 * initChildren.
	 */
	private Item item_comments;
	private Item item_height;
	private Item item_weight;
	
	
	
	/** Handle a click on a patient card item by opening the matching edit dialog. */
	public void onItemClick(final AdapterView<?> list, final View view, final int pos, long id) {		
		AlertDialog.Builder builder;
		AlertDialog dialog;
		
		switch (pos) {
		case 0: // Name.
		case 1: // ID.
		case 4: // Height.
		case 5: // Weight.
		case 6: // Comments.
			// If any field is still attached to an earlier dialog, all of them are rebuilt before
			// one is reused as a view.
			if (et_name.getParent() != null || et_id.getParent() != null || et_comments.getParent() != null || et_height.getParent() != null || et_weight.getParent() != null)
				initChildren();
			builder = new AlertDialog.Builder(context)
				.setTitle(((Item)((Adapter) list.getAdapter()).getItem(pos)).getName())
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					// Name and ID refuse an empty value with a toast and keep the old one. Height,
					// weight and comments accept empty text.
					public void onClick(DialogInterface dialog, int whichButton) {
						if (pos == 0) { // name
							String val = et_name.getText().toString();
							if (val.contentEquals(""))
								Toast.makeText(context, R.string.invalid0, Toast.LENGTH_SHORT).show();
							else
								item_name.setValue(val);
							hideKeyboard(et_name);
						} else if (pos == 1) { // id
							String val = et_id.getText().toString();
							if (val.contentEquals(""))
								Toast.makeText(context, R.string.invalid1, Toast.LENGTH_SHORT).show();
							else
								item_id.setValue(val);
							hideKeyboard(et_id);
						} else if (pos == 4) { // height
							item_height.setValue(et_height.getText().toString());
							hideKeyboard(et_height);
						} else if (pos == 5) { // weight
							item_weight.setValue(et_weight.getText().toString());
							hideKeyboard(et_weight);
						}
						else { // comments
							item_comments.setValue(et_comments.getText().toString());
							hideKeyboard(et_comments);
						}
						
						// Re-checks OK and redraws the rows so the new value shows.
						checkOkButton();
						((BaseAdapter) mAdapter).notifyDataSetChanged();
					}
			}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					hideKeyboard(pos == 0 ? et_name : (pos == 1 ? et_id : (pos == 4 ? et_height : (pos == 5 ? et_weight : et_comments))));
					// The fields go back to the item values, which checkFields reads.
					initChildren();
					dialog.cancel();
				}
			});
			// Puts the cursor at the end of the current text.
			if (pos == 0) { // name
				et_name.setSelection(et_name.getText().length());
				builder.setView(et_name);
			} else if (pos == 1) { // id
				et_id.setSelection(et_id.getText().length());
				builder.setView(et_id);
			} else if (pos == 4) { // height
				et_height.setSelection(et_height.getText().length());
				builder.setView(et_height);
			} else if (pos == 5) { // weight
				et_weight.setSelection(et_weight.getText().length());
				builder.setView(et_weight);
			} else { // comments:
				et_comments.setSelection(et_comments.getText().length());
				builder.setView(et_comments);
			}
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		case 2: // Sex.
			dialogSex();
			break;
		case 3: // Date of birth.
			Bundle bundle = new Bundle();
			// Passes the stored "dd.MM.yyyy" date, or "" if none is set yet.
			bundle.putString("date", birth);

			DatePickerFragment datePicker = new DatePickerFragment();
			datePicker.setArguments(bundle);
			datePicker.show(getFragmentManager(), "DatePickerFragment");
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Date picker for the birth row. Being static, it reaches the card only through the static
	 * fields: context, item_birth, birth and mAdapter.
	 */
	public static class DatePickerFragment extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {
	
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog;
			int year;
			int month;
			int day;
			final String date = getArguments().getString("date");
			
			// A missing or empty date starts the picker at today.
			if (date == null || date.length() == 0) {
				final Calendar c = Calendar.getInstance();
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
			} else {
				// Reads "dd.MM.yyyy" by fixed positions, so "05.03.1980" gives day 5, month 2 and
				// year 1980. The month is lowered by one because Calendar months start at 0.
				year = Integer.parseInt(date.substring(6, 10));
				month = Integer.parseInt(date.substring(3, 5)) - 1;
				day = Integer.parseInt(date.substring(0, 2));
			}
			
		    dialog = new DatePickerDialog(context, this, year, month, day);
		    dialog.setTitle(item_birth.getName());
		    return dialog;
		}

		/**
		 * Sets the row to the "dd MMMM yyyy" form and birth to the stored "dd.MM.yyyy" form, then
		 * refreshes the rows and re-checks OK.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			final Calendar c = Calendar.getInstance();
			c.set(year, month, day);
			SimpleDateFormat date = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
			item_birth.setValue(date.format(c.getTime()));
			// The picker's month starts at 0, so it is raised by one for storage.
			month++;
			// Pads day and month to two digits, so day 7 with month index 0 gives "07.01."
			// followed by the year.
			birth = (day < 10 ? "0" + day : day) + "." + (month < 10 ? "0" + month : month) + "." + year;
			((BaseAdapter) mAdapter).notifyDataSetChanged();
			checkOkButton();
		}
	}
}
