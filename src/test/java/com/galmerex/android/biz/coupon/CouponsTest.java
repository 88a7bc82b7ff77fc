package com.galmerex.android.biz.coupon;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.CouponListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;

/** The coupon list of the Mine tab, and a code exchanged for a coupon; a code used before is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theCouponsAreListedAndACodeExchanged() throws Exception {
        CoreRoutes.User u = CoreRoutes.addUser("13900000901", Accounts.PASSWORD);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("layout_coupon");
        phone.await(CouponListActivity.class);
        phone.waitForText("满5000元可用");
        phone.tapText("使用兑换码领取优惠");
        phone.type("edit_code", "spring-26").tap("btn_action");
        phone.waitForText("SPRING26");
        List<?> coupons = (List<?>) u.data.get("coupons");
        assertEquals("SPRING26", ((Map<?, ?>) coupons.get(coupons.size() - 1)).get("codeName"));
        // a code used before is refused
        phone.tapText("使用兑换码领取优惠");
        phone.type("edit_code", "SPRING26").tap("btn_action");
        assertEquals("兑换码已使用", phone.toast());
        assertEquals(2, ((List<?>) u.data.get("coupons")).size());
        // back on the Mine tab, which asks anew as it shows again, 优惠券 opens the list again
        phone.back().await(MainActivity.class);
        phone.tap("layout_coupon").await(CouponListActivity.class);
        phone.waitForText("SPRING26");
    }
}
