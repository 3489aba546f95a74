package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Needs activity set and a focused view, whose window token selects the keyboard to hide.
 */
final class Utils$1 implements Runnable {

    Activity activity;
    @Override
    public void run() {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

    }
}
