// Stand-in for com.e.a.b.c_2 (the shrunk DisplayImageOptions of Universal Image Loader): holds a
// com.nostra13.universalimageloader.core.DisplayImageOptions 1.9.5 built by its builder c_2.a.
package com.e.a.b;

import android.graphics.Bitmap;

import com.e.a.b.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** Builder: hands each setting on to DisplayImageOptions.Builder. */
    public static class a {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Image shown while loading. */
        public a a(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** Image shown for an empty URL. */
        public a b(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** Image shown when loading fails. */
        public a c(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** Clear the view before loading. */
        public a a(boolean reset) {
            builder.resetViewBeforeLoading(reset);
            return this;
        }

        /** Keep loaded images in the memory cache. */
        public a b(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        /** Keep downloaded images in the disk cache. */
        public a c(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        /** Keep downloaded images in the disk cache. */
        public a a() {
            return c(true);
        }

        /** Respect the image's EXIF orientation. */
        public a d(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        public a a(d scaleType) {
            builder.imageScaleType(scaleType.type);
            return this;
        }

        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public a a(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public c_2 b() {
            return new c_2(builder.build());
        }
    }
}
