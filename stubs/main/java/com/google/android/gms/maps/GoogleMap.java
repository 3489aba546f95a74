// Stand-in for the map library's GoogleMap: holds the markers and the camera (target and zoom).
// Nothing is rendered as tiles; the owning SupportMapFragment shows the camera and the markers as
// text. Camera moves take effect at once, so animated moves finish immediately.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    /** Told when an animated camera move is done (the app passes none). */
    public interface CancelableCallback {
    }

    private final Runnable onChange;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom;

    /** onChange runs after every change to the markers or the camera. */
    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, onChange);
        markers.add(marker);
        onChange.run();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        onChange.run();
    }

    /** The markers in the order they were added. */
    public List<Marker> getMarkers() {
        return markers;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMinZoomPreference(float zoom) {
    }

    public void setMaxZoomPreference(float zoom) {
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
        onChange.run();
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update);
    }

    /** Camera moves finish at once, so no move is ever left to stop. */
    public void stopAnimation() {
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }
}
