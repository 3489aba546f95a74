package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * view and context must be set before run, which hides the keyboard for view's window.
 */
final class Utils$2 implements Runnable {

    View view;
    Context context;

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
