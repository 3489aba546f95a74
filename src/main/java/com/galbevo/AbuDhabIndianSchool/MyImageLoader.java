package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;

import com.e.a.b.d_2;
import com.e.a.b.e_2;

/**
 * The app's one shared image loader: the first call initialises the library's shared loader with
 * the given configuration, or the default one for the context when it is null.
 */
public class MyImageLoader {

    private static MyImageLoader sharedInstance;

    private MyImageLoader(Context context, e_2 configuration) {
        d_2.a().a(configuration != null ? configuration : e_2.a(context));
    }

    public static synchronized MyImageLoader getSharedInstance(Context context, e_2 configuration) {
        if (sharedInstance == null) {
            sharedInstance = new MyImageLoader(context, configuration);
        }
        return sharedInstance;
    }
}
