/*
 * Tracks gallery images in a local SQLite table of id, name and version. insertIfAbsent records an
 * image, and updateVersion changes the version stored for an id. hasImage and getVersion look one
 * id up, getNames and getIds list every row, and deleteImage removes an id. getNames and getIds
 * share the names list field, which each clears before refilling, and every method opens the
 * helper's database and closes it before returning.
 */
package com.galbevo.AbuDhabIndianSchool.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Database_GalleryImages extends SQLiteOpenHelper
{
    String  mapKey     = "HasMapValue";
    /**
     * Reused buffer for getNames and getIds; each call clears it, so it only holds the latest
     * result, and callers receive a separate array copy.
     */
    List<String> names  = new ArrayList<>();
    public Database_GalleryImages(Context context)
    {
        super(context, "Gallery_database", null, 1);

    }
    public class Gallery_class_DataHolder{

    }
    /**
     * Changes the version on every row with this id; if no row has it, nothing is written and no
     * row is added.
     */
    public void updateVersion(String id,String updateVersion){
        SQLiteDatabase database = this.getWritableDatabase();
        SQLiteDatabase db      = this.getReadableDatabase();

        ContentValues values = new ContentValues();

        Log.i("UpdateVersin database", "UpdateVersin  exist");
        values.put("version", updateVersion);
        database.update("Gallerys", values, "id=?", new String[]{String.valueOf(id)});
        database.close();

    }
    public void insertIfAbsent( String id, String name, String version)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        SQLiteDatabase db= this.getReadableDatabase();
        // Matches on all three columns. With (5, a, 1) stored, a call with (5, a, 2) finds nothing
        // and adds a second row for id 5 instead of updating the first.
        String selectQuery = "SELECT * FROM Gallerys WHERE id=? AND name=? AND version=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(name), String.valueOf(version)});
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            Log.e("Intertin  In Database Gallery",""+id);
            values.put("id", id);
            values.put("name", name);
            values.put("version", version);
            database.insert("Gallerys", null, values);
        }
        cursor.close();
        database.close();
    }

    public boolean hasImage(String id) {
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM Gallerys WHERE id=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        cursor.moveToFirst();

        // Any row with this id, whatever its name or version, counts as present.
        if (cursor.getCount() == 0) {
            Log.i("CheckImage database", "image note exist");
            cursor.close();
            database.close();
            return false;

        } else {
            Log.i("CheckImage database", "image  exist");
            cursor.close();
            database.close();
            return true;
        }
    }
    public String[] getNames(){

        names.clear();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM Gallerys";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return names.toArray(new String[names.size()]);

    }

    /**
     * Null is returned when no row has this id.
     */
    public String getVersion(String id ){
        String version  = null;
        String selectQuery = "SELECT  * FROM Gallerys WHERE id=?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        // If several rows share the id, the loop keeps overwriting version, so the value from the
        // last row the cursor visits is returned.
        while (!cursor.isAfterLast()) {
            version = cursor.getString(cursor.getColumnIndex("version"));
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return  version ;
    }
    public String[] getIds(){

        names.clear();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM Gallerys";
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            names.add(cursor.getString(cursor.getColumnIndex("id")));
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return names.toArray(new String[names.size()]);

    }

    public boolean deleteImage(String id){
        SQLiteDatabase database = this.getWritableDatabase();
        // delete returns the number of rows removed, so true means at least one row was deleted,
        // and every row with this id is removed.
        boolean result =  database.delete("Gallerys", "id=?", new String[]{String.valueOf(id)}) > 0;
        database.close();
        return result;
    }





    @Override
    public void onCreate(SQLiteDatabase bd)
    {
        bd.execSQL("CREATE TABLE Gallerys(id TEXT,version TEXT,name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion)
    {
        bd.execSQL("DROP TABLE IF EXISTS Gallerys");
        onCreate(bd);
    }

}
