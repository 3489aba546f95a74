package com.galbevo.AbuDhabIndianSchool.Tracking;

import com.google.a.a.a;
import com.google.a.a.c;

/**
 * The "fleet_info" object of the fleetview.php reply, filled by Gson through TrackBusModel. The
 * coordinates stay strings, and time arrives as "HH:mm:ss".
 */
public class FleetInfo {

    @c(a = "latitude")
    @a
    private String latitude;
    @c(a = "longitude")
    @a
    private String longitude;
    @c(a = "title")
    @a
    private String title;
    @c(a = "time")
    @a
    private String time;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

}
