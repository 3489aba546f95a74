/*
 * Holds a fixed map coordinate and a radius value as shared static constants.
 */
package com.galbevo.AbuDhabIndianSchool.Tracking;

import com.google.android.gms.maps.model.LatLng;

public class Constants {

	public static final LatLng schoolLocation = new LatLng(25.149519, 55.253398);

	public static final Double radius = 50d;
	
}
