/*
 * Declares the schema of a Stop table (id, status, StudentID, Mode, Name) and drops and rebuilds
 * it on a version change.
 */
package com.galbevo.AbuDhabIndianSchool.Database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database_StopDetails  extends SQLiteOpenHelper {

 protected Database_StopDetails()
	{
		// A null name makes SQLiteOpenHelper use an in-memory database, so its contents last only
		// while it is open.
		super(null, null, 1, new SQLiteDatabase.OpenParams.Builder().build());

	}
    @Override
    public void onCreate(SQLiteDatabase bd)
    {
        bd.execSQL("CREATE TABLE Stop(id TEXT,status TEXT,StudentID TEXT,Mode TEXT,Name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion)
    {
        bd.execSQL("DROP TABLE IF EXISTS Stop");
        onCreate(bd);
    }

    public static class DataHolderStop
    {}

}
