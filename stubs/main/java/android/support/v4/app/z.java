// Stand-in for android.support.v4.app.z (the shrunk FragmentPagerAdapter): b() pages, a(int) makes
// a page's fragment; android.support.v4.view.ViewPager adds each page's fragment to itself through
// a(ViewGroup, int).
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class z {

    private final FragmentManager fragmentManager;

    public z(FragmentManager fm) {
        fragmentManager = fm;
    }

    /** The fragment of page position. */
    public abstract Fragment a(int position);

    /** Number of pages. */
    public abstract int b();

    /** Adds page position's fragment to container and returns it. */
    public Fragment a(ViewGroup container, int position) {
        Fragment fragment = a(position);
        fragmentManager.manager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        return fragment;
    }
}
