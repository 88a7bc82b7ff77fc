package com.galmerex.android.biz.message;

import android.view.View;

import com.galmerex.android.Phone;
import com.galmerex.android.R;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.news.LimaNewsActivity;
import com.galmerex.android.biz.news.LimaNewsDetailActivity;
import com.galmerex.android.push.pushcenter.PushHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.finance.AccountRoutes;
import stub.finance.CoreRoutes;

import static org.junit.Assert.assertTrue;

/** The message center opens the messages of a category, pushed ones too; the news line of the home tab opens the news and an article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesAndNewsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theMessageCenterOpensTheMessagesOfACategory() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000801");
        Phone phone = Accounts.startLoggedIn(u.loginId);
        // a notice that the push center sent to the phone since
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(AccountRoutes.push(app, PushHelper.getInstance().getPackageAlias(app),
                "{\"noticeId\":\"8\",\"title\":\"到账提醒\",\"message\":\"您的资金已到账\",\"url\":\"\"}"));
        phone.run(1);
        assertTrue(AccountRoutes.push(app, PushHelper.getInstance().getPackageAlias(app),
                "{\"noticeId\":\"9\",\"title\":\"还款提醒\",\"message\":\"您的产品已还款\",\"url\":\"\"}"));
        phone.run(1);
        phone.tap("view_mail");
        phone.await(MessageCenterActivity.class);
        // the welcome, the bound card's message and the notice, each in its category
        phone.waitForText("工商银行(尾号0801)绑定成功");
        phone.tapText("欢迎");
        phone.await(InformationActivity.class);
        phone.waitForText("欢迎使用理财服务");
        phone.back().tapText("工商银行(尾号0801)绑定成功");
        phone.await(InformationActivity.class);
        // the notices, the newest first
        phone.back().tapText("还款提醒");
        phone.await(InformationActivity.class);
        phone.waitForText("您的资金已到账");
        String screen = phone.screen();
        assertTrue(screen, screen.indexOf("您的产品已还款") < screen.indexOf("您的资金已到账"));
        // a notice that comes while the list shows: a pull brings it
        assertTrue(AccountRoutes.push(app, PushHelper.getInstance().getPackageAlias(app),
                "{\"noticeId\":\"10\",\"title\":\"活动提醒\",\"message\":\"新活动已上线\",\"url\":\"\"}"));
        phone.swipe("refresh", 0.9f).waitForText("新活动已上线");
        // all read, the mail dot of the Mine tab goes
        phone.back().back().await(MainActivity.class);
        phone.waitFor(() -> phone.view("view_mail").findViewById(R.id.dot_mail_mine).getVisibility() == View.GONE);
    }

    @Test
    public void theNewsLineOpensTheNewsAndAnArticle() throws Exception {
        Phone phone = Phone.start();
        phone.waitForText("财经快讯第30期").tap("layout_news");
        phone.await(LimaNewsActivity.class);
        phone.waitForText("财经快讯第29期").tapText("财经快讯第29期");
        phone.await(LimaNewsDetailActivity.class);
        phone.waitForText("财经快讯第29期");
        // the quick news tab: a line for each product on sale, the older ones once the user scrolls to the end
        phone.back().tap("zhuanrang").waitForText("稳健60天在售：年化4.8%，期限60天");
        phone.swipe("refresh_layout", -0.9f).waitForText("活期宝在售：年化3.2%，期限1天");
    }
}
