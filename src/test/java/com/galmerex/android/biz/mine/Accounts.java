package com.galmerex.android.biz.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galmerex.android.Phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Test helper for the account jobs: the user's login from the Mine tab, code boxes and keypads. */
public final class Accounts {
    public static final String PASSWORD = "pw123456";
    public static final String TRADE_PASSWORD = "246810";
    /** The gesture pattern the user sets after logging in (dots 0-8, row by row). */
    public static final String PATTERN = "01258";

    private Accounts() {
    }

    /** A user registered earlier, with a card bound and a trade password set through the app before. */
    public static CoreRoutes.User userWithCard(String number) {
        return withCard(CoreRoutes.addUser(number, PASSWORD), number);
    }

    /** A NetEase mail account that logged in here before, with a card bound (its holder's phone that number) and no phone account. */
    public static CoreRoutes.User mailUserWithCard(String mail, String number) {
        com.netease.loginapi.URSdk.registerAccount(mail, PASSWORD);
        return withCard(CoreRoutes.addUser(mail, null), number);
    }

    private static CoreRoutes.User withCard(CoreRoutes.User u, String number) {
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

    /**
     * Call in @After of a class with several tests: the next test's phone is a new one, but the app keeps its
     * login in statics, which a new phone wouldn't have.
     */
    public static void newPhone() {
        com.galmerex.android.app.UserSessionManager.getInstance().setUserInfo(null);
        unnamed.AccountManager.getInstance().clearSession();
        // the plug-in framework starts once a process, on the phone's application: the next phone starts its own
        try {
            java.lang.reflect.Field framework = org.elteria.apkplug.framework.FrameworkFactory.class.getDeclaredField("framework");
            framework.setAccessible(true);
            framework.set(org.elteria.apkplug.framework.FrameworkFactory.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app started, the user logged in on the Mine tab. */
    public static Phone startLoggedIn(String number) throws Exception {
        return Phone.start().logIn(number, PASSWORD, PATTERN);
    }

    /** The app started, the mail account logged in on the Mine tab. */
    public static Phone startLoggedInByMail(String mail) throws Exception {
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("image_unlogin_head").tapText("邮箱");
        phone.type("edit_163Account", mail).type("edit_163password", PASSWORD).tap("bind_btn");
        phone.waitFor(() -> phone.top().getClass().getSimpleName().equals("GesturePatternSettingActivity"));
        phone.draw("lock_setup", PATTERN).draw("lock_setup", PATTERN);
        return phone.waitFor(() -> phone.top().getClass().getSimpleName().equals("MainActivity"));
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

    /**
     * A request to the finance stand-in as a phone of the app sends it (the app's own common fields and signature,
     * CFBaseRequestData), from the device given: e.g. the user's steps on another phone, or earlier on this one.
     */
    public static String call(String device, String path, String... fields) throws Exception {
        java.util.HashMap<String, String> common = com.common.data.CFBaseRequestData.getCommonParamsMap(true);
        common.remove("login_id");
        common.remove("login_token");
        common.put("device_id", device);
        Map<String, Object> given = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            given.put(fields[i], fields[i + 1]);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : com.common.data.CFBaseRequestData.processParam(given, true, common).entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + Phone.server.port() + "/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The user's login from a device: its session token. */
    public static String logInFrom(String device, CoreRoutes.User u) throws Exception {
        String answer = call(device, "encrypt/account/logon", "phone", u.loginId, "password", u.password);
        return answer.replaceAll("(?s).*\"loginToken\":\"([^\"]+)\".*", "$1");
    }

    /** An order that the user bought and paid earlier on this phone (with the trade password, from the balance). */
    public static String boughtEarlier(CoreRoutes.User u, String productId, double amount) throws Exception {
        return boughtEarlier(u, productId, amount, "encrypt/login/m/order/add", "-1");
    }

    /** An order that the user made through that path and paid earlier on this phone with that card ("-1" the balance). */
    public static String boughtEarlier(CoreRoutes.User u, String productId, double amount, String addPath, String cardId) throws Exception {
        String device = com.common.data.CFBaseRequestData.getDeviceId();
        String token = logInFrom(device, u);
        String added = call(device, addPath, "login_id", u.loginId, "login_token", token,
                "productId", productId, "orderAmount", String.valueOf(amount));
        String order = added.replaceAll("(?s).*\"orderId\":\"([^\"]+)\".*", "$1");
        String paid = call(device, "encrypt/login/m/order/pay", "login_id", u.loginId, "login_token", token,
                "order_id", order, "bank_card_id", cardId, "pay_password", (String) u.data.get("tradePassword"));
        assertTrue(paid, paid.contains("\"retcode\":200"));
        call(device, "encrypt/login/logout", "login_id", u.loginId, "login_token", token);
        return order;
    }

    public static List<?> cards(CoreRoutes.User u) {
        List<?> cards = (List<?>) u.data.get("bankCards");
        assertNotNull(cards);
        return cards;
    }
}
