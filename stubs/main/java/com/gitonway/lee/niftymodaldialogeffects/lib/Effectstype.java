// Stand-in for com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype (the effect enum of the
// NiftyDialogEffects library): the entrance animation NiftyDialogBuilder runs on its content when
// shown.
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Effectstype {
    /** The content swings up into place about its bottom edge while fading in. */
    RotateBottom;

    void play(View view, long duration) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        set.setDuration(duration);
        set.start();
    }
}
