package com.jalvirex.android.quotation.fragments.listfragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.FuturesListServiceImpl;
import com.jalvirex.aqf.services.NDOTargetListServiceImpl;
import com.jalvirex.aqf.services.PlateListServiceImpl;
import com.jalvirex.aqf.utils.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the futures, Hong Kong connect, stock-option and plate lists show the quotation server's rows
 * of their kind, and their "more" link opens the full list of the same kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class MarketListFragmentsTest {

    /** Plays the list container's part: shows one list page and makes it visible. */
    public static class Host extends TKFragmentActivity {
        BasicListFragment page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            try {
                page = (BasicListFragment) Class.forName(getIntent().getStringExtra("page")).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            getSupportFragmentManager().beginTransaction().add(content.getId(), page).commit();
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void findViews() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void setListeners() {
        }
    }

    private QuotationServer server;

    @Before
    public void setUp() throws Exception {
        server = QuotationServer.start(QuotationServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page and waits until it shows the given text. */
    private static Host open(Class<?> page, String shows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("page", page.getName());
        Host host = Robolectric.buildActivity(Host.class, intent).setup().visible().get();
        host.page.onVisible();
        for (int i = 0; i < 80 && !texts(host.page.getView(), new ArrayList<String>()).contains(shows); i++) {
            idle();
        }
        assertTrue(texts(host.page.getView(), new ArrayList<String>()).contains(shows));
        return host;
    }

    /** Opens the page, clicks its first "more" link and opens the screen that asks for. */
    private static ListMoreActivity openMore(Class<?> page, String shows) throws Exception {
        Host host = open(page, shows);
        host.page.getView().findViewById(R.id.module_expand_list_title_more).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(ListMoreActivity.class.getName(), more.getComponent().getClassName());
        return Robolectric.buildActivity(ListMoreActivity.class, more).setup().get();
    }

    /** The rows of the "more" screen once they came. */
    private static List<ListCacheBean> rows(ListMoreActivity activity) throws InterruptedException {
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.activity_list_more_refreshview);
        for (int i = 0; i < 80 && list.getRefreshableView().getAdapter().getCount() == 0; i++) {
            idle();
        }
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        List<ListCacheBean> rows = new ArrayList<ListCacheBean>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((ListCacheBean) adapter.getItem(i));
        }
        return rows;
    }

    private static List<String> codes(List<ListCacheBean> rows) {
        List<String> codes = new ArrayList<String>();
        for (ListCacheBean row : rows) {
            codes.add(row.getCode());
        }
        return codes;
    }

    @Test
    public void futuresListsKeepToTheirExchange() throws Exception {
        ListMoreActivity more = openMore(FuturesListFragment.class, "IF2612");
        assertTrue(more.getService() instanceof FuturesListServiceImpl);
        List<String> codes = codes(rows(more));
        assertEquals(2, codes.size());
        assertTrue(codes.containsAll(Arrays.asList("IF2612", "IC2612")));
    }

    @Test
    public void hongKongConnectListHoldsHongKongStocksByRise() throws Exception {
        List<ListCacheBean> rows = rows(openMore(GGTListFragment.class, "腾讯控股"));
        assertEquals(3, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals("HK", rows.get(i).getMarket());
            if (i > 0) {
                assertTrue(Double.parseDouble(rows.get(i - 1).getCacheCol3()) >= Double.parseDouble(rows.get(i).getCacheCol3()));
            }
        }
    }

    @Test
    public void optionUnderlyingsListHoldsTheUnderlyings() throws Exception {
        ListMoreActivity more = openMore(NDOTargetListFragment.class, "50ETF");
        assertTrue(more.getService() instanceof NDOTargetListServiceImpl);
        List<String> codes = codes(rows(more));
        assertEquals(2, codes.size());
        assertTrue(codes.containsAll(Arrays.asList("510050", "510300")));
    }

    @Test
    public void plateListHoldsThePlatesOfItsKindByRise() throws Exception {
        ListMoreActivity more = openMore(PlateListFragment.class, "银行");
        assertTrue(more.getService() instanceof PlateListServiceImpl);
        List<ListCacheBean> rows = rows(more);
        assertTrue(codes(rows).containsAll(Arrays.asList("BK0475", "BK0474", "BK0477", "BK0451", "BK1033")));
        assertEquals(5, rows.size());
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(Double.parseDouble(rows.get(i - 1).getCacheCol1()) >= Double.parseDouble(rows.get(i).getCacheCol1()));
        }
    }

    @Test
    public void optionUnderlyingShowsItsCallAndPutContracts() throws Exception {
        ConfigUtil.init(RuntimeEnvironment.getApplication());
        Host host = open(NDOTargetListFragment.class, "50ETF");
        ViewGroup rows = (ViewGroup) host.page.getView().findViewById(R.id.module_three_col_1_listview);
        int row = 0;
        while (!texts(rows.getChildAt(row), new ArrayList<String>()).contains("510050")) {
            row++;
        }
        ((ViewGroup) rows.getChildAt(row)).getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("60", detail.getStringExtra("stockType"));
        StockDetailsFragmentActivity activity = Robolectric.buildActivity(StockDetailsFragmentActivity.class, detail).setup().visible().get();
        ViewGroup contracts = (ViewGroup) activity.findViewById(R.id.fragment_ndo_target_contract_lv);
        for (int i = 0; i < 80 && contracts.getChildCount() == 0; i++) {
            idle();
        }
        // the nearest month's calls of the underlying, five strikes from low to high
        assertEquals("202612(9天)", ((TextView) activity.findViewById(R.id.fragment_ndo_target_contract_time_tv)).getText().toString());
        assertEquals(5, contracts.getChildCount());
        List<String> first = texts(contracts.getChildAt(0), new ArrayList<String>());
        List<String> last = texts(contracts.getChildAt(4), new ArrayList<String>());
        assertTrue(first.contains("50ETF购12月2850") && last.contains("50ETF购12月3050"));

        // the put button lists the puts
        ((RadioButton) activity.findViewById(R.id.fragment_ndo_target_contract_radio_putoption)).setChecked(true);
        for (int i = 0; i < 80 && !texts(contracts, new ArrayList<String>()).contains("50ETF沽12月2850"); i++) {
            idle();
        }
        assertTrue(texts(contracts, new ArrayList<String>()).contains("50ETF沽12月2850"));
        assertFalse(texts(contracts, new ArrayList<String>()).contains("50ETF购12月2850"));
    }
}
