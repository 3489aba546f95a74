// Stand-in for android.support.v4.view.ViewPager: a horizontal pager of the adapter's page fragments.
// Each page's fragment view is laid out one pager width after the other; the pager scrolls to the
// current page with the Scroller held in field "m" (which callers may replace by reflection).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPager extends ViewGroup {

    private Scroller m;
    private FragmentPagerAdapter adapter;
    private final SparseArray<Fragment> pages = new SparseArray<Fragment>();
    private int currentItem;
    private int offscreenPageLimit;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        m = new Scroller(context);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Scrolls to the page (the app always asks for a smooth scroll). */
    public void setCurrentItem(int item, boolean smoothScroll) {
        currentItem = item;
        populate();
        m.startScroll(getScrollX(), 0, currentItem * getWidth() - getScrollX(), 0);
        postOnAnimation(scrollStep);
    }

    /** Adds the fragments of the pages within the offscreen limit of the current one. */
    private void populate() {
        int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
        for (int i = Math.max(0, currentItem - offscreenPageLimit); i <= last; i++) {
            if (pages.get(i) == null) {
                pages.put(i, adapter.instantiateItem(this, i));
            }
        }
    }

    /** One frame of the page scroll: moves to the scroller's position until it is done. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (m.computeScrollOffset()) {
                scrollTo(m.getCurrX(), m.getCurrY());
                postOnAnimation(this);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = pageOf(child) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!m.isFinished()) {
            return;
        }
        scrollTo(currentItem * width, 0);
    }

    private int pageOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.valueAt(i).getView() == child) {
                return pages.keyAt(i);
            }
        }
        return 0;
    }
}
