package com.jalvirex.android.quotation;

import android.widget.TextView;

import com.galmerex.android.Phone;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation_push.PricePushService;
import com.jalvirex.aqf.utils.NumberUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.quotation.PushServer;

import static org.junit.Assert.assertTrue;

/**
 * Job: while a stock's detail screen is open (from the quotation home, Mine tab, 股票), the prices that the push
 * server sends reach its order book and its landscape chart (after Home and back, and once the system makes it anew):
 * the price shown follows the market after the quotation server stops answering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PricePushJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Quotation.backend();
    }

    @AfterClass
    public static void stop() throws Exception {
        Quotation.stop();
    }

    @Test
    public void pushedPricesReachTheOpenDetailScreen() throws Exception {
        Phone phone = Quotation.home().runServices();
        StockDetailJobTest.open(phone, "600000", "浦发银行");
        assertTrue(phone.services.stream().anyMatch(s -> s instanceof PricePushService));
        TextView price = (TextView) phone.view("fragment_new_ab_pankou_now");
        phone.waitFor(() -> price.getText().length() > 0);

        // the landscape chart: the user leaves with Home and comes back
        phone.tap("fragment_fenshi_chartview").await(StockDetailsHorizontalFragmentActivity.class);
        phone.waitFor(() -> ((TextView) phone.view("quntation_detial_horizontal_now")).getText().length() > 0).leaveAndComeBack(5);
        // the system makes the screen anew (a language or font change): the chart that it keeps takes the pushes
        phone.top().recreate();
        TextView wide = (TextView) phone.run(1).view("quntation_detial_horizontal_now");
        phone.waitFor(() -> wide.getText().length() > 0);

        // the quotation server stops answering: from now on only the pushes move the price shown, across and upright
        Quotation.market.stop();
        String across = wide.getText().toString();
        phone.waitFor(() -> !wide.getText().toString().equals(across));
        phone.waitFor(() -> Math.abs(Double.parseDouble(wide.getText().toString()) - Quotation.market.stock("SH", "600000").now) < 0.001);
        phone.tap("quntation_detial_horizontal_cancel").await(StockDetailsFragmentActivity.class);
        String before = price.getText().toString();
        phone.waitFor(() -> !price.getText().toString().equals(before));
        phone.waitFor(() -> Math.abs(Double.parseDouble(price.getText().toString()) - Quotation.market.stock("SH", "600000").now) < 0.001);
        // and 成交量 stays in 手, as the quotation server gave it
        TextView volume = (TextView) phone.view("fragment_new_ab_pankou_dealnum_value");
        phone.waitFor(() -> volume.getText().toString().equals(NumberUtils.formatToChineseCount(Quotation.market.stock("SH", "600000").volume / 100) + "手"));

        // the push server restarts: its prices show again, the user doing nothing
        Quotation.push.stop();
        Quotation.push = PushServer.start(PushServer.PORT, Quotation.market);
        String shown = phone.run(1).text("fragment_new_ab_pankou_now");
        phone.waitFor(() -> !price.getText().toString().equals(shown));
    }
}
