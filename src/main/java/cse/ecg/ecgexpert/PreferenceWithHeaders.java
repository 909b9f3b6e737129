/*
 * Builds a header-based settings screen whose headers open preference fragments, and puts the
 * cloud header behind a password dialog. The first time, that dialog stores whatever password of
 * four or more characters is typed; after that it compares the typed text with the stored one
 * before opening the cloud settings. The fragments share the default SharedPreferences. They keep
 * list summaries in step with chosen values, manage a device list stored under indexed keys, check
 * network fields before running an echo task in the background, enable date and time items to
 * match the chosen mode, and run a login check in the background.
 */
package cse.ecg.ecgexpert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import cse.ecg.dicom.IanSCU;

import java.util.List;

public class PreferenceWithHeaders extends PreferenceActivity {
	/**
	 * Set again each time either cloud dialog opens. The OK handlers read it when clicked, so it
	 * always points at the field of the dialog shown last.
	 */
	EditText editText = null;	// password field of the cloud dialog

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.preference_headers, target);
	}

	@Override
	public void onHeaderClick(final Header header, final int position) {
		// Only the cloud header is intercepted. Every other header goes straight to the default
		// handling at the end.
		if (header.id == R.id.pref_cloud) {
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// The flag defaults to true, so a fresh install takes this branch. Once the first OK
			// stores a password, later clicks take the else branch.
			if (prefs.getBoolean("first_cloud", true)) {	// login first cloud
				final AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(R.layout.cloud)
				.setTitle(R.string.first_cloud)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// call original onHeaderClick
						PreferenceWithHeaders.super.onHeaderClick(header, position);	// access cloud settings
						// The flag and the typed text are saved together, so the verify branch
						// always has a stored password to compare against.
						prefs.edit().putBoolean("first_cloud", false).apply();			// next time ask for login
						prefs.edit().putString("pswd_cloud", editText.getText().toString()).apply();
						dialog.cancel();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.create();
				dialog.show();
				// The button can only be fetched after show() has created the dialog's views. It
				// starts disabled, so an empty password cannot be accepted.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				// The custom layout is inflated during show(), so the field can only be looked up
				// after that call.
				editText = (EditText)dialog.findViewById(R.id.pswd);
				editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(editText.getText().length() > 3);	// any password at least 4 characters long
					}
					@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
				});
			} else {	// not the first time
				final AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(R.layout.cloud)
				.setTitle(R.string.other_cloud)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// On a mismatch the dialog just closes and the cloud settings stay
						// unopened, with no message. On a match the default header handling opens
						// them.
						if (prefs.getString("pswd_cloud", "").contentEquals(editText.getText().toString())) {
							// call original onHeaderClick
							PreferenceWithHeaders.super.onHeaderClick(header, position);	// access cloud settings
						}
						dialog.cancel();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.create();
				dialog.show();
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				editText = (EditText)dialog.findViewById(R.id.pswd);
				editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						// Same four-character minimum as the first-time dialog, so the stored
						// password and any later attempt have at least four characters.
						dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(editText.getText().length() > 3);
					}
					@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
				});
			}
		} else
		// call original onHeaderClick
		super.onHeaderClick(header, position);
	}

	@Override
	protected boolean isValidFragment(String fragmentName) {
		// Returns true for every name, so any fragment class named in the headers resource can be
		// loaded.
		return true;
	}

	public static class Prefs1Fragment extends PreferenceFragment {
		/**
		 * Indexed by the stored value of the noise list, which must be "0", "1" or "2". For
		 * example, a value of "1" shows "Diagnostic".
		 */
		public static final String[] ENTRIES = {"Monitoring", "Diagnostic", "Raw data"};

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preference_general);
			// line filtering
			ListPreference line = (ListPreference)findPreference("pref_filter");
			// At start the summary is the entry label. After a change it becomes the raw new value
			// with " Hz" appended, not the label.
			line.setSummary(line.getEntry());
			line.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preference.setSummary(newValue + " Hz");
					return true;
				}
			});
			// noise filtering
			ListPreference noise = (ListPreference)findPreference("pref_filter2");
			// Integer.parseInt throws on any stored value that is not a whole number, and indexing
			// throws above 2, so the list's values must be the strings of 0 to 2.
			noise.setSummary(ENTRIES[Integer.parseInt(noise.getValue())]);
			noise.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preference.setSummary(ENTRIES[Integer.parseInt(newValue.toString())]);
					return true;
				}
			});
		}
	}

	public static class Prefs2Fragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preference_reports);
		}
	}

	/**
	 * Devices are stored as deviceName{i} and deviceAlias{i} for i from 0 to ndevices-1, and
	 * "selected" holds the index of the current one. The fields are filled in onCreate and reused
	 * by the listeners, clear() and the confirm dialog.
	 */
	public static class Prefs3Fragment extends PreferenceFragment {
		public ListPreference select;
		public EditTextPreference edit;
		public Preference clear;
		public SharedPreferences prefs;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preference_devices);
			select = (ListPreference)findPreference("pref_selection");
			edit = (EditTextPreference)findPreference("pref_edition");
			clear = findPreference("pref_clear");
			// read preferences
			prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// set listeners
			clear.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					confirmDeleteDialog();
					return true;
				}
			});
			edit.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Rebuilds the whole label list, because the alias of the selected device
					// forms part of its label.
					int ndevices = prefs.getInt("ndevices", 0);
					CharSequence entries[] = new String[ndevices];
					CharSequence entryValues[] = new String[ndevices];
					// apply() updates the in-memory preferences at once, so the loop below already
					// reads the new alias. The alias is always saved under the index stored in
					// "selected".
					prefs.edit().putString("deviceAlias" + prefs.getInt("selected", 0), newValue.toString()).apply();
					for (int i = 0 ; i < ndevices ; i++) {
						String alias = prefs.getString("deviceAlias" + i, "");
						// Label rule: the name alone when there is no alias, otherwise "name -
						// alias". For example, name "A" with alias "lab" gives "A - lab".
						if (alias.contentEquals("")) entries[i] = prefs.getString("deviceName" + i, "");
						else entries[i] = prefs.getString("deviceName" + i, "") + " - " + alias;
						// Entry values are the position indexes as strings, so the select listener
						// can parse a chosen value straight back into an index.
						entryValues[i] = String.valueOf(i);
					}
					select.setEntries(entries);
					select.setEntryValues(entryValues);
					// The summary is looked up by "selected", so that index must lie within 0 to
					// ndevices-1.
					select.setSummary(entries[prefs.getInt("selected", 0)]);
					return true;
				}
			});
			select.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// newValue is one of the index strings built above. For example, "2" selects
					// deviceName2 and deviceAlias2.
					int index = Integer.parseInt(newValue.toString());
					prefs.edit().putInt("selected", index).apply();
					select.setValueIndex(index);
					select.setSummary(select.getEntries()[index]);
					// Loads the newly selected device's alias into the edit field, so the next
					// alias edit starts from that device's current text.
					edit.setText(prefs.getString("deviceAlias" + index, ""));
					return true;
				}
			});
			// devices are saved
			int ndevices = prefs.getInt("ndevices", 0);
			// With no saved devices the three preferences are disabled, so none of the listeners
			// can run against an empty list.
			if (ndevices != 0) {
				CharSequence entries[] = new String[ndevices];
				CharSequence entryValues[] = new String[ndevices];
				for (int i = 0 ; i < ndevices ; i++) {
					String alias = prefs.getString("deviceAlias" + i, "");
					if (alias.contentEquals("")) entries[i] = prefs.getString("deviceName" + i, "");
					else entries[i] = prefs.getString("deviceName" + i, "") + " - " + alias;
					entryValues[i] = String.valueOf(i);
				}
				int selected = prefs.getInt("selected", 0);
				// A negative stored selection shows the last device instead. The stored value
				// itself is not rewritten here.
				if (selected < 0) {
					select.setValueIndex(ndevices-1);
					select.setSummary(entries[ndevices-1]);
					edit.setText(prefs.getString("deviceAlias" + (ndevices-1), ""));
				} else {
					select.setValueIndex(selected);
					select.setSummary(entries[selected]);
					edit.setText(prefs.getString("deviceAlias" + selected, ""));
				}
				// change lists
				select.setEntries(entries);
				select.setEntryValues(entryValues);
			}
			// no devices are saved
			else {
				select.setEnabled(false);
				edit.setEnabled(false);
				clear.setEnabled(false);
			}
		}

		/**
		 * Removes every indexed name and alias, resets the count and selection to 0, and disables
		 * the preferences, matching the state onCreate shows when no devices are stored. It is
		 * only reached through the Delete button of confirmDeleteDialog().
		 */
		public void clear() {
			SharedPreferences.Editor editor = prefs.edit();
			int ndevices = prefs.getInt("ndevices", 0);
			for (int i = 0 ; i < ndevices ; i++) {
				editor.remove("deviceName" + i);
				editor.remove("deviceAlias" + i);
			}
			editor.putInt("ndevices", 0);
			editor.putInt("selected", 0);
			editor.apply();
			select.setSummary("");
			select.setEnabled(false);
			edit.setEnabled(false);
			clear.setEnabled(false);
		}

		/**
		 * Asks for confirmation before the irreversible clear(). Cancel just closes the dialog and
		 * leaves the stored devices untouched.
		 */
		public void confirmDeleteDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.device_confirm)
			.setTitle(R.string.clear_devices)
			.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					clear();
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	public static class Prefs4Fragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preference_dicom);
		}
	}

	public static class Prefs4FragmentInner extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preference_network);
			// set listener for editText preferences
			Preference.OnPreferenceChangeListener listener = new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preference.setSummary(newValue.toString());
					return true;
				}
			};
			Preference preference = findPreference("nw_laet");
			preference.setOnPreferenceChangeListener(listener);
			preference = findPreference("nw_caet");
			preference.setOnPreferenceChangeListener(listener);
			preference = findPreference("nw_host");
			preference.setOnPreferenceChangeListener(listener);
			preference = findPreference("nw_port");
			preference.setOnPreferenceChangeListener(listener);
			// set listener for test button
			preference = findPreference("nw_test");
			preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference arg0) {
					// read preferences
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
					String laet = prefs.getString("nw_laet", "");
					String caet = prefs.getString("nw_caet", "");
					String host = prefs.getString("nw_host", "");
					String port = prefs.getString("nw_port", "");
					// process
					// An empty port falls back to 104.
					if (port.length() == 0) port = "104";
					String result = null;
					Resources res = getResources();
					// Checks run in order: caet, then host, then port. Only the first failure is
					// reported, as a short toast, and no task starts.
					if (caet.length() == 0) {
						result = res.getString(R.string.missing_caet);
					} else if (host.length() == 0) {
						result = res.getString(R.string.missing_host);
					} else if (parseInt(port, 1, 65535) < 0) {
						result = res.getString(R.string.illegal_port);
					} else {
						// Joins the fields as caet@host:port. For example, "SRV", "host1" and
						// "104" give "SRV@host1:104". The laet value is passed after "-b" without
						// any check, even when it is empty.
						String uri = String.format("%s@%s:%s", caet, host, port);
						new DcmEchoTask(getActivity()).execute("-c", uri, "-b", laet);
					}
					// result stays null when the task was started, because the task shows its own
					// toast when it finishes.
					if (result != null) Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
					return true;
				}

				// Returns -1 both for text that is not a number and for values outside min to max.
				// For example, "70000" and "abc" both give -1. This works as a failure signal only
				// because min is at least 1 here.
				public int parseInt(String str, int min, int max) {
					try {
						int value = Integer.parseInt(str);
						if (value >= min && value <= max) return value;			
					} catch (NumberFormatException ex) {}
					return -1;
				}
			});
		}
	}

	public static class Prefs4FragmentInner2 extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preference_worklist);
			// set listener for editText preferences
			Preference.OnPreferenceChangeListener listener = new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preference.setSummary(newValue.toString());
					return true;
				}
			};
			Preference preference = findPreference("wl_laet");
			preference.setOnPreferenceChangeListener(listener);
			preference = findPreference("wl_caet");
			preference.setOnPreferenceChangeListener(listener);
			preference = findPreference("wl_host");
			preference.setOnPreferenceChangeListener(listener);
			preference = findPreference("wl_port");
			preference.setOnPreferenceChangeListener(listener);
			// set listener for test button
			preference = findPreference("wl_test");
			preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference arg0) {
					// read preferences
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
					String laet = prefs.getString("wl_laet", "");
					String caet = prefs.getString("wl_caet", "");
					String host = prefs.getString("wl_host", "");
					String port = prefs.getString("wl_port", "");
					// process
					// An empty port falls back to 104.
					if (port.length() == 0) port = "104";
					String result = null;
					Resources res = getResources();
					// Uses the same order of checks and the same toasts as the network test, so a
					// missing caet is reported before a missing host or a bad port.
					if (caet.length() == 0) {
						result = res.getString(R.string.missing_caet);
					} else if (host.length() == 0) {
						result = res.getString(R.string.missing_host);
					} else if (parseInt(port, 1, 65535) < 0) {
						result = res.getString(R.string.illegal_port);
					} else {
						String uri = String.format("%s@%s:%s", caet, host, port);
						new DcmEchoTask(getActivity()).execute("-c", uri, "-b", laet);
					}
					if (result != null) Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
					return true;
				}

				// Same as the network fragment's helper. It returns -1 for non-numeric text or a
				// value outside 1 to 65535.
				public int parseInt(String str, int min, int max) {
					try {
						int value = Integer.parseInt(str);
						if (value >= min && value <= max) return value;			
					} catch (NumberFormatException ex) {}
					return -1;
				}
			});
		}
	}

	public static class Prefs4FragmentInner3 extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preference_datetime);
			// enable or disable preferences
			final Preference setDate = findPreference("pref_setdate");
			final Preference setTime = findPreference("pref_settime");
			final Preference setEndDate = findPreference("pref_setenddate");
			final Preference setEndTime = findPreference("pref_setendtime");
			SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
			// When nothing is stored, "3" is used, which disables both the date item and the
			// end-date item. "1" enables only the date item. "2" enables both and retitles the
			// date item as a start date.
			String prefDate = prefs.getString("pref_date", "3");
			setDate.setEnabled(prefDate.contentEquals("1") || prefDate.contentEquals("2"));
			setDate.setTitle(prefDate.contentEquals("2") ? R.string.pref_setstartdate : R.string.pref_setdate);
			setEndDate.setEnabled(prefDate.contentEquals("2"));
			// When nothing is stored, "2" is used, which disables both time items. "0" enables the
			// time item, and "1" also enables the end time and retitles the time item as a start
			// time.
			String prefTime = prefs.getString("pref_time", "2");
			setTime.setEnabled(prefTime.contentEquals("0") || prefTime.contentEquals("1"));
			setTime.setTitle(prefTime.contentEquals("1") ? R.string.pref_setstarttime : R.string.pref_settime);
			setEndTime.setEnabled(prefTime.contentEquals("1"));
			// set listener for date and time
			final ListPreference date = (ListPreference)findPreference("pref_date");
			final ListPreference time = (ListPreference)findPreference("pref_time");
			date.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The listener works from the list position, while onCreate compares stored
					// strings. The two agree only if the value at each position i is the string of
					// i.
					int index = date.findIndexOfValue(newValue.toString());
					setDate.setEnabled(index == 1 || index == 2);
					setDate.setTitle(index == 2 ? R.string.pref_setstartdate : R.string.pref_setdate);
					setEndDate.setEnabled(index == 2);
					return true;
				}
			});
			time.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					int index = time.findIndexOfValue(newValue.toString());
					setTime.setEnabled(index == 0 || index == 1);
					setTime.setTitle(index == 1 ? R.string.pref_setstarttime : R.string.pref_settime);
					setEndTime.setEnabled(index == 1);
					return true;
				}
			});
		}
	}

	public static class Prefs5Fragment extends PreferenceFragment {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preference_cloud);
			// The summary shows the user name now and follows later edits. The password field gets
			// no summary listener, so its text is never shown.
			final EditTextPreference user = (EditTextPreference)findPreference("pref_user");
			user.setSummary(user.getText());
			user.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					preference.setSummary(newValue.toString());
					return true;
				}
			});
			final EditTextPreference pswd = (EditTextPreference)findPreference("pref_pswd");
			// set listener for verify button
			Preference preference = findPreference("pref_verify");
			preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference arg0) {
					// Reads the stored texts when the button is pressed, not values captured when
					// the fragment was created.
					verify(user.getText(), pswd.getText());
					return true;
				}
			});
		}

		public void verify(String user, String pswd) {
			// ensure their validity
			if (user == null || user.length() <= 0) return;
			if (pswd == null || pswd.length() <= 0) return;
			new VerifyTask(getActivity()).execute(user, pswd);
		}

		/**
		 * Runs the login in the background and shows the returned string as a toast once it
		 * finishes.
		 */
		public static class VerifyTask extends AsyncTask<String, String, String> {
			Activity activity;

			public VerifyTask(Activity activity) {
				this.activity = activity;
			}

			@Override
			protected String doInBackground(String... params) {
				Network net = new Network(activity);
				// params holds the user name and then the password, in the order verify() passes
				// them.
				return net.login(params);
			}

			@Override
			protected void onPostExecute(String result) {
				Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs IanSCU.main with the argument list off the main thread, and shows its returned string
	 * as a toast on the main thread.
	 */
	public static class DcmEchoTask extends AsyncTask<String, Void, String> {
		Context context;

		public DcmEchoTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... params) {
			return IanSCU.main(params);
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	}
}
