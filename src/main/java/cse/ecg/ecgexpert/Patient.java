/*
 * Moves one patient's seven text fields between Android components through a Parcel. writeToParcel
 * packs the fields into one string array in a fixed order, and the Parcel constructor, reached
 * through CREATOR, unpacks that array by index. Adding a field means changing both arrays and the
 * size 7 in the reader.
 */
package cse.ecg.ecgexpert;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the patients table, in its column order. Passed to PatientCard under the key
 * "cse.ecg.ecgexpert.Patient".
 */
public class Patient implements Parcelable
{
    public String id;
    public String name;
    public String sex;
    public String birth;
    public String comments;
    public String height;
    public String weight;

    public Patient(String id, String name, String sex, String birth, String comments, String height, String weight)
    {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.birth = birth;
        this.comments = comments;
        this.height = height;
        this.weight = weight;
    }

    /**
     * Must read in the same order as writeToParcel: the seven strings as one array.
     */
    public Patient(Parcel p)
    {
        // The array must have the same length as the one written, because readStringArray fills a
        // given array rather than making a new one.
        String data[] = new String[7];
        p.readStringArray(data);

        this.id = data[0];
        this.name = data[1];
        this.sex = data[2];
        this.birth = data[3];
        this.comments = data[4];
        this.height = data[5];
        this.weight = data[6];
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeStringArray(new String[] { id, name, sex, birth, comments, height, weight });
    }

    /**
     * The framework looks up this static field to rebuild Patient objects and arrays of them from
     * a Parcel.
     */
    public static final Parcelable.Creator<Patient> CREATOR = new Parcelable.Creator<Patient>()
            {
        public Patient createFromParcel(Parcel in)
        {
            return new Patient(in);
        }

        public Patient[] newArray(int size)
        {
            return new Patient[size];
        }
    };
}
