package com.galbevo.AbuDhabIndianSchool;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galbevo.AbuDhabIndianSchool.Custom.Signin.CustomDialogComplaint;

/**
 * Shows the contact form and finishes when the form is dismissed.
 */
public class ContactUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomDialogComplaint contactForm = new CustomDialogComplaint(this);
        contactForm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        contactForm.show();
    }
}
