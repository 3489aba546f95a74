// Stand-in for android.support.v4.app.FragmentManager: wraps the activity's framework
// android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment with this id (or in the container with this id), else null. */
    public Fragment findFragmentById(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
