// Stand-in for us.feras.ecogallery.b (the shrunk adapter view of the EcoGallery library): a view
// group showing an adapter's items that reports a tap on an item to its b.c listener.
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public abstract class b<T extends Adapter> extends FrameLayout {

    /** Tap on an item. */
    public interface c {
        void a(b<?> parent, View view, int position, long id);
    }

    private c onItemClickListener;

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(c listener) {
        onItemClickListener = listener;
    }

    /** Reports a tap on item position, shown by view, to the listener. */
    protected void performItemClick(View view, int position, long id) {
        if (onItemClickListener != null) {
            onItemClickListener.a(this, view, position, id);
        }
    }
}
