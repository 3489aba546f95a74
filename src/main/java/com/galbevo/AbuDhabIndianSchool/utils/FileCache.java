package com.galbevo.AbuDhabIndianSchool.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileCache {
    
    private File cacheDir;
    
    /**
     * Prefers a ParentApp folder on mounted external storage, otherwise the app's internal cache
     * directory; the folder is created if missing.
     */
    public FileCache(Context context){
        //Find the dir to save cached images
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir=new File(Environment.getExternalStorageDirectory(),"ParentApp/");
        else
            cacheDir=context.getCacheDir();
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }
    
    /**
     * Two urls with equal hashCode share one file, and the returned file may not exist yet.
     */
    public File getFile(String url){
        //Files are named by the hashcode of the url
        String filename= String.valueOf(url.hashCode());
        Log.i("getFile filename", filename);
        return new File(cacheDir, filename);
    }
}
