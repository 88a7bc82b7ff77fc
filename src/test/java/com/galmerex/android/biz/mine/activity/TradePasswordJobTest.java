package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.AccountRoutes;
import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;

/** The trade password changed with the old one, and reset with the identity, the bound card and an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TradePasswordJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    private static Phone openTradePassword(String number) throws Exception {
        Phone phone = Accounts.startLoggedIn(number);
        phone.tap("title_head_name").tap("setting_layout").tap("layout_pwd");
        phone.await(ModTradePwdActivity.class);
        return phone;
    }

    @Test
    public void theTradePasswordIsChangedAndThenResetWhenForgotten() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000301");
        Phone phone = openTradePassword(u.loginId);
        // each keypad says from its first step what to type
        phone.waitForText("请输入原交易密码");
        Accounts.typeOnKeypad(phone, "111111");
        // a wrong old password is refused and changes nothing
        phone.waitForText("交易密码错误");
        assertEquals(Accounts.TRADE_PASSWORD, u.data.get("tradePassword"));
        phone.tapText("重新输入");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.waitForText("请输入6位新的数字密码");
        Accounts.typeOnKeypad(phone, "975310");
        Accounts.typeOnKeypad(phone, "975310");
        phone.waitFor(() -> "975310".equals(u.data.get("tradePassword")));
        phone.waitFor(() -> !(phone.top() instanceof ModTradePwdActivity));

        // forgotten: found back with the identity, the bound card and an SMS code
        phone.tap("layout_pwd");
        phone.await(ModTradePwdActivity.class);
        phone.tap("tv_forget");
        phone.await(VerifyIndentityActivity.class);
        phone.type("edit_bind_name", "张三").type("edit_bind_id", "11010519491231002X");
        phone.view("edit_bind_bank_num").requestFocus();
        phone.type("edit_bind_bank_num", (String) ((java.util.Map<?, ?>) Accounts.cards(u).get(0)).get("fullCardNo"));
        // the user goes on to the phone field, which looks the card up
        phone.view("edit_bind_tel").requestFocus();
        phone.type("edit_bind_tel", u.loginId).waitForText("单日限额20万元").tap("tv_bind_vnum");
        phone.waitFor(() -> AccountRoutes.lastCode(u.loginId, "tradePass") != null);
        String code = AccountRoutes.lastCode(u.loginId, "tradePass");
        phone.type("edit_bind_num", code.equals("000000") ? "111111" : "000000").tap("tv_next");
        assertEquals("验证码错误", phone.toast());
        phone.top(VerifyIndentityActivity.class);
        phone.type("edit_bind_num", code).tap("tv_next");
        phone.await(ResetTradePwdActivity.class);
        phone.waitForText("请输入6位数字密码");
        Accounts.typeOnKeypad(phone, "864200");
        Accounts.typeOnKeypad(phone, "864200");
        phone.waitFor(() -> "864200".equals(u.data.get("tradePassword")));
    }
}
