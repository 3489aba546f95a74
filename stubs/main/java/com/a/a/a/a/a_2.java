// Stand-in for com.a.a.a.a.a_2 (the shrunk effect enum of a dialog-effects library): the entrance
// animation com.a.a.a.a.b runs on its content when shown.
package com.a.a.a.a;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public enum a_2 {
    /** The content swings up into place about its bottom edge while fading in. */
    RotateBottom;

    void a(View view, long duration) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        set.setDuration(duration);
        set.start();
    }
}
