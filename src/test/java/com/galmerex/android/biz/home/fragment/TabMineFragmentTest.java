package com.galmerex.android.biz.home.fragment;

import android.view.View;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.ShadowGifInfoHandle;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;
import com.galmerex.android.biz.mine.activity.MineBankActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;
import com.galmerex.android.service.model.CFUserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;
import unnamed.UserPreferences;

import static com.galmerex.android.biz.home.fragment.HomeTabs.clickAndNext;
import static com.galmerex.android.biz.home.fragment.HomeTabs.openMain;
import static com.galmerex.android.biz.home.fragment.HomeTabs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The mine tab of the main screen; its survey banner is a GIF (android-gif-drawable, shadowed). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TabMineFragmentTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HomeTabs.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void leadsToLoginAndShowsTheUsersAssetsOnceLoggedIn() throws Exception {
        MainActivity main = openMain(3);
        final View header = main.findViewById(R.id.header_unlogin);
        waitFor(() -> header.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.header_assets).getVisibility());
        assertEquals(LoginActivity.class.getName(), clickAndNext(main, R.id.image_unlogin_head));

        // logged in with assets of 1000 + 500, as the login screen leaves the app
        CoreRoutes.User user = CoreRoutes.addUser("13800000001", "pass1234");
        user.balance = 1000;
        user.holdings.put("p2001", 500.0);
        CoreRoutes.startSession(user.loginId, "token-1");
        RuntimeEnvironment.getApplication().getSharedPreferences("account_prefs", 0).edit()
                .putString("login_id", user.loginId).putString("login_token", "token-1").commit();
        CFUserInfo info = new CFUserInfo();
        info.setAccountId(user.accountId);
        info.setAccountName(user.loginId);
        UserSessionManager.getInstance().setUserInfo(info);

        main = openMain(3);
        final TextView total = (TextView) main.findViewById(R.id.assets_text);
        waitFor(() -> total.getText().toString().equals("1500.00"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_assets).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.header_unlogin).getVisibility());
        // the backend's survey banner, a GIF, shows to a logged-in user
        final View banner = main.findViewById(R.id.gif_imageview);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);

        assertEquals(MineFinanceActivity.class.getName(), clickAndNext(main, R.id.layout_finance));
        assertEquals(MineBalanceActivity.class.getName(), clickAndNext(main, R.id.layout_balance));
        assertEquals(MineBankActivity.class.getName(), clickAndNext(main, R.id.layout_card_info));
        assertEquals(AccountSettingActivity.class.getName(), clickAndNext(main, R.id.title_head_name));

        // the eye hides the assets, and keeps the setting that the balance and gold screens read as "shown"
        main.findViewById(R.id.image_eye).performClick();
        waitFor(() -> total.getText().toString().equals("****"));
        assertFalse(UserPreferences.getInstance().isAssetsEye(user.accountId));
    }
}
