/*
 * A SQLite helper for the MetalCalc.db file holds two tables: a log of past calculations and a
 * list of metals with their densities. Each public method opens the database on its own through
 * getWritableDatabase or getReadableDatabase, so callers need no setup beyond the constructor. The
 * first such open runs onCreate, which creates both tables empty. metalData is a separate public
 * call that onCreate does not make; it fills the metal table with preset rows. Read methods map
 * cursor rows into CalcHistory or SpinnerModel objects.
 */
package com.ixneno.metalweightcalculation.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixneno.metalweightcalculation.Model.CalcHistory;
import com.ixneno.metalweightcalculation.Model.SpinnerModel;

import java.util.ArrayList;

public class DemoDB extends SQLiteOpenHelper {
    public String selectStarFrom = "SELECT  * FROM ";

    public String ITEM_PURCHASHED_DELETE = "YES";
    public String ITEM_PURCHASHED_NOT_DLETE = "NO";

    /**
     * Raising this value makes the next open run onUpgrade, which drops and recreates both tables.
     */
    private static final int DB_VERSION = 1;
    /**
     * AppConstants.getRootPath also uses this file name to locate the app's data directory, so
     * renaming it moves that path as well.
     */
    public static final String DB_NAME = "MetalCalc.db";

    public static final String TABLE_CALC_HISTORY = "CalcHistory";
    public static final String HISTORY_ID = "history_id";
    public static final String HISTORY_TIME = "history_time";
    public static final String CALC_TYPE = "calc_type";
    public static final String CALC_INPUT = "calc_input";
    public static final String CALC_OUTPUT = "calc_output";
    /**
     * Despite its name, this table is the metal list read by the spinner methods; the four column
     * names below belong to it.
     */
    public static final String TABLE_METAL_HISTORY = "MetalHistory";

    public static final String SPINNER_ID = "spinner_id";
    public static final String SPINNER_TYPE = "spinner_type";
    public static final String METAL_NAME = "metal_name";
    public static final String METAL_DENSITY = "metal_density";

    Context context;

    /**
     * Nothing is opened here; SQLiteOpenHelper creates or opens the file lazily on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DemoDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.i("onCreate", "onCreate: sqLiteDatabase");
        sqLiteDatabase.execSQL(createCalcHistory());
        sqLiteDatabase.execSQL(metalList());

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // No migration is done: every stored calculation and every metal, including user-added
        // ones, is lost on a version change.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CALC_HISTORY);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_METAL_HISTORY);
        onCreate(sqLiteDatabase);
    }

    /**
     * history_time is the sort key for getAllHistoryData; the three text columns store whatever
     * strings the caller passes, unparsed.
     */
    private String createCalcHistory() {
        return "CREATE TABLE " + TABLE_CALC_HISTORY + " ( "
                + HISTORY_ID + " INTEGER primary key AUTOINCREMENT,"
                + HISTORY_TIME + " INTEGER,"
                + CALC_TYPE + " TEXT,"
                + CALC_INPUT + " TEXT,"
                + CALC_OUTPUT + " TEXT"
                + " ) ";
    }

    /**
     * Density is a TEXT column, so a value such as "7.85" is stored and returned exactly as typed,
     * and any parsing happens in the caller.
     */
    private String metalList() {
        return "CREATE TABLE " + TABLE_METAL_HISTORY + " ( "
                + SPINNER_ID + " INTEGER primary key  AUTOINCREMENT ,"
                + SPINNER_TYPE + " INTEGER,"
                + METAL_NAME + " TEXT,"
                + METAL_DENSITY + " TEXT"
                + " ) ";
    }

