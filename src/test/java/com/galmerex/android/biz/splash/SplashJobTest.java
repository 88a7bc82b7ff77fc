package com.galmerex.android.biz.splash;


import com.galmerex.android.Phone;
import com.galmerex.android.biz.home.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The start: the backend's start-up picture with a skip countdown, and the skip to the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theStartUpPictureShowsWithACountdownThatTheUserSkips() throws Exception {
        Phone phone = Phone.launch();
        phone.top(SplashActivity.class);
        phone.waitFor(() -> phone.screen().contains("跳过 "));
        String skip = phone.text("splash_skip_text");
        assertTrue(skip, skip.equals("跳过 3") || skip.equals("跳过 2")); // more than a second before it goes on by itself
        assertTrue(phone.view("layout_activity").isShown()); // the backend's picture, downloaded and kept

        phone.tap("splash_skip_text");
        phone.top(MainActivity.class);
    }
}
