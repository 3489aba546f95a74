/*
 * Shows a school information screen with three tabs: about text, a chairman's message and an image
 * gallery. It also has buttons to go back, open the school locator, open a call dialog and open a
 * web page. onCreate binds the views, loads the about and chairman rows from their databases,
 * starts on the about tab and sets up the shared image loader. One onTouch handler then switches
 * behaviour by view id, changing button backgrounds on ACTION_DOWN and doing the button's work on
 * ACTION_UP. Each tab sets the visibility of the same image views, progress bar and bottom strip
 * itself, and text falls back to raw resources when a database returns no rows.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galbevo.AbuDhabIndianSchool.Custom.Signin.CustomDialogCall;
import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUS;
import com.galbevo.AbuDhabIndianSchool.Database.Database_AboutUsGalleryImages;
import com.galbevo.AbuDhabIndianSchool.Database.Database_Chairman;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import us.feras.ecogallery.EcoGallery;
import us.feras.ecogallery.EcoGalleryAdapterView;

/**
 * Implements OnTouchListener itself, so every button registered in onCreate is handled by the
 * single onTouch switch.
 */
public class About extends Activity implements View.OnTouchListener {
    private Button aboutSchoolButton, chairmanMessageButton, galleryButton,
            backButton, locateButton, callButton, poweredByButton;
    private ImageView schoolImageView, galleryImageView;
    private TextView detailText;
    private RelativeLayout frameOuterLayout, bottomLayout;
    private View outerLayout;
    private Database_AboutUS aboutDatabase;
    private Database_AboutUsGalleryImages galleryImagesDatabase;
    private Database_Chairman chairmanDatabase;
    /**
     * Rows from the about database, loaded once in onCreate; each map holds a DataHolderAboutUS
     * under mapValueKey.
     */
    private ArrayList<HashMap<String, Object>> aboutEntries = new ArrayList<HashMap<String, Object>>();
    /**
     * Loaded in onCreate, but the chairman tab reads chairmanDatabase again on each tap and does
     * not use this list.
     */
    private ArrayList<HashMap<String, Object>> chairmanEntries = new ArrayList<HashMap<String, Object>>();

    ProgressBar progressBar;
    /**
     * Gallery image addresses and their captions, refilled on each gallery tap; showImage uses one
     * index into both, so entry i of one pairs with entry i of the other.
     */
    private String imageUrls[];
    private String imageTitles[];
    private EcoGallery ecoGallery;
    /**
     * Key under which each database row map stores its holder object.
     */
    String mapValueKey = "HasMapValue";
    private final int pageIndex = 1;

