package com.galbevo.AbuDhabIndianSchool.Tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "fleet_info" object of the fleetview.php reply, filled by Gson through TrackBusModel. The
 * coordinates stay strings, and time arrives as "HH:mm:ss".
 */
public class FleetInfo {

    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("time")
    @Expose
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
