package com.galmerex.android.common.widget;

import android.app.Activity;

import com.galmerex.android.common.widget.dialog.LoadingDialog3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The common widgets that no screen builds this way yet: a loading dialog subclass. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void loadingDialog3Shows() {
        LoadingDialog3 dialog = new LoadingDialog3(Robolectric.setupActivity(Activity.class)) {
        };
        dialog.show();
        assertTrue(dialog.isShowing());
    }

}
