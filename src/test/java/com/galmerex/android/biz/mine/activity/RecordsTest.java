package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.CreditorBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: the records of the user's money: transactions, assets and income, closed orders. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        return CreditorBackend.open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The text of every row the list's adapter holds. */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    private static void collect(View v, StringBuilder text) {
        if (v instanceof TextView) text.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text);
        }
    }

    @Test
    public void recordsShowWhatTheUserBoughtTookOutAndClosed() throws Exception {
        CoreRoutes.User user = backend.signIn("13900001201", 10000);
        String login = "login_id=" + user.loginId + "&login_token=tok-" + user.loginId;
        String held = backend.paidOrder(user, "p3001", 2000);
        backend.post("encrypt/login/m/ym/redeem/order", login + "&order_id=" + held + "&withdraw_money=500&trade_password=135790");
        String unpaid = backend.unpaidOrder(user, "p4001", 3000);
        backend.post("encrypt/login/m/order/cancel", login + "&order_id=" + unpaid);

        // transactions: the money put in on the first tab, the money taken out on the second
        TransactionRecordActivity transactions = open(TransactionRecordActivity.class);
        String shown = CreditorBackend.screen(transactions);
        assertTrue(shown, shown.contains("季季盈|+2000.00元"));
        assertTrue(shown, shown.contains("季季盈|-500.00元"));

        // assets: the balance (10000 - 2000 + 500) and what is still held (1500)
        AssetsIncomeActivity assets = open(AssetsIncomeActivity.class);
        assertEquals("10,000.00", ((TextView) assets.findViewById(R.id.assets_text)).getText().toString());

        // take-out records of the order
        OutRecordActivity outs = CreditorBackend.open(OutRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OutRecordActivity.class).putExtra("orderId", held));
        assertTrue(rows((ListView) outs.findViewById(R.id.out_record_list)).startsWith("领取500.00元|已领取|"));

        // closed orders: only the cancelled one
        ClosedOrdersActivity closed = open(ClosedOrdersActivity.class);
        String closedRows = rows((ListView) closed.findViewById(R.id.list));
        assertTrue(closedRows, closedRows.contains("年年享"));
        assertTrue(closedRows, !closedRows.contains("季季盈"));
    }

    @Test
    public void anOrderOpensItsDetail() throws Exception {
        CoreRoutes.User user = backend.signIn("13900001202", 10000);
        backend.paidOrder(user, "p4001", 1000);
        String held = backend.paidOrder(user, "p3001", 2000);
        MineOrderDetailActivity detail = CreditorBackend.open(MineOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineOrderDetailActivity.class).putExtra("orderId", held));
        assertEquals(held, ((TextView) detail.findViewById(R.id.order_id_text)).getText().toString());
        assertEquals("季季盈", ((TextView) detail.findViewById(R.id.product_name)).getText().toString());
        assertEquals("2,000", ((TextView) detail.findViewById(R.id.buy_money_text)).getText().toString());
    }
}
