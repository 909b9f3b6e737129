/*
 * Runs the ECG acquisition screen as a list fragment. It shows the chart, the selected patient row
 * and the electrode and battery indicators, and drives a Bluetooth session from finding the device
 * to saving a report. Pressing play calls start(), which gets a MAC address from a QR scan or from
 * stored preferences, enables Bluetooth, looks through bonded devices or runs discovery, and
 * connects through BluetoothService; state, status and completion messages come back through
 * mHandler. The flags connection, running, continuous and twelve, together with the "chart"
 * preference, decide which menu items are enabled and whether a change needs confirmation. Saving
 * runs save, confirmDialog, fastDiagnosis, checkWritePermission and then SaveTask, which annotates
 * the samples, writes DICOM and PDF files, stores and uploads the report, then logs it and mails
 * it or resets.
 */
package cse.ecg.ecgexpert;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.achartengine.GraphicalView;
import org.apache.commons.io.FileUtils;

/**
 * The message codes, colors and NSAMPLES used unqualified here come from the implemented Protocol
 * interface. The fragment is also its own loader callback for the single patient row that the list
 * shows.
 */
@SuppressWarnings("deprecation")
public class Monitoring extends ListFragment implements Protocol, LoaderManager.LoaderCallbacks<Cursor> {

	// Constants
	public static final String DEVICE_NAME = "device_name";
	/**
	 * DATE_FORMAT is used both to store the report date and to parse it back in createBody.
	 * FILE_FORMAT gives a 17-digit timestamp down to milliseconds, which SaveTask uses as the base
	 * name of the DICOM and PDF files.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String FILE_FORMAT = "yyyyMMddHHmmssSSS";
	public static final String TIME_FORMAT = "HH:mm:ss";
	public static final String LOG_FORMAT = "yyyy/MM/dd HH:mm:ss";
	// Request codes
	public static final int REQUEST_ENABLE_BT = 3;
	/**
	 * Request code 2 (QR scan) and REQUEST_ENABLE_BT arrive in onActivityResult. The two
	 * permission codes are routed in onRequestPermissionsResult: camera starts a scan, storage
	 * starts SaveTask.
	 */
	public static final int MY_PERMISSIONS_REQUEST_CAMERA = 4;
	public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 6;
	// Alpha levels
	public static final int ALPHA_HIGH = 255;
	/**
	 * A menu icon gets ALPHA_LOW when its item is disabled and ALPHA_HIGH when it is enabled
	 * again.
	 */
	public static final int ALPHA_LOW = 130;
	// Electrode colors
	public static final int[] COLORS = {ERROR_COLOR, OK_COLOR, BASE_COLOR, Color.GRAY};
	// Fields
	public Activity mContext;
	public Resources resources;
	/**
	 * Static, so every instance shares the chart. onDestroyView sets it to null and setECG builds
	 * a new one.
	 */
	public static ChartECG mChart;
	/**
	 * Read again from "pref_filter2" before each use. The value 2 selects raw data: it is passed
	 * as a boolean to BluetoothService and picks rawData over firData in SaveTask.
	 */
	public int lpf = 1;
	/**
	 * These stay null until onCreateOptionsMenu runs. Any method that touches them (setUI, failed,
	 * newECG, setMode10, setModeCont) expects the menu to exist.
	 */
	private MenuItem modeItem, numItem, typeItem, speedItem, saveItem, startItem;
	private SharedPreferences prefs;
	private Database mDB = null;
	public boolean ruler = false;
	/**
	 * Set on STATE_CONNECTED. It is cleared by disconnect, failed and the stop branch of start,
	 * and it decides which branch start() takes.
	 */
	private boolean connection;
	/**
	 * True from STATE_READING until the user stops, the ECG completes, or the link drops. While
	 * true, the continuous-mode menu shows a stop icon.
	 */
	public boolean running;
	/**
	 * Set by updatePatient when it gets a bundle. The next onLoadFinished then resumes the save
	 * that was waiting for a patient.
	 */
	public boolean selecting = false;
	/**
	 * The worklist entry chosen together with the patient. doJobs marks it COMPLETED after a
	 * report is saved.
	 */
	private String worklistID, diagnosis;
	/**
	 * Lead view index 0 to 4, in the order limb, chest, augmented, chest1, chest2. It sets the
	 * menu title and is passed to mChart.reset.
	 */
	private int type = 0;
	private BluetoothAdapter mBtAdapter = null;
	private BluetoothService mService = null;
	private BluetoothDevice mDevice;
	private SimpleCursorAdapter mAdapter = null;
	private GraphicalView mChartView = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * heartRate comes from loadFromDB or setHeartRate. zoom is the index chosen in the zoom
	 * dialog. mLastHeight lets the pre-draw listener resize the chart only when the height
	 * changes. bimage remembers the battery icon (1 to 6) so the same drawable is not set twice.
	 * speed is 10, 25 or 50.
	 */
	private int heartRate = 0, zoom = 0, mLastHeight = 0, bimage, speed;
	private View view;
	private TextView battery, heart;
	/**
	 * Static because setElectrodes is static. It holds ten views whose ids follow R.id.lead_I
	 * consecutively.
	 */
	private static TextView[] leads;
	/**
	 * The battery values last shown. onResume sets them to -1 and 2 so the next status message is
	 * treated as new.
	 */
	private byte currentLevel, currentCharge;
	/**
	 * The connection progress dialog, shared by mHandler, mReceiver, timerRunnable and send. It is
	 * created by showDialog.
	 */
	private ProgressDialog dialog;
	/**
	 * True for 12 leads and false for 6. newECG flips it, and setECG overwrites it from the
	 * database when it loads a stored chart.
	 */
	private boolean twelve;
	public static boolean continuous;
	/**
	 * The target device address, upper-cased when it comes from a QR code and otherwise read from
	 * the "device<n>" preferences. It is compared with getAddress during the bonded-device search
	 * and discovery.
	 */
	private String mac;
	public ImageButton btnPlay;

	/**
	 * Both are set in onAttach. mCallback1 tells the host that a report was saved; mCallback2 asks
	 * the host to let the user pick a patient.
	 */
	OnReportSavedListener mCallback1;
	OnPatientSelectingListener mCallback2;
	/**
	 * A broadcast receiver for Wi-Fi state changes that is also used by SaveTask to upload
	 * reports.
	 */
	Network mNetwork;

