package com.galbevo.AbuDhabIndianSchool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 5 in the real-picture drawing mode, where the stored banners are decoded for real (pom's argLine opens java.io). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerDrawingTest {

    @Test
    public void storedBannersSlideWithRealPictureDecoding() throws Exception {
        // Offline, so Signin asks no server: the other drawing mode's tests may hold the server's port.
        TestSupport.network(false);
        SigninTest.storedBannersSlide();
    }
}
