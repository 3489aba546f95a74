// Stand-in for the map library's SupportMapFragment: a fragment holding one GoogleMap. Its view
// is a TextView listing the camera and every marker's title, snippet, position and (when not 0)
// rotation, rewritten whenever the map changes. getMapAsync hands the map to the callback on the
// main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {

    private TextView mapText;

    private final GoogleMap map = new GoogleMap(new Runnable() {
        @Override
        public void run() {
            showMap();
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapText = new TextView(inflater.getContext());
        showMap();
        return mapText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapText = null;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private void showMap() {
        if (mapText == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append("Camera: ").append(map.getCameraTarget()).append(" zoom ").append(map.getCameraZoom());
        for (Marker marker : map.getMarkers()) {
            text.append('\n').append(marker.getTitle() == null ? "(no title)" : marker.getTitle());
            if (marker.getSnippet() != null) {
                text.append(" - ").append(marker.getSnippet());
            }
            text.append(" @ ").append(marker.getPosition());
            if (marker.getRotation() != 0) {
                text.append(" turned ").append(marker.getRotation());
            }
        }
        mapText.setText(text);
    }
}
