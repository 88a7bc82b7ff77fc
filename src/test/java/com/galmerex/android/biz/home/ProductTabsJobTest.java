package com.galmerex.android.biz.home;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The product tabs: 理财 (the products on sale, refreshed by a pull) and 转让 (transfers, paged and sorted). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductTabsJobTest {

    /** A transfer row as it shows: rate | days | 购买金额 amount元. */
    private static final Pattern ROW = Pattern.compile("(\\d\\.\\d) \\| (\\d+) \\| 购买金额 ([\\d,]+)\\.00元");

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theProductTabShowsHowMuchIsSoldRefreshesOnAPullAndOpensAProduct() throws Exception {
        Phone phone = Phone.start();
        phone.tap("main_tab_creditor");
        phone.waitForText("银行理财");
        // the rows name their product and term; the week product's row opens its web page (in the web container, not there yet)
        scrollTo(phone, "周周盈 · 期限7天");
        phone.tapText("周周盈 · 期限7天");
        assertEquals("该功能暂不可用", phone.toast());
        scrollTo(phone, "已售0%"); // 稳盈宝180天 (P0001), nothing sold yet
        assertFalse(phone.screen(), phone.screen().contains("null"));

        CoreRoutes.Product p = CoreRoutes.product("P0001");
        p.alreadyBuyAmount = p.financeTotalAmount * 0.25; // others buy a quarter meanwhile
        android.widget.ListView list = (android.widget.ListView) phone.view("list");
        for (int i = 0; i < 10 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
            phone.swipe("refreshview", 0.6f); // back to the top of the list
        }
        phone.swipe("refreshview", 0.6f); // and a pull there
        scrollTo(phone, "已售25%");

        phone.tapText("已售25%");
        ProductDetailActivity detail = phone.await(ProductDetailActivity.class);
        assertEquals("P0001", detail.getIntent().getStringExtra("productId"));
    }

    @Test
    public void theTransferTabPagesOnAndSortsByRateAndAmount() throws Exception {
        Phone phone = Phone.start();
        phone.tap("main_tab_zhuanrang");
        phone.waitForText("购买金额 1000.00元");
        // the first page: the fewest days left first
        List<String[]> rows = rows(phone);
        assertEquals("11", rows.get(0)[1]);
        for (int i = 0; i < 20 && !phone.screen().contains("| 35 |"); i++) {
            phone.swipe("zhuanrang_list", -0.8f); // the last of 25 transfers comes with the second page
        }
        phone.waitForText("购买金额 25,000.00元");

        phone.tapText("利率"); // the highest rate first
        phone.waitFor(() -> rows(phone).size() > 3 && rows(phone).get(0)[0].equals("4.4"));
        rows = rows(phone);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(phone.screen(), Double.parseDouble(rows.get(i - 1)[0]) >= Double.parseDouble(rows.get(i)[0]));
        }

        phone.tapText("金额"); // the smallest amount first
        phone.waitFor(() -> rows(phone).size() > 3 && rows(phone).get(0)[2].equals("1000"));
        rows = rows(phone);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(phone.screen(), amount(rows.get(i - 1)) < amount(rows.get(i)));
        }
        phone.tapText("金额"); // again: the largest first
        phone.waitFor(() -> rows(phone).size() > 3 && rows(phone).get(0)[2].equals("25,000"));

        phone.tapText("购买金额 25,000.00元");
        TransferProductDetailActivity detail = phone.await(TransferProductDetailActivity.class);
        assertEquals("t1025", detail.getIntent().getStringExtra("transProductId"));
    }

    /** Scrolls the product list on until it shows the text. */
    private static void scrollTo(Phone phone, String text) throws InterruptedException {
        for (int i = 0; i < 10 && !phone.screen().contains(text); i++) {
            phone.swipe("list", -0.5f);
        }
        phone.waitForText(text);
    }

    private static List<String[]> rows(Phone phone) {
        List<String[]> rows = new ArrayList<>();
        Matcher m = ROW.matcher(phone.screen());
        while (m.find()) {
            rows.add(new String[]{m.group(1), m.group(2), m.group(3)});
        }
        return rows;
    }

    private static double amount(String[] row) {
        return Double.parseDouble(row[2].replace(",", ""));
    }
}
