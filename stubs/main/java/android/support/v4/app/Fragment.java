// Stand-in for android.support.v4.app.Fragment: the framework's android.app.Fragment, so that a
// layout's <fragment> tag and the framework FragmentManager handle it.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
