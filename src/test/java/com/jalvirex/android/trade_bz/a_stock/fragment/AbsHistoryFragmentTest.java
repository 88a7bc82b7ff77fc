package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.galmerex.android.Phone;
import com.jalvirex.android.trade_bz.TradeFlow;
import com.jalvirex.android.trade_bz.a_stock.activity.HistoryTradeDetailActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * The history pages from the start: a purchase of last week in the orders, the deals (with their details)
 * and the money flow of the last month, their rows' values apart; a range whose start is after its end is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbsHistoryFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        TradeFlow.backends();
    }

    @AfterClass
    public static void stop() throws Exception {
        TradeFlow.stop();
    }

    @Test
    public void userReadsHistory() throws Exception {
        TradeFlow.trade.addAccount("1003", "333333", "80000.00", "0");
        TradeFlow.trade.addStock("000001", "平安银行", "12.50");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -5);
        String lastWeek = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        // the user bought 400 last week
        TradeFlow.trade.addDeal("1003", lastWeek, "000001", 400, "12.00");
        final Phone phone = TradeFlow.tradeTab();
        TradeFlow.logIn(phone.tap("tv_my_hold"), "1003", "333333");

        phone.tapText("历史委托").waitForText("12.00/400");
        phone.waitForText("已成").waitForText(lastWeek);
        TradeFlow.readApart(phone.viewIn(lastWeek, "row"));
        phone.tapText("历史成交").waitForText("12.00/400");
        TradeFlow.readApart(phone.viewIn("12.00/400", "row"));
        phone.tapText("平安银行");
        // the buy and sell pages' polls take the rows' double-tap guard (half a second of the wall clock): the user
        // taps a moment after the last poll
        Thread.sleep(600);
        phone.tap("tv_item_expend_details").await(HistoryTradeDetailActivity.class);
        phone.waitForText("平安银行 000001").waitForText("4800.00").waitForText("0000001003");
        phone.back().await(MultiTradeActivity.class);
        phone.tapText("资金流水").waitForText("证券买入");
        phone.waitForText("-4800.00").waitForText("75200.00");

        // a start after the end: the query is refused on the phone
        phone.tap("lin_select_data_start");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        phone.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE)).tap("tv_select_data");
        assertEquals("起始日期不能晚于结束日期", phone.toast());
    }
}
