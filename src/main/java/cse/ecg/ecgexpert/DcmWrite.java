/*
 * Builds a DICOM ECG waveform file from a patient, a report and raw 16-bit lead samples, and
 * writes it to the app's external files directory. writeFile fills one dcm4che Attributes set with
 * dates, patient, study and device fields, then nests the acquisition context, one multiplex group
 * with a channel definition per lead, and nine measurement annotations taken from the report
 * description. getAge supplies the patient age string. A path to the written file is returned, or
 * null when writing fails.
 */
package cse.ecg.ecgexpert;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.io.DicomEncodingOptions;
import org.dcm4che3.io.DicomOutputStream;
import org.dcm4che3.util.UIDUtils;

public class DcmWrite {

	/**
	 * Used for the shared preferences lookup and for the external files directory that holds the
	 * output file.
	 */
	private Context context;

	private static final String DCM = ".dcm";

	/**
	 * Parallel to scpCodeMeaning: index i gives the code that labels waveform channel i, so the
	 * channel order in the data is taken to be I, II, III, aVR, aVL, aVF, V1 to V6.
	 */
	private static final String scpCodeValue[] = { "5.6.3-9-1", "5.6.3-9-2", "5.6.3-9-61", "5.6.3-9-62", "5.6.3-9-63", "5.6.3-9-64", "5.6.3-9-3", "5.6.3-9-4", "5.6.3-9-5", "5.6.3-9-6", "5.6.3-9-7",
			"5.6.3-9-8" };

	private static final String scpCodeMeaning[] = { "Lead I", "Lead II", "Lead III", "aVR", "aVL", "aVF", "V1", "V2", "V3", "V4", "V5", "V6" };

	/**
	 * Parallel to mdcCodeMeaning. Index i also selects field i + 1 of the report description, so
	 * the description fields must come in this order.
	 */
	private static final String mdcCodeValue[] = { "2:16128", "2:16132", "2:16136", "2:16168", "2:16184", "2:15872", "2:16156", "2:16160", "2:15876" };

	private static final String mdcCodeMeaning[] = { "P axis", "QRS axis", "T axis", "RR interval", "P duration", "PR interval", "QRS duration", "QT interval", "QTc interval" };

	public DcmWrite(Context context) {
		super();
		this.context = context;
	}

