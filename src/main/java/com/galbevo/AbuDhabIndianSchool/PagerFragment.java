/*
 * Builds a full-bleed image page for a banner slider from a file name passed when the page is
 * created.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

/**
 * One page of Signin's banner slider: the banner SplashScreen saved as BannerImages/<imageName>
 * on external storage. A missing file leaves the page empty.
 */
public class PagerFragment extends Fragment {

    /**
     * The name goes in the arguments so it survives when the system recreates the fragment; create
     * pages here rather than with the constructor.
     */
    public static PagerFragment newInstance(String imageName) {
        PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putString("imageName", imageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        File file = new File(new File(Environment.getExternalStorageDirectory(), "BannerImages"), getArguments().getString("imageName"));
        // Decodes at full size on the main thread; decodeFile returns null for a file it cannot
        // decode, which leaves the view blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        return imageView;
    }
}
