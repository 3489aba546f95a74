/*
 * Keeps a local copy of the bus attendance data so screens can read it without a network call.
 * saveBusDetails writes one student's values into the BusAttendance table, inserting a new row or
 * replacing an existing one. getAll reads every row back, wrapping each in a DataHolderBus inside
 * a map, and getCount and clear let callers check or empty the copy. onCreate makes the table on
 * first open, and onUpgrade drops and rebuilds it when the version passed to the constructor
 * rises.
 */
package com.galbevo.AbuDhabIndianSchool.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Caches the bus attendance rows of the parent's children in "BusAttendance_database", one row
 * per student id. All columns are TEXT; a null time is stored as NULL and read back as null.
 */
public class Database_BusAttendace_Details extends SQLiteOpenHelper {
    /**
     * Key under which getAll stores each row's holder; readers must fetch it with the same string.
     */
    String mapKey = "HasMapValue";

    public Database_BusAttendace_Details(Context context) {
        // Version 1: raising this number makes onUpgrade drop the table and every cached row with
        // it.
        super(context, "BusAttendance_database", null, 1);

    }

    /**
     * Inserts the student's row, or updates it when a row with this studentId exists, so each
     * refresh replaces the previous values.
     */
    public void saveBusDetails(String studentId, String studentName, String morningPickStatus,
                               String morningPickTime, String morningDropStatus,
                               String morningDropTime, String afternoonPickStatus,
                               String afternoonPickTime, String afternoonDropStatus,
                               String afternoonDropTime, String tripType, String vehicleNumber,
                               String transportId, String attenderName, String contactNumber,
                               String stopName, String trackLng, String trackLat, String mode,
                               String date, String day, String entryTime, String exitTime,
                               String transport, String attenderId, String stopPickLat,
                               String stopPickLng, String schoolDropLat, String schoolDropLng,
                               String schoolPickLat, String schoolPickLng, String stopDropLat,
                               String stopDropLng, String className, String sectionName,
                               String schoolId, String driverName, String driverNumber) {
        // Every column is put, so an update overwrites the whole row; a null argument is stored as
        // NULL rather than skipped.
        ContentValues values = new ContentValues();
        values.put("studentId", studentId);
        values.put("studentName", studentName);
        values.put("morningPickStatus", morningPickStatus);
        values.put("morningPickTime", morningPickTime);
        values.put("morningDropStatus", morningDropStatus);
        values.put("morningDropTime", morningDropTime);
        values.put("afternoonPickStatus", afternoonPickStatus);
        values.put("afternoonPickTime", afternoonPickTime);
        values.put("afternoonDropStatus", afternoonDropStatus);
        values.put("afternoonDropTime", afternoonDropTime);
        values.put("tripType", tripType);
        values.put("vehicleNumber", vehicleNumber);
        values.put("transportId", transportId);
        values.put("attenderName", attenderName);
        values.put("contactNumber", contactNumber);
        values.put("stopName", stopName);
        values.put("trackLng", trackLng);
        values.put("trackLat", trackLat);
        values.put("mode", mode);
        values.put("date", date);
        values.put("day", day);
        values.put("entryTime", entryTime);
        values.put("exitTime", exitTime);
        values.put("transport", transport);
        values.put("attenderId", attenderId);
        values.put("stopPickLat", stopPickLat);
        values.put("stopPickLng", stopPickLng);
        values.put("schoolDropLat", schoolDropLat);
        values.put("schoolDropLng", schoolDropLng);
        values.put("schoolPickLat", schoolPickLat);
        values.put("schoolPickLng", schoolPickLng);
        values.put("stopDropLat", stopDropLat);
        values.put("stopDropLng", stopDropLng);
        values.put("className", className);
        values.put("sectionName", sectionName);
        values.put("schoolId", schoolId);
        values.put("driverName", driverName);
        values.put("driverNumber", driverNumber);
        // Opens the database and creates it on first use; the helper keeps this connection for
        // later calls.
        SQLiteDatabase database = this.getWritableDatabase();
        // Looks for an existing row first because the table has no key or unique constraint, so a
        // plain insert would add a second row for the same student.
        Cursor cursor = database.rawQuery("SELECT * FROM BusAttendance WHERE studentId=?", new String[]{String.valueOf(studentId)});
        // Example: the first save of id 12 finds 0 rows and inserts; the next save of 12 finds 1
        // row and updates it in place, so getCount stays 1.
        if (cursor.getCount() == 0) {
            database.insert("BusAttendance", null, values);
        } else {
            // Updates every row with this id, so any duplicates would all receive the same values.
            database.update("BusAttendance", values, "studentId=?", new String[]{String.valueOf(studentId)});
        }
        // The cursor is used only for its count and is closed after the write.
        cursor.close();
    }

