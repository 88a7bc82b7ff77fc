package com.jalvirex.android.trade_bz.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.HistoryEntrustDetailActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.HistoryTradeDetailActivity;
import com.jalvirex.android.trade_bz.a_stock.adapter.HistoryMoneyAdapter;
import com.jalvirex.android.trade_bz.a_stock.adapter.TodayTradeAdapter;
import com.jalvirex.android.trade_bz.a_stock.adapter.TransferSelectAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.StatementAccountBean;
import com.jalvirex.android.trade_bz.a_stock.bean.BankTransferSelectBean;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryEntrustBean;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;
import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.utils.JsonParseUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: securities trading through the trade module's requests and the framework's trade socket:
 * broker login, buy, sell, cancel, positions, funds, today's orders and deals, history, transfers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class TradeRequestTest {
    private TradeServer mServer;

    @Before
    public void setUp() throws Exception {
        // the stand-in on a free port, the framework's address pointed at it
        mServer = new TradeServer(0, true, "thinkive", "tk2016");
        ConfigManager.getInstance().getAddressConfigBean("URL_TRADE").setPriorityValue("127.0.0.1:" + mServer.getPort());
        mServer.addAccount("1001", "111111", "100000.00", "50000.00");
        mServer.addStock("600000", "浦发银行", "10.00");
        mServer.addPosition("1001", "600000", 1000);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static void await(Object[] result) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a trade function without a request class of the module goes through the framework's socket */
    private static JSONObject trade(HashMap<String, String> param) throws Exception {
        final JSONObject[] result = new JSONObject[2];
        RequestBean bean = new RequestBean();
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setUrlName("URL_TRADE");
        bean.setParam(param);
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                result[0] = response;
            }

            @Override
            public void onErrorResponse(Exception error) {
                result[1] = new JSONObject();
            }
        });
        await(result);
        return result[0];
    }

    /** the first row of a list adapter of the module, as a list would show it */
    private static View row(android.widget.BaseAdapter adapter) {
        return adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Bundle[] action() {
        return new Bundle[2];
    }

    private static IRequestAction into(final Bundle[] result) {
        return new IRequestAction() {
            @Override
            public void onSuccess(Context context, Bundle bundle) {
                result[0] = bundle;
            }

            @Override
            public void onFailed(Context context, Bundle bundle) {
                result[1] = bundle;
            }
        };
    }

    @Test
    public void loginBuySellCancelAndQueries() throws Exception {
        // funds before login: the request reports the server's refusal
        Bundle[] before = action();
        new Request301504(new HashMap<String, String>(), into(before)).request();
        await(before);
        assertEquals("请先登录", before[1].getString("error_info"));

        assertEquals("0", trade(params("funcNo", "300100", "fund_account", "1001", "password", "111111")).getString("error_no"));

        // buy 500 at the price (dealt at once), sell 200 above it (stays open), then cancel the sale
        assertEquals("0", trade(params("funcNo", "301501", "stock_code", "600000", "entrust_bs", "0",
                "entrust_price", "10.00", "entrust_amount", "500")).getString("error_no"));
        JSONObject sell = trade(params("funcNo", "301501", "stock_code", "600000", "entrust_bs", "1",
                "entrust_price", "11.00", "entrust_amount", "200"));
        String entrustNo = sell.getJSONArray("results").getJSONObject(0).getString("entrust_no");
        assertEquals(2, trade(params("funcNo", "301505")).getJSONArray("results").length());
        assertEquals("0", trade(params("funcNo", "301502", "entrust_no", entrustNo)).getString("error_no"));
        // today's orders in the module's order details screen: the sale now shows as cancelled
        HistoryEntrustBean cancelled = JsonParseUtils.createBean(HistoryEntrustBean.class,
                trade(params("funcNo", "301505")).getJSONArray("results").getJSONObject(1));
        HistoryEntrustDetailActivity order = Robolectric.buildActivity(HistoryEntrustDetailActivity.class,
                new Intent().putExtra("bean", (android.os.Parcelable) cancelled)).setup().get();
        assertEquals("已撤", ((TextView) order.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("200", ((TextView) order.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("1500", trade(params("funcNo", "301503")).getJSONArray("results").getJSONObject(0)
                .getString("enable_amount"));
        assertEquals(1, trade(params("funcNo", "301506")).getJSONArray("results").length());

        Bundle[] funds = action();
        new Request301504(new HashMap<String, String>(), into(funds)).request();
        await(funds);
        MoneySelectBean money = (MoneySelectBean) funds[0].getSerializable(Request301504.BUNDLE_KEY_MYHOLD_HEAD);
        assertEquals("95000.00", money.getEnable_balance());

        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Bundle[] history = action();
        new Request301509(params("begin_date", today, "end_date", today), into(history)).request();
        await(history);
        ArrayList<HistoryTradeBean> deals = history[0].getParcelableArrayList(Request301509.BUNDLE_KEY_TOADY_TRADE);
        assertEquals(1, deals.size());
        assertEquals("500", deals.get(0).getBusiness_amount());
        assertEquals("5000.00", deals.get(0).getBusiness_balance());
        // the module's deal details screen shows the deal
        HistoryTradeDetailActivity detail = Robolectric.buildActivity(HistoryTradeDetailActivity.class,
                new Intent().putExtra("bean", (android.os.Parcelable) deals.get(0))).setup().get();
        assertEquals("浦发银行 600000", ((TextView) detail.findViewById(R.id.tv_name_code)).getText().toString());
        assertEquals("500", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("1001", ((TextView) detail.findViewById(R.id.tv2)).getText().toString());
        // the deal as a row of the module's today's deals list
        TodayTradeAdapter dealList = new TodayTradeAdapter(RuntimeEnvironment.getApplication());
        dealList.setListData(deals);
        View dealRow = row(dealList);
        assertEquals("限价买入", text(dealRow, R.id.tv_title_status));
        assertEquals("10.00/500", text(dealRow, R.id.tv_trunover_info));

        // bank to broker, then the transfer records of the module
        assertEquals("0", trade(params("funcNo", "300200", "transfer_direction", "1", "occur_balance", "20000",
                "fund_password", "111111")).getString("error_no"));
        Bundle[] transfers = action();
        new Request300203(new HashMap<String, String>(), into(transfers)).request();
        await(transfers);
        ArrayList<BankTransferSelectBean> records = transfers[0].getParcelableArrayList(Request300203.BUNDLE_KEY_BANK_SELECT);
        assertEquals(1, records.size());
        assertEquals("20000", records.get(0).getTranamt());
        // money in shows with a plus sign in the rising colour
        TransferSelectAdapter transferList = new TransferSelectAdapter(RuntimeEnvironment.getApplication());
        transferList.setListData(records);
        TextView amount = row(transferList).findViewById(R.id.tv_bank_count);
        assertEquals("+20000", amount.getText().toString());
        assertEquals(android.graphics.Color.parseColor("#E84342"), amount.getCurrentTextColor());

        // the money flow history: the purchase and the transfer, each with the balance after it
        Bundle[] flows = action();
        new Request301520(params("begin_date", today, "end_date", today), into(flows)).request();
        await(flows);
        ArrayList<StatementAccountBean> water = flows[0].getParcelableArrayList("Request301520");
        assertEquals(2, water.size());
        HistoryMoneyAdapter waterList = new HistoryMoneyAdapter(RuntimeEnvironment.getApplication());
        waterList.setListData(water);
        View waterRow = row(waterList);
        assertEquals("-5000.00", text(waterRow, R.id.tv_happen_price));
        assertEquals("95000.00", text(waterRow, R.id.tv_balance));
        assertEquals("115000.00", water.get(1).getPost_balance());
        assertEquals(new BigDecimal("115000.00"), mServer.getCash("1001"));
        assertEquals(1500, mServer.getPosition("1001", "600000"));
    }
}
