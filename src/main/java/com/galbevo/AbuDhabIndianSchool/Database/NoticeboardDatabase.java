/*
 * Caches notice board entries (id, title, notice, date) in a local SQLite table. saveNotice
 * inserts or overwrites a notice by id, and getAll returns every notice. getByMonthAndYear returns
 * the notices whose stored date falls in a given month, getCount counts rows, and clear empties
 * the table. The two list methods fill and return the same rows field, so a list returned by one
 * call is emptied and refilled by the next. Each method opens the helper's database and closes it
 * before returning.
 */
package com.galbevo.AbuDhabIndianSchool.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeboardDatabase extends SQLiteOpenHelper
{
	String mapKey           = "HasMapValue";

	ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

	public NoticeboardDatabase(Context context)
	{
		super(context, "NoticeBoardDatabase", null, 1);


	}

	/**
	 * Returns 1 when a new row was inserted, and 0 when an existing id was overwritten or
	 * getWritableDatabase returned null.
	 */
	public int saveNotice(String id,String title, String Notice, String Date)
	{
		int type = 0;
		if(this.getWritableDatabase()!=null)
		{
			SQLiteDatabase database=this.getWritableDatabase();
			String selectQuery = "SELECT * FROM NoticeBoard WHERE id=?";
			Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(id)});
			cursor.moveToFirst();
			// With no row for this id yet, all four columns are inserted; otherwise every matching
			// row is overwritten with the same four values.
			if (cursor.getCount() == 0)
			{
				type = 1;

 				ContentValues values = new ContentValues();
				values.put("notice", Notice);
				values.put("id", id);
				values.put("title", title);
				values.put("date", Date);
				database.insert("NoticeBoard", null, values);
				database.close();
			}
			else
			{
				ContentValues values = new ContentValues();
				values.put("notice", Notice);
				values.put("id", id);
				values.put("title", title);
				values.put("date", Date);
				String where = "id=?";
				database.update("NoticeBoard", values, where, new String[]{String.valueOf(id)});
				database.close();
			}
			cursor.close();
		}
		return type;
	}


	public ArrayList<HashMap<String, Object>> getAll()
	{
		HashMap<String, Object>    hashMap;
		DataHolderNoticeBoard     dataHolder;
		// Clearing the shared field empties any list handed out by an earlier getAll or
		// getByMonthAndYear call, since both return this same object.
		rows.clear();
		SQLiteDatabase database = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM NoticeBoard";
 		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0)
		{
			while (!cursor.isAfterLast())
			{
				hashMap = new HashMap<String, Object>();
				dataHolder = new DataHolderNoticeBoard();
				dataHolder.populate(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("notice")),cursor.getString(cursor.getColumnIndex("date")));
				hashMap.put(mapKey, dataHolder);
				rows.add(hashMap);
				cursor.moveToNext();
			}
		}
		cursor.close();
		database.close();
		return rows;
	}


	public ArrayList<HashMap<String, Object>> getByMonthAndYear( String month,String year){
  		HashMap<String, Object>    hashMap;
		DataHolderNoticeBoard     dataHolder;
		rows.clear();
		// Pads a one-digit month so it compares equal to a two-digit stored month: "3" becomes
		// "03".
		if (month.length() == 1)
		{
			month = "0" + month;
		}

		SQLiteDatabase database = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM NoticeBoard";
		// All rows are read, and the month filter runs in Java rather than in the SQL query.
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0)
		{
			while (!cursor.isAfterLast())
			{
				// stored dates start with year-month
				String str[] = cursor.getString(cursor.getColumnIndex("date")).split("-");
				// Year and month are compared as text, case-insensitively, so a stored "3" would
				// not match "03"; only the argument month is padded.
				String dbYear = str[0].toString();
				String dbMonth = str[1].toString();
				boolean booYear = dbYear.equalsIgnoreCase(year);

				if (dbMonth.equalsIgnoreCase(month) & booYear) {
					hashMap = new HashMap<String, Object>();
					dataHolder = new DataHolderNoticeBoard();
					dataHolder.populate(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("notice")), cursor.getString(cursor.getColumnIndex("date")));
					hashMap.put(mapKey, dataHolder);
					rows.add(hashMap);
				}

				cursor.moveToNext();
			}
		}
		cursor.close();
		database.close();
		return rows;

	}

	/**
	 * Counts by fetching every row and reading the cursor's row count.
	 */
	public int getCount(){
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM NoticeBoard";
		Cursor cursor = database.rawQuery(selectQuery, null);
		int count = cursor.getCount();
		database.close();
		cursor.close();
		return  count ;


	}
	public void clear()
	{
		SQLiteDatabase database = this.getWritableDatabase();
		database.delete("NoticeBoard", null, null);
		database.close();
	}


	@Override
	public void onCreate(SQLiteDatabase bd)
	{
		bd.execSQL("CREATE TABLE NoticeBoard(id TEXT,title TEXT,notice TEXT,date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion)
	{
		// A version change drops every stored notice.
		bd.execSQL("DROP TABLE IF EXISTS NoticeBoard");
		onCreate(bd);
	}

	/**
	 * Holds one notice's four values, set together by populate and read through the getters.
	 */
	public static class DataHolderNoticeBoard
	{
		String notice,id,title,date;

		public String getNotice(){ return notice; }
		public String getId(){ return id; }
		public String getTitle(){ return title; }
		public String getDate(){ return date; }

		public void populate(String id,String title, String notice, String date )

		{
			this.id = id;
			this.title = title;
			this.notice = notice;
			this.date = date;
		}
	}

}
