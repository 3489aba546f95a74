// Stand-in for tr.xip.errorview.ErrorView: a view telling that loading failed, with a retry button
// that calls the ErrorView.RetryListener.
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorView extends LinearLayout {

    /** Retry tapped. */
    public interface RetryListener {
        void onRetry();
    }

    private RetryListener onRetryListener;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        // Fixed text here; the library's ErrorView takes its title, subtitle and image from XML
        // attributes, which this stub ignores.
        title.setText("Something went wrong");
        title.setGravity(Gravity.CENTER);
        addView(title);
        Button retry = new Button(context);
        retry.setText("Retry");
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryListener.onRetry();
            }
        });
        addView(retry);
    }

    public void setOnRetryListener(RetryListener listener) {
        onRetryListener = listener;
    }
}
