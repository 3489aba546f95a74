/*
 * A TextView that reveals a text one character at a time. startTyping resets the view and
 * schedules a runnable that shows a prefix one character longer every characterDelay milliseconds,
 * reposting itself until the whole text is visible.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class Typewriter extends TextView {

    private long characterDelay = 1200;
    private CharSequence fullText;
    private int visibleCount;
    private Handler handler = new Handler();
    private Runnable typeNextCharacter = new Runnable() {
        @Override public void run() {
            // The first run shows an empty prefix. A 10-character text therefore takes 11 runs,
            // with the last at 11 × delay.
            setText(fullText.subSequence(0, visibleCount++));
            if (visibleCount <= fullText.length()) {
                handler.postDelayed(typeNextCharacter, characterDelay);
            }
        }
    };

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTyping(CharSequence text) {
        fullText = text;
        visibleCount = 0;
        setText("");
        // Drops any pending step, so a restart does not interleave with the typing it replaces.
        handler.removeCallbacks(typeNextCharacter);
        handler.postDelayed(typeNextCharacter, characterDelay);

    }

    public void setCharacterDelay(long characterDelay) {
        this.characterDelay = characterDelay;
    }
}
