package com.galmerex.android.service;

import com.common.urs.URSAuth;
import com.galmerex.android.Phone;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;

/**
 * The data layer's error paths that every job rests on, from the start: a login that the backend no longer
 * knows (410) asks the user to log in again; a backend that can't be reached comes back as a network fault
 * that the screen tells, and its reload asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CFBaseServiceTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void anExpiredLoginAsksForTheLoginAgain() throws Exception {
        CoreRoutes.addUser("13800003333", "pw123456");
        Phone phone = Phone.start();
        phone.logIn("13800003333", "pw123456", "01258");
        CoreRoutes.endSession(URSAuth.getInstance().getCachedToken()); // the login expires at the backend
        phone.tap("layout_balance").await(LoginActivity.class);
        // back without a login (the balance screen too), the user is logged out: a pull on home opens nothing more
        phone.back().back().tap("main_tab_index").swipe("listview_index", 0.9f).top(MainActivity.class);
    }

    @Test
    public void anUnreachableBackendIsToldAsANetworkFault() throws Exception {
        int port = Phone.server.port();
        Phone.server.stop(); // the app starts without its backend
        Phone phone;
        try {
            phone = Phone.start();
            phone.tap("main_tab_zhuanrang").waitForText("网络不给力，请稍后重试 (-1)");
        } finally {
            Phone.server = FinanceServer.start(port);
        }
        phone.tapText("重新加载").waitForText("购买金额 1000.00元");
    }
}
