package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's one shared image loader: the first call initialises the library's shared loader with
 * the given configuration, or the default one for the context when it is null.
 */
public class MyImageLoader {

    private static MyImageLoader sharedInstance;

    private MyImageLoader(Context context, ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration != null ? configuration
                : ImageLoaderConfiguration.createDefault(context));
    }

    public static synchronized MyImageLoader getSharedInstance(Context context, ImageLoaderConfiguration configuration) {
        if (sharedInstance == null) {
            sharedInstance = new MyImageLoader(context, configuration);
        }
        return sharedInstance;
    }
}
