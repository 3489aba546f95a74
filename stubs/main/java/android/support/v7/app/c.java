// Stand-in for android.support.v7.app.c (the shrunk AlertDialog of appcompat): wraps a framework
// android.app.AlertDialog built by c.a.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {

    /** Builder: hands each setting on to android.app.AlertDialog.Builder. */
    public static class a {

        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Title. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Message. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Builds and shows the dialog. */
        public c c() {
            builder.show();
            return new c();
        }
    }
}
