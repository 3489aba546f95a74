/*
 * Builds and shows a one-button alert with a caller-given title, message and optional status icon.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {

        AlertDialog msgDialog = new AlertDialog.Builder(context).create();
        msgDialog.setTitle(title);
        msgDialog.setMessage(message);

        // A null status shows no icon; true shows the success icon and false shows the fail icon.
        if (status != null)
            msgDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // The OK listener does nothing; the dialog's button closes it by itself.
        msgDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        msgDialog.show();

    }
}
