/*
 * Gets a downsampled bitmap for a URL, reading the file cache first and otherwise downloading into
 * that cache file and decoding it. imageViews records the URL each view should currently show.
 * PhotosLoader and BitmapDisplayer check it before and after the slow work and drop results for a
 * view that has since been bound to another URL. PhotosLoader stores each result in memoryCache
 * and posts a BitmapDisplayer to the view's Activity, which sets the bitmap, or the launcher icon
 * when decoding failed.
 */
package com.galbevo.AbuDhabIndianSchool.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.galbevo.AbuDhabIndianSchool.R;
import com.galbevo.AbuDhabIndianSchool.Tracking.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {
    
    MemoryCache memoryCache;
    FileCache fileCache;
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    
    
    //decode image for reducing memory consumption
    private Bitmap decodeFile(File f){
    	// Halving stops once another halving would drop either side below 70. For example, a
    	// 300x200 image halves once to 150x100 with scale 2, since 100 / 2 is under 70.
    	int IMAGE_MAX_SIZE = 70;
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the dimensions into o, without allocating pixels.
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1,null,o);
            stream1.close();
            
            // Find the scale value as a power of 2
            int scale = 1;
            while(o.outWidth / 2 >= IMAGE_MAX_SIZE
               && o.outHeight / 2 >= IMAGE_MAX_SIZE) { // min=70x70
               o.outWidth /= 2;
               o.outHeight /= 2;
               scale *= 2;
            }
            
            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            FileInputStream stream2 = new FileInputStream(f);
            b = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
        } catch (IOException e) {}
        // Stays null when the file is missing or unreadable, which getBitmap treats as a cache
        // miss.
        return b;
    }
    private Bitmap getBitmap(String url) 
    {
        File f=fileCache.getFile(url);
         
        //from SD cache
        Bitmap b = decodeFile(f);
        if(b!=null)
            return b;

        //from web
        try {
            Bitmap bitmap=null;
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            // Downloads straight into the cache file and then decodes from it, so the same
            // downsampling applies and later calls for this URL read the file instead.
            OutputStream os = new FileOutputStream(f);
            try {
                Utils.copyStream(is, os);
            } finally {
                os.close();
                is.close();
                conn.disconnect();
            }
            bitmap = decodeFile(f);
            return bitmap;
        } catch (Throwable ex){
           ex.printStackTrace();
           // Out-of-memory errors also clear memoryCache. Every failure returns null.
           if(ex instanceof OutOfMemoryError)
               memoryCache.clear();
           return null;
        }
    }
    
    boolean isImageViewReused(PhotoToLoad photoToLoad){
        String tag=imageViews.get(photoToLoad.imageView);
        // A view whose recorded URL differs, or that has none, counts as reused, and the result
        // meant for it is dropped.
        if(tag==null || !tag.equals(photoToLoad.url))
            return true;
        return false;
    }
    
    //Create Thread to load Image
    class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;
           
        @Override
        public void run() {
            if(isImageViewReused(photoToLoad))
                return;
            Bitmap bmp = getBitmap(photoToLoad.url);
            memoryCache.put(photoToLoad.url, bmp);
            // Checked again because the view may have been rebound to another URL while the
            // download ran.
            if(isImageViewReused(photoToLoad))
                return;
            BitmapDisplayer bd=new BitmapDisplayer(bmp, photoToLoad);
            // The view's context must be an Activity, or this cast throws ClassCastException.
            Activity a=(Activity)photoToLoad.imageView.getContext();
            a.runOnUiThread(bd);
        }
    }
    
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;
        public BitmapDisplayer(Bitmap b, PhotoToLoad p){bitmap=b;photoToLoad=p;}
        public void run()
        {
            if(isImageViewReused(photoToLoad))
                return;
            if(bitmap!=null)
                photoToLoad.imageView.setImageBitmap(bitmap);
            else
                photoToLoad.imageView.setImageResource(R.drawable.ic_launcher);
        }
    }
    private class PhotoToLoad
    {
        public String url;
        public ImageView imageView;
    }
}