    /**
     * Returns the new history_id, or -1 when the insert fails, as SQLiteDatabase.insert reports.
     */
    public long addCalcHistory(long historyTime, String calcType, String calcInput, String calcOutput) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HISTORY_TIME, historyTime);
        values.put(CALC_TYPE, calcType);
        values.put(CALC_INPUT, calcInput);
        values.put(CALC_OUTPUT, calcOutput);
        return database.insert(TABLE_CALC_HISTORY, null, values);
    }

    public boolean deleteCalcHistory(int historyId) {
        // The result is true only when at least one row matched; an unknown id deletes nothing and
        // returns false.
        return getWritableDatabase().delete(TABLE_CALC_HISTORY, HISTORY_ID + " =?", new String[]{String.valueOf(historyId)}) > 0;
    }

    public ArrayList<CalcHistory> getAllHistoryData() {
        ArrayList<CalcHistory> modelEvents = null;
        try {
            modelEvents = new ArrayList<>();
            SQLiteDatabase database = getReadableDatabase();
            // Newest first: a row saved with time 200 comes before one saved with time 100; rows
            // with equal times have no defined order.
            String selectQuery = "Select * from " + TABLE_CALC_HISTORY + " ORDER BY " + HISTORY_TIME + " DESC ";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CalcHistory model = new CalcHistory();
                        model.setHistoryId(cursor.getLong(cursor.getColumnIndex(HISTORY_ID)));
                        model.setHistoryTime(cursor.getLong(cursor.getColumnIndex(HISTORY_TIME)));
                        model.setCalcType(cursor.getString(cursor.getColumnIndex(CALC_TYPE)));
                        model.setCalcInput(cursor.getString(cursor.getColumnIndex(CALC_INPUT)));
                        model.setCalcOutput(cursor.getString(cursor.getColumnIndex(CALC_OUTPUT)));
                        modelEvents.add(model);
                    } while (cursor.moveToNext());
                }
                // An exception while reading rows still leaves the cursor open.
                cursor.close();
            }
        } catch (Exception e) {
            // The error is only logged, and the list returned holds the rows read before the
            // failure.
            e.printStackTrace();
        }
        return modelEvents;
    }


    /**
     * Every seeded row gets spinner_type 0. No unique constraint exists on metal_name, so a second
     * call inserts all 22 rows again.
     */
    public void metalData() {
        addMetalHistory(0, "Steel", "7.85");
        addMetalHistory(0, "Aluminum", "2.73");
        addMetalHistory(0, "Brass", "8.55");
        addMetalHistory(0, "Copper", "8.93");
        addMetalHistory(0, "Bronze", "8.88");
        addMetalHistory(0, "Zinc", "7.2");
        addMetalHistory(0, "Chromium", "7.1");
        addMetalHistory(0, "Lead", "11.37");
        addMetalHistory(0, "Iron", "7.86");
        addMetalHistory(0, "Gold", "19.36");
        addMetalHistory(0, "Magnesium", "1.7");
        addMetalHistory(0, "Nickel", "8.85");
        addMetalHistory(0, "Titanium", "4.5");
        addMetalHistory(0, "Tin", "7.26");
        addMetalHistory(0, "Teflon", "2.2");
        addMetalHistory(0, "Silver", "10.5");
        addMetalHistory(0, "Platinum", "21.45");
        addMetalHistory(0, "SS 304/310", "7.92");
        addMetalHistory(0, "SS 316/321", "7.94");
        addMetalHistory(0, "SS 410/430", "7.71");
        addMetalHistory(0, "Zirconium", "6.51");
        addMetalHistory(0, "Molybdenum", "10.28");
    }

    public ArrayList<SpinnerModel> getMetalHistoryData() {
        ArrayList<SpinnerModel> modelEvents = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            // There is no ORDER BY, so rows come back in SQLite's default order; no spinner_type
            // filter is applied, so seeded and added rows both appear.
            String selectQuery = "Select * from " + TABLE_METAL_HISTORY;
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SpinnerModel model = new SpinnerModel();
                        model.setSpinnerId(cursor.getLong(cursor.getColumnIndex(SPINNER_ID)));
                        model.setSpinnerType(cursor.getLong(cursor.getColumnIndex(SPINNER_TYPE)));
                        model.setName(cursor.getString(cursor.getColumnIndex(METAL_NAME)));
                        model.setDensity(cursor.getString(cursor.getColumnIndex(METAL_DENSITY)));
                        modelEvents.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelEvents;
    }

    public ArrayList<SpinnerModel> getMetalHistoryDataList() {
        ArrayList<SpinnerModel> modelEvents = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            // Only rows with spinner_type 1 match. Rows from metalData carry type 0, so they never
            // appear here.
            String selectQuery = "Select * from " + TABLE_METAL_HISTORY + " where " + SPINNER_TYPE + " =1";
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SpinnerModel model = new SpinnerModel();
                        model.setSpinnerId(cursor.getLong(cursor.getColumnIndex(SPINNER_ID)));
                        model.setSpinnerType(cursor.getLong(cursor.getColumnIndex(SPINNER_TYPE)));
                        model.setName(cursor.getString(cursor.getColumnIndex(METAL_NAME)));
                        model.setDensity(cursor.getString(cursor.getColumnIndex(METAL_DENSITY)));
                        modelEvents.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelEvents;
    }

    public boolean deleteMetalHistory(long spinnerId) {
        Log.i("deletemetal", "deletemetal: deletemetal" + spinnerId);
        // The boolean result is true only when a row with this id existed and was removed.
        return getWritableDatabase().delete(TABLE_METAL_HISTORY, SPINNER_ID + " =?", new String[]{String.valueOf(spinnerId)}) > 0;
    }

    /**
     * The spinner_id is assigned by AUTOINCREMENT.
     */
    public long addMetalHistory(int spinnerType, String name, String density) {
        // Returns the AUTOINCREMENT id of the new row, or -1 on failure; both outcomes are logged.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SPINNER_TYPE, spinnerType);
        values.put(METAL_NAME, name);
        values.put(METAL_DENSITY, density);
        long i = database.insert(TABLE_METAL_HISTORY, null, values);
        Log.i("addMetalHistory", "addMetalHistory: " + i);
        return i;
    }

    /**
     * Changes only the name and density of the row whose spinner_id equals id; spinner_type stays
     * as it was. Writing spinner_id to the same id leaves the key unchanged. Nothing is returned,
     * so a caller cannot tell whether any row matched.
     */
    public void updateMetal(String name, String density, long id) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SPINNER_ID, id);
        contentValues.put(METAL_NAME, name);
        contentValues.put(METAL_DENSITY, density);
        sqLiteDatabase.update(TABLE_METAL_HISTORY, contentValues, SPINNER_ID + " =?", new String[]{String.valueOf(id)});
    }

}
