package com.galmerex.android.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsProbeTest {
    @Test
    public void probe() throws Exception {
        System.out.println("ASSETS: " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getAssets().list("")));
        System.out.println("APP: " + RuntimeEnvironment.getApplication().getClass());
    }
}
