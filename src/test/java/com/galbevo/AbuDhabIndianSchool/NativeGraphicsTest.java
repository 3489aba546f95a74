package com.galbevo.AbuDhabIndianSchool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Signin in the real-picture drawing mode: pictures are decoded and text is measured for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeGraphicsTest {

    /** Offline, so Signin asks no server: the other drawing mode's tests may hold the server's port. */
    @Before
    public void setUp() {
        TestSupport.network(false);
    }

    /** The banner slider with the stored banners decoded (pom's argLine opens java.io for it). */
    @Test
    public void storedBannersSlideWithRealPictureDecoding() throws Exception {
        SigninTest.storedBannersSlide();
    }

    /** The one-button message box is wide enough for its message: every line of it stands in the view. */
    @Test
    public void messageBoxHoldsAllLinesOfItsMessage() {
        Signin signin = Robolectric.buildActivity(Signin.class).setup().get();
        SigninTest.login(signin, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia);
        assertEquals("Please provide Username and password to proceed.", message.getText().toString());
        assertTrue(message.getLayout().getHeight() <= message.getHeight());
    }
}