	/**
	 * Throws ClassCastException unless the host implements both listener interfaces, so later
	 * calls through mCallback1 and mCallback2 need no null checks.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			mCallback1 = (OnReportSavedListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnReportSavedListener");
		}

		try {
			mCallback2 = (OnPatientSelectingListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnPatientSelectingListener");
		}
	}

	/**
	 * Sets up preferences, sound, database, network and Bluetooth receivers before inflating the
	 * layout. Each receiver registered here is unregistered in onDestroyView, so the two methods
	 * must stay paired.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		resources = getResources();
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		setHasOptionsMenu(true);
		// Created once and released in onDestroyView. disconnect and failed check for null before
		// playing it.
		if (mediaPlayer == null)
			mediaPlayer = MediaPlayer.create(mContext, R.raw.sound1);

		// The preference holds a string. A value that is not a number would make parseInt throw
		// here.
		speed = Integer.parseInt(prefs.getString("pref_speed", "25"));

		// Set fields
		connection = false;
		running = false;
		// Init database
		mDB = new Database(mContext);

		// resend runs at once when the view is created. The receiver then gets
		// NETWORK_STATE_CHANGED_ACTION broadcasts until the view is destroyed.
		mNetwork = new Network(mContext, this, mDB);
		mNetwork.resend();
		IntentFilter stateFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mContext.registerReceiver(mNetwork, stateFilter);

		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.monitoring_fragment, container, false);
		// Get text views
		battery = (TextView) view.findViewById(R.id.battery);
		heart = (TextView) view.findViewById(R.id.heart);
		// The array is rebuilt for each new view. This relies on lead_I and the nine ids after it
		// being consecutive resource ids.
		leads = new TextView[10];
		for (int i = 0; i < 10; i++)
			leads[i] = (TextView) view.findViewById(R.id.lead_I + i);

		// Initialize the array adapter for the patients
		mAdapter = new SimpleCursorAdapter(mContext, R.layout.item_ecg, null,
				new String[]{"_id", "PatientName", "PatientSex", "PatientBirthDate", "comments"},
				new int[]{R.id.PatientID, R.id.PatientName, R.id.PatientSex, R.id.PatientBirthDate, R.id.comments}, 0);
		// The adapter starts with no cursor. The loader fills it, and onLoaderReset or
		// updatePatient(null) empty it again.
		setListAdapter(mAdapter);

		// Register for broadcasts when a device is discovered
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// One receiver handles both ACTION_FOUND and ACTION_DISCOVERY_FINISHED, so the single
		// unregisterReceiver call in onDestroyView covers both filters.
		mContext.registerReceiver(mReceiver, filter);
		// Register for broadcasts when discovery has finished
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		mContext.registerReceiver(mReceiver, filter);
		// Get the local Bluetooth adapter
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// If the adapter is null, then Bluetooth is not supported
		if (mBtAdapter == null)
			Toast.makeText(mContext, R.string.bt_not_available, Toast.LENGTH_LONG).show();

		// Initialize the ECG chart and view
		twelve = true;
		// Each new view starts in 10-second mode, which matches the menu state that
		// onCreateOptionsMenu rebuilds from these fields.
		continuous = false;
		// 0 matches no battery icon, so the first status message sets one.
		bimage = 0;
		// onDestroyView clears mChartView, so a recreated view always rebuilds the chart here.
		if (mChartView == null)
			setECG();

		// The notice appears only on first launch. The flag is written right after show(), so
		// closing the app with the dialog open does not bring it back.
		if (prefs.getBoolean("first_exec", true)) {
			AlertDialog dialog = new AlertDialog.Builder(mContext)
					.setView(inflater.inflate(R.layout.notice, null))
					.setTitle(R.string.notice)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					})
					.create();
			dialog.show();
			prefs.edit().putBoolean("first_exec", false).apply();
		}

		return view;
	}

	/**
	 * With a bundle, it remembers the worklist id and arms the pending save. With null, the loader
	 * gets null arguments, MyCursorLoader returns a null cursor and the patient row is cleared;
	 * reset relies on this.
	 */
	public void updatePatient(Bundle bundle) {
		if (bundle != null) {
			worklistID = bundle.getString("wl");
			selecting = true;
		}
		getLoaderManager().restartLoader(0, bundle, this);
	}

	/**
	 * Undoes onCreateView. It cancels discovery, unregisters both receivers, stops the static
	 * Bluetooth service, releases the player and drops the chart references so the next view
	 * rebuilds them.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (mBtAdapter != null)
			mBtAdapter.cancelDiscovery();
		// Unregister broadcast listeners
		mContext.unregisterReceiver(mNetwork);
		mContext.unregisterReceiver(mReceiver);

		if (mService != null) {
			BluetoothService.stop();
			mService = null;
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mChart = null;
		btnPlay = null;
		mChartView = null;
	}

	/**
	 * When a finished chart exists it is saved to the database with the heart rate, so setECG can
	 * reload it on return. The pending cancel-button timer is also removed.
	 */
	@Override
	public void onPause() {
		super.onPause();
		//save ecg
		if (prefs.getBoolean("chart", false))
			mChart.saveToDB(mDB, heartRate);
		timerHandler.removeCallbacks(timerRunnable);
	}

	/**
	 * The sentinels make setBattery redraw the next level it receives, since any positive level
	 * differs from -1.
	 */
	@Override
	public synchronized void onResume() {
		super.onResume();
		// Reset battery level
		currentLevel = -1;
		currentCharge = 2;
	}

	/**
	 * With the "chart" flag set, the lead count is read from the database (a first column of 12
	 * makes twelve true, 6 makes it false) and LoadECGTask fills the new chart behind a dialog.
	 * With no stored row, the flag is cleared and an empty chart is built through NewECGTask.
	 */
	public void setECG() {
		if (prefs.getBoolean("chart", false)) {
			// This local dialog hides the field of the same name. LoadECGTask shows it and
			// dismisses it.
			ProgressDialog dialog = new ProgressDialog(mContext);
			dialog.setTitle(R.string.monitoring);
			dialog.setMessage(resources.getString(R.string.ecg_msg));
			dialog.setCancelable(false);
			dialog.setIndeterminate(true);
			Cursor c = mDB.getNLeads();
			if (c != null && c.moveToFirst()) {
				twelve = c.getInt(0) == 12;
				mChart = new ChartECG(mContext, twelve, speed, 0, this);
				new LoadECGTask(dialog).execute();

			} else {
				prefs.edit().putBoolean("chart", false).apply();
				mChart = new ChartECG(mContext, twelve, speed, 0, this);
				new NewECGTask().execute();
			}
		} else {
			mChart = new ChartECG(mContext, twelve, speed, 0, this);
			new NewECGTask().execute();
		}
	}

