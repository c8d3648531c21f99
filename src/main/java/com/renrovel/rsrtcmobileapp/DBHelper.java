/*
 * Wraps a SQLite database with two tables: a stop catalogue of name/code pairs, and a log of
 * recent from/to searches with a date. Stops are loaded in bulk from a JSON array by insertFast or
 * one at a time by insertData. They are then read back for name-to-code and code-to-name lookups
 * and, through getRoutes, for a full or filtered stop list. Several methods close the database
 * when done, and later calls reopen it through getReadableDatabase or getWritableDatabase. The
 * schema is version 1, and an upgrade drops both tables and recreates them empty.
 */
package com.renrovel.rsrtcmobileapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.Toast;

import com.renrovel.rsrtcmobileapp.NavigationActivity.ListRouteStops.mStops;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "databaseORS.db";


    public static final String STOPS_TABLE_NAME = "Stops_db";

    public static final String STOPS_COLUMN_ID = "id";
    public static final String BUSSTOPNAME = "busStopName";
    public static final String BUSSTOPCODE = "busStopcode";
    public static final String FROMSTOPNAME = "FROMSTOPNAME";
    public static final String FROMSTOPCODE = "FROMSTOPCODE";
    public static final String TOSTOPNAME = "TOSTOPNAME";
    public static final String TOSTOPCODE = "TOSTOPCODE";
    public static final String DATE = "DATE";
    public static final String RECENTSEARCHES_db = "RECENTSEARCHES_db";
    public Context context;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it null; no
        // constraint stops the same name or code from being stored twice.
        db.execSQL(
                "create table Stops_db " +
                        "(id integer primary key, busStopName text,busStopcode text)"
        );
        db.execSQL(
                "create table RECENTSEARCHES_db " +
                        "(id integer primary key, FROMSTOPNAME text,FROMSTOPCODE text,TOSTOPNAME text,TOSTOPCODE text,DATE text)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrades keep no data: saved stops and recent searches are both lost before onCreate
        // rebuilds the tables.
        db.execSQL("DROP TABLE IF EXISTS Stops_db");
        db.execSQL("DROP TABLE IF EXISTS RECENTSEARCHES_db");
        onCreate(db);

    }

    /**
     * Inserts each element's busStopName and busStopcode in one transaction using a reused
     * compiled statement, then returns true only when the table's total row count equals the array
     * length. Existing rows are not cleared here, so a table already holding 10 stops plus a
     * 10-element array gives 20 rows and false, unless deleteRecords or delete ran first.
     */
    public boolean insertFast(JSONArray s_array) {
        SQLiteDatabase db = getWritableDatabase();
        String busstopcode, busstopname;

        JSONObject jsonObject;
        // One transaction around all inserts avoids a separate commit for every row.
        db.beginTransactionNonExclusive();

        // Apart from id, nothing in Stops_db is unique, so OR REPLACE never matches an existing
        // row here and each execute adds a new one.
        SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO Stops_db ( busStopName, busStopcode ) VALUES ( ?, ? )");
        for (int i = 0; i < s_array.length(); i++) {
            // insertSucceeded stays false while rows are written and is settled only by the final
            // count check.
            insertSucceeded = false;
            try {
                jsonObject = s_array.getJSONObject(i);
                busstopname = jsonObject.getString("busStopName");
                busstopcode = jsonObject.getString("busStopcode");
                stmt.bindString(1, busstopname);
                stmt.bindString(2, busstopcode);
                // elapsedNanos is overwritten on every row, so afterwards it holds the timing of
                // the last successful execute only.
                long start = System.nanoTime();
                stmt.execute();
                stmt.clearBindings();
                elapsedNanos = System.nanoTime() - start;
            } catch (JSONException e) {
                // An element missing either key is logged and skipped; it leaves the count one
                // short, so the method then returns false.
                e.printStackTrace();
            }
        }
        // The transaction is committed even when some elements failed, so the rows that did parse
        // are kept.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        // getstopcount reopens the database after the close above.
        if (s_array.length() == getstopcount()) {
            insertSucceeded = true;
            return true;
        } else {
            insertSucceeded = false;
            return false;
        }
    }

    /**
     * Putting null in id lets SQLite choose the next key; insert returns -1 on failure, which is
     * mapped here to false.
     */
    public boolean insertData(String s_busStopName, String s_busstopcode) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.putNull("id");
        contentValues.put("busStopName", s_busStopName);
        contentValues.put("busStopcode", s_busstopcode);
        long result = db.insert("Stops_db", null, contentValues);

        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Appends one search row; the date string is stored as given, with no parsing.
     */
    public boolean insertRECENTsearches(String s_from_busStopName, String s_from_busstopcode, String s_to_busStopName, String s_to_busstopcode, String s_date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FROMSTOPNAME, s_from_busStopName);
        contentValues.put(FROMSTOPCODE, s_from_busstopcode);
        contentValues.put(TOSTOPNAME, s_to_busStopName);
        contentValues.put(TOSTOPCODE, s_to_busstopcode);
        contentValues.put(DATE, s_date);
        long result = db.insert(RECENTSEARCHES_db, null, contentValues);

        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from " + STOPS_TABLE_NAME + " where id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Counts Stops_db rows without loading them, giving the same number as getstopcount.
     */
    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, STOPS_TABLE_NAME);
    }


    /**
     * Returns the code of the last row whose name matches exactly, or "" when none does; with
     * duplicate names, each later row overwrites the earlier code in the loop.
     */
    public String AutoComplete_getid(String searchtext) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectedToBusStopCode = ""; // string to display
        Cursor c = db.rawQuery("SELECT busStopcode from Stops_db where busStopName = ?", new String[]{String.valueOf(searchtext)});
        if (c.moveToFirst()) {
            do {
                selectedToBusStopCode = c.getString(c.getColumnIndex(BUSSTOPCODE));
                Log.e("selectedToBusStopCode: ", selectedToBusStopCode);
            } while (c.moveToNext());
        }
        c.close();
        return selectedToBusStopCode;
    }

    /**
     * Mirror of AutoComplete_getid: the last matching name for an exact code, or "" when there is
     * no match.
     */
    public String getnamebycode(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectedToBusStopCode = ""; // string to display
        Cursor c = db.rawQuery("SELECT busStopName from Stops_db where busStopcode = ?", new String[]{String.valueOf(id)});
        if (c.moveToFirst()) {
            do {
                selectedToBusStopCode = c.getString(c.getColumnIndex(BUSSTOPNAME));
                Log.e("selectedToBusStopName: ", selectedToBusStopCode);
            } while (c.moveToNext());
        }
        c.close();
        return selectedToBusStopCode;
    }

    /**
     * Counts by loading every stop row into a cursor and reading its size.
     */
    public int getstopcount() {
        String countQuery = "SELECT  * FROM " + STOPS_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Empties Stops_db but leaves recent searches; delete below does the same.
     */
    public void deleteRecords() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + STOPS_TABLE_NAME);
        db.close();
    }

    public void delete() {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL("DELETE FROM " + STOPS_TABLE_NAME);
        database.close();
    }

    public boolean updateContact(Integer id, String name, String phone, String email, String street, String place) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("phone", phone);
        contentValues.put("email", email);
        contentValues.put("street", street);
        contentValues.put("place", place);
        db.update("contacts", contentValues, "id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    /**
     * Returns the number of rows removed; SQLite column names are case-insensitive, so ID matches
     * id.
     */
    public Integer deleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("Stops_db",
                "ID = ?",
                new String[]{id});
    }

    public Integer deleteContact(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("contacts",
                "id = ? ",
                new String[]{Integer.toString(id)});
    }

    private HashMap hp;
    /**
     * Set by insertFast: true only after a run whose final row count matched the input length.
     */
    public boolean insertSucceeded;
    /**
     * Nanoseconds taken by the last statement execute in insertFast.
     */
    public long elapsedNanos;


    /**
     * A type of "filter" (any case) keeps only names containing query anywhere, e.g. query "gate"
     * matches "Northgate" and "Gateway", because SQLite LIKE ignores ASCII case; any other type
     * returns every stop. DISTINCT collapses name/code pairs stored more than once by repeated
     * loads.
     */
    public ArrayList<mStops> getRoutes(String type, String query) {
        ArrayList<mStops> getdata_stops = new ArrayList<mStops>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery;
        String[] selectionArgs = null;
        if (type.equalsIgnoreCase("filter")) {
            selectQuery = "SELECT DISTINCT " + BUSSTOPNAME + "," + BUSSTOPCODE + " FROM " + STOPS_TABLE_NAME + " WHERE " + BUSSTOPNAME + " LIKE ?";
            // The wildcards go into the bound argument, so query is never parsed as SQL, though a
            // % or _ inside it still acts as a LIKE wildcard.
            selectionArgs = new String[]{"%" + query + "%"};
        } else
            selectQuery = "SELECT DISTINCT " + BUSSTOPNAME + "," + BUSSTOPCODE + " FROM " + STOPS_TABLE_NAME;

        // With no matching rows the method shows a "data not found" Toast and returns an empty
        // list, so it must be called on a thread that can show a Toast.
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // looping through all rows and adding to list
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String busstopname = cursor.getString(cursor.getColumnIndex(BUSSTOPNAME));
                    String busstopcode = cursor.getString(cursor.getColumnIndex(BUSSTOPCODE));
                    mStops stops = new mStops(busstopname, busstopcode, 0);
                    stops.setStopname(busstopname);
                    stops.setStopcode(busstopcode);


                    getdata_stops.add(stops);

                } while (cursor.moveToNext());
            }
        } else
            Toast.makeText(context, "data not found", Toast.LENGTH_SHORT).show();

        cursor.close();
        // The database is closed here; the next call reopens it.
        db.close();
        return getdata_stops;
    }
}
