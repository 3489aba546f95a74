package com.galbevo.AbuDhabIndianSchool.utils;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory bitmaps keyed by url. The map is synchronized because the loader threads put into it
 * while clear may run on another thread.
 */
public class MemoryCache {

    private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public void put(String id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    public void clear() {
        cache.clear();
    }
}