    /**
     * One map per row, in insertion order, each holding a DataHolderBus under "HasMapValue".
     */
    public ArrayList<HashMap<String, Object>> getAll() {
        // An empty table gives an empty list, not null.
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT  * FROM BusAttendance", null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // A fresh map for each row, so every list entry holds its own holder.
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            DataHolderBus dataHolderBus = new DataHolderBus();
            // populate reads the row the cursor is on now, so it must run before moveToNext.
            dataHolderBus.populate(cursor);
            hashMap.put(mapKey, dataHolderBus);
            data.add(hashMap);
            cursor.moveToNext();
        }
        cursor.close();
        return data;
    }

    public int getCount() {
        // Counts by running the full select; the row values themselves are never read.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT  * FROM BusAttendance", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void clear() {
        // Deletes every row but keeps the table, so later saves insert fresh rows.
        this.getWritableDatabase().delete("BusAttendance", null, null);
    }

    @Override
    public void onCreate(SQLiteDatabase bd) {
        // No column is a key; saveBusDetails keeps one row per studentId by checking before it
        // writes. All values, coordinates and times included, are kept as text.
        bd.execSQL("CREATE TABLE BusAttendance(studentId TEXT,studentName TEXT,morningPickStatus TEXT,"
                + "morningPickTime TEXT,morningDropStatus TEXT,morningDropTime TEXT,"
                + "afternoonPickStatus TEXT,afternoonPickTime TEXT,afternoonDropStatus TEXT,"
                + "afternoonDropTime TEXT,tripType TEXT,vehicleNumber TEXT,transportId TEXT,"
                + "attenderName TEXT,contactNumber TEXT,stopName TEXT,trackLng TEXT,trackLat TEXT,"
                + "mode TEXT,date TEXT,day TEXT,entryTime TEXT,exitTime TEXT,transport TEXT,"
                + "attenderId TEXT,stopPickLat TEXT,stopPickLng TEXT,schoolDropLat TEXT,"
                + "schoolDropLng TEXT,schoolPickLat TEXT,schoolPickLng TEXT,stopDropLat TEXT,"
                + "stopDropLng TEXT,className TEXT,sectionName TEXT,schoolId TEXT,driverName TEXT,"
                + "driverNumber TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion) {
        // Drops the table instead of migrating it, so cached rows are lost; onCreate then builds
        // the current schema.
        bd.execSQL("DROP TABLE IF EXISTS BusAttendance");
        onCreate(bd);
    }

    /**
     * Holds one row as read by getAll. The times are named after the stop or school event:
     * stop pick and school drop are the morning trip, school pick and stop drop the afternoon.
     */
    public static class DataHolderBus {
        /**
         * Set only by populate from the column of the same name; a field stays null when its
         * column holds NULL.
         */
        String studentId, studentName, morningPickStatus, morningPickTime, morningDropStatus,
                morningDropTime, afternoonPickStatus, afternoonPickTime, afternoonDropStatus,
                afternoonDropTime, tripType, vehicleNumber, transportId, attenderName,
                contactNumber, driverNumber, trackLng, trackLat, date, day, entryTime, exitTime,
                transport, stopPickLat, stopPickLng, schoolDropLat, schoolDropLng, schoolPickLat,
                schoolPickLng, stopDropLat, stopDropLng, className, sectionName, schoolId;

        /**
         * Looks each column up by name, so the column order of SELECT * does not matter. It reads
         * only the columns that have a field here.
         */
        void populate(Cursor cursor) {
            studentId = cursor.getString(cursor.getColumnIndex("studentId"));
            studentName = cursor.getString(cursor.getColumnIndex("studentName"));
            morningPickStatus = cursor.getString(cursor.getColumnIndex("morningPickStatus"));
            morningPickTime = cursor.getString(cursor.getColumnIndex("morningPickTime"));
            morningDropStatus = cursor.getString(cursor.getColumnIndex("morningDropStatus"));
            morningDropTime = cursor.getString(cursor.getColumnIndex("morningDropTime"));
            afternoonPickStatus = cursor.getString(cursor.getColumnIndex("afternoonPickStatus"));
            afternoonPickTime = cursor.getString(cursor.getColumnIndex("afternoonPickTime"));
            afternoonDropStatus = cursor.getString(cursor.getColumnIndex("afternoonDropStatus"));
            afternoonDropTime = cursor.getString(cursor.getColumnIndex("afternoonDropTime"));
            tripType = cursor.getString(cursor.getColumnIndex("tripType"));
            vehicleNumber = cursor.getString(cursor.getColumnIndex("vehicleNumber"));
            transportId = cursor.getString(cursor.getColumnIndex("transportId"));
            attenderName = cursor.getString(cursor.getColumnIndex("attenderName"));
            contactNumber = cursor.getString(cursor.getColumnIndex("contactNumber"));
            driverNumber = cursor.getString(cursor.getColumnIndex("driverNumber"));
            trackLng = cursor.getString(cursor.getColumnIndex("trackLng"));
            trackLat = cursor.getString(cursor.getColumnIndex("trackLat"));
            date = cursor.getString(cursor.getColumnIndex("date"));
            day = cursor.getString(cursor.getColumnIndex("day"));
            entryTime = cursor.getString(cursor.getColumnIndex("entryTime"));
            exitTime = cursor.getString(cursor.getColumnIndex("exitTime"));
            transport = cursor.getString(cursor.getColumnIndex("transport"));
            stopPickLat = cursor.getString(cursor.getColumnIndex("stopPickLat"));
            stopPickLng = cursor.getString(cursor.getColumnIndex("stopPickLng"));
            schoolDropLat = cursor.getString(cursor.getColumnIndex("schoolDropLat"));
            schoolDropLng = cursor.getString(cursor.getColumnIndex("schoolDropLng"));
            schoolPickLat = cursor.getString(cursor.getColumnIndex("schoolPickLat"));
            schoolPickLng = cursor.getString(cursor.getColumnIndex("schoolPickLng"));
            stopDropLat = cursor.getString(cursor.getColumnIndex("stopDropLat"));
            stopDropLng = cursor.getString(cursor.getColumnIndex("stopDropLng"));
            className = cursor.getString(cursor.getColumnIndex("className"));
            sectionName = cursor.getString(cursor.getColumnIndex("sectionName"));
            schoolId = cursor.getString(cursor.getColumnIndex("schoolId"));
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getMorningPickStatus() {
            return morningPickStatus;
        }

        /**
         * Returns the morningPickTime column under its stop-pick name.
         */
        public String getStopPickTime() {
            return morningPickTime;
        }

        public String getMorningDropStatus() {
            return morningDropStatus;
        }

        /**
         * Returns the morningDropTime column.
         */
        public String getSchoolDropTime() {
            return morningDropTime;
        }

        public String getAfternoonPickStatus() {
            return afternoonPickStatus;
        }

        /**
         * Returns the afternoonPickTime column.
         */
        public String getSchoolPickTime() {
            return afternoonPickTime;
        }

        public String getAfternoonDropStatus() {
            return afternoonDropStatus;
        }

        /**
         * Returns the afternoonDropTime column.
         */
        public String getStopDropTime() {
            return afternoonDropTime;
        }

        public String getTripType() {
            return tripType;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        /**
         * Returns the transportId column.
         */
        public String getRouteNumber() {
            return transportId;
        }

        public String getAttenderName() {
            return attenderName;
        }

        /**
         * Returns the contactNumber column.
         */
        public String getAttenderPhone() {
            return contactNumber;
        }

        /**
         * Returns the driverNumber column.
         */
        public String getDriverPhone() {
            return driverNumber;
        }

        /**
         * Coordinates come back as the saved text; parsing them is left to the caller.
         */
        public String getTrackLng() {
            return trackLng;
        }

        public String getTrackLat() {
            return trackLat;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public String getExitTime() {
            return exitTime;
        }

        /**
         * Returns the transport column as stored text, not as a boolean.
         */
        public String getUsesTransport() {
            return transport;
        }

        public String getStopPickLat() {
            return stopPickLat;
        }

        public String getStopPickLng() {
            return stopPickLng;
        }

        public String getSchoolDropLat() {
            return schoolDropLat;
        }

        public String getSchoolDropLng() {
            return schoolDropLng;
        }

        public String getSchoolPickLat() {
            return schoolPickLat;
        }

        public String getSchoolPickLng() {
            return schoolPickLng;
        }

        public String getStopDropLat() {
            return stopDropLat;
        }

        public String getStopDropLng() {
            return stopDropLng;
        }

        public String getClassName() {
            return className;
        }

        public String getSectionName() {
            return sectionName;
        }

        /**
         * Returns the schoolId column.
         */
        public String getAdmissionNumber() {
            return schoolId;
        }
    }

}
