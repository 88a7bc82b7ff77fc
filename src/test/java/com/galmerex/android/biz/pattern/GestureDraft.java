package com.galmerex.android.biz.pattern;

import android.content.Intent;

import com.galmerex.android.biz.WealthFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureDraft {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000101");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void open() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GesturePatternSettingActivity.class);
        i.putExtra("mode", 2);
        i.putExtra("tag", 1);
        GesturePatternSettingActivity a = WealthFlow.open(GesturePatternSettingActivity.class, i);
        System.out.println("DBG opened " + a.isFinishing());
    }
}
