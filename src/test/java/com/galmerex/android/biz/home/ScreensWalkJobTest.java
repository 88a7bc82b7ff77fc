package com.galmerex.android.biz.home;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ways in from the start on a phone of 360 x 740 dp: the tabs, the sign-in, a list's row and a dialog. On each
 * screen every control that shows has a size, lies on the screen (or in what scrolls it there) and takes a finger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensWalkJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void everyControlOnTheWaysInTakesAFinger() throws Exception {
        Phone phone = Phone.start().checkControls();
        for (String tab : new String[] {"main_tab_creditor", "main_tab_zhuanrang", "main_tab_mine", "main_tab_index"}) {
            phone.tap(tab).checkControls();
        }
        phone.tap("main_tab_mine").tap("image_unlogin_head").await(LoginActivity.class);
        phone.checkControls().tapText("手机号登录").checkControls().back().back();

        phone.logIn(Accounts.userWithCard("13800006901").loginId, Accounts.PASSWORD, Accounts.PATTERN);
        for (String tab : new String[] {"main_tab_mine", "main_tab_index", "main_tab_creditor"}) {
            phone.tap(tab).checkControls();
        }
        phone.tapText("长期理财").checkControls().back();
        phone.tap("main_tab_mine").tap("title_head_name").checkControls().tap("quit_layout").checkControls();
    }
}
