// Stand-in for android.support.v7.app.AppCompatActivity: the FragmentActivity stand-in on the
// framework Activity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
