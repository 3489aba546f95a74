/*
 * Holds every bitmap put in until clear; putting the same id again replaces the earlier bitmap.
 */
package com.galbevo.AbuDhabIndianSchool.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory bitmaps keyed by url.
 */
public class MemoryCache {

    private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public void put(String id, Bitmap bitmap) {
        cache.put(id, bitmap);
    }

    public void clear() {
        cache.clear();
    }
}
