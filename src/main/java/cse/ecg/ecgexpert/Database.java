/*
 * Wraps one SQLite file holding patients, ECG reports, report annotations, a worklist, a single
 * current ECG recording, pending transactions and an activity log, and offers insert, update,
 * delete and query calls for each table. A Database instance gets a process-wide DatabaseHelper,
 * which creates the schema and a seed patient on first open and patches older files in onUpgrade.
 * The instance then keeps one writable handle that every query and write method goes through.
 * Query methods return open Cursors that the caller must close, while writers return a boolean or
 * a row id taken from the platform's row counts or its -1 failure result. Reports are joined to
 * patients by matching reports.PatientID against patients._id, and annotations point at reports
 * through ReportID.
 */
package cse.ecg.ecgexpert;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class Database {

    /**
     * Kept only to reach the helper in the constructor; the helper itself holds the application
     * context.
     */
    private final Context mContext;
    private DatabaseHelper databaseHelper = null;
    /**
     * Writable handle opened once in the constructor; after close() the helper it came from is
     * closed, and calls through this handle then fail.
     */
    private SQLiteDatabase mDatabase;

    private static final String DATABASE_NAME = "ecgexpert.db";

    /**
     * Raising this number makes the helper run onUpgrade on existing files; onCreate only runs for
     * a new file, so every column added to the CREATE strings also needs a matching step in
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 7;

    private static final String TABLE_NAME1 = "patients";
    /**
     * Patient ids are the TEXT primary key, so a second insert with the same id fails; NOCASE
     * makes name ordering and equality ignore ASCII case, while _id itself is compared
     * case-sensitively.
     */
    private static final String CREATE_TABLE1 = "CREATE TABLE " + TABLE_NAME1 + " ("
            + "_id TEXT PRIMARY KEY NOT NULL, "
            + "PatientName TEXT COLLATE NOCASE NOT NULL, "
            + "PatientSex TEXT, "
            + "PatientBirthDate TEXT, "
            + "comments TEXT, "
            + "height TEXT, "
            + "weight TEXT);";

    private static final String TABLE_NAME2 = "reports";
    /**
     * PatientID holds the patient's text id with no foreign-key constraint, and the three BLOB
     * columns receive the byte arrays passed to addReport. cloud has no default here, so reports
     * inserted into a newly created file start with NULL cloud, while files patched by onUpgrade
     * default it to '0'.
     */
    private static final String CREATE_TABLE2 = "CREATE TABLE " + TABLE_NAME2 + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "PatientID TEXT COLLATE NOCASE NOT NULL, "
            + "ReferringPhysicianName TEXT COLLATE NOCASE, "
            + "comments TEXT, "
            + "description TEXT, "
            + "report TEXT, "
            + "filename TEXT, "
            + "mode TEXT, "
            + "nleads INTEGER, "
            + "filter INTEGER, "
            + "filter2 INTEGER, "
            + "heartrate INTEGER, "
            + "date TEXT, "
            + "time TEXT, "
            + "firData BLOB, "
            + "pmData BLOB, "
            + "viewData BLOB, "
            + "device TEXT, "
            + "cloud TEXT);";

    private static final String TABLE_NAME3 = "annotations";
    /**
     * x and y have INTEGER affinity, so the doubles from addAnnotation are stored as integers when
     * they have no fractional part (12.0 becomes 12) and stay REAL otherwise (12.5).
     */
    private static final String CREATE_TABLE3 = "CREATE TABLE " + TABLE_NAME3 + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "ReportID INTEGER, "
            + "series INTEGER, "
            + "annotation TEXT, "
            + "x INTEGER, "
            + "y INTEGER);";

    private static final String TABLE_NAME4 = "worklist";
    /**
     * IsDICOM separates the rows that deleteWorklistDICOM clears in bulk (value 1) from the
     * others.
     */
    private static final String CREATE_TABLE4 = "CREATE TABLE " + TABLE_NAME4 + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "AccessionNumber TEXT COLLATE NOCASE NOT NULL, "
            + "RequestedProcedurePriority TEXT COLLATE NOCASE, "
            + "PatientName TEXT COLLATE NOCASE NOT NULL, "
            + "PatientID TEXT COLLATE NOCASE NOT NULL, "
            + "PatientSex TEXT, "
            + "PatientBirthDate TEXT, "
            + "ScheduledProcedureStepStartDate TEXT, "
            + "ScheduledProcedureStepStartTime TEXT, "
            + "ScheduledPerformingPhysicianName TEXT COLLATE NOCASE, "
            + "ScheduledProcedureStepStatus TEXT, "
            + "IsDICOM INTEGER);";

    private static final String TABLE_NAME5 = "ecg";
    /**
     * addEcg empties this table before each insert, so it holds at most one row.
     */
    private static final String CREATE_TABLE5 = "CREATE TABLE " + TABLE_NAME5 + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "numLeads INTEGER, "
            + "itemCount INTEGER, "
            + "frequency INTEGER, "
            + "heartrate INTEGER, "
            + "data BLOB, "
            + "pmData BLOB, "
            + "viewData BLOB);";

    private static final String TABLE_NAME6 = "transactions";
    /**
     * Only this statement and CREATE_TABLE8 use IF NOT EXISTS, which lets onUpgrade run them on
     * every upgrade without failing when the table is already there.
     */
    private static final String CREATE_TABLE6 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME6 + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "reportid TEXT, "
            + "patientid TEXT, "
            + "pdf TEXT, "
            + "dcm TEXT, "
            + "mac TEXT);";

    private static final String TABLE_NAME8 = "logs";
    /**
     * Filled by addLog; the action column holds the exact words that the count methods look for.
     */
    private static final String CREATE_TABLE8 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME8 + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "datetime TEXT, "
            + "patientid TEXT, "
            + "reportid TEXT, "
            + "device TEXT, "
            + "action TEXT);";

    /**
     * Opens, creates and migrates the file; one instance is shared by the whole process through
     * sInstance.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        private static DatabaseHelper sInstance;

        /**
         * Created lazily on the first call and returned unchanged afterwards, so the Context
         * passed to later calls is ignored.
         */
        public static DatabaseHelper getInstance(Context context) {
            // Use the application context for the shared helper instance.
            if (sInstance == null) {
                // Holding the application context keeps the static instance from pinning an
                // Activity.
                sInstance = new DatabaseHelper(context.getApplicationContext());
            }
            return sInstance;
        }

        private DatabaseHelper(Context context) {
            // No CursorFactory is passed, so default cursors are used; DATABASE_VERSION decides
            // whether onCreate or onUpgrade runs when the file is opened.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }


        /**
         * Runs once, inside the helper's transaction, when the file does not exist yet; the plain
         * CREATE TABLE statements for the first five tables would fail if run against tables that
         * already exist.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creating table for patients
            db.execSQL(CREATE_TABLE1);
            // Creating table for reports
            db.execSQL(CREATE_TABLE2);
            // Creating table for annotations
            db.execSQL(CREATE_TABLE3);
            // Creating table for worklist
            db.execSQL(CREATE_TABLE4);
            // Creating table for ecg
            db.execSQL(CREATE_TABLE5);
            // Creating table for transactions
            db.execSQL(CREATE_TABLE6);
            // Creating table for logs
            db.execSQL(CREATE_TABLE8);
            // Add an initial patient, if patients does not exist
            String query = "select count(_id) from " + TABLE_NAME1 + ";";
            // The tables were just created, so the count is 0 here and the seed patient below is
            // inserted each time onCreate runs.
            SQLiteStatement statement = db.compileStatement(query);
            long count = statement.simpleQueryForLong();
            if (count == 0) {
                // Goes through the db handed to onCreate, because asking the helper for a database
                // while it is still opening one is not allowed.
                add(db, new Patient("8806071358697", "John Michael Brown", "M", "24.03.1968",
                        "Visit every 1h", "177", "65"));
            }
        }

        // Add an example patient
        public boolean add(SQLiteDatabase db, Patient patient) {
            // Same column mapping as Database.addPatient but on the handle the caller passes;
            // success is a row id above 0, and insert returns -1 on failure such as a duplicate
            // _id.
            ContentValues initialValues = new ContentValues();

            initialValues.put("_id", patient.id);
            initialValues.put("PatientName", patient.name);
            initialValues.put("PatientSex", patient.sex);
            initialValues.put("PatientBirthDate", patient.birth);
            initialValues.put("comments", patient.comments);
            initialValues.put("height", patient.height);
            initialValues.put("weight", patient.weight);

            return db.insert(TABLE_NAME1, null, initialValues) > 0;
        }

        // The following private method is for updating old databases, where a new column is added.
        // It helps to check whether the new column exists or not.
        private boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
            Cursor mCursor = null;
            // Stays false unless the column index is found, including when the query throws, for
            // example on a missing table.
            boolean exists = false;
            try {
                // Query no rows, only the columns
                mCursor = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);

                // Get column index
                int columnIndex = mCursor.getColumnIndex(columnToCheck);

                // Check if column exists
                if (columnIndex != -1) {
                    exists = true;
                }

            } catch (Exception Exp) {
                // Something went wrong
                Log.d("... - existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + Exp.getMessage());
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (mCursor != null) mCursor.close();
            }
            return exists;
        }


        /**
         * Each column step first checks the live schema, so a file that already has a column is
         * left alone whatever oldVersion says, and running the steps again is harmless.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // filter2 is only considered for files older than version 4; the checks after this
            // block run for every old version.
            if (oldVersion < 4) {
                if (!existsColumnInTable(db, TABLE_NAME2, "filter2")) {
                    // DEFAULT 0 fills existing reports so they read as 0 instead of NULL.
                    db.execSQL("ALTER TABLE " + TABLE_NAME2 + " ADD COLUMN filter2 INTEGER DEFAULT 0");
                }
            }
            // cloud is checked for every old version, with '0' filling existing reports.
            if (!existsColumnInTable(db, TABLE_NAME2, "cloud")) {
                db.execSQL("ALTER TABLE " + TABLE_NAME2 + " ADD COLUMN cloud TEXT DEFAULT '0'");
            }
            // Only height is checked; when it is missing, weight is treated as missing too and
            // both are added, with '' filling existing patients.
            if (!existsColumnInTable(db, TABLE_NAME1, "height")) {
                db.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN height TEXT DEFAULT ''");
                db.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN weight TEXT DEFAULT ''");
            }
            // Creating table for transactions
            db.execSQL(CREATE_TABLE6);
            // Creating table for logs
            db.execSQL(CREATE_TABLE8);

            // Debug info.
            Log.e("onUpgrade", oldVersion + " " + newVersion);
        }
    }

    //---opens the database---
    public Database(Context context) {
        // getWritableDatabase runs onCreate or onUpgrade on first open, so this constructor does
        // disk work and can throw if the file cannot be opened; later instances get the helper's
        // already open database.
        mContext = context;
        databaseHelper = DatabaseHelper.getInstance(mContext);
        mDatabase = databaseHelper.getWritableDatabase();
    }

    //---closes the database---
    public void close() {
        // The helper is shared, so this closes the database for every Database instance in the
        // process, not only this one.
        if (databaseHelper != null)
            databaseHelper.close();
    }

    //---retrieves all patients---
    public Cursor retrievePatients(String filter) {
        // A null filter returns all patients; otherwise the filter is wrapped in % for a substring
        // match, so "ich" finds "John Michael Brown", and % or _ inside the filter act as
        // wildcards. Rows are ordered by name under NOCASE, so case does not affect the order.
        return mDatabase.query(TABLE_NAME1, null, filter == null ? null :
                        "PatientName LIKE ?",
                filter == null ? null : new String[]{"%" + filter + "%"}, null, null, "PatientName");
    }

    //---check if patient exists---
    public boolean patientExists(String id) {
        String query = "select count(_id) from " + TABLE_NAME1 + " where _id=?;";
        SQLiteStatement statement = mDatabase.compileStatement(query);
        // String.valueOf turns a null id into the text "null" instead of letting bindString throw.
        statement.bindString(1, String.valueOf(id));
        // _id has no NOCASE collation, so this match is case-sensitive.
        long count = statement.simpleQueryForLong();
        statement.close();
        return count > 0;
    }

    //---insert a patient into the database---
    public boolean addPatient(Patient patient) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("_id", patient.id);
        initialValues.put("PatientName", patient.name);
        initialValues.put("PatientSex", patient.sex);
        initialValues.put("PatientBirthDate", patient.birth);
        initialValues.put("comments", patient.comments);
        initialValues.put("height", patient.height);
        initialValues.put("weight", patient.weight);
        // Success is any row id from 0 up; insert reports failure, such as an existing _id, by
        // returning -1 instead of throwing.
        return mDatabase.insert(TABLE_NAME1, null, initialValues) >= 0;
    }

    //---updates a patient---
    public boolean updatePatient(String id, Patient patient) {
        int nRows = 0;
        ContentValues initialValues = new ContentValues();
        // The values include _id, so a patient whose id differs from the id argument renames the
        // key: id "A1" with patient.id "B2" moves the row to "B2". Reports holding the old id in
        // PatientID are not changed here.
        initialValues.put("_id", patient.id);
        initialValues.put("PatientName", patient.name);
        initialValues.put("PatientSex", patient.sex);
        initialValues.put("PatientBirthDate", patient.birth);
        initialValues.put("comments", patient.comments);
        initialValues.put("height", patient.height);
        initialValues.put("weight", patient.weight);
        // The single update runs in an explicit transaction that commits only when
        // setTransactionSuccessful is reached before endTransaction.
        mDatabase.beginTransaction();
        try {
            // An SQLException, such as a new id that another patient has, is logged. A false
            // result therefore means either that no row matched or that the update failed.
            nRows = mDatabase.update(TABLE_NAME1, initialValues, "_id=?", new String[]{id});
            mDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("updatePatient", e.getMessage());
        } finally {
            mDatabase.endTransaction();
        }
        return nRows > 0;

    }

    //---retrieves a particular patient---
    public Cursor getPatient(String id) {
        // _id is compared exactly, so the cursor has zero or one row.
        return mDatabase.query(TABLE_NAME1, null, "_id=?",
                new String[]{id}, null, null, null);
    }

    //---delete a particular patient---
    public boolean deletePatient(String id) {
        // Reports of the patient are left in place; deleteReports removes them.
        return mDatabase.delete(TABLE_NAME1, "_id=?",
                new String[]{id}) > 0;
    }

    //---retrieves a particular patient report---
    public Cursor getPatientReport(String patientid, String reportid) {
        // Join tables to tie up the reports
        return mDatabase.query(TABLE_NAME1 + " " +
                        "LEFT JOIN reports ON " +
                        TABLE_NAME1 + "._id=reports.PatientID",
                new String[]{TABLE_NAME1 + "._id", "PatientName", "PatientSex",
                        "PatientBirthDate", "ReferringPhysicianName", "date", "time"},
                TABLE_NAME1 + "._id=? and reports._id=?",
                new String[]{patientid, reportid}, null, null, null);
    }

    //---retrieves all worklist---
    public Cursor retrieveWorklist(String filter) {
        // Same null and substring rules as retrievePatients; the sort is on the stored date text,
        // so the order is chronological only when that text sorts that way.
        return mDatabase.query(TABLE_NAME4, null, filter == null ? null :
                        "PatientName LIKE ?",
                filter == null ? null : new String[]{"%" + filter + "%"}, null, null,
                "ScheduledProcedureStepStartDate");
    }

    //---retrieves a worklist item---
    public Cursor getWorklistItem(String id) {
        // The text id is compared with an INTEGER column; SQLite applies the column's numeric
        // affinity, so "5" matches row 5.
        return mDatabase.query(TABLE_NAME4, null, "_id=?",
                new String[]{id}, null, null, null);
    }

    //---add a worklist---
    public boolean addWorklistItem(String[] args, int isDICOM) {
        // args needs at least nine entries in the order used below, index 0 priority through 8
        // status, or an ArrayIndexOutOfBoundsException is thrown; AccessionNumber is always stored
        // as "0".
        ContentValues initialValues = new ContentValues();
        initialValues.put("AccessionNumber", "0");
        initialValues.put("RequestedProcedurePriority", args[0]);
        initialValues.put("PatientName", args[1]);
        initialValues.put("PatientID", args[2]);
        initialValues.put("PatientSex", args[3]);
        initialValues.put("PatientBirthDate", args[4]);
        initialValues.put("ScheduledProcedureStepStartDate", args[5]);
        initialValues.put("ScheduledProcedureStepStartTime", args[6]);
        initialValues.put("ScheduledPerformingPhysicianName", args[7]);
        initialValues.put("ScheduledProcedureStepStatus", args[8]);
        initialValues.put("IsDICOM", isDICOM);

        // A null name or patient id breaks a NOT NULL rule, so insert returns -1 and the result is
        // false.
        return mDatabase.insert(TABLE_NAME4, null, initialValues) > -1;
    }

    //---update a worklist---
    public boolean updateWorklistItem(String id, String[] args) {
        // Rewrites the same nine fields as addWorklistItem but leaves IsDICOM unchanged; an
        // SQLException such as a NOT NULL violation is caught and rolled back, giving false, as
        // does an id with no row.
        int nRows = 0;
        ContentValues initialValues = new ContentValues();
        initialValues.put("AccessionNumber", "0");
        initialValues.put("RequestedProcedurePriority", args[0]);
        initialValues.put("PatientName", args[1]);
        initialValues.put("PatientID", args[2]);
        initialValues.put("PatientSex", args[3]);
        initialValues.put("PatientBirthDate", args[4]);
        initialValues.put("ScheduledProcedureStepStartDate", args[5]);
        initialValues.put("ScheduledProcedureStepStartTime", args[6]);
        initialValues.put("ScheduledPerformingPhysicianName", args[7]);
        initialValues.put("ScheduledProcedureStepStatus", args[8]);
        mDatabase.beginTransaction();
        try {
            nRows = mDatabase.update(TABLE_NAME4, initialValues, "_id=?", new String[]{id});
            mDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            // Error
        } finally {
            mDatabase.endTransaction();
        }
        return nRows > 0;
    }

    //---update worklist status---
    public boolean updateWorklistStatus(String id, String status) {
        // Changes only the status column and leaves the rest of the item as it was; same true and
        // false rule as updateWorklistItem.
        int nRows = 0;
        ContentValues initialValues = new ContentValues();
        initialValues.put("ScheduledProcedureStepStatus", status);
        mDatabase.beginTransaction();
        try {
            nRows = mDatabase.update(TABLE_NAME4, initialValues, "_id=?", new String[]{id});
            mDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            // Error
        } finally {
            mDatabase.endTransaction();
        }
        return nRows > 0;
    }

    //---delete a worklist---
    public boolean deleteWorklistItem(String id) {
        return mDatabase.delete(TABLE_NAME4, "_id=?", new String[]{id}) > 0;
    }

    //---delete all dicom worklist---
    public boolean deleteWorklistDICOM() {
        // Removes every row stored with isDICOM 1; false means there were none, not only that
        // something went wrong.
        return mDatabase.delete(TABLE_NAME4, "IsDICOM=1", null) > 0;
    }

    //---retrieves all reports---
    public Cursor retrieveReports(String filter) {
        // Join tables to tie up the reports
        return mDatabase.query(TABLE_NAME2 + " " +
                        "LEFT JOIN patients ON " +
                        TABLE_NAME2 + ".PatientID=" + TABLE_NAME1 + "._id",
                new String[]{TABLE_NAME2 + "._id", "PatientName", TABLE_NAME2 + ".PatientID",
                        "PatientSex", "PatientBirthDate", "ReferringPhysicianName",
                        TABLE_NAME2 + ".comments", "description", "report", "filename", "device",
                        "mode", "date", "time", "nleads", "filter", "filter2", "heartrate",
                        "firData", "pmData", "cloud"}, filter, null, null, null, "filename");
    }

    //---insert a report into the database---
    public long addReport(Report report, byte[] firdata, byte[] pmdata, byte[] viewdata) {
        // Check if patient-filename pair already exist
        String query = "select count(PatientID) from " + TABLE_NAME2 + " where PatientID=? and filename=?;";
        // Counts rows with the same PatientID and filename; PatientID is NOCASE, so "P1" and "p1"
        // count as the same patient, while filename is compared exactly.
        SQLiteStatement statement = mDatabase.compileStatement(query);
        statement.bindString(1, String.valueOf(report.PatientID));
        statement.bindString(2, String.valueOf(report.filename));
        long count = statement.simpleQueryForLong();
        statement.close();
        // A duplicate and an insert failure both return -1, so the result cannot tell them apart;
        // success returns the new report _id.
        if (count != 0) {
            // Duplicate reports are not accepted.
            return -1;
        }
        // cloud is not set, so it takes the column default: NULL in a newly created file, '0' in a
        // patched one.
        ContentValues initialValues = new ContentValues();
        initialValues.put("PatientID", report.PatientID);
        initialValues.put("ReferringPhysicianName", report.ReferringPhysicianName);
        initialValues.put("comments", report.comments);
        initialValues.put("description", report.description);
        initialValues.put("report", report.report);
        initialValues.put("filename", report.filename);
        initialValues.put("device", report.device);
        initialValues.put("mode", report.mode);
        initialValues.put("nleads", report.nleads);
        initialValues.put("filter", report.filter1);
        initialValues.put("filter2", report.filter2);
        initialValues.put("heartrate", report.heartrate);
        initialValues.put("date", report.date);
        initialValues.put("time", report.time);
        // A null array stores NULL in its BLOB column.
        initialValues.put("firData", firdata);
        initialValues.put("pmData", pmdata);
        initialValues.put("viewData", viewdata);
        return mDatabase.insert(TABLE_NAME2, null, initialValues);
    }

    //---updates a report---
    public boolean updateReport(int id, String ReferringPhysicianName, String comments) {
        // Changes only the physician name and comments of report id; an unknown id or a caught
        // SQLException gives false.
        int nRows = 0;
        ContentValues initialValues = new ContentValues();
        initialValues.put("ReferringPhysicianName", ReferringPhysicianName);
        initialValues.put("comments", comments);
        mDatabase.beginTransaction();
        try {
            nRows = mDatabase.update(TABLE_NAME2, initialValues, "_id=?", new String[]{String.valueOf(id)});
            mDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            //Error
        } finally {
            mDatabase.endTransaction();
        }
        return nRows > 0;
    }

    //---updates a report's description---
    public boolean updateReport(int id, String description) {
        // Overload that changes only description; same transaction and result rules as the one
        // above.
        int nRows = 0;
        ContentValues initialValues = new ContentValues();
        initialValues.put("description", description);
        mDatabase.beginTransaction();
        try {
            nRows = mDatabase.update(TABLE_NAME2, initialValues, "_id=?", new String[]{String.valueOf(id)});
            mDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            //Error
        } finally {
            mDatabase.endTransaction();
        }
        return nRows > 0;
    }

    //---retrieves a particular report---
    public Cursor getReport(int id) {
        // Returns report fields joined with the patient's name but no BLOB columns; the LEFT JOIN
        // still returns the report when no patient has its PatientID, with PatientName null.
        return mDatabase.query(
                TABLE_NAME2 + " " +
                        "LEFT JOIN patients ON " +
                        TABLE_NAME2 + ".PatientID=" + TABLE_NAME1 + "._id",
                new String[]{TABLE_NAME2 + "._id", "PatientName", TABLE_NAME2 + ".PatientID",
                        "ReferringPhysicianName", TABLE_NAME2 + ".comments", "description",
                        "report", "filename", "device", "mode", "nleads",
                        "filter", "filter2", "heartrate", "date", "time"},
                TABLE_NAME2 + "._id=?", new String[]{String.valueOf(id)},
                null, null, null);
    }

    //---retrieves a particular report data---
    public Cursor getReportData(int id) {
        // Like getReport but adds the three BLOB columns and moves filter2 to the end, so column
        // positions differ between the two cursors and callers reading by index must follow this
        // order.
        return mDatabase.query(
                TABLE_NAME2 + " " +
                        "LEFT JOIN patients ON " +
                        TABLE_NAME2 + ".PatientID=" + TABLE_NAME1 + "._id",
                new String[]{TABLE_NAME2 + "._id", "PatientName", TABLE_NAME2 + ".PatientID",
                        "ReferringPhysicianName", TABLE_NAME2 + ".comments", "description",
                        "report", "filename", "device", "mode", "nleads",
                        "filter", "heartrate", "date", "time",
                        "firData", "pmData", "viewData", "filter2"},
                TABLE_NAME2 + "._id=?", new String[]{String.valueOf(id)},
                null, null, null);
    }

    //---delete a particular report---
    public boolean deleteReport(String reportid) {
        // delete the annotations of the report
        mDatabase.delete(TABLE_NAME3, "ReportID=?",
                new String[]{reportid});
        // The result reflects only the report row; annotations deleted just before are not
        // counted, and the text id matches the INTEGER columns through numeric affinity.
        return mDatabase.delete(TABLE_NAME2, "_id=?",
                new String[]{reportid}) > 0;
    }

    //---delete all reports of a particular patient---
    public boolean deleteReports(String patientid) {
        // Annotations belonging to these reports stay in the annotations table, unlike in
        // deleteReport.
        return mDatabase.delete(TABLE_NAME2, "PatientID=?",
                new String[]{patientid}) > 0;
    }

    //---insert an annotation into the database---
    public boolean addAnnotation(int id, int series, String annotation, double x, double y) {
        ContentValues initialValues = new ContentValues();
        // id is the report _id that getAnnotations and deleteAnnotation filter on.
        initialValues.put("ReportID", id);
        initialValues.put("series", series);
        initialValues.put("annotation", annotation);
        initialValues.put("x", x);
        initialValues.put("y", y);
        // -1 from insert is the only failure result, so any new row id gives true.
        return mDatabase.insert(TABLE_NAME3, null, initialValues) > -1;
    }

    //---retrieves all annotations---
    public Cursor getAnnotations(int id) {
        // No ORDER BY is given, so rows come back in whatever order SQLite scans them.
        return mDatabase.query(TABLE_NAME3, new String[]{"series", "annotation", "x", "y"}, "ReportID=?", new String[]{String.valueOf(id)}, null, null, null);
    }

    //---delete an annotation---
    public boolean deleteAnnotation(int id, String text) {
        // Removes every annotation of that report whose text contains text, not just an exact
        // match: "P" removes both "P wave" and "PR".
        return mDatabase.delete(TABLE_NAME3, "ReportID=? AND annotation LIKE ?",
                new String[]{String.valueOf(id), "%" + text + "%"}) > 0;
    }

    //---add an ecg---
    public boolean addEcg(int nleads, int itemCount, int frequency, int heartrate, byte[] data, byte[] pmdata, byte[] viewdata) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("numLeads", nleads);
        initialValues.put("itemCount", itemCount);
        initialValues.put("frequency", frequency);
        initialValues.put("heartrate", heartrate);
        initialValues.put("data", data);
        initialValues.put("pmData", pmdata);
        initialValues.put("viewData", viewdata);
        // Delete any previous inserted data
        mDatabase.delete(TABLE_NAME5, null, null);
        // The delete above is not undone when insert returns -1, so a failed call leaves the table
        // empty.
        return mDatabase.insert(TABLE_NAME5, null, initialValues) != -1;
    }

    //---retrieves the number of leads---
    public Cursor getNLeads() {
        // Reads numLeads from the single row addEcg keeps; an empty cursor means no recording has
        // been stored.
        return mDatabase.query(TABLE_NAME5, new String[]{"numLeads"}, null, null, null, null, null);
    }

    //---retrieves the data---
    public Cursor getEcg() {
        // Returns all columns of that row, including an _id that grows with each addEcg call,
        // since AUTOINCREMENT does not reuse ids.
        return mDatabase.query(TABLE_NAME5, null, null, null, null, null, null);
    }

    //---adds transaction---
    public boolean addTransaction(String reportid, String patientid, String pdf, String dcm, String mac) {
        // The table has no uniqueness rule, so repeated calls with the same values add separate
        // rows.
        ContentValues initialValues = new ContentValues();

        initialValues.put("reportid", reportid);
        initialValues.put("patientid", patientid);
        initialValues.put("pdf", pdf);
        initialValues.put("dcm", dcm);
        initialValues.put("mac", mac);

        return mDatabase.insert(TABLE_NAME6, null, initialValues) >= 0;
    }

    //---deletes a transaction---
    public boolean deleteTransaction(String transactionid) {
        // transactionid is a row _id as returned by selectTransactions.
        return mDatabase.delete(TABLE_NAME6, "_id=?",
                new String[]{transactionid}) > 0;
    }

    //---select all transactions from the db---
    public Cursor selectTransactions() {
        // Unordered and unfiltered; the caller closes the cursor.
        return mDatabase.query(TABLE_NAME6, null,
                null, null, null, null, null);
    }

    //---logs an activity into the database---
    public boolean addLog(String datetime, String patientid, String reportid, String device, String action) {
        // datetime is free text; retrieveLogs and the count methods match it by substring, so its
        // stored format decides what a filter can select.
        ContentValues initialValues = new ContentValues();

        initialValues.put("datetime", datetime);
        initialValues.put("patientid", patientid);
        initialValues.put("reportid", reportid);
        initialValues.put("device", device);
        initialValues.put("action", action);

        // Any row id from 0 up counts as success and -1 as failure.
        return mDatabase.insert(TABLE_NAME8, null, initialValues) >= 0;
    }

    //---retrieves all logs---
    public Cursor retrieveLogs(String filter) {
        // A null filter returns every log; rows sort by the datetime text.
        return mDatabase.query(TABLE_NAME8, null, filter == null ? null : "datetime LIKE ?",
                filter == null ? null : new String[]{"%" + filter + "%"}, null, null, "datetime");
    }

    //---count logs---
    public long countLogsPerformed(String filter) {
        // Counts rows whose datetime contains filter and whose action is exactly "PERFORMED", case
        // included; with no null branch, a null filter becomes "%null%" through string
        // concatenation.
        return DatabaseUtils.queryNumEntries(mDatabase, TABLE_NAME8, "datetime LIKE ? AND action=?", new String[]{"%" + filter + "%", "PERFORMED"});
    }

    public long countLogsUploaded(String filter) {
        // Same counting rule with action "UPLOADED".
        return DatabaseUtils.queryNumEntries(mDatabase, TABLE_NAME8, "datetime LIKE ? AND action=?", new String[]{"%" + filter + "%", "UPLOADED"});
    }

    public long countLogsSaved(String filter) {
        // Same counting rule with action "SAVED".
        return DatabaseUtils.queryNumEntries(mDatabase, TABLE_NAME8, "datetime LIKE ? AND action=?", new String[]{"%" + filter + "%", "SAVED"});
    }

    //---updates the cloud status of a report---
    public boolean updateCloudStatus(String id, String cloud) {
        // Sets only the cloud column of report id; an unknown id or a caught SQLException gives
        // false.
        int nRows = 0;
        ContentValues initialValues = new ContentValues();
        initialValues.put("cloud", cloud);
        mDatabase.beginTransaction();
        try {
            nRows = mDatabase.update(TABLE_NAME2, initialValues, "_id=?", new String[]{id});
            mDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            // Error
        } finally {
            mDatabase.endTransaction();
        }
        return nRows > 0;
    }

}
