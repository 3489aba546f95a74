// Stand-in for com.e.a.b.d_2 (the shrunk ImageLoader of Universal Image Loader): hands on to the
// shared com.nostra13.universalimageloader.core.ImageLoader 1.9.5.
package com.e.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.e.a.b.f.c;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class d_2 {

    private static final d_2 instance = new d_2();

    private final ImageLoader loader = ImageLoader.getInstance();

    /** The shared loader. */
    public static d_2 a() {
        return instance;
    }

    /** Initialises the loader; later calls keep the first configuration. */
    public void a(e_2 configuration) {
        loader.init(configuration.configuration);
    }

    public void a(String url, ImageView imageView, c_2 options) {
        loader.displayImage(url, imageView, options.options);
    }

    public void a(String url, ImageView imageView, c_2 options, final c listener) {
        loader.displayImage(url, imageView, options.options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new com.e.a.b.a.b(failReason));
            }
        });
    }

    /** The disk cache. */
    public com.e.a.a.a.a b() {
        return new com.e.a.a.a.a(loader.getDiskCache());
    }
}
