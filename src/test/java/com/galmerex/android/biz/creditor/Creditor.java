package com.galmerex.android.biz.creditor;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.mine.Accounts;

import java.util.Map;

import stub.finance.CoreRoutes;

/** Test helper for the creditor product jobs: a product's detail from the product tab, 我的理财, orders bought earlier. */
public final class Creditor {
    private Creditor() {
    }

    /** The user, logged in, opens the product that shows that rate on the product tab. */
    public static Phone detail(CoreRoutes.User u, String rate) throws Exception {
        return product(Accounts.startLoggedIn(u.loginId), rate);
    }

    /** From the main screen, the product that shows that rate on the product tab. */
    public static Phone product(Phone phone, String rate) throws Exception {
        phone.tap("main_tab_creditor");
        phone.waitForText("银行理财");
        for (int i = 0; i < 10 && !phone.screen().contains(rate); i++) {
            phone.swipe("list", -0.5f);
        }
        phone.tapText(rate);
        phone.await(com.galmerex.android.biz.creditor.detail.ProductDetailActivity.class);
        return phone.run(2);
    }

    /** The user logged in and on 我的理财, with the order list shown. */
    public static Phone orders(CoreRoutes.User u) throws Exception {
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("main_tab_mine").tap("layout_finance_jijin_little");
        return phone.waitForText("点这里，查看关闭订单");
    }

    /**
     * An order bought that many days ago: bought earlier on this phone and paid as its buy screen pays (the
     * insurance and bank kinds with the user's card, the creditor kind from the balance), the stand-in's
     * record of it moved back in time.
     */
    public static String boughtDaysAgo(CoreRoutes.User u, String productId, double amount, int days) throws Exception {
        int type = CoreRoutes.product(productId).productType;
        String id = type == 0 ? Accounts.boughtEarlier(u, productId, amount) : Accounts.boughtEarlier(u, productId, amount,
                type == 9 ? "encrypt/login/m/bank/finance/order/add" : "encrypt/login/m/hk/order/add", (String) ((Map<?, ?>) Accounts.cards(u).get(0)).get("id"));
        java.lang.reflect.Field orders = Class.forName("stub.finance.CreditorRoutes").getDeclaredField("ORDERS");
        orders.setAccessible(true);
        Object order = ((Map<?, ?>) orders.get(null)).get(id);
        java.lang.reflect.Field created = order.getClass().getDeclaredField("createTime");
        created.setAccessible(true);
        created.setLong(order, created.getLong(order) - days * 24L * 3600 * 1000);
        return id;
    }

    /** An order that the user made earlier on this phone and left unpaid. */
    public static String unpaidEarlier(CoreRoutes.User u, String productId, double amount) throws Exception {
        return madeEarlier(u, productId, amount, false);
    }

    /** An order that the user made earlier on this phone and cancelled unpaid (closed). */
    public static String closedEarlier(CoreRoutes.User u, String productId, double amount) throws Exception {
        return madeEarlier(u, productId, amount, true);
    }

    private static String madeEarlier(CoreRoutes.User u, String productId, double amount, boolean cancelled) throws Exception {
        String device = com.common.data.CFBaseRequestData.getDeviceId();
        String token = Accounts.logInFrom(device, u);
        String path = CoreRoutes.product(productId).productType == 9 ? "encrypt/login/m/bank/finance/order/add" : "encrypt/login/m/order/add";
        String added = Accounts.call(device, path, "login_id", u.loginId, "login_token", token,
                "productId", productId, "orderAmount", String.valueOf(amount));
        String order = added.replaceAll("(?s).*\"orderId\":\"([^\"]+)\".*", "$1");
        if (cancelled) {
            String closed = Accounts.call(device, "encrypt/login/m/order/cancel", "login_id", u.loginId, "login_token", token, "order_id", order);
            org.junit.Assert.assertTrue(closed, closed.contains("\"retcode\":200"));
        }
        Accounts.call(device, "encrypt/login/logout", "login_id", u.loginId, "login_token", token);
        return order;
    }

    /** A user offers the order on the 转让 list from their own phone at that rate and the price that the transfer screen shows. */
    public static void offeredByAnother(CoreRoutes.User seller, String orderId, String rate, double price) throws Exception {
        String device = "phone-of-" + seller.loginId;
        String offered = Accounts.call(device, "encrypt/login/m/order/transfer/confirm", "login_id", seller.loginId, "login_token",
                Accounts.logInFrom(device, seller), "orderId", orderId, "transferRate", rate, "transferAmount", String.valueOf(price),
                "fee", String.valueOf(price * 0.003), "payPassword", (String) seller.data.get("tradePassword"));
        org.junit.Assert.assertTrue(offered, offered.contains("\"retcode\":200"));
    }

    /** Another user buys the whole of a transfer on the 转让 list from their own phone, paying from their balance. */
    public static void boughtByAnother(CoreRoutes.User buyer, String transferId, double amount) throws Exception {
        String device = "phone-of-" + buyer.loginId;
        String token = Accounts.logInFrom(device, buyer);
        String added = Accounts.call(device, "encrypt/login/m/order/transfer/add", "login_id", buyer.loginId, "login_token", token,
                "productId", transferId, "amount", String.valueOf(amount));
        String order = added.replaceAll("(?s).*\"orderId\":\"([^\"]+)\".*", "$1");
        String paid = Accounts.call(device, "encrypt/login/m/order/pay", "login_id", buyer.loginId, "login_token", token,
                "order_id", order, "bank_card_id", "-1", "pay_password", (String) buyer.data.get("tradePassword"));
        org.junit.Assert.assertTrue(paid, paid.contains("\"retcode\":200"));
    }
}
