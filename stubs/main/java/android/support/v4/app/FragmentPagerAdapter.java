// Stand-in for android.support.v4.app.FragmentPagerAdapter: getCount() pages, getItem(int) makes a
// page's fragment; android.support.v4.view.ViewPager adds each page's fragment to itself through
// instantiateItem(ViewGroup, int).
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /** The fragment of page position. */
    public abstract Fragment getItem(int position);

    /** Number of pages. */
    public abstract int getCount();

    /** Adds page position's fragment to container and returns it. */
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.manager.beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        return fragment;
    }
}
