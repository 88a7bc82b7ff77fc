package com.jalvirex.android.quotation;

import android.view.ViewGroup;
import android.widget.ListView;

import com.galmerex.android.Phone;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshOptionalListView;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.openudid.OpenUDID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.jalvirex.android.quotation.Quotation.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: on the quotation home (Mine tab, 股票) the user finds stocks by code and adds them to the chosen stocks, which
 * then show with the market's prices; in edit mode a drag puts them in another order and a ticked one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChosenStocksJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Quotation.backend();
    }

    @AfterClass
    public static void stop() throws Exception {
        Quotation.stop();
    }

    /** The chosen stocks as the phone keeps them, in their order. */
    private static List<String> kept() {
        List<String> codes = new ArrayList<>();
        for (OptionalBean b : OptionalDBManager.getInstance(RuntimeEnvironment.getApplication()).query(OpenUDID.getUdid())) {
            codes.add(b.getCode());
        }
        return codes;
    }

    @Test
    public void chosenStocksAreAddedOrderedAndRemoved() throws Exception {
        Phone phone = Quotation.home();

        // search by code and add both stocks that match
        phone.tap("g_new_iv_search");
        phone.await(StockCodeSearchActivity.class);
        phone.type("search_edittext", "600").waitForText("贵州茅台");
        phone.tapIn("浦发银行", "search_add");
        assertEquals("浦发银行添加成功", phone.toast());
        phone.tapIn("贵州茅台", "search_add");
        assertTrue(phone.screen().contains("已添加"));
        assertEquals(List.of("600519", "600000"), kept());

        // the chosen-stocks page shows them, the newest first, each at the market's price
        phone.tapText("取消");
        ListView list = ((PullToRefreshOptionalListView) phone.view("optional_refreshview")).getRefreshableView();
        phone.waitFor(() -> rows(list).size() == 2 && !rows(list).get(0).contains("0.00"));
        List<List<String>> rows = rows(list);
        assertEquals("贵州茅台", rows.get(0).get(0));
        assertEquals("浦发银行", rows.get(1).get(0));
        double price = Double.parseDouble(rows.get(1).get(rows.get(1).size() - 2));
        assertEquals(Quotation.market.stock("SH", "600000").now, price, 0.2);

        // edit: drag the lower one on top, tick the one now below and delete it
        phone.tap("g_new_btn_edit_zxg");
        ViewGroup edit = (ViewGroup) phone.view("dslv_zxg_list");
        phone.drag(edit.getChildAt(1), edit.getChildAt(0));
        assertEquals(List.of("600000", "600519"), kept());
        phone.tap(edit.getChildAt(1).findViewById(phone.top().getResources().getIdentifier("rela_check", "id", phone.top().getPackageName())));
        phone.tapText("删除 (1)");
        assertEquals(List.of("600000"), kept());
        phone.tapText("完成");
        phone.waitFor(() -> rows(list).size() == 1);
        assertEquals("浦发银行", rows(list).get(0).get(0));
    }
}
