/*
 * A Robolectric test in which a trustee links a member through the app's family flow and switches
 * to the member's account. The member then ends the link from its own device id, through direct
 * calls to the backend. The trustee's next request must bring up `FamilyEntrustOutActivity`, and
 * closing it must keep the user inside the app. The backend is started once for the class and
 * stopped after it.
 */
package com.galmerex.android.biz.exception;

import com.galmerex.android.Phone;
import com.galmerex.android.R;
import com.galmerex.android.biz.family.FamilyAssociatedSuccessActivity;
import com.galmerex.android.biz.family.FamilyFinancialGuidanceActivity;
import com.galmerex.android.biz.family.FamilyLoginCheckActivity;
import com.galmerex.android.biz.family.FamilyRelatedAccountActivity;
import com.galmerex.android.biz.family.FamilyRelationshipActivity;
import com.galmerex.android.biz.family.FamilyTrusteeActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertTrue;

/** The family link that a member ends, as the backend reports it to the trustee looking after the member's account (199). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FamilyLinkEndedJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void aMemberEndingTheFamilyLinkIsToldToItsTrustee() throws Exception {
        // The trustee gets a card; the member is a plain user whose password is typed on the
        // family login screen below.
        Accounts.userWithCard("13900001305");
        CoreRoutes.User member = CoreRoutes.addUser("13900001306", "member123");
        Phone phone = Accounts.startLoggedIn("13900001305");
        phone.tap("layout_family").await(FamilyFinancialGuidanceActivity.class);
        phone.tap("open_text").await(FamilyRelationshipActivity.class);
        phone.tapText("爸爸").await(FamilyRelatedAccountActivity.class);
        phone.tapText("已有账号，直接登录关联").tapText("手机号登录").await(FamilyLoginCheckActivity.class);
        phone.type("text_phone", member.loginId).type("text_password", "member123").tap("btn_Login");
        phone.await(FamilyAssociatedSuccessActivity.class);
        phone.tap("next_text").await(FamilyTrusteeActivity.class);
        // Tapping the guide before it exists would fail, so this waits until the view is found on
        // the top activity.
        phone.waitFor(() -> phone.top().findViewById(R.id.layout_guide1) != null); // the guide comes with the members
        phone.tap("layout_guide1").tap("layout_guide2");
        // Switching to the member's row makes the trustee act on the member's account, which is
        // what the later unbind ends.
        phone.tapText("爸爸").waitFor(() -> phone.toast().contains("切换成功"));
        phone.back().await(MainActivity.class);
        // the member ends the link on its own phone; the trustee's next request for the member's account is told
        String token = Accounts.logInFrom("member-phone-0001", member);
        // Type 1 with `entrustAccountId` set to the member's own login id ends the member's link
        // to this trustee.
        Accounts.call("member-phone-0001", "encrypt/family/finance/unbind", "login_id", member.loginId, "login_token", token,
                "type", "1", "entrustAccountId", member.loginId);
        // Any request for the member's account now meets the ended link, so this tap is enough to
        // bring up the screen.
        phone.tap("title_head_name");
        phone.await(FamilyEntrustOutActivity.class);
        phone.waitForText("家人已解除理财委托");
        // one screen, however many requests were refused
        phone.awaitAnswers().tapText("我知道了");
        // Waits until the top activity has changed, then requires `phone.outside` to be empty, so
        // closing the screen starts nothing outside the app.
        phone.waitFor(() -> !(phone.top() instanceof FamilyEntrustOutActivity));
        assertTrue("我知道了 leads out of the app: " + phone.outside, phone.outside.isEmpty()); // to the main page
    }
}
