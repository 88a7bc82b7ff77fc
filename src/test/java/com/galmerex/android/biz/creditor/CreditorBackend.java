package com.galmerex.android.biz.creditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.config.AppConfig;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.service.mock.MockManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.TreeMap;
import com.common.util.Security;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the finance backend stand-in for a test, points the app at it and signs a user in. */
public final class CreditorBackend {

    public final FinanceServer server;

    public CreditorBackend() throws Exception {
        server = FinanceServer.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("mock.url", url);
        MockManager.MOCK_URL = url;
        AppConfig.MOCK_DATA = true;
        AppConfig.BUILD_DEBUG = true;
    }

    public void stop() {
        server.stop();
    }

    /** A new user with a trade password, a balance and one bank card, signed in through the app. */
    public CoreRoutes.User signIn(String phone, double balance) throws Exception {
        CoreRoutes.User user = CoreRoutes.addUser(phone, "pw123456");
        user.balance = balance;
        user.data.put("tradePassword", "135790");
        List<Map<String, Object>> cards = new ArrayList<>();
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "card-" + phone);
        card.put("bankName", "招商银行");
        card.put("bankCardNo", "6225880100001234");
        card.put("perLimitAmount", 5000.0);
        card.put("dayLimitAmount", 20000.0);
        cards.add(card);
        user.data.put("bankCards", cards);
        String token = "tok-" + phone;
        CoreRoutes.startSession(phone, token);
        RuntimeEnvironment.getApplication().getSharedPreferences("account_prefs", 0).edit()
                .putString("login_id", phone).putString("login_token", token).commit();
        // the app counts a session as active with the cached login and the user info in memory
        CFUserInfo info = new CFUserInfo();
        info.setAccountId(phone);
        UserSessionManager.getInstance().setUserInfo(info);
        return user;
    }

    /**
     * A paid order of the user, made on the backend as the buy and pay screens make it (the tests
     * of the order and redeem screens start from it). Returns the order id.
     */
    public String paidOrder(CoreRoutes.User user, String productId, double amount) throws Exception {
        String orderId = unpaidOrder(user, productId, amount);
        String login = "login_id=" + user.loginId + "&login_token=tok-" + user.loginId;
        post("encrypt/login/m/order/pay", login + "&order_id=" + orderId + "&bank_card_id=-1&pay_password="
                + URLEncoder.encode((String) user.data.get("tradePassword"), "UTF-8"));
        return orderId;
    }

    /** An unpaid order of the user, as the buy screens make it. Returns the order id. */
    public String unpaidOrder(CoreRoutes.User user, String productId, double amount) throws Exception {
        String login = "login_id=" + user.loginId + "&login_token=tok-" + user.loginId;
        String added = post("encrypt/login/m/order/add", login + "&productId=" + productId + "&orderAmount=" + amount);
        return added.replaceAll("(?s).*\"orderId\":\"([^\"]+)\".*", "$1");
    }

    /** Types the digits into the password grid of a password screen. */
    public static void type(Activity screen, String password) throws InterruptedException {
        GridPasswordView grid = (GridPasswordView) screen.findViewById(R.id.passwordView);
        for (char c : password.toCharArray()) {
            grid.appendNumber(c - '0');
        }
        run(4);
    }

    /** Posts the form as the app does: "encrypt/" paths carry a timestamp and the sign of CFBaseRequestData. */
    public String post(String path, String form) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        byte[] key = Security.genCroptyKey("cf-request-sign-key-0001".getBytes(StandardCharsets.UTF_8), timestamp);
        signed.append("key=").append(Base64.getEncoder().encodeToString(key));
        params.put("sign", Security.sha1Encrypt(signed.toString()));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!answer.contains("\"retcode\":200")) {
                throw new AssertionError(path + " -> " + answer);
            }
            return answer;
        }
    }

    /** Lets the main looper run for the given seconds, with real time for the network. */
    public static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(2);
        return activity;
    }

    /** The started activity's intent, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** All the text that shows on the screen. */
    public static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** All the text of the list's rows, made by its adapter as the list would show them. */
    public static String rows(android.widget.ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    /** All the text of the dialog shown last, or "" when none shows. */
    public static String dialog() {
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (shown != null && shown.isShowing()) {
            collect(shown.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
