/*
 * Shows a help message with an OK button. When the network is up, pressing OK turns the dialog
 * into a status screen, downloads a PDF from pdfUrl to external storage under fileName on a
 * background thread, and then asks another app to open it. The worker thread reports progress and
 * errors only through showColoredMessage and setStatusText. Both post to the UI thread and write
 * to the statusView that openPdf creates, so openPdf must run before either of them is used.
 * Without a connection, pressing OK shows the inner message dialog instead and closes this one.
 */
package com.galbevo.AbuDhabIndianSchool.Custom.Signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.ConnectionDetector;
import com.galbevo.AbuDhabIndianSchool.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CustomDialogHelp extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    public Button okButton;
    public TextView messageView;
    String pdfUrl;
    TextView statusView;
    /**
     * Byte counters that the download loop updates on the worker thread; totalBytes holds the
     * Content-Length the server reported.
     */
    int downloadedBytes, totalBytes;
    float progress;
    String fileName;

    private ConnectionDetector connectionDetector;
    private boolean internetAvailable;
    String message;

    public CustomDialogHelp(Activity a, String msg, String pdfUrl, String fileName) {
        super(a);
        this.activity = a;
        this.message = msg;
        this.pdfUrl = pdfUrl;
        this.fileName = fileName;
        connectionDetector = new ConnectionDetector(a.getApplicationContext());
    }

    /**
     * Streams the response into a file at the root of external storage, replacing any existing
     * file with that name, and returns it. A failure before the File object is made returns null,
     * which stops openPdf from launching a viewer. Each caught exception is shown in red on the
     * status view.
     */
    File downloadPdf(String pdfUrl) {
        File file = null;
        try {
            URL url = new URL(pdfUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.connect();
            File sdcard = Environment.getExternalStorageDirectory();
            file = new File(sdcard, fileName);
            FileOutputStream outStreamFile = new FileOutputStream(file);
            InputStream inputStream = connection.getInputStream();
            totalBytes = connection.getContentLength();
            setStatusText("Starting PDF download...");
            // Reads up to 1 MiB per call; the loop ends when read returns -1 at the end of the
            // stream.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                outStreamFile.write(buffer, 0, bufferLength);
                downloadedBytes += bufferLength;
                // Percent of the Content-Length received so far. With 2,097,152 bytes in total and
                // 524,288 read, this gives 25, and the status line shows 2048 KB.
                progress = (downloadedBytes / (float) totalBytes) * 100;
                setStatusText("Total PDF File size  : "
                        + (totalBytes / 1024)
                        + " KB\n\nDownloading PDF "
                        + (int) progress + "% complete");
            }
            outStreamFile.close();
            setStatusText("Download Complete. Open PDF Application installed in the device.");
        } catch (final MalformedURLException e) {
            showColoredMessage("Some error occured. Press back and try again.",
                    Color.RED);
        } catch (final IOException e) {
            showColoredMessage("Some error occured. Press back and try again.",
                    Color.RED);
        } catch (final Exception e) {
            showColoredMessage(
                    "Failed to download image. Please check your internet connection.",
                    Color.RED);
        }

        return file;
    }

    void openPdf() {
        // Replaces the OK layout with a bare, centred, bold text view that the worker thread fills
        // through the two helper methods.
        statusView = new TextView(activity);
        setContentView(statusView);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTypeface(null, Typeface.BOLD);
        // The network and file work runs off the UI thread, because Android forbids network calls
        // on that thread.
        new Thread(new Runnable() {
            public void run() {
                File pdfFile = downloadPdf(pdfUrl);
                if (pdfFile == null) {
                    return;
                }
                // A file Uri for the saved PDF, which is handed to whichever viewer app accepts
                // application/pdf.
                Uri path = Uri.fromFile(pdfFile);
                try {
                    Intent objIntent = new Intent(Intent.ACTION_VIEW);
                    objIntent.setDataAndType(path, "application/pdf");
                    objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(objIntent);

                } catch (ActivityNotFoundException e) {
                    showColoredMessage("PDF Reader application is not installed in your device",
                            Color.RED);
                }

            }
        }).start();
    }

    void showColoredMessage(final String msg, final int color) {
        // Posted to the UI thread because views may only be changed there, and the callers run on
        // the download thread.
        activity.runOnUiThread(new Runnable() {

            public void run() {
                statusView.setTextColor(color);
                statusView.setText(msg);
            }
        });
    }

    void setStatusText(final String msg) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                statusView.setText(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:

                internetAvailable = connectionDetector.isNetworkConnected();
                if (internetAvailable) {
                    // The dialog stays open to show the download's status; back closes it.
                    openPdf();
                    return;

                } else {
                    // Pass message to dialog to display
                    CustomDialogClassNOITEM cdd = new CustomDialogClassNOITEM(
                            activity, "You don't have internet connection.");
                    cdd.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));

                    cdd.show();

                }

                break;
            default:
                break;

        }
        // Reached on the no-connection path and for any other view id. It closes this dialog,
        // while the message dialog stays on the activity.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_single);
        okButton = (Button) findViewById(R.id.btn_yes);
        messageView = (TextView) findViewById(R.id.txt_dia);
        okButton.setText("OK");
        okButton.setOnClickListener(this);
        messageView.setText(message);

    }

    /**
     * Same single-button message dialog as in the complaint form: it shows its constructor text
     * and closes when OK is pressed.
     */
    public class CustomDialogClassNOITEM extends Dialog implements
            android.view.View.OnClickListener {

        public Activity activity;

        public Button okButton;

        public TextView messageView;
        String message;


        public CustomDialogClassNOITEM(Activity a, String msg) {
            super(a);
            this.activity = a;
            this.message = msg;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog_single);

            okButton = (Button) findViewById(R.id.btn_yes);

            messageView = (TextView) findViewById(R.id.txt_dia);

            okButton.setText("OK");

            okButton.setOnClickListener(this);

            messageView.setText(message);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_yes:

                    dismiss();

                    break;
                default:
                    break;

            }
            dismiss();
        }
    }
}
