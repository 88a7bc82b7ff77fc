package com.galmerex.android.biz.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.home.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Test helper for the jobs of part accounts: the user's login from the Mine tab, code boxes and keypads. */
public final class Accounts {
    public static final String PASSWORD = "pw123456";
    public static final String TRADE_PASSWORD = "246810";

    private Accounts() {
    }

    /** A user registered earlier, with a card bound and a trade password set through the app before. */
    public static CoreRoutes.User userWithCard(String number) {
        CoreRoutes.User u = CoreRoutes.addUser(number, PASSWORD);
        u.data.put("tradePassword", TRADE_PASSWORD);
        u.data.put("certNo", "11010519491231002X");
        u.data.put("accountName", "张三");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "c1" + number.substring(7));
        card.put("fullCardNo", "6222020000" + number.substring(2));
        card.put("bankCardNo", number.substring(7));
        card.put("bankCode", "ICBC");
        card.put("bankName", "工商银行");
        card.put("perLimitAmount", 50000.0);
        card.put("dayLimitAmount", 200000.0);
        card.put("payLimit", 50000);
        card.put("payLimitDay", 200000);
        card.put("phone", number);
        card.put("cardClassType", 1);
        card.put("bankCardType", 1);
        card.put("cardType", "debit");
        u.data.put("bankCards", Collections.synchronizedList(new ArrayList<>(Collections.singletonList(card))));
        return u;
    }

    /** From the main screen: the Mine tab, its login head, the phone login with the password; until the main screen shows again. */
    public static Phone logIn(Phone phone, String number, String password) throws InterruptedException {
        phone.tap("main_tab_mine").tap("header_unlogin");
        phone.tap("text_login_phone");
        phone.type("text_phone", number).type("text_password", password).tap("btn_Login");
        phone.waitFor(() -> phone.top() instanceof MainActivity);
        return phone;
    }

    /** The app started, the user logged in on the Mine tab. */
    public static Phone startLoggedIn(String number) throws Exception {
        return logIn(Phone.start(), number, PASSWORD);
    }

    /** Types a code into the boxes of the verify-code view (one digit a box). */
    public static void typeCode(Phone phone, String code) throws InterruptedException {
        ViewGroup boxes = (ViewGroup) phone.view("verify_code");
        int k = 0;
        for (int i = 0; i < boxes.getChildCount() && k < code.length(); i++) {
            View box = boxes.getChildAt(i);
            if (box instanceof EditText) {
                assertTrue("code box has no size", box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
                ((EditText) box).setText(code.substring(k, k + 1));
                k++;
            }
        }
        phone.run(3);
    }

    /** Taps the digits on the password keypad that shows (its keys carry their digits as words). */
    public static void typeOnKeypad(Phone phone, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            phone.tapText(String.valueOf(c));
        }
        phone.run(1);
    }

    public static List<?> cards(CoreRoutes.User u) {
        List<?> cards = (List<?>) u.data.get("bankCards");
        assertNotNull(cards);
        return cards;
    }
}