	/**
	 * Called from the tasks' doInBackground. It takes the chart's view, wires the zoom and play
	 * buttons, and posts the hiding of btnPlay through runOnUiThread.
	 */
	public void setChartView() {
		zoom = 0;
		mChartView = mChart.getChart();
		// mLastHeight starts at 0, so the first nonzero height calls setSize. After that, only a
		// height change (for example on rotation) resizes the chart. Returning true lets the draw
		// go ahead.
		mChartView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (mChartView != null) {
					int height = mChartView.getHeight();
					if (height != mLastHeight) {
						mLastHeight = height;
						mChart.setSize(mChartView.getWidth(), height);
					}
				}
				return true;
			}
		});
		// These buttons zoom the GraphicalView itself. They do not change the zoom field, which
		// tracks the lead selection made in ZoomDialogFragment.
		FloatingActionButton btnZoom = (FloatingActionButton) view.findViewById(R.id.btnZoomIn);
		btnZoom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mChartView.zoomIn();
			}
		});
		btnZoom = (FloatingActionButton) view.findViewById(R.id.btnZoomOut);
		btnZoom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mChartView.zoomOut();
			}
		});
		btnZoom = (FloatingActionButton) view.findViewById(R.id.btnZoomReset);
		btnZoom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mChartView.zoomReset();
			}
		});

		btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				start();
			}
		});
		// When a stored chart is shown, the play button is hidden.
		if (prefs.getBoolean("chart", false)) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					btnPlay.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Reads the filter preference again each time the service is created. The handler passed in is
	 * how every state and data message reaches mHandler.
	 */
	private void setupService() {
		lpf = Integer.parseInt(prefs.getString("pref_filter2", "1"));
		mService = new BluetoothService(mContext, mHandler, lpf == 2);
	}

	/**
	 * The isAdded check skips the toast once the fragment is detached. The two-argument variant
	 * below formats the resource string with one parameter and has no such check.
	 */
	private void setStatus(int resId) {
		if (isAdded())
			Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	private void setStatus(int resId, String param2) {
		String str = String.format(resources.getString(resId), param2);
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Plays the sound, re-enables the menus and clears both session flags, so the next start()
	 * goes back through device lookup.
	 */
	private void disconnect() {
		if (mediaPlayer != null)
			mediaPlayer.start();
		// Enable UIs
		setUI(true);
		setStatus(R.string.not_connected);
		// Update fields
		running = false;
		connection = false;
	}

	/**
	 * Also restores the start item and the play button. It reads mDevice.getName(), so mDevice
	 * must already be set; both connect paths assign it before calling connect.
	 */
	private void failed() {
		if (mediaPlayer != null)
			mediaPlayer.start();
		startItem.setEnabled(true);
		startItem.getIcon().setAlpha(ALPHA_HIGH);
		startItem.setIcon(R.drawable.ic_menu_play_clip);
		btnPlay.setVisibility(View.VISIBLE);
		// Enable UIs
		setUI(true);
		setStatus(R.string.connection_failed, mDevice.getName());
		// Update fields
		running = false;
		connection = false;
	}

	/**
	 * Each lead gets a 2-bit field used as an index into COLORS (0 error, 1 ok, 2 base, 3 gray).
	 * msg1 bits 7-6 and 5-4 go to leads 0 and 1 and bits 3-2 and 1-0 to leads 8 and 9; msg2 feeds
	 * leads 2 to 5; the top four bits of msg3 feed leads 6 and 7. Example: msg1 = 0x40 gives (0x40
	 * & 0xC0) >> 6 = 1, so lead 0 turns OK_COLOR.
	 */
	private static void setElectrodes(byte msg1, byte msg2, byte msg3) {
		leads[0].setTextColor(COLORS[(msg1 & 0xC0) >> 6]);
		leads[1].setTextColor(COLORS[(msg1 & 0x30) >> 4]);
		leads[2].setTextColor(COLORS[(msg2 & 0xC0) >> 6]);
		leads[3].setTextColor(COLORS[(msg2 & 0x30) >> 4]);
		leads[4].setTextColor(COLORS[(msg2 & 0x0C) >> 2]);
		leads[5].setTextColor(COLORS[msg2 & 0x03]);
		leads[6].setTextColor(COLORS[(msg3 & 0xC0) >> 6]);
		leads[7].setTextColor(COLORS[(msg3 & 0x30) >> 4]);
		leads[8].setTextColor(COLORS[(msg1 & 0x0C) >> 2]);
		leads[9].setTextColor(COLORS[msg1 & 0x03]);
	}

	private void resetElectrodes() {
		for (TextView tv : leads)
			tv.setTextColor(Color.GRAY);
	}

	/**
	 * Charge 1 shows icon 6. Charge 3 picks an icon from the level: above 80 icon 1, above 30 icon
	 * 2, above 20 icon 3, above 10 icon 4, above 0 icon 5. Any other charge keeps the current
	 * icon. Example: charge 3, level 25 gives battery_icon3.
	 */
	private void setBattery(byte charge, byte level) {
		if (battery.getVisibility() == View.INVISIBLE)
			battery.setVisibility(View.VISIBLE);
		if (charge != currentCharge || level != currentLevel) {
			// Select battery icon
			switch (charge) {
				case 1:
					if (bimage != 6) {
						bimage = 6;
						battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.battery_icon6, 0);
					}
					break;
				case 3:
					if (level > 80) {
						if (bimage != 1) {
							bimage = 1;
							battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.battery_icon, 0);
						}
					} else if (level > 30) {
						if (bimage != 2) {
							bimage = 2;
							battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.battery_icon2, 0);
						}
					} else if (level > 20) {
						if (bimage != 3) {
							bimage = 3;
							battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.battery_icon3, 0);
						}
					} else if (level > 10) {
						if (bimage != 4) {
							bimage = 4;
							battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.battery_icon4, 0);
						}
					} else if (level > 0) {
						if (bimage != 5) {
							bimage = 5;
							battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.battery_icon5, 0);
						}
					}
					break;
			}
			currentCharge = charge;
		}
		// Update the level if a new value was sent
		if (level > 0 && level != currentLevel) {
			battery.setText(level + "%");
			currentLevel = level;
		}
	}

	/**
	 * Shows the last positive level stored in currentLevel. mHandler calls it on completion when
	 * that level is between 1 and 10.
	 */
	public void showBatteryAdvice() {
		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View notice = factory.inflate(R.layout.battery, null);
		TextView tv = (TextView) notice.findViewById(R.id.remaining);
		tv.setText(String.format(getResources().getString(R.string.remaining), currentLevel));
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setView(notice)
				.setTitle(R.string.battery)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.create();
		dialog.show();
	}

	// The Handler that gets information back from the BluetoothService
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_STATE_CHANGE:
					//read connection message
					switch (msg.arg1) {
						case BluetoothService.STATE_CONNECTING:
							// Uses the field dialog, which doDiscovery creates through showDialog
							// before any connect call.
							dialog.setMessage(String.format(resources.getString(R.string.connecting), mDevice.getName()));
							break;
						case BluetoothService.STATE_CONNECTED:
							dialog.setMessage(resources.getString(R.string.waiting));
							// The cancel button of the waiting dialog becomes enabled 5 seconds
							// after the connection is made.
							timerHandler.postDelayed(timerRunnable, 5000);
							if (btnPlay != null)
								btnPlay.setVisibility(View.INVISIBLE);
							setStatus(R.string.connected);
							connection = true;
							break;
						case BluetoothService.STATE_DISCONNECTED:
							dialog.dismiss();
							disconnect();
							break;
						case BluetoothService.STATE_FAILED:
							dialog.dismiss();
							failed();
							break;
						// Data is arriving. The menus lock, the waiting dialog closes and running
						// becomes true, so the next start() stops acquisition.
						case BluetoothService.STATE_READING:
							setUI(false);
							dialog.dismiss();
							setStatus(R.string.reading);
							running = true;
							break;
					}
					break;
				case MESSAGE_DEVICE_NAME:
					// Stores the connected address, and the name if one is given, in the device
					// list in preferences.
					addDevice(msg.getData().getString(DEVICE_NAME));
					break;
				case MESSAGE_STATUS: {
					// Expects at least five bytes: bytes 0 to 2 hold electrode fields, the low two
					// bits of byte 2 hold the charge state, byte 4 holds the level, and bit 0 of
					// byte 3 ends the session.
					byte[] mSts = (byte[]) msg.obj;
					// Update lead status
					Monitoring.setElectrodes(mSts[0], mSts[1], mSts[2]);
					// Update battery charge level
					setBattery((byte) (mSts[2] & 0x03), mSts[4]);
					if ((mSts[3] & 0x01) == 0x01) {
						disconnect();
						if (mService != null)
							BluetoothService.stop();
					}
					break;
				}
				case MESSAGE_STOP: {//ECG completed
					setUI(true);
					setStatus(R.string.ecgCompleted);
					// The battery advice appears only when the last known level is between 1 and
					// 10 percent.
					if (currentLevel > 0 && currentLevel <= 10)
						showBatteryAdvice();
					// Marks a finished chart as present, which enables saving and makes lead or
					// mode changes ask for confirmation.
					prefs.edit().putBoolean("chart", true).apply();
					running = false;
					Cursor cursor = mAdapter.getCursor();
					// The log gets an empty patient id when no patient row is loaded or its id
					// column is null.
					String patientid = "";
					if (cursor != null && cursor.moveToFirst()) {
						patientid = cursor.getString(0);
						if (patientid == null)
							patientid = "";
					}
					SimpleDateFormat sdf = new SimpleDateFormat(LOG_FORMAT);
					String logts = sdf.format(Calendar.getInstance().getTime());
					mDB.addLog(logts, patientid, "", mac, "PERFORMED");

					// Reloads the fragment registered at index 4 of TabFragment.adapter, if it
					// exists, so the new PERFORMED entry appears.
					LogList logList = (LogList) TabFragment.adapter.getRegisteredFragment(4);
					if (logList != null)
						logList.restartLoader();
					break;
				}
			}
		}
	};

	// The BroadcastReceiver that listens for discovered devices and
	// reports when discovery finished without finding the device
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Stays set between broadcasts and is reset when each discovery finishes, so one match is
		// not carried into the next scan.
		boolean found = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// mac is read from preferences only if it is still null.
				if (mac == null)
					mac = prefs.getString("device" + prefs.getInt("selected", 0), "");
				// contentEquals is case-sensitive. A QR address is upper-cased first so that it
				// can match getAddress.
				if (device.getAddress().contentEquals(mac)) {
					mDevice = device;
					found = true;
					// Connect to the device
					mBtAdapter.cancelDiscovery();
					// The second argument is true only above SDK 16, while the bonded-device path
					// in doDiscovery always passes true.
					mService.connect(device, Build.VERSION.SDK_INT > 16);
				}

				// When discovery is finished without a match, let the user retry
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// A discovery with no match closes the dialog and brings the play button back so
				// the user can retry.
				if (!found) {
					if (dialog != null)
						dialog.dismiss();
					btnPlay.setVisibility(View.VISIBLE);
					Toast.makeText(context, R.string.none_found, Toast.LENGTH_SHORT).show();
				}
				found = false;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 is the QR scan started by readQR or onRequestPermissionsResult.
		switch (requestCode) {
			case 2:
				IntentResult scanResult = IntentIntegrator.parseActivityResult(resultCode, data);
				//QR code read
				if (scanResult == null || resultCode == Activity.RESULT_CANCELED)
					btnPlay.setVisibility(View.VISIBLE);
				else {
					String result = scanResult.getContents();
					// 17 characters is the length of a colon-separated MAC address of six byte
					// pairs. It is upper-cased with a fixed locale so the comparisons match
					// regardless of the device language.
					if (result.length() == 17) {
						mac = result.toUpperCase(Locale.US);
						enableBT();
					} else {
						Toast.makeText(mContext, R.string.qr_not_valid, Toast.LENGTH_SHORT).show();
						btnPlay.setVisibility(View.VISIBLE);
					}
				}
				break;

			case REQUEST_ENABLE_BT:
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now enabled, so set up a session
					setupService();
					doDiscovery();
				} else {
					// User did not enable Bluetooth or an error occurred
					Toast.makeText(mContext, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					btnPlay.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * Runs whenever the menu is rebuilt and restores every item state from the fields. Later code
	 * uses the item references stored here.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.monitoring_menu, menu);
		modeItem = menu.findItem(R.id.mode);
		numItem = menu.findItem(R.id.lead_num);
		typeItem = menu.findItem(R.id.lead_type);
		speedItem = menu.findItem(R.id.speed);
		startItem = menu.findItem(R.id.start);
		saveItem = menu.findItem(R.id.save);

		// Continuous mode locks the speed. While running, it also locks mode and lead count and
		// shows the stop icon.
		if (continuous) {
			modeItem.setTitle(R.string.mode2);
			speedItem.setEnabled(false);
			if (running) {
				modeItem.setEnabled(false);
				numItem.setEnabled(false);
				startItem.setIcon(R.drawable.ic_menu_stop);
			} else
				startItem.setIcon(R.drawable.ic_menu_play_clip);
		}
		// A 6-lead chart cannot use the extra views. A tablet disables the whole type menu, while
		// a phone disables only submenu items 2 and 3.
		if (!twelve) {
			numItem.setTitle(R.string.lead6);
			boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
			if (tabletSize) {
				typeItem.setEnabled(false);
			} else {
				Menu submenu = typeItem.getSubMenu();
				submenu.getItem(2).setEnabled(false);
				submenu.getItem(3).setEnabled(false);
			}
		}
		speedItem.setTitle(String.valueOf(speed));
		switch (type) {
			case 1:
				typeItem.setTitle(R.string.chest_leads);
				break;
			case 2:
				typeItem.setTitle(R.string.augm_leads);
				break;
			case 3:
				typeItem.setTitle(R.string.chest_leads1);
				break;
			case 4:
				typeItem.setTitle(R.string.chest_leads2);
				break;
			default:
				typeItem.setTitle(R.string.limb_leads);
				break;
		}
		// With no finished chart there is nothing to save.
		if (!prefs.getBoolean("chart", false)) {
			saveItem.setEnabled(false);
			saveItem.getIcon().setAlpha(ALPHA_LOW);
		}
	}

	/**
	 * The confirmed mode switch begins a new ECG with the same lead count: newECG flips it, so it is
	 * flipped once before.
	 */
	public void confirmMode() {
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setMessage(R.string.ecg_confirm)
				.setTitle(R.string.new_ecg)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						twelve = !twelve;
						newECG();
						// After the new ECG the mode toggles: continuous switches to 10-second
						// mode, and 10-second mode switches to continuous.
						if (continuous)
							setMode10();
						else
							setModeCont();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.create();
		dialog.show();
	}

	/**
	 * Save is enabled only once BluetoothService.count has reached NSAMPLES, meaning a full record
	 * exists.
	 */
	public void setMode10() {
		modeItem.setTitle(R.string.mode1);
		speedItem.setEnabled(true);
		saveItem.setEnabled(BluetoothService.count >= NSAMPLES);
		saveItem.getIcon().setAlpha(saveItem.isEnabled() ? ALPHA_HIGH : ALPHA_LOW);
		continuous = false;
	}

	/**
	 * Continuous mode disables save. setUI re-enables it once count reaches NSAMPLES.
	 */
	public void setModeCont() {
		modeItem.setTitle(R.string.mode2);
		speedItem.setEnabled(false);
		saveItem.setEnabled(false);
		saveItem.getIcon().setAlpha(ALPHA_LOW);
		continuous = true;
	}

	/**
	 * Returns false only for ids it does not handle, so other handlers still get those.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.start:
				start();
				break;
			case R.id.speed10:
				// Choosing the current speed does nothing. Otherwise the chart gets the new speed
				// and is repainted.
				if (speed != 10) {
					speed = 10;
					speedItem.setTitle("10");
					mChart.setSpeed(speed);
					mChartView.repaint();
				}
				break;
			case R.id.speed25:
				if (speed != 25) {
					speed = 25;
					speedItem.setTitle("25");
					mChart.setSpeed(speed);
					mChartView.repaint();
				}
				break;
			case R.id.speed50:
				if (speed != 50) {
					speed = 50;
					speedItem.setTitle("50");
					mChart.setSpeed(speed);
					mChartView.repaint();
				}
				break;
			case R.id.limb_leads:
				// Each lead view resets zoom to 0, because a lead selected in the zoom dialog may
				// not exist in the new view.
				zoom = 0;
				type = 0;
				typeItem.setTitle(R.string.limb_leads);
				mChart.setView(R.id.limb_leads);
				mChartView.repaint();
				break;
			case R.id.chest_leads:
				zoom = 0;
				type = 1;
				typeItem.setTitle(R.string.chest_leads);
				mChart.setView(R.id.chest_leads);
				mChartView.repaint();
				break;
			case R.id.augm_leads:
				zoom = 0;
				type = 2;
				typeItem.setTitle(R.string.augm_leads);
				mChart.setView(R.id.augm_leads);
				mChartView.repaint();
				break;
			case R.id.chest_leads1:
				zoom = 0;
				type = 3;
				typeItem.setTitle(R.string.chest_leads1);
				mChart.setView(R.id.chest_leads1);
				mChartView.repaint();
				break;
			case R.id.chest_leads2:
				zoom = 0;
				type = 4;
				typeItem.setTitle(R.string.chest_leads2);
				mChart.setView(R.id.chest_leads2);
				mChartView.repaint();
				break;
			case R.id.zoom:
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				// Added to the back stack so the back key closes the zoom dialog.
				ft.addToBackStack(null);
				DialogFragment newFragment = new ZoomDialogFragment();
				newFragment.show(ft, "ZoomFragment");
				break;
			case R.id.lead6:
				// Acts only when the lead count really changes, and asks first when a finished
				// chart would be discarded.
				if (twelve) {
					if (prefs.getBoolean("chart", false))
						confirmNewECG();
					else
						newECG();
				}
				break;
			case R.id.lead12:
				if (!twelve) {
					if (prefs.getBoolean("chart", false))
						confirmNewECG();
					else
						newECG();
				}
				break;
			case R.id.save:
				save();
				break;
			case R.id.mode_ecg:
				// Acts only when the mode really changes. With a finished chart, confirmMode also
				// starts a new ECG.
				if (continuous) {
					if (prefs.getBoolean("chart", false))
						confirmMode();
					else
						setMode10();
				}
				break;
			case R.id.mode_monitor:
				if (!continuous) {
					if (prefs.getBoolean("chart", false))
						confirmMode();
					else
						setModeCont();
				}
				break;
			default:
				result = false;
		}
		return result;
	}

	/**
	 * Flips twelve, clears the chart flag, disables save and hides the heart rate, then setECG
	 * builds an empty chart through NewECGTask.
	 */
	public void newECG() {
		zoom = 0;
		// Read before the flip, so the title names the new count: leaving 12 leads sets lead6.
		numItem.setTitle(twelve ? R.string.lead6 : R.string.lead12);
		if (type != 0) {
			type = 0;
			typeItem.setTitle(R.string.limb_leads);
		}
		twelve = !twelve;
		prefs.edit().putBoolean("chart", false).apply();
		boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
		// The extra views are enabled only for 12 leads, mirroring the checks in
		// onCreateOptionsMenu and LoadECGTask.
		if (tabletSize) {
			typeItem.setEnabled(twelve);
		} else {
			Menu submenu = typeItem.getSubMenu();
			submenu.getItem(2).setEnabled(twelve);
			submenu.getItem(3).setEnabled(twelve);
		}
		saveItem.setEnabled(false);
		saveItem.getIcon().setAlpha(ALPHA_LOW);
		heart.setVisibility(View.INVISIBLE);
		setECG();
	}

	public void confirmNewECG() {
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setMessage(R.string.ecg_confirm)
				.setTitle(R.string.new_ecg)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						newECG();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.create();
		dialog.show();
	}

	/**
	 * In continuous mode it toggles mode, lead count and start. In 10-second mode it toggles only
	 * save and the host's event handling. Save needs both a full record and enabled set to true.
	 */
	public void setUI(boolean enabled) {
		if (continuous) {
			modeItem.setEnabled(enabled);
			numItem.setEnabled(enabled);
			startItem.setEnabled(enabled);
			startItem.getIcon().setAlpha(enabled ? ALPHA_HIGH : ALPHA_LOW);
			if (enabled) {
				startItem.setIcon(R.drawable.ic_menu_play_clip);
				saveItem.setEnabled(BluetoothService.count >= NSAMPLES && enabled);
				saveItem.getIcon().setAlpha(saveItem.isEnabled() ? ALPHA_HIGH : ALPHA_LOW);
			}
		} else {
			saveItem.setEnabled(BluetoothService.count >= NSAMPLES && enabled);
			saveItem.getIcon().setAlpha(saveItem.isEnabled() ? ALPHA_HIGH : ALPHA_LOW);
			MainActivity main = (MainActivity) mContext;
			if (main != null)
				main.setEventsEnabled(enabled);
		}
	}

	/**
	 * Has three branches. Connected and running: stop the device and keep the chart. Connected and
	 * idle: reset the chart and start acquisition. Not connected: find a device.
	 */
	public void start() {
		heart.setVisibility(View.INVISIBLE);
		btnPlay.setVisibility(View.INVISIBLE);
		if (connection) {
			if (running) {
				mService.actionStop();
				BluetoothService.stop();
				running = false;
				connection = false;
				// Stopping by hand also marks the chart as present, so it can be saved or is
				// confirmed before being discarded.
				prefs.edit().putBoolean("chart", true).apply();
				startItem.setIcon(R.drawable.ic_menu_play_clip);
				// Enable UIs
				if (continuous)
					setUI(true);
			} else {
				showDialog(R.string.waiting);
				setUI(false);
				lpf = Integer.parseInt(prefs.getString("pref_filter2", "1"));
				mChart.reset(type, lpf);
				// A lead zoom from a previous ECG is undone before new data arrives.
				if (zoom != 0) {
					mChart.zoomLeads(0);
					zoom = 0;
				}
				mChartView.repaint();
				mService.actionStart(lpf == 2);
			}
		} else {
			battery.setVisibility(View.INVISIBLE);
			resetElectrodes();
			// A QR scan is used when the preference asks for it or when no device has been stored
			// yet. Otherwise the selected stored address is used.
			if (prefs.getBoolean("pref_qr", false) || prefs.getInt("ndevices", 0) == 0)
				readQR(mContext);
			else {
				mac = prefs.getString("device" + prefs.getInt("selected", 0), "");
				enableBT();
			}
		}
	}

	/**
	 * If the camera is not granted and a rationale applies, only a toast appears and no request is
	 * made. Otherwise the request's result starts the scan in onRequestPermissionsResult.
	 */
	public void readQR(Activity activity) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			//permission not granted, request it
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
				Toast.makeText(activity, R.string.explanation_camera, Toast.LENGTH_SHORT).show();
			} else {
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
			}
		} else {
			IntentIntegrator integrator = new IntentIntegrator(activity);
			integrator.setRequestCode(2);
			integrator.initiateScan();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_CAMERA:
				// An empty result array, which comes with a cancelled request, starts nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					IntentIntegrator integrator = new IntentIntegrator(mContext);
					integrator.setRequestCode(2);
					integrator.initiateScan();
				}
				break;
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					new SaveTask().execute();
		}
	}

	/**
	 * If Bluetooth is off, the flow continues in onActivityResult with REQUEST_ENABLE_BT. If it is
	 * on, the service is created once and discovery starts at once.
	 */
	public void enableBT() {
		if (!mBtAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			mContext.startActivityForResult(enableIntent, REQUEST_ENABLE_BT);

		} else {
			if (mService == null)
				setupService();
			doDiscovery();
		}
	}

	/**
	 * With no patient cursor, the host is asked for a patient. Selecting one calls updatePatient,
	 * and onLoadFinished then calls save again.
	 */
	public void save() {
		if (mAdapter != null && mAdapter.getCursor() != null)
			confirmDialog();
		else {
			mCallback2.onMPatientSelecting();
			Toast.makeText(mContext, R.string.select_PatientID, Toast.LENGTH_SHORT).show();
		}
	}

	public void confirmDialog() {
		Cursor cursor = mAdapter.getCursor();
		cursor.moveToFirst();
		// Column 1 of the patient cursor is the name shown in the confirmation.
		String msg = String.format(resources.getString(R.string.save_confirm), cursor.getString(1));
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setMessage(msg)
				.setTitle(R.string.save_report)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						fastDiagnosis();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.create();
		dialog.show();
	}

	public void fastDiagnosis() {
		LayoutInflater inflater = mContext.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.diagnosis_dialog, null);
		final EditText et = (EditText) layout.findViewById(R.id.edittext);
		// The diagnosis is limited to 450 characters. Cancel still saves, with an empty diagnosis.
		et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(450)});
		diagnosis = "";
		if (prefs.getBoolean("pref_diagnosis", false)) {
			AlertDialog dialog = new AlertDialog.Builder(mContext)
					.setView(layout)
					.setTitle(R.string.pref_diagnosis)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							diagnosis = et.getText().toString();
							checkWritePermission();
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							checkWritePermission();
						}
					})
					.create();
			dialog.show();
		} else
			checkWritePermission();
	}

	/**
	 * Clears the patient row and the chart, turns the chart flag off and tells the host, leaving
	 * the screen ready for a new recording.
	 */
	public void reset() {
		updatePatient(null);
		heart.setVisibility(View.INVISIBLE);
		btnPlay.setVisibility(View.VISIBLE);
		lpf = Integer.parseInt(prefs.getString("pref_filter2", "1"));
		mChart.reset(type, lpf);
		mChartView.repaint();
		saveItem.setEnabled(false);
		saveItem.getIcon().setAlpha(ALPHA_LOW);
		prefs.edit().putBoolean("chart", false).apply();
		mCallback1.onReportSaved();
	}

	public void restartReportsLoader() {
		mCallback1.onReportSaved();
	}

	public interface OnReportSavedListener {
		void onReportSaved();
	}

	public interface OnPatientSelectingListener {
		void onMPatientSelecting();
	}

	/**
	 * Follows the same pattern as readQR: a rationale gives only a toast, and a grant arrives
	 * through onRequestPermissionsResult and starts SaveTask.
	 */
	public void checkWritePermission() {
		//check permission
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			//permission not granted, request it
			if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Toast.makeText(mContext, R.string.explanation_storage, Toast.LENGTH_SHORT).show();
			} else {
				ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
			}
		} else {
			new SaveTask().execute();
		}
	}

	/**
	 * Recipients come from a comma-separated preference. Both file URIs are attached with read
	 * permission granted to the mail app. The screen resets as soon as the chooser opens.
	 */
	public void send(Patient patient, Report report, ArrayList<Uri> uris) {
		Intent mailer = new Intent(Intent.ACTION_SEND_MULTIPLE);
		mailer.setType("plain/text");
		mailer.putExtra(Intent.EXTRA_EMAIL, prefs.getString("pref_email", "").split(","));
		mailer.putExtra(Intent.EXTRA_SUBJECT, "ECGExpert report");

		String body = createBody(patient, report);

		mailer.putExtra(Intent.EXTRA_TEXT, body);
		mailer.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		mailer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(mailer, "Mail job"));

		reset();
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * The stored yyyy-MM-dd date is rewritten as dd.MM.yyyy. If parsing fails the date field stays
	 * blank. The patient name is included only when "pref_patient" is set.
	 */
	public String createBody(Patient patient, Report report) {
		// Create body of message
		String dateFormatted = "";
		String newLine = System.getProperty("line.separator");
		try {
			Date date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(report.date);
			dateFormatted = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		boolean pref_patient = prefs.getBoolean("pref_patient", false);
		String body = "";
		if (pref_patient)
			body += "Patient Name: " + patient.name + newLine;
		body += resources.getString(R.string.id) + " " + report.PatientID + newLine +
				"Study Date: " + dateFormatted + newLine +
				"Study Time: " + report.time;
		return body;
	}

	/**
	 * The first rate after the display was hidden makes it visible. In continuous mode that is
	 * also when the start item becomes an enabled stop button.
	 */
	public void setHeartRate(int hr) {
		heartRate = hr;
		heart.setText(hr + " bpm");
		if (heart.getVisibility() != View.VISIBLE) {
			heart.setVisibility(View.VISIBLE);
			if (continuous) {
				startItem.setEnabled(true);
				startItem.getIcon().setAlpha(ALPHA_HIGH);
				startItem.setIcon(R.drawable.ic_menu_stop);
			}
		}
	}

	/**
	 * The cancel button starts disabled and timerRunnable enables it. Pressing it disconnects the
	 * service and restores the play button.
	 */
	private void showDialog(int resId) {
		dialog = new ProgressDialog(mContext);
		dialog.setTitle(R.string.app_name);
		dialog.setMessage(resources.getString(resId));
		dialog.setCancelable(false);
		dialog.setIndeterminate(true);
		dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, resources.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mService.disconnect();
				btnPlay.setVisibility(View.VISIBLE);
			}
		});
		dialog.show();
		dialog.getButton(ProgressDialog.BUTTON_NEGATIVE).setEnabled(false);
	}

	// Enables the cancel button of the progress dialog after a delay
	Handler timerHandler = new Handler();
	Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			if (dialog != null)
				dialog.getButton(ProgressDialog.BUTTON_NEGATIVE).setEnabled(true);
		}
	};

	/**
	 * Cancels any running scan, shows the scanning dialog and clears the chart. It connects
	 * directly to a bonded device whose address equals mac, and otherwise starts discovery, which
	 * mReceiver completes. mService must already exist.
	 */
	private void doDiscovery() {
		//look for the selected device among paired devices, otherwise start a scan
		boolean found = false;
		// If we're already discovering, stop it
		if (mBtAdapter.isDiscovering())
			mBtAdapter.cancelDiscovery();

		showDialog(R.string.scanning);

		lpf = Integer.parseInt(prefs.getString("pref_filter2", "1"));
		mChart.reset(type, lpf);
		mChartView.repaint();

		// Check paired devices
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			// Loop through paired devices
			for (BluetoothDevice device : pairedDevices) {
				if (device.getAddress().contentEquals(mac)) {
					mDevice = device;
					mService.connect(device, true);
					found = true;
					break;
				}
			}
		}
		if (!found)
			mBtAdapter.startDiscovery();
	}

	/**
	 * Keeps the device list in preferences as device0, device1, … with ndevices and selected. A
	 * known mac only updates selected. A new one is appended: with ndevices 2 it becomes device2,
	 * ndevices 3 and selected 2.
	 */
	private void addDevice(String deviceName) {
		boolean found = false;
		int ndevices = prefs.getInt("ndevices", 0);
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < ndevices; i++)
			if (prefs.getString("device" + i, "").contentEquals(mac)) {
				editor.putInt("selected", i).apply();
				found = true;
				break;
			}
		if (!found) {
			editor.putString("device" + ndevices, mac);
			if (deviceName != null)
				editor.putString("deviceName" + ndevices, deviceName);
			editor.putInt("ndevices", ndevices + 1);
			editor.putInt("selected", ndevices);
			editor.apply();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new MyCursorLoader(mContext, args, mDB);
	}

	/**
	 * If updatePatient armed a pending save and saving is enabled, the save continues with the new
	 * patient.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		mAdapter.swapCursor(data);
		if (selecting) {
			selecting = false;
			if (saveItem.isEnabled())
				save();
		}
	}

	/**
	 * Loads one patient by the bundle's "id". A null bundle yields a null cursor and therefore an
	 * empty list.
	 */
	public static final class MyCursorLoader extends SimpleCursorLoader {
		Database mDB;
		Bundle mBundle;

		public MyCursorLoader(Context context, Bundle bundle, Database db) {
			super(context);
			mBundle = bundle;
			mDB = db;
		}

		@Override
		public Cursor loadInBackground() {
			return mBundle == null ? null : mDB.getPatient(mBundle.getString("id"));
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		mAdapter.swapCursor(null);
	}

	/**
	 * Builds the chart view and loads the stored samples and heart rate in the background, then
	 * attaches the view and restores the 6-lead menu limits.
	 */
	class LoadECGTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		public LoadECGTask(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			setChartView();
			heartRate = mChart.loadFromDB(mDB);
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			//add view
			boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
			ViewGroup layout = (ViewGroup) view.findViewById(R.id.chart);
			// A tablet container is emptied. On a phone only the child at index 1 is replaced, and
			// the first child stays.
			if (tabletSize)
				layout.removeAllViews();
			else if (layout.getChildCount() > 1)
				layout.removeViewAt(1);
			if (mChartView != null)
				layout.addView(mChartView);
			if (!twelve) {
				numItem.setTitle(R.string.lead6);
				if (tabletSize) {
					typeItem.setEnabled(false);
				} else {
					Menu submenu = typeItem.getSubMenu();
					submenu.getItem(2).setEnabled(false);
					submenu.getItem(3).setEnabled(false);
				}
			}
			heart.setVisibility(View.VISIBLE);
			heart.setText(heartRate + " bpm");
			dialog.dismiss();
		}
	}

	/**
	 * Builds an empty chart view. The isAdded check skips attaching it if the fragment left while
	 * the task ran.
	 */
	class NewECGTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			setChartView();
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			if (isAdded()) {
				//add view
				ViewGroup layout = (ViewGroup) view.findViewById(R.id.chart);
				layout.removeAllViews();
				if (mChartView != null)
					layout.addView(mChartView);
			}
		}
	}

	/**
	 * Preselects the current zoom index. The chosen index goes to zoomLeads and is kept in zoom.
	 */
	class ZoomDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new AlertDialog.Builder(mContext)
					.setTitle(R.string.zoom)
					.setSingleChoiceItems(twelve ? R.array.view12 : R.array.view6, zoom, this)
					.create();
			return dialog;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			zoom = which;
			mChart.zoomLeads(which);
			mChartView.repaint();
			dialog.dismiss();
		}
	}

	/**
	 * In order: annotate the samples, build the report, write the DICOM and then the PDF file,
	 * store the report, upload both files, and finally show any server reply before doJobs. A
	 * failed file write cancels the task.
	 */
	private class SaveTask extends AsyncTask<Void, Integer, String> {
		ProgressDialog dialog;
		Patient patient;
		Report report;
		ArrayList<Uri> uris;

		@Override
		protected void onPreExecute() {
			uris = new ArrayList<>();
			dialog = new ProgressDialog(mContext);
			dialog.setTitle(R.string.save_title);
			dialog.setCancelable(false);
			dialog.setIndeterminate(true);
			dialog.setMessage(resources.getString(R.string.saveCode100));
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			Cursor cursor = mAdapter.getCursor();
			cursor.moveToFirst();
			String patientid = cursor.getString(0);
			Date now = new Date();
			// Get filename, date and time for saving file
			SimpleDateFormat sdf_filename = new SimpleDateFormat(FILE_FORMAT, Locale.US);
			String filename = sdf_filename.format(now);
			SimpleDateFormat sdf_date = new SimpleDateFormat(DATE_FORMAT, Locale.US);
			String date = sdf_date.format(now);
			SimpleDateFormat sdf_time = new SimpleDateFormat(TIME_FORMAT, Locale.US);
			String time = sdf_time.format(now);

			//prepare report data
			int nleads = twelve ? 12 : 6;
			Annotation annotation = new Annotation();
			// A positive annotation code is reported through publishProgress, which shows it as a
			// toast because it is at most 100.
			int code = annotation.annotate(nleads, NSAMPLES, mChart.rawData, mChart.pacemaker);
			if (code > 0)
				publishProgress(code);
			publishProgress(101);
			// Create ECG report
			report = new Report("", patientid, prefs.getString("pref_physician", ""), diagnosis, annotation.result, "", filename, mac, "true", date, time, nleads, BluetoothService.filter, lpf, heartRate);
			patient = new Patient(patientid, cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));

			//save to DICOM file
			boolean raw = lpf == 2;
			filename = report.filename + (raw ? "_raw" : "");
			// In continuous mode the chart data is reordered before it is read.
			if (continuous)
				mChart.orderData();
			// Sample-major and little-endian: for each sample, every lead writes a low byte then a
			// high byte. With 12 leads, sample 0 of lead 1 is at bytes 2 and 3, and sample 1
			// starts at byte 24.
			byte[] ibuffer = new byte[report.nleads * NSAMPLES * 2];
			int k = 0;
			if (raw)
				for (int i = 0; i < NSAMPLES; i++)
					for (int j = 0; j < report.nleads; j++) {
						ibuffer[k] = (byte) (mChart.rawData[j][i] & 0xFF);
						ibuffer[k + 1] = (byte) ((mChart.rawData[j][i] >> 8) & 0xFF);
						k += 2;
					}
			else
				for (int i = 0; i < NSAMPLES; i++)
					for (int j = 0; j < report.nleads; j++) {
						ibuffer[k] = (byte) (mChart.firData[j][i] & 0xFF);
						ibuffer[k + 1] = (byte) ((mChart.firData[j][i] >> 8) & 0xFF);
						k += 2;
					}
			DcmWrite dicom = new DcmWrite(mContext);
			File dcm = dicom.writeFile(patient, report, ibuffer, null, filename);
			// A file that could not be written ends the save before the report is added.
			if (dcm == null) {
				cancel(false);
				return null;
			}
			uris.add(FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileprovider", dcm));

			//save to PDF
			short[] buffer = new short[report.nleads * NSAMPLES];
			k = 0;
			if (raw)
				for (int i = 0; i < report.nleads; i++)
					for (int j = 0; j < NSAMPLES; j++)
						buffer[k++] = mChart.rawData[i][j];
			else
				for (int i = 0; i < report.nleads; i++)
					for (int j = 0; j < NSAMPLES; j++)
						buffer[k++] = mChart.firData[i][j];
			// The worker thread gets a Looper if it has none, and it is quit after the PDF is
			// written.
			if (Looper.myLooper() == null)
				Looper.prepare();
			PdfWrite pdf = new PdfWrite(mContext, patient, report, buffer, null);
			File file = pdf.writeFile(filename);
			Looper.myLooper().quit();
			if (file == null) {
				cancel(false);
				return null;
			}
			uris.add(FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileprovider", file));

			//add report to DB
			publishProgress(102);
			// The database row id returned here becomes the report id used for the upload and the
			// log.
			long result = mDB.addReport(report, mChart.getData(), mChart.getPmData(), mChart.getViewData());
			report.id = String.valueOf(result);

			//upload report
			String resp;
			// Both files are sent Base64-encoded. A non-null server reply becomes the result. A
			// read error or a null reply returns null, so onPostExecute goes straight to doJobs.
			try {
				String sfile = Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.DEFAULT);
				String dfile = Base64.encodeToString(FileUtils.readFileToByteArray(dcm), Base64.DEFAULT);
				resp = mNetwork.uploadReport(null, report.id, patient.id, sfile, dfile, report.device);
				if (resp != null)
					return resp;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... code) {
			int resid = 0;
			switch (code[0]) {
				case 101://creating file
					resid = R.string.saveCode101;
					break;
				case 102://adding report
					resid = R.string.saveCode102;
					break;
				case 4:
					resid = R.string.annCode4;
					break;
				case 1:
					resid = R.string.annCode1;
					break;
				case 2:
					resid = R.string.annCode2;
					break;
				case 3:
					resid = R.string.annCode3;
					break;
				case 11:
					resid = R.string.annCode11;
					break;
			}
			// Codes above 100 are save stages shown in the dialog. Lower codes are annotation
			// messages shown as toasts.
			if (code[0] > 100)
				dialog.setMessage(resources.getString(resid));
			else
				Toast.makeText(mContext, resid, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onCancelled() {
			dialog.dismiss();
			Toast.makeText(mContext, R.string.addRepErr, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(String resp) {
			dialog.dismiss();
			if (resp != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
						.setMessage(resp)
						.setTitle(R.string.save_title)
						.setCancelable(false)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								doJobs();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				doJobs();
			}
		}

		/**
		 * Logs SAVED, refreshes the log tab, marks any worklist entry COMPLETED and refreshes the
		 * worklist tab (index 3), then either mails the files or resets. Both paths end in reset.
		 */
		public void doJobs() {
			Toast.makeText(mContext, R.string.addRepOk, Toast.LENGTH_SHORT).show();

			//add to log
			SimpleDateFormat sdf = new SimpleDateFormat(LOG_FORMAT);
			String logts = sdf.format(Calendar.getInstance().getTime());
			mDB.addLog(logts, patient.id, report.id, mac, "SAVED");

			//restart loader
			LogList logList = (LogList) TabFragment.adapter.getRegisteredFragment(4);
			if (logList != null)
				logList.restartLoader();

			if (worklistID != null) {
				mDB.updateWorklistStatus(worklistID, "COMPLETED");
				//restart work loader
				Worklist workList = (Worklist) TabFragment.adapter.getRegisteredFragment(3);
				if (workList != null)
					workList.restartWorklistLoader();
			}

			if (prefs.getBoolean("pref_send", false))
				send(patient, report, uris);
			else
				reset();
		}
	}

}
