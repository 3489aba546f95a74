/*
 * Lets the user through to SplashScreen only after a licence check. If the default shared
 * preferences hold "licenced" under "checked", the activity finishes and starts SplashScreen at
 * once. Otherwise it builds a LicenseChecker and calls checkAccess, and the answer arrives on
 * MyLicenseCheckerCallback. An allow stores that preference so later launches skip the check. A
 * refusal or error posts status text, plus a dialog for a refusal, to the UI thread through the
 * shared Handler. The dialog then retries, opens a view intent for this package, or quits.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.view.Window;
import android.widget.TextView;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.l;

public class Licence extends Activity {

    private LicenseChecker licenseChecker;
    private LicenseCheckerCallback checkerCallback;
    /**
     * Created in onCreate on the UI thread; the checker callbacks post their view changes through
     * it instead of touching views directly.
     */
    private Handler handler;
    private TextView statusText;
    private SharedPreferences preferences;
    // Placeholder salt; replace with your own random bytes.
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0 };

    /**
     * Called when this activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.licence_check);

        // The compare ignores case and defaults to empty, so a missing key takes the check path;
        // allow writes exactly "licenced" under "checked", which makes a passed check stick across
        // launches.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if ("licenced".equalsIgnoreCase(preferences.getString("checked", "")
                .toString())) {

            // finish only marks the activity to close, so the startActivity below still runs and
            // this screen does not stay in the back stack behind SplashScreen.
            finish();
            Intent i = new Intent(Licence.this, SplashScreen.class);

            startActivity(i);
        } else {
            statusText = (TextView) findViewById(R.id.status_text);
            handler = new Handler();

            // Device identifier used by the obfuscator.
            String deviceId = Secure.getString(getContentResolver(),
                    Secure.ANDROID_ID);

            // Construct the LicenseChecker with a policy.
            checkerCallback = new MyLicenseCheckerCallback();
            licenseChecker = new LicenseChecker(Licence.this, new l(Licence.this,
                    new AESObfuscator(SALT, getPackageName(), deviceId)),
                    "YOUR_BASE64_PUBLIC_KEY");
            // Start the license check right away.
            checkLicense();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // licenseChecker is created only on the check path, so after a cached pass it is still
        // null here.
        if (licenseChecker != null)
            licenseChecker.onDestroy();
    }

    private void checkLicense() {
        // Shows the title-bar spinner enabled by FEATURE_INDETERMINATE_PROGRESS, which showStatus
        // and showResultDialog hide again; runs from onCreate and again from the dialog's retry
        // button.
        setProgressBarIndeterminateVisibility(true);
        statusText.setText(R.string.checking_license);
        licenseChecker.checkAccess(checkerCallback);
    }

    /**
     * Writes to the same default preferences that onCreate reads; commit writes synchronously, so
     * the flag is saved before allow finishes the activity.
     */
    private void savePreference(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Posts the text change and the spinner hide together, so both happen on the handler's UI
     * thread.
     */
    private void showStatus(final String status) {
        handler.post(new Runnable() {
            public void run() {
                statusText.setText(status);
                setProgressBarIndeterminateVisibility(false);
            }
        });
    }

    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        @Override
        public void allow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // Stores the flag onCreate tests, so later launches go straight to SplashScreen
            // without running the check again.
            savePreference("checked", "licenced");

            Licence.this.finish();
            Intent i = new Intent(Licence.this, SplashScreen.class);

            startActivity(i);
        }

        @Override
        public void dontAllow(int policyReason) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // showStatus and showResultDialog post to the same handler in this order, so the
            // status text is set before the dialog opens.
            showStatus(getString(R.string.dont_allow));
            // Show a dialog offering a retry or a purchase; 291 means the
            // check can be retried.
            showResultDialog(policyReason == 291);
        }

        @Override
        public void applicationError(final int applicationErrorCode) {
            if (isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
            // application_error is used as a format pattern with the error code as its one
            // argument; no dialog follows, so the user is left on this status text.
            String result = String.format(
                    getString(R.string.application_error),
                    applicationErrorCode);
            showStatus(result);
        }
    }

    private void showResultDialog(final boolean retry) {
        // We can't interact with the dialog from a non-UI thread so post to the
        // UI thread for execution.
        handler.post(new Runnable() {
            public void run() {
                setProgressBarIndeterminateVisibility(false);
                // Id 1 means the retry dialog and 0 the buy dialog; showDialog builds each id's
                // dialog once through onCreateDialog and reuses it on later calls.
                showDialog(retry ? 1 : 0);
            }
        });
    }

    protected Dialog onCreateDialog(int id) {
        // Any id other than 1 gets the buy version of the dialog.
        final boolean retry = id == 1;

        return new AlertDialog.Builder(this)
                .setTitle(R.string.unlicensed_dialog_title)
                .setMessage(
                        retry ? R.string.unlicensed_dialog_retry_body
                                : R.string.unlicensed_dialog_body)
                .setPositiveButton(
                        retry ? R.string.retry_button : R.string.buy_button,
                        new DialogInterface.OnClickListener() {
                            boolean mRetry = retry;

                            public void onClick(DialogInterface dialog,
                                    int which) {
                                if (mRetry) {
                                    // Starts a fresh check, which shows the spinner again and ends
                                    // in another callback.
                                    checkLicense();
                                } else {
                                    // Opens a view intent for this app's listing, built from
                                    // getPackageName; this activity stays open behind it.
                                    Intent marketIntent = new Intent(
                                            Intent.ACTION_VIEW, Uri
                                                    .parse("http://market.android.com/details?id="
                                                            + getPackageName()));
                                    startActivity(marketIntent);
                                }
                            }
                        })
                .setNegativeButton(R.string.quit_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Quit closes this activity without starting SplashScreen.
                                finish();
                            }
                        }).create();
    }
}
