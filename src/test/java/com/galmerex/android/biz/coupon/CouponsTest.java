package com.galmerex.android.biz.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.coupon.activity.NoApplicableCouponActivity;
import com.galmerex.android.biz.coupon.activity.SelectCouponActivity;
import com.galmerex.android.biz.mine.activity.CouponListActivity;
import com.galmerex.android.biz.mine.fragment.CouponListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the user's coupons, a code exchanged for one, and the coupon chosen for a purchase. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    private static int users;
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        // a new user for each test: the coupons are the user's
        flow = new WealthFlow("1390000090" + users++);
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(text(list.getAdapter().getView(i, null, list))).append('\n');
        return sb.toString();
    }

    private static ListView unusedList(CouponListActivity coupons) {
        for (android.support.v4.app.Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragment && f.getArguments().getInt("type") == 0) {
                return (ListView) f.getView().findViewById(R.id.list_coupon);
            }
        }
        return null;
    }

    @Test
    public void couponListAndACodeExchanged() throws Exception {
        CouponListActivity coupons = WealthFlow.open(CouponListActivity.class);
        ListView unused = unusedList(coupons);
        String shown = rows(unused);
        assertTrue(shown, shown.contains("NEWUSER|满5000元可用|") && shown.contains("20元|"));

        // the exchange link below the list opens the code dialog
        View link = unused.getAdapter().getView(unused.getAdapter().getCount() - 1, null, unused).findViewById(R.id.text_extrange);
        link.performClick();
        WealthFlow.run(1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_code)).setText("spring-26");
        dialog.findViewById(R.id.btn_action).performClick();
        WealthFlow.run(2);
        shown = rows(unused);
        assertTrue(shown, shown.contains("SPRING26|"));

        // a code used before is refused and the dialog stays
        link.performClick();
        WealthFlow.run(1);
        ((TextView) dialog.findViewById(R.id.edit_code)).setText("SPRING26");
        dialog.findViewById(R.id.btn_action).performClick();
        WealthFlow.run(2);
        assertEquals("兑换码已使用", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    private static SelectCouponActivity openPicker(String productId, double amount) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCouponActivity.class)
                .putExtra("product_id", productId).putExtra("orderAmount", amount)
                .putExtra("couponId", "").putExtra("select_plus_id", "");
        return WealthFlow.open(SelectCouponActivity.class, intent);
    }

    @Test
    public void aCouponIsChosenForAPurchase() throws Exception {
        // 6000 for a 90-day product: the 20 off from 5000 fits and is chosen
        SelectCouponActivity select = openPicker("p3001", 6000);
        ListView list = (ListView) select.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        // chosen already for the amount
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_checked).getVisibility());
        row.findViewById(R.id.layout_select_coupon).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("NEWUSER", shadowOf(select).getResultIntent().getStringExtra("couponId"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void theCouponsThatDoNotApplyAreListedApart() throws Exception {
        // a 7-day product: the coupon asks for 30 days at least
        SelectCouponActivity select = openPicker("P0101", 6000);
        ListView list = (ListView) select.findViewById(R.id.list);
        assertEquals("不适用优惠(1)|不使用优惠|使用兑换码领取优惠|\n", rows(list));
        select.findViewById(R.id.layout_no_applicable_coupon).performClick();
        NoApplicableCouponActivity none = WealthFlow.next(select, NoApplicableCouponActivity.class);
        assertTrue(text(none.getWindow().getDecorView()).contains("-20元|满5000立减|"));
    }
}