	public File writeFile(Patient pat, Report rep, byte[] data, Cursor ecg, String file) {

		Date datetime = null;
		try {
			// Date and time are joined with no separator, so rep.date must look like yyyy-MM-dd
			// and rep.time like HH:mm:ss. On a parse failure datetime stays null, and that null is
			// what the three date tags below receive.
			datetime = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.US).parse(rep.date + rep.time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Attributes atts = new Attributes();

		atts.setDate(Tag.InstanceCreationDateAndTime, new Date());
		atts.setDate(Tag.StudyDateAndTime, datetime);
		atts.setDate(Tag.ContentDateAndTime, datetime);
		atts.setDate(Tag.AcquisitionDateAndTime, datetime);

		atts.setString(Tag.ImplementationClassUID, VR.UI, "1.2.40.0.13.1.1");
		atts.setString(Tag.ImplementationVersionName, VR.SH, "dcm4che-3.3.8");
		atts.setString(Tag.MediaStorageSOPClassUID, VR.UI, "1.2.840.10008.5.1.4.1.1.9.2.1");
		atts.setString(Tag.MediaStorageSOPInstanceUID, VR.UI, "1.3.6.1.4.1.6018.1.1");
		atts.setString(Tag.Modality, VR.CS, "ECG");

		atts.setString(Tag.PatientName, VR.PN, pat.name);
		atts.setString(Tag.PatientID, VR.LO, pat.id);
		// Birth is expected as dd.MM.yyyy. Its three dot-separated parts are reversed into
		// yyyyMMdd, and a value with fewer than three parts throws an index exception here.
		String bdate[] = pat.birth.split("\\.");
		atts.setString(Tag.PatientBirthDate, VR.DA, bdate[2] + bdate[1] + bdate[0]);
		atts.setString(Tag.PatientSex, VR.CS, pat.sex);
		atts.setString(Tag.PatientAge, VR.AS, getAge(pat.birth));

		atts.setString(Tag.ReferringPhysicianName, VR.PN, rep.ReferringPhysicianName);
		// Twelve leads select the first SOP class UID. Any other lead count selects the second.
		atts.setString(Tag.SOPClassUID, VR.UI, rep.nleads == 12 ? "1.2.840.10008.5.1.4.1.1.9.1.1" : "1.2.840.10008.5.1.4.1.1.9.1.2");
		// Each call makes new instance, study and series UIDs, so writing the same report twice
		// gives two unrelated studies.
		atts.setString(Tag.SOPInstanceUID, VR.UI, UIDUtils.createUID());
		atts.setString(Tag.StudyInstanceUID, VR.UI, UIDUtils.createUID());
		atts.setString(Tag.SeriesInstanceUID, VR.UI, UIDUtils.createUID());
		atts.setString(Tag.SeriesNumber, VR.IS, "1");
		atts.setString(Tag.InstanceNumber, VR.IS, "1");
		atts.setString(Tag.InstanceCreatorUID, VR.UI, "1.2.40.0.13.1.1");
		atts.setString(Tag.TransferSyntaxUID, VR.UI, "1.2.840.10008.1.2.1");
		atts.setString(Tag.StudyComments, VR.LT, rep.comments);
		atts.setString(Tag.StudyID, VR.SH, rep.id);

		atts.setString(Tag.Manufacturer, VR.LO, "Medical CSE");
		atts.setString(Tag.ManufacturerModelName, VR.LO, "ECGExpert");
		atts.setString(Tag.DeviceID, VR.LO, rep.device);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		String name = sharedPrefs.getString("pref_name", "");
		// The institution tag is only written when the user has set a non-empty name preference.
		if (!name.contentEquals("")) {
			atts.setString(Tag.InstitutionName, VR.LO, name);
		}

		// Acquisition Context Sequence
		Attributes acs;
		Sequence seq1;
		acs = new Attributes();
		// The context sequence holds one item, which carries both a concept code (lead positions)
		// and a concept name (electrode placement).
		seq1 = atts.newSequence(Tag.AcquisitionContextSequence, 0);

		// Concept Code Sequence
		Sequence seq2;
		seq2 = acs.newSequence(Tag.ConceptCodeSequence, 0);

		// Concept Name Code Sequence
		Sequence seq3;
		seq3 = acs.newSequence(Tag.ConceptNameCodeSequence, 0);

		// Lead Positions
		Attributes cs;
		cs = new Attributes();
		cs.setString(Tag.CodeMeaning, VR.LO, "Standard 12-Lead Positions");
		cs.setString(Tag.CodeValue, VR.SH, "5.4.5-33-1-1");
		cs.setString(Tag.CodingSchemeDesignator, VR.SH, "SCPECG");
		cs.setString(Tag.CodingSchemeVersion, VR.SH, "1.3");
		seq2.add(cs);

		// Lead Placement
		cs = new Attributes();
		cs.setString(Tag.CodeMeaning, VR.LO, "Electrode Placement");
		cs.setString(Tag.CodeValue, VR.SH, "5.4.5-33-1");
		cs.setString(Tag.CodingSchemeDesignator, VR.SH, "SCPECG");
		cs.setString(Tag.CodingSchemeVersion, VR.SH, "1.3");
		seq3.add(cs);

		acs.setString(Tag.ValueType, VR.CS, "CODE");
		seq1.add(acs);

		// ECG Wave Form Sequence
		Sequence seq4;
		seq4 = atts.newSequence(Tag.WaveformSequence, 0);

		// MULTIPLEXGROUP
		Attributes mgs;
		mgs = new Attributes();
		mgs.setString(Tag.MultiplexGroupLabel, VR.SH, "RHYTHM");
		mgs.setString(Tag.MultiplexGroupTimeOffset, VR.DS, "0.0");
		mgs.setString(Tag.WaveformOriginality, VR.CS, "ORIGINAL");
		mgs.setString(Tag.HeartRate, VR.IS, String.valueOf(rep.heartrate));

		mgs.setInt(Tag.NumberOfWaveformChannels, VR.US, rep.nleads);
		// Each sample takes two bytes, so the sample count per channel is the byte length divided
		// by the lead count and by 2. For example, 12 leads of 5000 samples give 120000 bytes, and
		// 120000 / 12 / 2 = 5000. Integer division drops any leftover bytes.
		mgs.setInt(Tag.NumberOfWaveformSamples, VR.UL, data.length / rep.nleads / 2);
		// 500 Hz, the rate the analysis assumes.
		mgs.setString(Tag.SamplingFrequency, VR.DS, String.valueOf(HeartRate.FREQ));
		mgs.setInt(Tag.WaveformBitsAllocated, VR.US, 16);
		mgs.setString(Tag.WaveformSampleInterpretation, VR.CS, "SS");

		// Padding value 2^15
		mgs.setInt(Tag.WaveformPaddingValue, VR.OW, 32768);

		// Raw ECG data
		mgs.setBytes(Tag.WaveformData, VR.OW, data);
		seq4.add(mgs);

		// Channel Definition Sequence
		Sequence seq5;
		seq5 = mgs.newSequence(Tag.ChannelDefinitionSequence, 0);
		// One channel definition is made per lead, and channel i is labelled from the SCP arrays.
		// More than 12 leads would index past those arrays.
		for (int i = 0; i < rep.nleads; i++) {
			Attributes cdsi = new Attributes();
			cdsi.setString(Tag.ChannelBaseline, VR.DS, "0.0");
			cdsi.setString(Tag.ChannelSensitivity, VR.DS, "0.001");
			cdsi.setString(Tag.ChannelSensitivityCorrectionFactor, VR.DS, "1");
			cdsi.setString(Tag.ChannelSampleSkew, VR.DS, "0.0");
			// A positive filter2 selects the wider 0.05 to 150 Hz band. Otherwise the band is 0.67
			// to 40 Hz. The notch frequency is filter1 as given.
			cdsi.setString(Tag.FilterLowFrequency, VR.DS, rep.filter2 > 0 ? "0.05" : "0.67"); // low frequency
			cdsi.setString(Tag.NotchFilterFrequency, VR.DS, String.valueOf(rep.filter1));
			cdsi.setString(Tag.FilterHighFrequency, VR.DS, rep.filter2 > 0 ? "150" : "40"); // high frequency
			cdsi.setInt(Tag.WaveformBitsStored, VR.US, 16);
			seq5.add(cdsi);

			// Channel Sensitivity Units Sequence
			Sequence seq6;
			seq6 = cdsi.newSequence(Tag.ChannelSensitivityUnitsSequence, 0);

			// Channel Source Sequence
			Sequence seq7;
			seq7 = cdsi.newSequence(Tag.ChannelSourceSequence, 0);

			cs = new Attributes();
			cs.setString(Tag.CodeMeaning, VR.LO, "millivolt");
			cs.setString(Tag.CodeValue, VR.SH, "mV");
			cs.setString(Tag.CodingSchemeDesignator, VR.SH, "UCUM");
			cs.setString(Tag.CodingSchemeVersion, VR.SH, "1.4");
			seq6.add(cs);

			cs = new Attributes();
			cs.setString(Tag.CodeMeaning, VR.LO, scpCodeMeaning[i]);
			cs.setString(Tag.CodeValue, VR.SH, scpCodeValue[i]);
			cs.setString(Tag.CodingSchemeDesignator, VR.SH, "SCPECG");
			cs.setString(Tag.CodingSchemeVersion, VR.SH, "1.3");
			seq7.add(cs);
		}

		// Measurements Sequence
		Sequence seq11;
		seq11 = atts.newSequence(Tag.WaveformAnnotationSequence, 0);
		// Field 0 of the description is skipped, and fields 1 to 9 become the nine measurement
		// values, so the description needs at least ten colon-separated fields.
		String dd[] = rep.description.split(":");
		for (int i = 0; i < mdcCodeMeaning.length; i++) {
			Attributes ws = new Attributes();
			ws.setString(Tag.AnnotationGroupNumber, VR.US, "1");
			ws.setString(Tag.NumericValue, VR.DS, dd[i + 1]);
			ws.setString(Tag.ReferencedWaveformChannels, VR.US, "0");
			seq11.add(ws);

			// Concept Name Code Sequence
			Sequence seq10;
			seq10 = ws.newSequence(Tag.ConceptNameCodeSequence, 0);

			cs = new Attributes();
			cs.setString(Tag.CodeMeaning, VR.LO, mdcCodeMeaning[i]);
			cs.setString(Tag.CodeValue, VR.SH, mdcCodeValue[i]);
			cs.setString(Tag.CodingSchemeDesignator, VR.SH, "MDC");
			seq10.add(cs);

			// Measurement Units Code Sequence
			Sequence seq12;
			seq12 = ws.newSequence(Tag.MeasurementUnitsCodeSequence, 0);

			cs = new Attributes();
			// The first three measurements are axes in degrees. The rest are intervals and
			// durations in milliseconds.
			if (i < 3) {
				cs.setString(Tag.CodeMeaning, VR.LO, "degree");
				cs.setString(Tag.CodeValue, VR.SH, "deg");
			} else {
				cs.setString(Tag.CodeMeaning, VR.LO, "millisecond");
				cs.setString(Tag.CodeValue, VR.SH, "ms");
			}
			cs.setString(Tag.CodingSchemeDesignator, VR.SH, "UCUM");
			cs.setString(Tag.CodingSchemeVersion, VR.SH, "1.4");
			seq12.add(cs);
		}

		// The name gets the .dcm extension and is placed in the app's external files directory, so
		// an existing file of that name is written over.
		file += DCM;
		final File dcmfile = new File(context.getExternalFilesDir(null), file);
		DicomOutputStream dcmStream = null;
		try {
			// The file meta information is built with the same transfer syntax UID that is set on
			// the dataset.
			Attributes fmi = atts.createFileMetaInformation("1.2.840.10008.1.2.1");
			dcmStream = new DicomOutputStream(dcmfile);
			dcmStream.setEncodingOptions(DicomEncodingOptions.DEFAULT);
			dcmStream.writeDataset(fmi, atts);
			dcmStream.finish();
			dcmStream.flush();
			dcmStream.close();
			Log.i("DcmWrite", "Created DICOM File " + file);

		} catch (IOException e) {
			e.printStackTrace();
			// A file that failed is not handed on: its stream is closed and the unfinished file
			// deleted, and null is returned.
			IOUtils.closeQuietly(dcmStream);
			dcmfile.delete();
			return null;
		}
		return dcmfile;
	}

	// get age in nnnD, nnnM or nnnY format
	public String getAge(String dob) {

		// Three spaces are returned when dob is null, cannot be parsed as dd.MM.yyyy, or lies in
		// the future.
		String res = "   ";
		if (dob != null) {
			// Today's year, month and day are read before currentCal is reused to hold the birth
			// date.
			Calendar currentCal = Calendar.getInstance();
			final int cy = currentCal.get(Calendar.YEAR);
			final int cm = currentCal.get(Calendar.MONTH);
			final int cd = currentCal.get(Calendar.DAY_OF_MONTH);
			try {
				currentCal.setTime(new SimpleDateFormat("dd.MM.yyyy", Locale.US).parse(dob));
				int y = cy - currentCal.get(Calendar.YEAR);
				int m = cm - currentCal.get(Calendar.MONTH);
				int d = cd - currentCal.get(Calendar.DAY_OF_MONTH);
				// The birthday has not yet come this year, so one full year has not passed.
				if ((m < 0) || ((m == 0) && (d < 0))) {
					y--;
				}
				if (y >= 0) {
					if (y == 0) {
						// Under one year the age is given in months: a negative day difference
						// borrows one month, and a negative month wraps by 12.
						if (d < 0) {
							m--;
						}
						if (m < 0) {
							m += 12;
						}
						if (m == 0) {
							if (d < 0) {
								// Under one month the age is given in days, taking a month as 30
								// days. For example, born on the 20th of last month and today the
								// 5th: m = 1 - 1 = 0, and d = -15 + 30 = 15, giving "015D".
								d += 30;
							}
							if (d > 9) {
								res = "0" + d + "D";
							} else {
								res = "00" + d + "D";
							}
						} else {
							if (m > 9) {
								res = "0" + m + "M";
							} else {
								res = "00" + m + "M";
							}
						}
					} else {
						// Years are zero-padded to three digits, so 7 gives "007Y" and 45 gives
						// "045Y". Values above 99 are written as they are.
						if (y > 99) {
							res = y + "Y";
						} else {
							if (y > 9) {
								res = "0" + y + "Y";
							} else {
								res = "00" + y + "Y";
							}
						}
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
}
