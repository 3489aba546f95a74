// Stand-in for com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder (the effects dialog of
// the NiftyDialogEffects library): a Dialog with no title whose content view enters with the chosen
// Effectstype over the chosen duration.
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class NiftyDialogBuilder extends Dialog {

    private Effectstype effect;
    private int duration;

    private NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    /** Whether back and a touch outside close the dialog. */
    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** Duration of the entrance effect in ms. */
    public NiftyDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype effect) {
        this.effect = effect;
        return this;
    }

    /** The dialog's content view. */
    public NiftyDialogBuilder setCustomView(View view, Context context) {
        setContentView(view);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        final View content = findViewById(android.R.id.content);
        content.setAlpha(0);
        content.post(new Runnable() {
            @Override
            public void run() {
                effect.play(content, duration);
            }
        });
    }
}
