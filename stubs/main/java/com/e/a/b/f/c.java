// Stand-in for com.e.a.b.f.c (the shrunk SimpleImageLoadingListener of Universal Image Loader): the
// three loading callbacks, empty until overridden; com.e.a.b.d_2 hands the library's calls on to them.
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.b;

public class c {

    /** Loading started. */
    public void a(String imageUri, View view) {
    }

    /** Loading done. */
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    /** Loading failed. */
    public void a(String imageUri, View view, b failReason) {
    }
}
