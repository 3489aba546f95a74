/*
 * Keeps gallery image records (id, name, pic) for the About Us section in a local SQLite table.
 * insertIfAbsent adds a record unless an identical one exists, getPictures and getNames each read
 * every row into a string array, and clear empties the table. getPictures puts a string resource
 * in front of each stored pic, which is why the helper keeps its Context.
 */
package com.galbevo.AbuDhabIndianSchool.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galbevo.AbuDhabIndianSchool.R;

import java.util.ArrayList;
import java.util.List;

public class Database_AboutUsGalleryImages extends SQLiteOpenHelper {
	String mapKey = "HasMapValue";
	private Context context;

	public class AboutUsGallery_class_DataHolder {

	}

	public Database_AboutUsGalleryImages(Context context) {
		super(context, "AboutUsGallery_database", null, 1);
		this.context = context;
	}

	public void insertIfAbsent(String id, String name, String pic) {
		SQLiteDatabase database = this.getWritableDatabase();

		SQLiteDatabase db = this.getReadableDatabase();

		Log.i(",,,,,,,,,,,,,,,,," + id, "" + name);
		// Matches on all three columns, so a record with a known id but a new name or pic is added
		// as a further row, not updated.
		String selectQuery = "SELECT * FROM AboutUsGallerys WHERE id=? AND name=? AND pic=?";
		Cursor cursor = db.rawQuery(selectQuery,
				new String[]{String.valueOf(id), String.valueOf(name), String.valueOf(pic)});
		cursor.moveToFirst();

		if (cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			Log.e("Intertin  In Database AboutUsGallery", "" + id);
			values.put("id", id);
			values.put("name", name);
			values.put("pic", pic);
			database.insert("AboutUsGallerys", null, values);
		}

		cursor.close();
		database.close();
	}

	public String[] getPictures() {

		// Read once per call and put in front of every pic value below.
		String Str = context.getResources().getString(R.string.Gallery_pic);
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM AboutUsGallerys";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> list = new ArrayList<>();
		while (!cursor.isAfterLast()) {
			list.add(Str + cursor.getString(cursor.getColumnIndex("pic")));
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		// An empty table gives a zero-length array, not null.
		String[] names = list.toArray(new String[list.size()]);
		return names;

	}

	public String[] getNames() {

		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM AboutUsGallerys";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		List<String> list = new ArrayList<>();
		while (!cursor.isAfterLast()) {
			list.add(cursor.getString(cursor.getColumnIndex("name")));
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		String[] names = list.toArray(new String[list.size()]);
		return names;

	}

	public void clear() {
		SQLiteDatabase database = this.getWritableDatabase();
		database.delete("AboutUsGallerys", null, null);
		database.close();
	}

	@Override
	public void onCreate(SQLiteDatabase bd) {
		bd.execSQL("CREATE TABLE AboutUsGallerys(id TEXT,pic TEXT,name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion) {
		// Dropping the table discards every stored record on a version change.
		bd.execSQL("DROP TABLE IF EXISTS AboutUsGallerys");
		onCreate(bd);
	}

}
