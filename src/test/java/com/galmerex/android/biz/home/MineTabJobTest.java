package com.galmerex.android.biz.home;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.common.data.CFBaseRequestData;
import com.galmerex.android.Phone;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.ActivityListActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.common.widget.view.AutoResizeTextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.finance.CoreRoutes;
import stub.finance.WealthRoutes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab: logged out it leads to the login; logged in it shows the user's assets, gold, funds and unpaid orders, asked anew on a pull. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void loggedOutItLeadsToTheLoginAndLoggedInItShowsTheAssets() throws Exception {
        CoreRoutes.User user = Accounts.userWithCard("13800002222");
        user.balance = 2000;
        user.holdings.put("p2001", 500.0);
        // earlier on this phone, from the balance: 300 into gold, 200 into a money fund, and an order left unpaid
        String device = CFBaseRequestData.getDeviceId();
        String token = Accounts.logInFrom(device, user);
        String[] login = {"login_id", user.loginId, "login_token", token};
        call(device, login, "encrypt/login/m/order/charge", "order_amount", "300", "pay_type", "2", "pay_password", Accounts.TRADE_PASSWORD);
        call(device, login, "encrypt/login/m/risk/submit", "paperId", "2", "answers", "B|B|B");
        String fundOrder = call(device, login, "encrypt/login/howbuy/order/add", "fundCode", "100002", "amount", "200")
                .replaceAll("(?s).*\"fundOrderId\":\"([^\"]+)\".*", "$1");
        call(device, login, "encrypt/login/m/order/pay", "order_id", fundOrder, "bank_card_id", "-1", "pay_password", Accounts.TRADE_PASSWORD);
        call(device, login, "encrypt/login/m/order/add", "productId", "p2001", "orderAmount", "100");
        call(device, login, "encrypt/login/logout");
        assertEquals(1500, user.balance, 0.001);
        double funds = WealthRoutes.funds(user);
        assertEquals(200, funds, 1);
        String total = String.format("%.2f", 1500 + 500 + 300 + funds); // the balance, the product held, gold and funds

        Phone phone = Phone.start();
        phone.tap("main_tab_mine");
        assertFalse(phone.screen(), phone.screen().contains(total));
        phone.tap("image_unlogin_head");
        phone.await(LoginActivity.class);
        phone.back();

        phone.logIn(user.loginId, Accounts.PASSWORD, Accounts.PATTERN);
        phone.tap("main_tab_mine");
        phone.waitForText(total);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("总资产(元)"));
        assertTrue(screen, screen.contains("1笔待支付"));
        assertTrue(screen, screen.contains("金库 | 300.00元"));
        // 我的理财 shows once; 去设置 only with its arrow
        assertEquals(screen, 2, screen.split("我的理财", -1).length);
        assertEquals(screen, phone.view("image_bind_phone_arrow").isShown(), screen.contains("去设置"));
        // the eye hides the amounts and shows them again, at their full size as before (the phone's fonts measure them)
        phone.tap("image_eye").tap("image_eye");
        for (String amount : new String[] {"text_balance_value", "text_jinku_value", "text_finance_value_little"}) {
            AutoResizeTextView view = (AutoResizeTextView) phone.view(amount);
            assertEquals(amount + " " + view.getText(), view.getMaxTextSize(), view.getTextSize(), 0.01);
        }
        // a pull on the tab asks anew: a balance that grew meanwhile shows, and the tab looks as before the pull
        int[] before = new int[2], after = new int[2];
        phone.view("layout_all_assets_mine").getLocationOnScreen(before);
        user.balance += 100;
        String grown = String.format("%.2f", 1600 + 500 + 300 + funds);
        phone.swipe("listview_mine", 0.9f).waitForText(grown).run(1).view("layout_all_assets_mine").getLocationOnScreen(after);
        assertEquals(before[1], after[1]);

        // 活动, 15 of them, 10 a page: while page 2 is asked, pulls (back at the top) ask nothing more, so all 15 show
        CountDownLatch page2 = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        Phone.server.route("m/activity/list", call -> {
            int page = Integer.parseInt(call.param("pageIndex")), size = Integer.parseInt(call.param("pageSize"));
            if (size == 10) asked.incrementAndGet(); // the list's own pages (the home's banner asks 20)
            if (page == 2) page2.await(20, TimeUnit.SECONDS);
            List<Object> rows = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(page * size, 15); i++) rows.add(Map.of("startTime", i * 86400000L, "endTime", 0, "status", 1));
            return CoreRoutes.ok(Map.of("result", rows, "totalCount", 15));
        });
        phone.tap("layout_activity").await(ActivityListActivity.class);
        phone.awaitAnswers().swipeToEnd("list_activity").waitFor(() -> asked.get() == 2);
        ListView list = (ListView) phone.view("list_activity");
        for (int i = 0; i < 10 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) phone.swipe("list_activity", 0.9f);
        phone.swipe("refresh_activity", 0.9f).swipe("refresh_activity", 0.9f);
        page2.countDown();
        phone.awaitAnswers();
        assertEquals(2, asked.get());
        assertEquals(15, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    /** A request of this phone's app to the finance stand-in, logged in as given. */
    private static String call(String device, String[] login, String path, String... fields) throws Exception {
        String[] all = new String[login.length + fields.length];
        System.arraycopy(login, 0, all, 0, login.length);
        System.arraycopy(fields, 0, all, login.length, fields.length);
        String answer = Accounts.call(device, path, all);
        assertTrue(path + ": " + answer, answer.contains("\"retcode\":200"));
        return answer;
    }
}
