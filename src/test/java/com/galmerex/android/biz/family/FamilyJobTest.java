package com.galmerex.android.biz.family;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Family accounts: guidance, relationship, related account, login check, the trustee screen and the member's entrusted management. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000015");
        CoreRoutes.addUser("13900000016", "member123");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void linkAFamilyMemberWithItsLogin() throws Exception {
        FamilyFinancialGuidanceActivity guidance = WealthFlow.open(FamilyFinancialGuidanceActivity.class);
        guidance.findViewById(R.id.open_text).performClick();
        FamilyRelationshipActivity relation = WealthFlow.next(guidance, FamilyRelationshipActivity.class);
        relation.findViewById(R.id.father_view).performClick();
        FamilyRelatedAccountActivity related = WealthFlow.next(relation, FamilyRelatedAccountActivity.class);
        related.findViewById(R.id.first_way_view).performClick();

        FamilyLoginCheckActivity check = WealthFlow.open(FamilyLoginCheckActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), FamilyLoginCheckActivity.class).putExtra("entrustNickname", "爸爸"));
        ((EditText) check.findViewById(R.id.text_phone)).setText("13900000016");
        ((EditText) check.findViewById(R.id.text_password)).setText("wrong");
        check.findViewById(R.id.btn_Login).performClick();
        WealthFlow.run(3);
        assertNull(shadowOf(check).getNextStartedActivity());
        ((EditText) check.findViewById(R.id.text_password)).setText("member123");
        check.findViewById(R.id.btn_Login).performClick();
        WealthFlow.run(3);
        WealthFlow.next(check, FamilyAssociatedSuccessActivity.class);

        FamilyTrusteeActivity trustee = WealthFlow.open(FamilyTrusteeActivity.class);
        ListView members = (ListView) trustee.findViewById(R.id.listview_family);
        java.util.List<String> nicknames = new java.util.ArrayList<>();
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            nicknames.add(((TextView) members.getAdapter().getView(i, null, members).findViewById(R.id.text_nickname)).getText().toString());
        }
        assertEquals(java.util.Collections.singletonList("爸爸"), nicknames);

        // on the member's phone: the entrusted management screen names the trustee, and the member ends the link
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        CoreRoutes.startSession("13900000016", "tok-member");
        app.getSharedPreferences("account_prefs", 0).edit().putString("login_id", "13900000016").putString("login_token", "tok-member").commit();
        unnamed.ServiceLocator.getInstance().getHttpApi().buildCall(null);
        WealthFlow.run(2);
        FamilyManagementEntrustActivity entrust = WealthFlow.open(FamilyManagementEntrustActivity.class);
        assertEquals("13900000015正在帮您打理您的账户", ((TextView) entrust.findViewById(R.id.title_text)).getText().toString());
        entrust.findViewById(R.id.textview_right_titlebar).performClick();
        WealthFlow.clickDialog(R.id.text_ok);
        org.junit.Assert.assertTrue(entrust.isFinishing());
        unnamed.ServiceLocator.getInstance().getHttpApi().buildCall(null);
        WealthFlow.run(2);
        assertNull(com.galmerex.android.app.UserSessionManager.getInstance().getUserInfo().getTrusteeInfo());
    }
}
