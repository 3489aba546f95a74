// Stand-in for us.feras.ecogallery.EcoGallery: a horizontal, scrolling row of the adapter's item
// views, the first one starting in the middle; a tap on an item goes to the OnItemClickListener.
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {

    private final LinearLayout row;
    private SpinnerAdapter adapter;

    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    /** Like the framework Gallery, the first item starts centred and the others follow on its right. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (row.getChildCount() > 0) {
            View first = row.getChildAt(0);
            MarginLayoutParams params = (MarginLayoutParams) first.getLayoutParams();
            int side = Math.max(0, (getMeasuredWidth() - first.getMeasuredWidth() - params.leftMargin - params.rightMargin) / 2);
            if (row.getPaddingLeft() != side) {
                row.setPadding(side, 0, side, 0);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /** One item view per adapter position, each reporting its taps. */
    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(item, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }
}
