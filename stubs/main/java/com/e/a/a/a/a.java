// Stand-in for com.e.a.a.a.a (the shrunk DiskCache of Universal Image Loader): hands on to the
// loader's com.nostra13.universalimageloader.cache.disc.DiskCache 1.9.5.
package com.e.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public class a {

    private final DiskCache cache;

    public a(DiskCache cache) {
        this.cache = cache;
    }

    /** The cache's file for the image at url. */
    public File a(String url) {
        return cache.get(url);
    }
}
