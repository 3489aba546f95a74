/*
 * Stores branch records (id, Name, Adress, Lattitude, Longitude) in a local SQLite table.
 * saveBranch writes one record by id, inserting it or overwriting it. getAll reads every row back
 * as a DataHolderBranch, each wrapped in a one-entry map keyed by mapKey. All columns, coordinates
 * included, are stored and returned as text with no parsing, and each method opens the helper's
 * database and closes it before returning.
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

public class Database_BranchesDetails extends SQLiteOpenHelper {
    /**
     * Key under which getAll puts each row's holder; readers must look rows up with this same key.
     */
    String mapKey = "HasMapValue";
    ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

    public Database_BranchesDetails(Context context) {
        // Opens the database file Branch_database at schema version 1; onUpgrade runs only if this
        // number is raised.
        super(context, "Branch_database", null, 1);

    }


    /**
     * Returns 1 for an insert and 0 for an update. The lookup matches on id alone, so any changed
     * field for an existing id is written over that row.
     */
    public int saveBranch(String id, String Name, String Adress, String Lattitude, String Longitude) {
        int type = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery0 = "SELECT * FROM Branch WHERE id=?";
        // String.valueOf binds a null argument as the text "null", so a null id never matches a
        // stored row.
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery0, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        // No row for this id: all five columns are written as a new row.
        if (cursor.getCount() == 0) {
            Log.i("Branch Database Insert", "Branch Database Insert");
            type = 1;
            ContentValues values = new ContentValues();

            Log.i("id", id);
            Log.i("Name", Name);
            Log.i("Adress", Adress);
            Log.i("Lattitude", Lattitude);
            Log.i("Longitude", Longitude);
            values.put("id", id);
            values.put("Name", Name);
            values.put("Adress", Adress);
            values.put("Lattitude", Lattitude);
            values.put("Longitude", Longitude);
            database.insert("Branch", null, values);
            database.close();
        } else {
            Log.i("Branch Database Update", "Branch Database Update");
            type = 0;
            // The update writes every column except id, which stays the lookup key.
            ContentValues values = new ContentValues();
            values.put("Name", Name);
            values.put("Adress", Adress);
            values.put("Lattitude", Lattitude);
            values.put("Longitude", Longitude);
            String where = "id=?";
            database.update("Branch", values, where, new String[]{String.valueOf(id)});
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
        String selectQuery = "SELECT  * FROM Branch";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        // An empty table leaves the cursor past the end after moveToFirst, so an empty list is
        // returned.
        while (!cursor.isAfterLast()) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();


            DataHolderBranch dataHolderBranch = new DataHolderBranch();
            // Columns are read by name, so their order in the CREATE TABLE statement does not
            // matter here.
            dataHolderBranch.populate(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("Name")), cursor.getString(cursor.getColumnIndex("Adress")), cursor.getString(cursor.getColumnIndex("Lattitude")), cursor.getString(cursor.getColumnIndex("Longitude")));

            hashMap.put(mapKey, dataHolderBranch);
            data.add(hashMap);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return data;
    }



    @Override
    public void onCreate(SQLiteDatabase bd) {
        // The column names here are the ones saveBranch and getAll use, spelling included;
        // renaming one means changing all three places.
        bd.execSQL("CREATE TABLE Branch(id TEXT,Name TEXT,Adress TEXT,Lattitude TEXT,Longitude TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion) {
        // A version change drops every stored branch and recreates an empty table.
        bd.execSQL("DROP TABLE IF EXISTS Branch");
        onCreate(bd);
    }

    /**
     * Holds one row; populate fills all five fields, while getters exist only for address,
     * lattitude and longitude.
     */
    public static class DataHolderBranch {
        String name, id, address, lattitude, longitude;

        public String getAddress() {
            return address;
        }

        public String getLattitude() {
            return lattitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void populate(String id, String name, String address, String lattitude, String longitude
        ) {
            this.name = name;
            this.id = id;
            this.address = address;
            this.lattitude = lattitude;
            this.longitude = longitude;
        }
    }

}
