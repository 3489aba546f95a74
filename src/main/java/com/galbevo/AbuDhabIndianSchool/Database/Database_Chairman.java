/*
 * Stores Chairman entries as id and Name pairs in a local SQLite table. saveChairman inserts or
 * renames one entry by id, getAll returns every row as a DataHolderChairman inside a one-entry
 * map, and clear removes all rows. Each of these calls opens the helper's database and closes it
 * before returning. onUpgrade drops and rebuilds the table, so stored rows do not survive a
 * version change.
 */
package com.galbevo.AbuDhabIndianSchool.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Database_Chairman extends SQLiteOpenHelper {
    /**
     * Map key that getAll uses for each row's holder; callers read values back with it.
     */
    String mapKey = "HasMapValue";
    ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

    public Database_Chairman(Context context) {
        // Opens the database file Chairman_database at schema version 1 with the default cursor
        // factory.
        super(context, "Chairman_database", null, 1);

    }


    /**
     * Returns 1 when a row was inserted and 0 when the update branch ran. The lookup matches on id
     * alone, so a new Name for a known id replaces that row's Name.
     */
    public int saveChairman(String id, String Name) {
        int type = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        Log.i("DATABASE TEXR", "" + Name);
        // The lookup result decides the branch: no row means insert and any row means update,
        // because the table itself does not enforce unique ids.
        Cursor cursor = this.getReadableDatabase().rawQuery("select * from Chairman where id=?", new String[]{id});
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            Log.i("Chairman Database Insert", "Chairman Database Insert");
            type = 1;
            ContentValues values = new ContentValues();

            Log.i("id", id);
            Log.i("Name", Name);
            values.put("id", id);
            values.put("Name", Name);
            database.insert("Chairman", null, values);
            database.close();
        } else {
            Log.i("Chairman Database Update", "Chairman Database Update");
            type = 0;
            ContentValues values = new ContentValues();
            values.put("Name", Name);
            String where = "id=?";
            // Only Name changes, and every row carrying this id is updated.
            database.update("Chairman", values, where, new String[]{id});
            database.close();

        }
        cursor.close();


        return type;
    }


    /**
     * A method for fetching all records
     *
     * @return arraylist containing all records
     */
    public ArrayList<HashMap<String, Object>> getAll() {
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM Chairman";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        // With no rows, isAfterLast is already true after moveToFirst, so an empty list comes
        // back.
        while (!cursor.isAfterLast()) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();


            DataHolderChairman dataHolderChairman = new DataHolderChairman();
            dataHolderChairman.populate(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("Name")));

            hashMap.put(mapKey, dataHolderChairman);
            data.add(hashMap);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return data;
    }


    public void clear() {
        SQLiteDatabase database = this.getWritableDatabase();
        // Passing null as the where clause deletes all rows; the table stays.
        database.delete("Chairman", null, null);
        database.close();
    }


    @Override
    public void onCreate(SQLiteDatabase bd) {
        bd.execSQL("CREATE TABLE Chairman(id TEXT,Name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion) {
        bd.execSQL("DROP TABLE IF EXISTS Chairman");
        onCreate(bd);
    }

    /**
     * Holds one row's values; populate sets id and name, and only name is readable through a
     * getter.
     */
    public static class DataHolderChairman {
        String name, id;

        public String getName() {
            return name;
        }

        public void populate(String id, String name
        ) {
            this.name = name;
            this.id = id;

        }
    }

}
