/*
 * Shows a splash screen with an animated logo and a looping "Loading..." text while it syncs
 * school content from the server, then opens Signin. onCreate creates the database helpers and
 * starts the about-us and branch downloads when a network is connected. On Android M and later it
 * asks for external storage write permission before calling startDataSync. On the first run,
 * startDataSync downloads the full banner list and every image. On later runs it sends the stored
 * banner ids so removed banners are deleted, then refetches the list and downloads new, changed or
 * missing files. DownloadGalleryImage ends in navigateTo(Signin), which finishes this screen and
 * stops the ticker.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUS;
import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUsGalleryImages;
import com.galbevo.AbuDhabIndianSchool.Database.Database_BranchesDetails;
import com.galbevo.AbuDhabIndianSchool.Database.Database_Chairman;
import com.galbevo.AbuDhabIndianSchool.Database.Database_GalleryImages;
import com.galbevo.AbuDhabIndianSchool.utils.FileCache;
import com.galbevo.AbuDhabIndianSchool.Tracking.Globals;
import com.galbevo.AbuDhabIndianSchool.utils.OfflineModeManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    Database_AboutUS aboutUsDb;
    private Database_AboutUsGalleryImages aboutGalleryDb;
    private MyImageLoader imageLoader;
    Database_BranchesDetails branchesDb;
    /**
     * Set by startDataSync to the stored banner ids, each followed by a comma: ids "3" and "7"
     * give "3,7,". UpdatingSliders appends this string to the sync URL. With no stored ids the
     * loop never runs and the field keeps its earlier value.
     */
    private String imageIdList;
    Context context = this;
    private Database_GalleryImages galleryDb;
    ConnectionDetector connectionDetector;
    private Typewriter typewriter;
    private Handler handler;
    OfflineModeManager offlineModeManager;
    boolean loadingFlag=false;
