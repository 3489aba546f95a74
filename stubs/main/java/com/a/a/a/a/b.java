// Stand-in for com.a.a.a.a.b (the shrunk effects dialog of a dialog-effects library): a Dialog with
// no title whose content view enters with the chosen a_2 effect over the chosen duration.
package com.a.a.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class b extends Dialog {

    private a_2 effect;
    private int duration;

    private b(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** Whether back and a touch outside close the dialog. */
    public b a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** Duration of the entrance effect in ms. */
    public b a(int duration) {
        this.duration = duration;
        return this;
    }

    public b a(a_2 effect) {
        this.effect = effect;
        return this;
    }

    /** The dialog's content view. */
    public b a(View view, Context context) {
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
                effect.a(content, duration);
            }
        });
    }
}