    /**
     * Puts caption i in detailText and loads image i into galleryImageView through the shared
     * loader, with the progress bar visible while it loads. Needs initImageLoader to have run and
     * i to be a valid index into both arrays. An empty caption array makes it return before either
     * array is indexed.
     */
    private void showImage(int i) {

        if (imageTitles.length == 0)
            return;

        Log.i("IMAGE_details[position]", "" + imageTitles[i]);
        detailText.setText(imageTitles[i]);

        // An empty address shows ic_empty and a failure shows ic_error. resetViewBeforeLoading
        // clears the previous picture while the next one loads. RGB_565 uses 2 bytes per pixel
        // instead of 4, and disk caching lets revisited images load without a new download.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(50)).build();

        ImageLoader.getInstance().displayImage(imageUrls[i],
                galleryImageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageURL, View view) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // Both the complete path and the failed path hide the progress bar, so it does
                    // not stay spinning after a load ends.
                    @Override
                    public void onLoadingComplete(String imageURL, View view,
                                             Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageURL, View view, FailReason i) {
                        // Turns the failure type into short toast text; the progress bar is hidden
                        // afterwards in every case.
                        String message = null;
                        switch (i.getType()) {
                            case IO_ERROR:
                                message = "Input/Output error";
                                break;
                            case DECODING_ERROR:
                                message = "Image can't be decoded";
                                break;
                            case NETWORK_DENIED:
                                message = "Downloads are denied";
                                break;
                            case OUT_OF_MEMORY:
                                message = "Out Of Memory error";
                                break;
                            case UNKNOWN:
                                message = "Unknown error";
                                break;
                        }
                        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();

                        progressBar.setVisibility(View.GONE);

                    }

                });

    }

    /**
     * Configures the shared ImageLoader.getInstance() that showImage loads through.
     */
    public static void initImageLoader(Context context) {
        // Builds process-wide loader settings; init must happen before any displayImage call,
        // which is why onCreate runs this before a gallery tap is possible.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        // Keeps one decoded size per image in the memory cache, so a new size replaces the old
        // entry instead of adding another.
        config.denyCacheImageMultipleSizesInMemory();
        // Cache files are named by an MD5 hash of the image address, which keeps arbitrary address
        // characters out of file names.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 52428800 bytes is 50 × 1024 × 1024, a 50 MiB disk cache.
        config.diskCacheSize(52428800);
        // LIFO runs the most recently queued load first, so the image just tapped is favoured over
        // older queued ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Copies a bundled asset to the given file on a background thread, which keeps the file IO off
     * the UI thread. A failure only logs a warning.
     */
    private void copyTestImage(final File file) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    InputStream is = getAssets().open(
                            "Universal Image Loader @#&=+-_.,!()~'%20.png");
                    FileOutputStream fos = new FileOutputStream(file);
                    // The loop writes only the count just read, because the last chunk can be
                    // shorter than the 8192-byte buffer.
                    byte[] buffer = new byte[8192];
                    int read;
                    try {
                        while ((read = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }
                    } finally {
                        fos.flush();
                        fos.close();
                        is.close();
                    }
                } catch (IOException e) {
                    L.w("Can't copy test image onto SD card");
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        aboutSchoolButton = (Button) findViewById(R.id.about_school);
        chairmanMessageButton = (Button) findViewById(R.id.chairman_message);
        galleryButton = (Button) findViewById(R.id.gallery_button);
        bottomLayout = (RelativeLayout) findViewById(R.id.imageviewBottom);
        frameOuterLayout = (RelativeLayout) findViewById(R.id.FrameOuter);
        outerLayout = findViewById(R.id.AboutOuterLayout);
        schoolImageView = (ImageView) findViewById(R.id.imageView2_);
        galleryImageView = (ImageView) findViewById(R.id.Gallery_imageView2);
        detailText = (TextView) findViewById(R.id.detail);
        backButton = (Button) findViewById(R.id.backbtn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        aboutDatabase = new Database_AboutUS(getApplicationContext());
        chairmanDatabase = new Database_Chairman(getApplicationContext());
        // Must be loaded before showAboutContent runs below, because that method reads this list.
        aboutEntries = aboutDatabase.getAll();
        galleryImagesDatabase = new Database_AboutUsGalleryImages(
                getApplicationContext());

        poweredByButton = (Button) findViewById(R.id.PoweredBy);
        poweredByButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://developer.example/");
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(websiteIntent);

            }
        });

        chairmanEntries = chairmanDatabase.getAll();

        locateButton = (Button) findViewById(R.id.locate_btn);
        callButton = (Button) findViewById(R.id.Call);

        locateButton.setOnTouchListener(this);
        callButton.setOnTouchListener(this);

        aboutSchoolButton.setOnTouchListener(this);
        chairmanMessageButton.setOnTouchListener(this);
        galleryButton.setOnTouchListener(this);
        backButton.setOnTouchListener(this);

        // Starts on the about tab, with its pressed background and its content.
        aboutSchoolButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.about_school_press));
        showAboutContent();

        // Test image copied to the sdcard
        File file = new File("/mnt/sdcard",
                "Universal Image Loader @#&=+-_.,!()~'%20.png");
        // Copies only when the file is absent, so later launches skip the background copy.
        if (!file.exists()) {
            copyTestImage(file);
        }
        initImageLoader(getApplicationContext());

    }

    /**
     * The single permission requested, always with request code 2, which
     * onRequestPermissionsResult checks for.
     */
    private static String[] callPermissions = {Manifest.permission.CALL_PHONE};

    /**
     * If the user denied the permission before, shows an indefinite snackbar that explains why it
     * is needed and requests only when OK is tapped; otherwise requests at once. The answer
     * arrives in onRequestPermissionsResult with code 2.
     */
    private void requestCallPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CALL_PHONE)) {

            Log.i("About", "Displaying Call permission rationale to provide additional context.");

            Snackbar.make(outerLayout, R.string.permission_Call_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(About.this, callPermissions, 2);
                        }
                    })
                    .show();

        } else {
            ActivityCompat.requestPermissions(this, callPermissions, 2);
        }
    }


    /**
     * Handles only request code 2. One granted result opens the call dialog and shows a short
     * snackbar, while a denial or an empty result shows the not-granted snackbar. Other codes go
     * to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            Log.i("About", "Received response for contact permissions request.");
            // grantResults can be empty when the request is interrupted, so the length check runs
            // before index 0 is read.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.i("About", "Location permission has now been granted.");
                CustomDialogCall cdd = new CustomDialogCall(About.this,"");
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cdd.show();

                Snackbar.make(outerLayout, R.string.permision_available_Call, Snackbar.LENGTH_SHORT).show();

            } else {
                Log.i("About", "Location permission was NOT granted.");
                Snackbar.make(outerLayout, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Switches to the about tab by showing the static school picture and hiding the gallery image,
     * progress bar and bottom strip.
     */
    private void showAboutContent() {
        galleryImageView.setVisibility(View.GONE);
        schoolImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        schoolImageView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.schoolpic));
        bottomLayout.setVisibility(View.GONE);

        // Each loop pass overwrites detailText, so with several rows only the last row's name
        // stays visible. Each '$' becomes a blank line, so "A$B" shows as A, an empty line, then
        // B. With no rows the raw about file is used.
        if (aboutEntries.size() != 0) {
            for (int i = 0; i < aboutEntries.size(); i++) {
                Database_AboutUS.DataHolderAboutUS item = (Database_AboutUS.DataHolderAboutUS) aboutEntries.get(
                        i).get(mapValueKey);
                detailText.setText(item.getName().replace("$", "\n\n"));
            }
        } else {
            detailText.setText(readAboutText());
        }
    }

    /**
     * Sets all three tab buttons to their unpressed images; the caller then sets the chosen tab's
     * pressed image.
     */
    private void resetButtonBackgrounds() {
        galleryButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.gallery_button));
        chairmanMessageButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.principal_message));
        aboutSchoolButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.about_school));

    }

    /**
     * Reads the about text from the raw folder
     */
    private String readAboutText() {
        InputStream inputStream = getResources().openRawResource(R.raw.about);
        System.out.println(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();

    }

    /**
     * Reads the chairman message from the raw folder
     */
    private String readChairmanText() {
        InputStream inputStream = getResources()
                .openRawResource(R.raw.chairman);
        System.out.println(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();

    }

    /**
     * Chooses behaviour by the touched view's id and then by the event action. Returns false for
     * every event, so the touch is not consumed and the view's own handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = v.getId();
        switch (action) {

            case R.id.backbtn:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                }

                // Leaves the screen on release rather than on press.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    this.finish();

                }

                break;
            case R.id.about_school:
                // Press resets all tab backgrounds and then marks this tab; release loads its
                // content.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    resetButtonBackgrounds();

                    aboutSchoolButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.about_school_press));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showAboutContent();
                }

                break;
            case R.id.chairman_message:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resetButtonBackgrounds();
                }
                // Unlike the other tabs, the pressed image is set on release, after the press has
                // reset every tab to unpressed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    schoolImageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    galleryImageView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);

                    chairmanMessageButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.principal_message_press));

                    schoolImageView.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.chairman));

                    ArrayList<HashMap<String, Object>> chairmanData;

                    // Reads the database again on every tap. As on the about tab, the last row
                    // wins, but '$' is not replaced here.
                    chairmanData = chairmanDatabase.getAll();

                    if (chairmanData.size() != 0) {
                        for (int i = 0; i < chairmanData.size(); i++) {
                            Database_Chairman.DataHolderChairman item = (Database_Chairman.DataHolderChairman) chairmanData
                                    .get(i).get(mapValueKey);
                            detailText.setText(item.getName());
                        }
                    } else {
                        detailText.setText(readChairmanText());

                    }

                }
                break;
            case R.id.gallery_button:

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resetButtonBackgrounds();
                    galleryButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.gallery_button_press));

                }
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Pictures and names are re-read on each tap, and showImage expects both
                    // arrays to line up index by index.
                    imageUrls = galleryImagesDatabase.getPictures();
                    Log.i("length,,,,,,,,,,,,,,,,", "" + imageUrls.length);
                    imageTitles = galleryImagesDatabase.getNames();

                    galleryImageView.setVisibility(View.VISIBLE);
                    schoolImageView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    ecoGallery = (EcoGallery) findViewById(R.id.gallery);
                    ecoGallery.setAdapter(new ImageAdapter(getBaseContext()));
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    // Shows the first image at once; with no captions showImage returns without
                    // loading anything.
                    showImage(0);


                    // The left margin becomes minus the screen width divided by 1.6, cast to int;
                    // a 1080 px wide screen gives -(1080 / 1.6) = -675.
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ecoGallery.getLayoutParams();

                    // Shift the gallery left by a part of the screen width
                    mlp.setMargins((int) -(metrics.widthPixels / 1.6),
                            mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

                    // The listener is set again on each gallery tap; tapping an item shows the
                    // image and caption at that position.
                    ecoGallery
                            .setOnItemClickListener(new EcoGalleryAdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(EcoGalleryAdapterView<?> parent,
                                                         View view, int position, long id) {
                                    showImage(position);

                                }
                            });

                }

                break;

            case R.id.Call:

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Below API 23 (M), CALL_PHONE is granted at install time, so the dialog opens
                    // directly without a runtime check.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                        CustomDialogCall cdd = new CustomDialogCall(
                                About.this,"");

                        cdd.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));

                        cdd.show();

                    } else {
                        showCallDialog();
                    }
                }

                break;

            case R.id.locate_btn:

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // While held, the button's background is darkened with a semi-transparent
                    // black (alpha 0x77) overlay drawn on top; release clears it before
                    // LocateSchool starts.
                    v.getBackground()
                            .setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    Intent locate = new Intent(this, LocateSchool.class);
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    startActivity(locate);

                }
                break;

        }

        return false;
    }

    /**
     * Opens the call dialog when CALL_PHONE is already held. Otherwise it starts the request flow,
     * and the dialog then opens from onRequestPermissionsResult if the user grants it.
     */
    public void showCallDialog() {

        int permissionCheck = ActivityCompat.checkSelfPermission(About.this,
                Manifest.permission.CALL_PHONE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Call permissions has not been granted, so request it now.
            Log.i("About", "Call permissions has NOT been granted. Requesting permissions.");
            requestCallPermission();

        } else {
            // Call permissions have already been granted. Show the call dialog.
            Log.i("About", "Call permissions have already been granted. Displaying contact details.");
            CustomDialogCall cdd = new CustomDialogCall(
                    About.this,"");

            cdd.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            cdd.show();

        }
    }

}
