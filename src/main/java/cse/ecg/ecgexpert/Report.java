/*
 * Parcelable holder for one ECG report's metadata: eleven text fields plus lead count, two filter
 * values and heart rate. writeToParcel writes the strings as one array and then the four ints, and
 * the Parcel constructor reads them back in the same order, so the two must change together. The
 * static strings hold frequency-band labels, the scale labels and a spacing string.
 */
package cse.ecg.ecgexpert;

import android.os.Parcel;
import android.os.Parcelable;

public class Report implements Parcelable
{
    public final static String[] F2 = { "0.67 Hz ~ 40 Hz", "0.05 Hz ~ 150 Hz", "" };
    public final static String X_SCALE = "25 mm/s";
    public final static String Y_SCALE = "10 mm/mV";

    public final static String DIV = "   ";

    public String id;
    public String PatientID;
    public String ReferringPhysicianName;
    public String comments;
    public String description;
    public String report;
    public String filename;
    public String device;
    public String mode;
    public String date;
    public String time;
    public int nleads;
    public int filter1;
    public int filter2;
    public int heartrate;

    public Report(String id, String PatientID, String ReferringPhysicianName, String comments, String description, String report, String filename,
                  String device, String mode, String date, String time, int nleads, int filter1, int filter2, int heartrate)
    {
        this.id = id;
        this.PatientID = PatientID;
        this.ReferringPhysicianName = ReferringPhysicianName;
        this.comments = comments;
        this.description = description;
        this.report = report;
        this.filename = filename;
        this.device = device;
        this.mode = mode;
        this.date = date;
        this.time = time;
        this.nleads = nleads;
        this.filter1 = filter1;
        this.filter2 = filter2;
        this.heartrate = heartrate;
    }

    public Report(Parcel p)
    {
        // readStringArray into a preset array fills it only when the written array has the same
        // length, so this 11 must match the eleven strings written in writeToParcel.
        String data[] = new String[11];
        p.readStringArray(data);

        this.id = data[0];
        this.PatientID = data[1];
        this.ReferringPhysicianName = data[2];
        this.comments = data[3];
        this.description = data[4];
        this.report = data[5];
        this.filename = data[6];
        this.device = data[7];
        this.mode = data[8];
        this.date = data[9];
        this.time = data[10];

        // The ints are read in the exact order they were written: nleads, filter1, filter2,
        // heartrate.
        this.nleads = p.readInt();
        this.filter1 = p.readInt();
        this.filter2 = p.readInt();
        this.heartrate = p.readInt();
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeStringArray(new String[] { id, PatientID, ReferringPhysicianName, comments, description, report, filename, device, mode, date, time });

        dest.writeInt(nleads);
        dest.writeInt(filter1);
        dest.writeInt(filter2);
        dest.writeInt(heartrate);
    }

    /**
     * Android uses this creator to rebuild a Report from a Parcel, for example when one is passed
     * in a Bundle.
     */
    public static final Parcelable.Creator<Report> CREATOR = new Parcelable.Creator<Report>()
            {
        public Report createFromParcel(Parcel in)
        {
            return new Report(in);
        }

        public Report[] newArray(int size)
        {
            return new Report[size];
        }
    };
}
