package com.galbevo.AbuDhabIndianSchool.Tracking;

import com.google.a.a.a;
import com.google.a.a.c;
import com.google.a.e;

import java.lang.reflect.Type;

/**
 * Built by fromJson from the fleetview.php reply; the keys fleet_info and student_status fill the
 * two fields.
 */
public class TrackBusModel {

    @c(a = "fleet_info")
    @a
    private FleetInfo fleetInfo;
    @c(a = "student_status")
    @a
    private String studentStatus;

    public static TrackBusModel fromJson(String json) {
        Type type = new com.google.a.c.a<TrackBusModel>() {
        }.b();
        e gson = new e();
        return gson.a(json, type);
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public FleetInfo getFleetInfo() {
        return fleetInfo;
    }

}
