// Stand-in for com.e.a.b.e_2 (the shrunk ImageLoaderConfiguration of Universal Image Loader): holds a
// com.nostra13.universalimageloader.core.ImageLoaderConfiguration 1.9.5; a(Context) is the default one,
// e_2.a its builder.
package com.e.a.b;

import android.content.Context;

import com.e.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static e_2 a(Context context) {
        return new e_2(ImageLoaderConfiguration.createDefault(context));
    }

    /** Builder: hands each setting on to ImageLoaderConfiguration.Builder. */
    public static class a {

        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** Priority of the loading threads. */
        public a a(int priority) {
            builder.threadPriority(priority);
            return this;
        }

        /** Keep one size of each image in the memory cache. */
        public a a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** Names the disk cache files. */
        public a a(com.e.a.a.a.b.c generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        /** Disk cache size in bytes. */
        public a b(int size) {
            builder.diskCacheSize(size);
            return this;
        }

        public a a(g order) {
            builder.tasksProcessingOrder(order.type);
            return this;
        }

        public a b() {
            builder.writeDebugLogs();
            return this;
        }

        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}
