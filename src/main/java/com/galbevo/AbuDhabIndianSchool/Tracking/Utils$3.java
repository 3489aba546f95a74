package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * SHOW_IMPLICIT marks the request as not user-initiated, so the keyboard may stay hidden.
 */
final class Utils$3 implements Runnable {

    View view;
    Context context;

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
