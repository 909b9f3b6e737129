/*
 * Builds an XML ECG report in memory from a patient, a report and per-lead sample arrays, then
 * writes it to the app's external files directory as the given filename plus ".xml". create()
 * writes its sections in a fixed order: patient items, recording items, then a waveform block
 * holding source items, one channel per lead with base64 samples, and measurement items. Each item
 * section fills a list in the same order as its code array, and the loop pairs code i with value
 * i. getAge() turns a "dd.MM.yyyy" birth date into whole years and supplies the recording's age
 * item.
 */
package cse.ecg.ecgexpert;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public class ReportXML {
	
	public static final String XML = ".xml";
	
	/**
	 * Each code array gives the CODE attributes of one section, and the value list built in
	 * create() is matched to it by index, so reordering or adding a code needs the same change to
	 * that list.
	 */
	public static final String[] PATIENT_CODES = {
		"PT_ID",
		"PT_FNAME",
		"PT_SEX",
		"PT_DOB",
	};
	
	public static final String[] RECORDING_CODES = {
		"RC_DOR",
		"RC_ECGCOLLECTIONSITEID",
		"RC_DOT",
		"RC_ORIGINALTYPE",
		"RC_PACEM",
		"RC_NOTE",
		"RC_CRID",
		"RC_WEIGHT",
		"RC_HEIGHT",
		"RC_AGE",
		"RC_BPM",
		"RC_DEVICEID",
	};
	
	public static final String[] SOURCE_CODES = {
		"SR_DVC",
		"SR_MNFC",
		"SR_SOFT",
	};
	
	public static final String[] MEASURES_CODES = {
		"MS_GLOBALRR",
		"MS_PDUR",
		"MS_PR",
		"MS_QRS",
		"MS_QT",
		"MS_QTcB",
		"MS_RAXIS",
		"MS_TAXIS",
		"MS_PAXIS",
		"MS_BPM",
	};
	
	/**
	 * Requires patient.birth as "dd.MM.yyyy", a report filename of at least three characters, at
	 * least report.nleads rows in data, and a description with at least ten colon-separated
	 * fields. An IOException is printed and swallowed, so the caller is not told the file was not
	 * written.
	 */
	public void create(Patient patient, Report report, 
			Context context, String filename, short[][] data) {
		try {

			StringWriter writer = new StringWriter();
			XmlSerializer xmlSerializer = Xml.newSerializer();
			
			xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			xmlSerializer.setOutput(writer);
			
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "CARDIOCALM_XML");
			xmlSerializer.attribute("", "version", "1.0");
			
			xmlSerializer.startTag("", "PATIENT");
		
			// The dot is escaped because split takes a regex; "05.03.1980" becomes the value
			// "19800305", year then month then day.
			String[] birthday = patient.birth.split("\\.");
			ArrayList<String> dataList = new ArrayList<String>();
			
			dataList.add(patient.id);
			dataList.add(patient.name); 
			// Only a sex starting with an uppercase "M" is written as Male; any other value,
			// lowercase "m" included, is written as Female.
			dataList.add(patient.sex.startsWith("M") ? "Male" : "Female");
			dataList.add(birthday[2] + birthday[1] + birthday[0]);
			
			for (int i = 0; i < PATIENT_CODES.length; i++) {
				xmlSerializer.startTag("", "ITEM");
				xmlSerializer.attribute("", "CODE", PATIENT_CODES[i]);
				xmlSerializer.attribute("", "VALUE", dataList.get(i));
				xmlSerializer.endTag("", "ITEM");
			}
			
			xmlSerializer.endTag("", "PATIENT");
			xmlSerializer.startTag("", "RECORDING");
			
			// The last three characters of the report's filename are dropped, and the rest is used
			// for both the RC_DOR and the RC_DOT items.
			String dor = report.filename.substring(0, report.filename.length() - 3);
			
			dataList.clear();
			dataList.add(dor); 
			dataList.add("22");
			dataList.add(dor);
			dataList.add("ECG");
			dataList.add("No");
			dataList.add(report.comments != null ? report.comments : "");
			dataList.add("3000");
			dataList.add(patient.weight);
			dataList.add(patient.height);
			dataList.add(getAge(patient.birth));
			dataList.add(String.valueOf(report.heartrate));
			dataList.add(report.device);
			
			for (int i = 0; i < RECORDING_CODES.length; i++) {
				xmlSerializer.startTag("", "ITEM");
				xmlSerializer.attribute("", "CODE", RECORDING_CODES[i]);
				xmlSerializer.attribute("", "VALUE", dataList.get(i));
				xmlSerializer.endTag("", "ITEM");
			}

			xmlSerializer.endTag("", "RECORDING");
			xmlSerializer.startTag("", "ECG");
			xmlSerializer.startTag("", "WAVEFORMS");
			xmlSerializer.attribute("", "TYPE", "RHYTHM"); 
			xmlSerializer.startTag("", "SOURCE");
			
			dataList.clear();
			dataList.add("CSE ECGExpert");
			dataList.add("CSE Medical");
			 
			try {
				// The version name of this app's own package becomes the SR_SOFT value.
				dataList.add(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			for (int i = 0; i < SOURCE_CODES.length; i++) {
				xmlSerializer.startTag("", "ITEM");
				xmlSerializer.attribute("", "CODE", SOURCE_CODES[i]);
				xmlSerializer.attribute("", "VALUE", dataList.get(i));
				xmlSerializer.endTag("", "ITEM");
			}
			
			xmlSerializer.endTag("", "SOURCE");
			xmlSerializer.startTag("", "CHANNELS");
			
			// Channel names are taken from this array by lead index, so it needs at least
			// report.nleads entries.
			String[] titles = context.getResources().getStringArray(R.array.title12);
			
			for (int i = 0; i < report.nleads; i++) {
				xmlSerializer.startTag("", "CHANNEL");
				xmlSerializer.attribute("", "NAME", titles[i]);  
				xmlSerializer.attribute("", "OFFSET", "0");
				xmlSerializer.attribute("", "SAMPLE_COUNT", String.valueOf(Protocol.NSAMPLES));
				xmlSerializer.attribute("", "UNITS_PER_MV", String.valueOf(1000));
				xmlSerializer.attribute("", "SAMPLE_FREQ", String.valueOf(HeartRate.FREQ));
				// Two bytes per sample, so a lead of 5000 samples takes 10000 bytes. The order is
				// set before asShortBuffer() because the short view takes the buffer's byte order
				// when it is made.
				ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / 8 * data[i].length); 
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.asShortBuffer().put(data[i]);
				// Base64.DEFAULT breaks the encoded text into lines, so the attribute value holds
				// line breaks.
				xmlSerializer.attribute("", "DATA", Base64.encodeToString(buffer.array(), Base64.DEFAULT)); 
				xmlSerializer.endTag("", "CHANNEL");
			}
			
			xmlSerializer.endTag("", "CHANNELS");
			xmlSerializer.startTag("", "MEASURES");
			
			// The description's fields are reordered into MEASURES_CODES order: fields 4 to 9 fill
			// the six items from MS_GLOBALRR to MS_QTcB, fields 2, 3 and 1 fill the three axes,
			// and field 0 fills MS_BPM.
			String[] annotations = report.description.split(":");
			
			dataList.clear();
			dataList.add(annotations[4]);
			dataList.add(annotations[5]);
			dataList.add(annotations[6]);
			dataList.add(annotations[7]);
			dataList.add(annotations[8]);
			dataList.add(annotations[9]);
			dataList.add(annotations[2]);
			dataList.add(annotations[3]);
			dataList.add(annotations[1]);
			dataList.add(annotations[0]);
			
			for (int i = 0; i < MEASURES_CODES.length; i++) {
				xmlSerializer.startTag("", "ITEM");
				xmlSerializer.attribute("", "CODE", MEASURES_CODES[i]);
				xmlSerializer.attribute("", "VALUE", dataList.get(i));
				xmlSerializer.endTag("", "ITEM");
			}
			
			xmlSerializer.endTag("", "MEASURES");
			xmlSerializer.endTag("", "WAVEFORMS");
			xmlSerializer.endTag("", "ECG");
			xmlSerializer.endTag("", "CARDIOCALM_XML");
			xmlSerializer.endDocument();
	    
			// The file is opened only once the whole document is built, so a failure leaves none.
			FileOutputStream fos = new FileOutputStream(new File(context.getExternalFilesDir(null), filename + XML));
			if (fos != null) {
				fos.write(writer.toString().getBytes());
			}
			
			fos.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Subtracts the birth year from the current year, then takes one off if this year's birthday
	 * is still ahead. Born 15.06.2000 and checked on 10 June 2024, this gives 2024 - 2000 = 24,
	 * less one, so 23. A null or unparsable birth date gives "0".
	 */
	public static String getAge(String birth) {
		int age = 0;
		if  (birth != null) {
			Calendar today = Calendar.getInstance();
			int year = today.get(Calendar.YEAR);
			int month = today.get(Calendar.MONTH);
			int day = today.get(Calendar.DAY_OF_MONTH);
			try {
				Calendar dob = Calendar.getInstance();
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
				dob.setTime(dateFormat.parse(birth));
				age = year - dob.get(Calendar.YEAR);
				if (month < dob.get(Calendar.MONTH)) {
					age--;
				} else if (month == dob.get(Calendar.MONTH) && day < dob.get(Calendar.DAY_OF_MONTH)) {
					age--;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return String.valueOf(age);
	}
	
}
