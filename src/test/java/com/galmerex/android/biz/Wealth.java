package com.galmerex.android.biz;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.Phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Test helper for the wealth jobs: a user who bound a card earlier, the login, the password keypad. */
public final class Wealth {
    public static final String PASSWORD = "pw123456";
    public static final String TRADE_PASSWORD = "246810";
    public static final String PATTERN = "01258";

    private Wealth() {
    }

    /**
     * A user registered earlier who bound an ICBC card and set the trade password through the app: the user's
     * data as the stand-in keeps it after that job (AccountRoutes' bindCard).
     */
    public static CoreRoutes.User userWithCard(String number) {
        CoreRoutes.User u = CoreRoutes.addUser(number, PASSWORD);
        u.data.put("tradePassword", TRADE_PASSWORD);
        u.data.put("certNo", "11010519491231002X");
        u.data.put("accountName", "张三");
        u.data.put("bankCards", Collections.synchronizedList(new ArrayList<>()));
        addCard(u, "6222020000" + number.substring(2), "ICBC", "工商银行");
        return u;
    }

    /** A further card that the user bound earlier (its id made as AccountRoutes' bindCard makes it). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> addCard(CoreRoutes.User u, String full, String bankCode, String bankName) {
        String number = u.loginId;
        List<Map<String, Object>> cards = (List<Map<String, Object>>) u.data.get("bankCards");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "c" + (cards.size() + 1) + full.substring(full.length() - 4));
        card.put("fullCardNo", full);
        card.put("bankCardNo", full.substring(full.length() - 4));
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("perLimitAmount", 50000.0);
        card.put("dayLimitAmount", 200000.0);
        card.put("payLimit", 50000);
        card.put("payLimitDay", 200000);
        card.put("phone", number);
        card.put("cardClassType", 1);
        card.put("bankCardType", 1);
        card.put("cardType", "debit");
        card.put("supportHowBuyFund", 1);
        cards.add(card);
        return card;
    }

    /** A salary plan of that amount a month on the 1st that the user set on this phone a year ago: its first run twelve months back. */
    @SuppressWarnings("unchecked")
    public static void salaryPlanAYearAgo(CoreRoutes.User u, double amount) throws Exception {
        String device = com.common.data.CFBaseRequestData.getDeviceId();
        String token = com.galmerex.android.biz.mine.Accounts.logInFrom(device, u);
        Object card = ((List<Map<String, Object>>) u.data.get("bankCards")).get(0).get("id");
        com.galmerex.android.biz.mine.Accounts.call(device, "encrypt/login/wagePlan/submit", "login_id", u.loginId, "login_token", token,
                "orderAmount", String.valueOf(amount), "dayOfMonth", "1", "bankCardId", (String) card, "tradePassword", TRADE_PASSWORD);
        Map<String, Object> plan = (Map<String, Object>) wealthPart(u, "salary");
        long first = monthsBack((Long) plan.get("execDate"), 12);
        plan.put("createTime", (Long) plan.get("createTime") - ((Long) plan.get("execDate") - first));
        plan.put("execDate", first);
    }

    /** Time passes for the user's salary plan until its next run comes: that run and the runs before it move back by whole months. */
    @SuppressWarnings("unchecked")
    public static void salaryPlanNextRunComes(CoreRoutes.User u) throws Exception {
        Map<String, Object> plan = (Map<String, Object>) wealthPart(u, "salary");
        while ((Long) plan.get("execDate") > System.currentTimeMillis()) {
            plan.put("execDate", monthsBack((Long) plan.get("execDate"), 1));
            for (Map<String, Object> run : (List<Map<String, Object>>) wealthPart(u, "salaryRecords")) {
                run.put("scheduleDate", monthsBack((Long) run.get("scheduleDate"), 1));
            }
        }
    }

    /** That part of the stand-in's state of the user's wealth (WealthRoutes keeps the salary plan, its runs, the fund orders there). */
    public static Object wealthPart(CoreRoutes.User u, String name) throws Exception {
        java.lang.reflect.Field field = u.data.get("wealth").getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(u.data.get("wealth"));
    }

    private static long monthsBack(long time, int months) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(java.util.Calendar.MONTH, -months);
        return cal.getTimeInMillis();
    }

    /** The app started and the user logged in on the Mine tab, which shows again. */
    public static Phone startLoggedIn(String number) throws Exception {
        Phone phone = Phone.start();
        phone.logIn(number, PASSWORD, PATTERN);
        return phone.tap("main_tab_mine");
    }

    /** The first-time card guide over a take-out screen: light words beside the card row say that a tap on the card changes it. */
    public static void checkCardGuide(Phone phone) throws InterruptedException {
        phone.waitFor(() -> phone.view("view_prompt").isShown());
        TextView words = (TextView) phone.view("yue_guide_text");
        assertEquals("点击银行卡可更换", words.getText().toString());
        assertTrue("the guide's words are light on its dark veil", Color.luminance(words.getCurrentTextColor()) > 0.8f);
        Rect card = new Rect(), text = new Rect();
        phone.view("bank_category").getGlobalVisibleRect(card);
        words.getGlobalVisibleRect(text);
        assertTrue("the guide's words " + text + " lie beside the card row " + card, text.top >= card.top && text.bottom <= card.bottom);
    }

    /** Taps the digits on the password keypad that shows (its keys carry their digits as words). */
    public static Phone typeOnKeypad(Phone phone, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            phone.tap(key((ViewGroup) phone.view("popKeyBoard"), String.valueOf(c)));
        }
        return phone.run(1);
    }

    private static View key(ViewGroup keypad, String digit) {
        for (int i = 0; i < keypad.getChildCount(); i++) {
            View v = keypad.getChildAt(i);
            View found = v instanceof ViewGroup ? key((ViewGroup) v, digit)
                    : v instanceof TextView && digit.equals(((TextView) v).getText().toString()) ? v : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
