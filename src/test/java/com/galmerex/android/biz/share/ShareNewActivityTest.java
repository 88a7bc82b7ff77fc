package com.galmerex.android.biz.share;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.share.OnShareListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareCallbackManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: the share screen hands a page to WeChat, QQ, Weibo and Yixin; none of their apps is on this phone. */
@RunWith(RobolectricTestRunner.class)
public class ShareNewActivityTest {

    private final List<String> reported = new ArrayList<>();
    private ActivityController<ShareNewActivity> controller;
    private ShareNewActivity share;

    @Before
    public void setUp() {
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
        ShareOriginInfo info = new ShareOriginInfo();
        info.setTitle("分享到");
        info.setStateTitle("示例理财");
        info.setContent("我在示例理财赚钱啦");
        info.setStateWX("我在示例理财赚钱啦");
        info.setStateWB("我在示例理财赚钱啦 https://www.app.example/s");
        info.setStateYX("我在示例理财赚钱啦");
        info.setWxJumpUrl("https://www.app.example/s");
        info.setWbJumpUrl("https://www.app.example/s");
        info.setYxJumpUrl("https://www.app.example/s");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareNewActivity.class).putExtra("shareInfo", info);
        controller = Robolectric.buildActivity(ShareNewActivity.class, intent).setup();
        share = controller.get();
        ShareCallbackManager.getInstance().setListener(new OnShareListener() {
            @Override
            public void onShare(int resultCode, String shareType) {
                reported.add(resultCode + " " + shareType);
            }
        });
    }

    private void pick(String channel) {
        GridView grid = (GridView) share.findViewById(R.id.grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View item = grid.getAdapter().getView(i, null, grid);
            if (channel.equals(((TextView) item.findViewById(R.id.text_share)).getText().toString())) {
                grid.performItemClick(item, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no channel " + channel);
    }

    @Test
    public void sevenChannelsAreOffered() {
        GridView grid = (GridView) share.findViewById(R.id.grid);
        assertEquals(7, grid.getAdapter().getCount());
    }

    @Test
    public void weChatIsNotInstalled() {
        pick("微信好友");
        assertEquals("亲，您还没有安装微信,请安装后再分享哦!", ShadowToast.getTextOfLatestToast());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void qqReportsTheShareAsFailed() {
        pick("QQ好友");
        assertEquals("[0 QQ]", reported.toString());
    }

    @Test
    public void weiboReportsTheShareAsFailedWhenItsAnswerComes() {
        pick("新浪微博");
        // Weibo answers through a new intent to the share screen
        controller.newIntent(new Intent(share.getIntent()));
        ShadowLooper.idleMainLooper();
        assertEquals("[0 weibo]", reported.toString());
    }

    @Test
    public void yixinTakesNothingAndTheScreenCloses() {
        pick("易信好友");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(share.isFinishing());
        assertTrue(reported.isEmpty());
    }
}