private Database_Chairman chairmanDb;
    private FileCache fileCache;
    JSONParser jsonParser = new JSONParser();
    /**
     * A single editor from the default shared preferences, opened in onCreate and written by
     * LoadBranches.
     */
    private SharedPreferences.Editor prefsEditor;
    private View mainLayout;
    final Handler fallbackHandler = null;
    private static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * result is tied to the storage request.
     */
    private static final int REQUEST_Write_Storage = 1;
    /**
     * Restarts the typewriter every 3 s. At 150 ms per character, "Loading..." (10 characters)
     * needs 11 typewriter steps, so it is fully shown after 1.65 s and stays about 1.35 s before
     * it is cleared and retyped.
     */
    Runnable loadingTicker = new Runnable() {
        @Override
        public void run() {
            Log.i("thread", "thread");
            typewriter.setCharacterDelay(150);
            typewriter.startTyping("Loading...");
            // Reposting itself keeps the loop going until navigateTo or onDestroy removes it.
            handler.postDelayed(this, 3 * 1000); // run in three seconds
        }
    };

    /**
     * Asks for write access, and the outcome arrives in onRequestPermissionsResult. When the
     * system says a rationale should be shown, the request waits behind an indefinite Snackbar
     * until the user taps OK. Until then no sync runs and the ticker keeps looping.
     */
    private void requestStoragePermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreen.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Log.i("SplashActivity",
                    "Writing to External Storage permission rationale to provide additional context.");
            // The Snackbar is anchored on mainLayout, which onCreate assigns before
            // checkStoragePermission can reach this point.
            Snackbar.make(mainLayout, R.string.permission_WriteStorage_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(SplashScreen.this,
                            storagePermissions, REQUEST_Write_Storage);
                }
            }).show();

        } else {
            // Storage permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, storagePermissions,
                    REQUEST_Write_Storage);
        }
    }

    /**
     * Shows a one-button dialog whose icon follows value: true picks the success drawable and
     * false the fail drawable. The OK listener is empty, so tapping it only dismisses the dialog.
     * Because value is unboxed for the choice, a null Boolean would throw.
     */
    public void showAlert(Context ctx, String title, String msg, Boolean value) {
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setIcon((value) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Checks containment by comparing canonical paths, which resolves "." and ".." segments and
     * symbolic links. The trailing separator stops a sibling such as ".../BannerImages2/a.png"
     * from matching base ".../BannerImages/". A name like "../x.png" canonicalizes outside the
     * folder and returns false.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String basePath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Leaves the splash for the given activity. finish only schedules destruction, so
     * startActivity still runs from a live context. Removing the ticker here stops the typing at
     * once; onDestroy removes it again, which is harmless because removeCallbacks ignores a
     * runnable that is not queued.
     */
    public void navigateTo(Class classname){
        finish();
        // Only a hint to the runtime; it does not force a collection.
        System.gc();
        startActivity(new Intent(this, classname));
        Log.i("handler",""+handler);
        Log.i("runnable",""+loadingTicker);
        handler.removeCallbacks(loadingTicker);
    }
    /**
     * With the permission already held, the sync starts straight away. Otherwise the sync is
     * deferred to onRequestPermissionsResult, which runs it only on a grant.
     */
    public void checkStoragePermission() {
        int permissionCheckWriteStorage = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheckWriteStorage != PackageManager.PERMISSION_GRANTED) {
            Log.i("SplashActivity",
                    "Writing to External Storage permissions has NOT been granted. Requesting permissions.");
            requestStoragePermission();
        } else {
            // Storage permission has been granted. Start syncing data.
            startDataSync();
            Log.i("SplashActivity",
                    "Writing to External Storage permissions have already been granted. Displaying contact details.");

        }
    }

    /**
     * Chooses the sync path from the first-run flag in OfflineModeManager. That flag is cleared
     * only in DownloadGalleryImage.onFetchDone, so a first run that ended without network is
     * treated as a first run again on the next launch.
     */
    public void startDataSync() {


        Log.i("offlineModeManager.isAppFirstRun()", "" + offlineModeManager.isAppFirstRun());
        // A first run has no stored banners, so it needs the network. Without one, the alert is
        // shown and nothing navigates, so the splash stays open with the ticker running.
        if (offlineModeManager.isAppFirstRun()) {
            Log.e("Application First Running", "Hohohoh");
            if (Globals.isNetworkAvailable(getApplicationContext())) {
                new DownloadGalleryImage().execute();


            } else {
                showAlert(this, "No Internet Connection", "You don't have internet connection ", false);
            }

        } else if (!offlineModeManager.isAppFirstRun()) {
            Log.i("dddddddddddddddddddddddddd", "!isAppFirstRun");
            if (Globals.isNetworkAvailable(context)) {
                String idsArr[] = galleryDb.getIds();
                Log.i("ImagesIDS", "" + idsArr);
                // Builds the id list by concatenation. For ids {"3","7","9"} the first pass sets
                // "3,", and later passes append to give "3,7,9,".
                for (int i = 0; i < idsArr.length; i++) {
                    if (i == 0) {
                        imageIdList = idsArr[i] + ",";
                    } else {
                        imageIdList = imageIdList + idsArr[i] + ",";
                    }
                }


                // UpdatingSliders handles deletions and then starts DownloadGalleryImage from its
                // onPostExecute, which in turn opens Signin.
                new UpdatingSliders().execute();

            } else {
                // Offline on a later run, the app relies on the data already stored and opens
                // Signin after 1 s. The Handler is created on the main thread, so the navigation
                // also runs there.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                navigateTo(Signin.class);

                            }
                        },
                        1000);

            }
        }
    }
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves the splash, and onDestroy then removes the ticker.
        finish();
    }

    @Override
    protected void onDestroy() {
        // However the screen closes, the ticker stops reposting and lets it go.
        handler.removeCallbacks(loadingTicker);
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // Every helper the background tasks use is created before any task starts, because the
        // tasks read these fields from their worker threads.
        offlineModeManager = new OfflineModeManager(this.getApplicationContext());
        aboutUsDb = new Database_AboutUS(this.getApplicationContext());
        galleryDb = new Database_GalleryImages(this.getApplicationContext());
        branchesDb = new Database_BranchesDetails(this.getApplicationContext());
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        chairmanDb=new Database_Chairman(this.getApplicationContext());
        aboutGalleryDb=new Database_AboutUsGalleryImages(this.getApplicationContext());
        mainLayout = findViewById(R.id.SplashLayoutMain);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // About-us and branch data refresh independently of the permission and banner flow, and
        // only when a connection is present. Their results are not waited for before Signin opens.
        if (connectionDetector.isNetworkConnected()) {
            new AboutUSAsuntask().execute();
            new LoadBranches().execute();
        }
        typewriter = (Typewriter) findViewById(R.id.typewriter);
        ImageView image = (ImageView) findViewById(R.id.imageView1);
        image.startAnimation(AnimationUtils.loadAnimation(this, R.anim.animation));
        // The handler is assigned before startDataSync can run. Task callbacks reach navigateTo
        // only after onCreate returns, so handler is set whenever navigateTo uses it.
        handler = new Handler();
        // The first typing is posted without delay.
        handler.postDelayed(loadingTicker, 0);

        // Below M, runtime permissions do not apply because they were granted at install, so the
        // sync starts without a request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startDataSync();
        } else {
            checkStoragePermission();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults may be empty when the request is interrupted, and the length check treats
        // that as a denial. On denial no sync runs and Signin opens through navigateTo.
        if (requestCode == REQUEST_Write_Storage) {
            // Received permission result for Write Storage permission.
            Log.i("SplashActivity",
                    "Received response for Writing to External Storage  permission request.");
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Write Storage permission has been granted, data sync can start
                Log.i("SplashActivity", "Writing to External Storage  permission has now been granted. ");
                Snackbar.make(mainLayout, R.string.permision_available_WriteStorage, Snackbar.LENGTH_SHORT).show();
                // Same entry point as the already-granted path in checkStoragePermission.
                startDataSync();
            } else {
                Log.i("SplashActivity", "Writing to External Storage  permission was NOT granted.");
                Snackbar.make(mainLayout, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
                // Skips every banner sync and goes straight to Signin with whatever data is
                // already stored.
                navigateTo(Signin.class);
            }

        }
    }

    /**
     * Posts to the branches URL and saves each returned branch through branchesDb. It also writes
     * that branch's coordinates to preferences.
     */
    class LoadBranches extends AsyncTask<String, String, String> {
        private JSONArray branchArray;
        int resultCode = 0;

        @Override

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            JSONObject json = jsonParser.makeHttpRequest(getResources().getString(R.string.url_branches),
                    "POST", params);

            // check log cat for response
            if(json!=null) {
                Log.d("All Products: ", json.toString());

                try {
                    // A missing "Result" key or any missing field throws JSONException. The catch
                    // then sets resultCode 2, and branches saved before the failure remain stored.
                    branchArray = json.getJSONArray("Result");
                    if (branchArray.length() == 0) {
                        Log.d("All Products: ", "!!!!!!!!!!!!!!!!!!!!!");

                    } else {
                        Log.d("All Products: ", "----------------------");

                        for (int i = 0; i < branchArray.length(); i++) {

                            JSONObject i_branch = branchArray.getJSONObject(i);
                            String branch_id=i_branch.getString("branch_id");
                            String branch_name=i_branch.getString("branch_name");
                            String branch_address=i_branch.getString("branch_address");
                            String lang=i_branch.getString("lang");
                            String lat=i_branch.getString("lat");
                            branchesDb.saveBranch( branch_id, branch_name, branch_address, lat, lang);
                            // The "long" preference takes the value of the "lang" field. Each
                            // iteration overwrites both keys and commits, so after three branches
                            // the preferences hold the third branch's coordinates.
                            prefsEditor.putString("long",""+lang);
                            prefsEditor.putString("lat",lat);
                            prefsEditor.commit();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    resultCode=2;
                }
            }

            return null;
        }

        protected void onPostExecute(String s) {
            // onPostExecute runs on the main thread, which is why the toast can be shown here.
            showFetchResult(s);


        }

        /**
         * The JSON failure path sets 2, which shows the connection toast. A value of 0 shows
         * nothing.
         */
        protected void showFetchResult(String temp) {
            if (resultCode == 1) {
                Toast.makeText(getBaseContext(), "No Record Found", Toast.LENGTH_LONG).show();
            }
            if (resultCode == 2) {
                Toast.makeText(getBaseContext(), "Unable to Fulfill request.Problem with Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the stored banner ids to the sync URL and deletes from galleryDb every slider id
     * listed under "DeleteImages". Its completion always starts DownloadGalleryImage.
     */
    class UpdatingSliders extends AsyncTask<String, String, String> {
        private JSONArray imagesArray;
        private JSONArray deleteArray;
        int resultCode = 0;
        public ArrayList<HashMap<String, Object>> imageRecords = new ArrayList<HashMap<String, Object>>();
        private String logTag = "Data";

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // imageIdList is appended to the resource URL as-is, so the ids travel in the query
            // part of the URL, not in the empty POST params.
            JSONObject json = jsonParser.makeHttpRequest(getResources().getString(R.string.url_banner_ImageSync) + imageIdList,
                    "POST", params);

            // check log cat for response
            if (json != null) {
                Log.d("All bannerImages: ", json.toString());
                try {
                    // Both arrays are read before any deletion. If either key is missing, the
                    // exception skips every deletion.
                    imagesArray = json.getJSONArray("ResultImages");
                    deleteArray = json.getJSONArray("DeleteImages");
                    if (deleteArray.length() == 0) {
                        Log.d("All delete bannerImages: ", "!!!!!!!!!!!!!!!!!!!!!");

                    } else {
                        Log.d("All delete bannerImages: ", "----------------------");
                        for (int i = 0; i < deleteArray.length(); i++) {

                            JSONObject i_Image = deleteArray.getJSONObject(i);
                            String delete_id = i_Image.getString("slider_id");

                            // Removes only the database row. A downloaded file for that id is not
                            // touched here.
                            galleryDb.deleteImage(delete_id);


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String s) {
            showSyncResult(s);



        }

        protected void showSyncResult(String temp) {

            // The download task is started even when the sync request returned null or failed to
            // parse. The flow therefore always moves on and ends in Signin.
            new DownloadGalleryImage().execute();
            if (resultCode == 1) {
                Toast.makeText(getBaseContext(), "No Record Found", Toast.LENGTH_LONG).show();
            }
            if (resultCode == 2) {
                Toast.makeText(getBaseContext(), "Unable to Fulfill request.Problem with Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class DataHolderIMagesBanner {


    }

    /**
     * Downloads one banner by name, decodes it as a bitmap and writes it as PNG to the
     * BannerImages folder on external storage. Each instance handles a single image and holds its
     * own output stream.
     */
    class BannerDownloadTask extends AsyncTask<Void, Void, Void> {
        private String imageName;
        private FileOutputStream fileOutputStream;


        BannerDownloadTask(String name) {
            imageName = name;
        }




        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {


            // The file name from the server is appended directly to the base URL, and the same
            // name later becomes the local file name.
            String urlSingle = getString(R.string.url_banner_Image) + imageName;
            fileCache = new FileCache(context);
            imageLoader = MyImageLoader.getSharedInstance(getApplicationContext(), null);
            Log.i("SingleImage", getResources().getString(R.string.url_banner_Image) + imageName);

            try {
                URL url = new URL(urlSingle);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null for data that is not an image. The write step below
                // then does nothing for that file.
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                File sdCard;
                File dir = null;
                File file=null;
                //getting the external storage directory path
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    sdCard = Environment.getExternalStorageDirectory();
                    dir = new File(sdCard, "BannerImages");

                    //creating the file in the application folder
                    file = new File(dir.getAbsolutePath() + File.separator + imageName);
                    // Rejects a server-supplied name that would resolve outside BannerImages. The
                    // decoded bitmap, stream and connection are released before returning.
                    if (!isInsideDir(dir, file)) {
                        Log.e("SingleImage", "Image name outside banner folder: " + imageName);
                        if (myBitmap != null) {
                            myBitmap.recycle();
                        }
                        input.close();
                        connection.disconnect();
                        return null;
                    }
                    if (!dir.exists()) {
                        //creating the dir if it is not exists
                        dir.mkdirs();
                        try {
                            dir.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // file stays null when external storage is not mounted; then nothing is written.
                    if (file != null) {
                        fileOutputStream = new FileOutputStream(file);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Writing needs both a decoded bitmap and an open stream. A failed decode or an
                // unmounted card writes nothing.
                if (myBitmap != null && fileOutputStream != null) {
                    // PNG is lossless, so the quality argument of 10 does not lower the image
                    // quality.
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                    myBitmap.recycle();

                    try {

                        fileOutputStream.close();
                        connection.disconnect();
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);

        }

    }

    /**
     * Fetches the full banner list and queues one BannerDownloadTask per image that needs a
     * download. On the first run every image is inserted and downloaded. On later runs a new id is
     * inserted and downloaded, and a changed versioncode (compared ignoring case) is updated and
     * downloaded. An unchanged image is downloaded only if the folder or its file is missing.
     */
    class DownloadGalleryImage extends AsyncTask<String, String, String> {
        private JSONArray imagesArray;
        int resultCode = 0;
        public ArrayList<HashMap<String, Object>> imageRecords = new ArrayList<HashMap<String, Object>>();
        private String logTag = "Data";
        private File bannerFile;
        private File bannerDir;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            JSONObject json = jsonParser.makeHttpRequest(getResources().getString(R.string.url_bannerImages_List),
                    "POST", params);
            Log.i("bannerImages: ", "" + getResources().getString(R.string.url_bannerImages_List));
            // check log cat for response
            if (json != null) {
                // Later overwritten per image with the BannerImages folder whenever an unchanged
                // image is checked.
                bannerDir = Environment.getExternalStorageDirectory();
                Log.d("All bannerImages: ", json.toString());
                try {
                    imagesArray = json.getJSONArray("images");
                    if (imagesArray.length() == 0) {
                        Log.d("All bannerImages: ", "!!!!!!!!!!!!!!!!!!!!!");

                    } else {
                        Log.d("All  bannerImages: ", "----------------------");
                        for (int i = 0; i < imagesArray.length(); i++) {
                            JSONObject i_Image = imagesArray.getJSONObject(i);
                            Log.i("bannerImages_  ", i_Image.toString());
                            String sId = i_Image.getString("id");
                            String sImageName = i_Image.getString("image_name");
                            String ssvVersionCode = i_Image.getString("versioncode");

                            // The first-run flag is read for each image. It is only cleared in
                            // onFetchDone, after this loop has finished, so every image in one
                            // fetch takes the same path.
                            if (!offlineModeManager.isAppFirstRun()) {

                                Log.i("app not 1st time  ", "not 1st time");
                                if (galleryDb.hasImage(sId)) {
                                    Log.i("CheckImage(bannerImages  ", "CheckImage(bannerImages");
                                    // A versioncode of "V2" from the server matches "v2" in the
                                    // database, so only a real change triggers updateVersion and a
                                    // re-download.
                                    if (ssvVersionCode.equalsIgnoreCase((galleryDb.getVersion(sId)))) {
                                        Log.i("version of image same gallery  ", "" + galleryDb.getVersion(sId));
                                        Log.i("version of image same  ", "" + ssvVersionCode);
                                        bannerDir = new File(Environment.getExternalStorageDirectory(), "BannerImages");
                                        // A missing folder means every stored file is gone, so
                                        // this image is queued without checking its file.
                                        if (!bannerDir.exists()) {
                                            Log.i("Folder deleted IN UPDATE  ", "Folder deleted IN UPDATE");
                                            new BannerDownloadTask(sImageName).execute();
                                        }
                                        // The file check runs only when the folder exists, so each
                                        // image queues at most one download from this
                                        // unchanged-version path.
                                        if (bannerDir.exists()) {
                                            bannerFile = new File(bannerDir.getAbsolutePath() + File.separator + sImageName);

                                            if (!bannerFile.exists()) {
                                                Log.i("Image in Folder deleted IN UPDATE  ", "Image in Folder deleted IN UPDATE");

                                                new BannerDownloadTask(sImageName).execute();
                                            }

                                        }


                                    } else {
                                        Log.i("version differnet IN UPDATE  ", "version differnet IN UPDATE");
                                        galleryDb.updateVersion(sId, ssvVersionCode);
                                        new BannerDownloadTask(sImageName).execute();

                                    }

                                } else {

                                    Log.i("NEW ENTRY IN UPDATE  ", " NEW ENTRY IN UPDATE");
                                    // An id not yet in galleryDb is inserted with its name and
                                    // version before its file is fetched.
                                    galleryDb.insertIfAbsent(sId, sImageName, ssvVersionCode);
                                    new BannerDownloadTask(sImageName).execute();
                                }

                            } else {
                                Log.i("app  1st time  ", " 1st time");
                                // On the first run every listed image is stored and downloaded
                                // without any version comparison.
                                galleryDb.insertIfAbsent(sId, sImageName, ssvVersionCode);
                                new BannerDownloadTask(sImageName).execute();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void onPostExecute(String s) {
            onFetchDone(s);



        }

        /**
         * Opens Signin first, then clears the first-run flag so the next launch takes the update
         * path. This runs after the list fetch returns, whether or not it returned data, and the
         * queued downloads may still be running.
         */
        protected void onFetchDone(String temp) {
            navigateTo(Signin.class);

            if (offlineModeManager.isAppFirstRun()) {
                offlineModeManager.markFirstRunDone();
            }


            if (resultCode == 1) {
                Toast.makeText(getBaseContext(), "No Record Found", Toast.LENGTH_LONG).show();
            }
            if (resultCode == 2) {
            }
        }
    }


    /**
     * Replaces the about-us text, the chairman messages and the about-us gallery entries with
     * fresh server data.
     */
    class AboutUSAsuntask extends AsyncTask<String, String, String> {


        int resultCode = 0;

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            // The three tables are emptied on the main thread before the request is made. If the
            // request or parsing fails, they stay empty until the next successful run.
            aboutUsDb.clear();
             chairmanDb.clear();
            aboutGalleryDb.clear();
        }

        @Override
        protected String doInBackground(String... args) {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            JSONObject json = jsonParser.makeHttpRequest(getResources().getString(R.string.url_about_us),
                    "POST", params);
            Log.i("About", ""+getResources().getString(R.string.url_about_us));

            // check log cat for response
            if (json != null) {
                Log.d("All Products: ", json.toString());

                try {
                    // All three arrays are read before any row is saved. A missing key throws, and
                    // nothing is stored for any section.
                    JSONArray About = json.getJSONArray("about_school");

                    JSONArray Message = json.getJSONArray("chariman_mesage");
                    JSONArray gallery = json.getJSONArray("gallaery_image");

                    Log.d("AboutUs_jsonArray ", "" + About.length());
                    Log.d("chariman_mesage_jsonArray: ", "" + Message.length());
                    Log.d("Gallery_ArrayName: ", "" + gallery.length());


                    if (About.length() == 0) {
                        Log.d("All Products: ", "!!!!!!!!!!!!!!!!!!!!!");

                    } else {
                        Log.d("All Products: ", "---Abouts--");

                        for (int i = 0; i < About.length(); i++) {

                            JSONObject i_about = About.getJSONObject(i);
                            Log.i("AboutUS  AboutUS  AboutUS", "" + i_about.toString());

                            String description = i_about.getString("description");
                            // Newlines are stored as "$", so "Line one\nLine two" is saved as
                            // "Line one$Line two".
                            String finaldestext = description.replace("\n", "$");

                            // Every description is saved under the same id "0".
                            aboutUsDb.saveAboutUs("0", finaldestext.toString());


                        }

                    }
                    if (Message.length() == 0) {
                        Log.d("All Products: ", "!!!!!!!!!!!!!!!!!!!!!");

                    } else {
                        Log.d("All Products: ", "----------------------");

                        for (int i = 0; i < Message.length(); i++) {

                            JSONObject i_message = Message.getJSONObject(i);
                            Log.i("AboutUS  AboutUS  AboutUS", "" + i_message.toString());

                            String sMessage = i_message.getString("message");
                            // The array index becomes the message id, so the first message is
                            // saved as "0" and the second as "1".
                            chairmanDb.saveChairman("" + i, sMessage);

                        }

                    }
                    if (gallery.length() == 0) {
                        Log.d("All Products: ", "!!!!!!!!!!!!!!!!!!!!!");

                    } else {
                        Log.d("All Products: ", "----------------------");

                        for (int i = 0; i < gallery.length(); i++) {
                            JSONObject i_gallery = gallery.getJSONObject(i);
                            String title = i_gallery.getString("description");
                            String imgURL = i_gallery.getString("image");
                            Log.e("Title along Pics",title+"   "+imgURL);
                            // The gallery entry id is its array index, and insertIfAbsent is given
                            // the caption together with the image URL.
                            aboutGalleryDb.insertIfAbsent(""+i,title,imgURL);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void onPostExecute(String s) {
            showAboutResult(s);

        }

        /**
         * resultCode is not changed anywhere in this task, so neither toast is reached through it.
         */
        protected void showAboutResult(String temp) {
            if (resultCode == 1) {
                Toast.makeText(getBaseContext(), "No Record Found", Toast.LENGTH_LONG).show();
            }
            if (resultCode == 2) {
                Toast.makeText(getBaseContext(), "Unable to Fulfill request.Problem with Connection", Toast.LENGTH_LONG).show();
            }
        }
    }


}
