/*
 * Holds one parsed fleetview reply: fleet_info, which holds the bus position and time, and
 * student_status, which the map screen compares with "1" and "2". fromJson builds it with Gson
 * from the raw JSON text.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TrackBusModel {

    @SerializedName("fleet_info")
    @Expose
    private FleetInfo fleetInfo;
    @SerializedName("student_status")
    @Expose
    private String studentStatus;

    /**
     * Any key missing from the JSON leaves its field null. Malformed text makes Gson throw, and
     * callers catch this as a general exception.
     */
    public static TrackBusModel fromJson(String json) {
        Type type = new TypeToken<TrackBusModel>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public FleetInfo getFleetInfo() {
        return fleetInfo;
    }

}
