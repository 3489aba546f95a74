package com.galbevo.AbuDhabIndianSchool.Tracking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * GONE rather than INVISIBLE, so the view stops taking layout space when the animation ends.
 */
final class Utils$4 extends AnimatorListenerAdapter {

    View view;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }
}
