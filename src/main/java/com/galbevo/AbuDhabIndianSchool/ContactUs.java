package com.galbevo.AbuDhabIndianSchool;

import android.app.Activity;
import android.os.Bundle;

import com.galbevo.AbuDhabIndianSchool.Custom.Signin.CustomDialogComplaint;

/**
 * Shows the contact form. The form's progress and answer dialogs are built on this activity after
 * the form closes, so it stays until the user goes back.
 */
public class ContactUs extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomDialogComplaint contactForm = new CustomDialogComplaint(this);
        contactForm.show();
    }
}
