package com.galbevo.AbuDhabIndianSchool;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Shows the splash layout with the same looping "Loading..." text. The ticker reposts itself every
 * 3 s until the screen is destroyed.
 */
public class animation extends Activity {

    private Animation splashAnimation;

    private Typewriter typewriter;
    private Handler handler;
    final int timeoutMillis = 120000;
    final Handler nullHandler = null;

    Runnable loadingTicker = new Runnable() {
        @Override
        public void run() {
            typewriter.setCharacterDelay(150);
            typewriter.startTyping("Loading...");
            handler.postDelayed(this, 3 * 1000);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        typewriter = (Typewriter) findViewById(R.id.typewriter);
        ImageView image = (ImageView) findViewById(R.id.imageView1);
        image.startAnimation(AnimationUtils.loadAnimation(this, R.anim.animation));
        splashAnimation = AnimationUtils.loadAnimation(this, R.anim.myanimation);
        handler = new Handler();
        // The first typing starts after 100 ms, then repeats every 3 s.
        handler.postDelayed(loadingTicker, 100);
    }

    @Override
    protected void onDestroy() {
        // Stops the reposting, which would otherwise keep this screen and its views.
        handler.removeCallbacks(loadingTicker);
        super.onDestroy();
    }
}
