package com.jalvirex.android.quotation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galmerex.android.Phone;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.jalvirex.android.quotation.Quotation.columns;
import static com.jalvirex.android.quotation.Quotation.percent;
import static com.jalvirex.android.quotation.Quotation.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: the Shanghai/Shenzhen page of the quotation home (Mine tab, 股票) ranks the market's stocks, a section's
 * "more" list sorts both ways, and a hot plate lists its member stocks; each row lays its values under their titles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarketListsJobTest {
    private static final List<String> A_SHARES = Arrays.asList("浦发银行", "贵州茅台", "平安银行", "万科A", "宁德时代", "中国平安");

    @BeforeClass
    public static void backend() throws Exception {
        Quotation.backend();
    }

    @AfterClass
    public static void stop() throws Exception {
        Quotation.stop();
    }

    /** The rows of the "more" list once at least two came. */
    private static List<List<String>> moreRows(Phone phone) throws InterruptedException {
        ListView list = ((PullToRefreshListView) phone.view("activity_list_more_refreshview")).getRefreshableView();
        phone.waitFor(() -> rows(list).size() >= 2);
        return rows(list);
    }

    private static void assertSorted(List<List<String>> rows, int column, boolean descending) {
        for (int i = 1; i < rows.size(); i++) {
            double before = percent(rows.get(i - 1).get(column)), now = percent(rows.get(i).get(column));
            assertTrue(rows.toString(), descending ? before >= now : before <= now);
        }
    }

    @Test
    public void marketRanksAndItsMoreListsSortAndListPlates() throws Exception {
        Phone phone = Quotation.home();
        phone.tapText("沪深").waitForText("创业板指");
        assertTrue(phone.screen().contains("上证指数") && phone.screen().contains("深证成指"));

        // the leading risers: the market's stocks, name, code, price and rise, the highest rise first
        ViewGroup risers = (ViewGroup) phone.viewIn("领涨股", "module_three_col_1_listview");
        phone.waitFor(() -> rows(risers).size() == A_SHARES.size());
        List<List<String>> rows = rows(risers);
        assertSorted(rows, 3, true);
        HashSet<String> names = new HashSet<>();
        for (List<String> row : rows) {
            names.add(row.get(0));
            assertEquals(Quotation.market.stock(row.get(1).startsWith("6") ? "SH" : "SZ", row.get(1)).name, row.get(0));
        }
        assertEquals(new HashSet<>(A_SHARES), names);
        // a row lays its values across: name over code, then price, then rise
        assertEquals(3, columns(risers.getChildAt(0)).size());

        // their "more" list, sorted the same way, and the other way round after a tap on the rise column
        phone.tapIn("领涨股", "module_expand_list_title_more");
        phone.await(ListMoreActivity.class);
        assertTrue(phone.screen().contains("领涨股"));
        assertSorted(moreRows(phone), 3, true);
        // a row's values lie under their titles
        View top = (View) phone.viewIn(moreRows(phone).get(0).get(0), "title_col2").getParent();
        assertEquals(columns((View) phone.view("activity_list_more_title_col1_ll").getParent()), columns(top));
        phone.tapText("涨跌幅");
        phone.waitFor(() -> {
            try {
                List<List<String>> now = moreRows(phone);
                return percent(now.get(0).get(3)) < percent(now.get(now.size() - 1).get(3));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertSorted(moreRows(phone), 3, false);

        // a hot plate of the page lists its member stocks
        phone.back().tapText("银行");
        phone.await(ListMoreActivity.class);
        HashSet<String> members = new HashSet<>();
        for (List<String> row : moreRows(phone)) {
            members.add(row.get(0));
        }
        assertEquals(new HashSet<>(Arrays.asList("浦发银行", "平安银行")), members);
    }
}
