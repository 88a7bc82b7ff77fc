package com.galmerex.android.biz.creditor;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.mine.Accounts;

import java.util.Map;

import stub.finance.CoreRoutes;

/** Test helper for the jobs of part products-creditor: a product's detail from the product tab, 我的理财, orders bought earlier. */
public final class Creditor {
    private Creditor() {
    }

    /** The user, logged in, opens the product that shows that rate on the product tab. */
    public static Phone detail(CoreRoutes.User u, String rate) throws Exception {
        Phone phone = Accounts.startLoggedIn(u.loginId);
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
        phone.tap("main_tab_mine").tap("layout_finance");
        return phone.waitForText("点这里，查看关闭订单");
    }

    /** An order bought that many days ago: bought earlier on this phone, the stand-in's record of it moved back in time. */
    public static String boughtDaysAgo(CoreRoutes.User u, String productId, double amount, int days) throws Exception {
        String id = Accounts.boughtEarlier(u, productId, amount);
        java.lang.reflect.Field orders = Class.forName("stub.finance.CreditorRoutes").getDeclaredField("ORDERS");
        orders.setAccessible(true);
        Object order = ((Map<?, ?>) orders.get(null)).get(id);
        java.lang.reflect.Field created = order.getClass().getDeclaredField("createTime");
        created.setAccessible(true);
        created.setLong(order, created.getLong(order) - days * 24L * 3600 * 1000);
        return id;
    }
}
