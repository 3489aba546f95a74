// Stand-in for us.feras.ecogallery.EcoGalleryAdapterView (the adapter view of the EcoGallery
// library): a view group showing an adapter's items that reports a tap on an item to its
// OnItemClickListener.
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public abstract class EcoGalleryAdapterView<T extends Adapter> extends FrameLayout {

    /** Tap on an item. */
    public interface OnItemClickListener {
        void onItemClick(EcoGalleryAdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Reports a tap on item position, shown by view, to the listener. */
    protected void performItemClick(View view, int position, long id) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position, id);
        }
    }
}
