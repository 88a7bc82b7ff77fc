package com.galmerex.android.biz.share;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.news.LimaNewsDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A news article shared: the share screen offers the channels; WeChat isn't installed on this phone and QQ reports the share as failed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareNewActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void anArticleIsSharedOnlyWhereTheChannelCan() throws Exception {
        Phone phone = Phone.start();
        phone.waitForText("财经快讯第30期").tap("layout_news");
        phone.waitForText("财经快讯第29期").tapText("财经快讯第29期");
        phone.await(LimaNewsDetailActivity.class);
        phone.tap("imageView_right_titlebar");
        phone.await(ShareNewActivity.class);
        phone.tapText("微信好友");
        assertEquals("亲，您还没有安装微信,请安装后再分享哦!", phone.toast());
        // the sheet closes after a WeChat channel; the user opens it again for QQ
        phone.waitFor(() -> phone.top() instanceof LimaNewsDetailActivity);
        phone.tap("imageView_right_titlebar");
        phone.await(ShareNewActivity.class);
        phone.tapText("QQ好友");
        phone.waitFor(() -> !(phone.top() instanceof ShareNewActivity));
        phone.top(LimaNewsDetailActivity.class);
    }
}
