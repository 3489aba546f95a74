package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the map library's GoogleMap: holds the markers and the camera (target and zoom,
 * held between the min and max zoom preferences). Nothing is rendered as tiles; the owning
 * SupportMapFragment shows the camera and the markers as text. Camera moves take effect at once,
 * so animated moves finish immediately.
 */
public final class GoogleMap {

    /** Told when an animated camera move is done. */
    public interface CancelableCallback {
        void onFinish();
    }

    private final Runnable onChange;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;
    private float minZoom = 2f;
    private float maxZoom = 21f;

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
        return Collections.unmodifiableList(markers);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        setZoom(cameraZoom);
        onChange.run();
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        setZoom(cameraZoom);
        onChange.run();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            setZoom(update.zoom);
        }
        onChange.run();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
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

    private void setZoom(float zoom) {
        cameraZoom = Math.max(minZoom, Math.min(maxZoom, zoom));
    }
}
