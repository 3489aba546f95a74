// Stand-in for the map library's Marker: a point on the map with a title, snippet and rotation.
// Every change runs the map's change listener, so the map's view shows it. getPosition and
// setPosition form the property "position" that an ObjectAnimator drives.
package com.google.android.gms.maps.model;

public final class Marker {

    private final Runnable onChange;
    private LatLng position;
    private String title;
    private String snippet;
    private float rotation;

    /** Made by GoogleMap.addMarker; onChange runs after each change. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.onChange = onChange;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        onChange.run();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        onChange.run();
    }
}
