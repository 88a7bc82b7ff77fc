package com.jalvirex.android.quotation.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.fragments.listfragments.BondListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.HSListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.IndexListFragment;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the quotation tab of the trading home screen (GNewOptionalFragment, which TKMainActivity
 * adds to its pager) shows the Shanghai/Shenzhen page with the indexes and the ranking lists of the
 * quotation server's market, the leading risers first by rise, and its tabs switch to the index list;
 * a hot plate opens its member stocks; the bond tab lists each kind of bond.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class GNewOptionalFragmentTest {

    /** Plays TKMainActivity's part: a TKFragmentActivity that shows the quotation tab on the given page. */
    public static class Host extends TKFragmentActivity {
        GNewOptionalFragment quotation;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            quotation = GNewOptionalFragment.newInstance(this, getIntent().getIntExtra("page", 0));
            getSupportFragmentManager().beginTransaction().add(content.getId(), quotation).commit();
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

    static List<String> texts(View view, List<String> into) {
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

    private static double rise(String percent) {
        return Double.parseDouble(percent.replace("%", "").replace("+", ""));
    }

    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void shanghaiShenzhenPageShowsIndexesAndRankings() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            ConfigUtil.init(RuntimeEnvironment.getApplication());
            android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("page", 1);
            Host host = Robolectric.buildActivity(Host.class, intent).setup().visible().get();
            List<String> shown = null;
            for (int i = 0; i < 80 && (shown == null || !shown.contains("领跌股")); i++) {
                idle(1);
                shown = texts(host.getWindow().getDecorView(), new ArrayList<String>());
            }
            // the index grid and the leading risers, rows of name, code, price and rise, highest rise first
            assertTrue(shown.contains("上证指数"));
            List<String> risers = shown.subList(shown.indexOf("领涨股") + 1, shown.indexOf("领跌股"));
            assertTrue(risers.size() >= 8);
            for (int i = 7; i < risers.size(); i += 4) {
                assertTrue(rise(risers.get(i - 4)) >= rise(risers.get(i)));
            }

            // the index tab lists the indexes of the market
            host.quotation.setArgument(2);
            idle(1);
            assertTrue(texts(host.getWindow().getDecorView(), new ArrayList<String>()).contains("行情 · 指数"));
            View indexPage = null;
            for (Fragment f : host.quotation.getChildFragmentManager().getFragments()) {
                indexPage = f instanceof IndexListFragment ? f.getView() : indexPage;
            }
            for (int i = 0; i < 80 && !texts(indexPage, new ArrayList<String>()).contains("创业板指"); i++) {
                idle(1);
            }
            shown = texts(indexPage, new ArrayList<String>());
            assertTrue(shown.contains("上证指数") && shown.contains("深证成指") && shown.contains("创业板指"));
            assertFalse(shown.contains("贵州茅台"));
        } finally {
            market.stop();
        }
    }

    @Test
    public void hotIndustryPlateOpensItsMembers() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            ConfigUtil.init(RuntimeEnvironment.getApplication());
            android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("page", 1);
            Host host = Robolectric.buildActivity(Host.class, intent).setup().visible().get();
            View hsPage = null;
            for (Fragment f : host.quotation.getChildFragmentManager().getFragments()) {
                hsPage = f instanceof HSListFragment ? f.getView() : hsPage;
            }
            // the industry grid (the first plate grid) ranks the plates, each with its leading stock
            GridView industries = (GridView) hsPage.findViewById(R.id.module_grid_list_2_gridview);
            for (int i = 0; i < 80 && industries.getAdapter().getCount() == 0; i++) {
                idle(1);
            }
            assertTrue(texts(hsPage, new ArrayList<String>()).contains("热门行业"));
            ListCacheBean plate = (ListCacheBean) industries.getAdapter().getItem(0);
            assertTrue(plate.getCode().startsWith("BK"));
            for (int i = 1; i < industries.getAdapter().getCount(); i++) {
                assertTrue(Double.parseDouble(((ListCacheBean) industries.getAdapter().getItem(i - 1)).getCacheCol1())
                        >= Double.parseDouble(((ListCacheBean) industries.getAdapter().getItem(i)).getCacheCol1()));
            }

            // a plate opens the list of its member stocks, the leading stock among them
            industries.performItemClick(null, 0, 0);
            android.content.Intent members = shadowOf(host).getNextStartedActivity();
            assertEquals(plate.getCode(), members.getStringExtra("plateCode"));
            ListMoreActivity list = Robolectric.buildActivity(ListMoreActivity.class, members).setup().get();
            ListAdapter rows = ((PullToRefreshListView) list.findViewById(R.id.activity_list_more_refreshview)).getRefreshableView().getAdapter();
            for (int i = 0; i < 80 && rows.getCount() == 0; i++) {
                idle(1);
            }
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < rows.getCount(); i++) {
                names.add(((ListCacheBean) rows.getItem(i)).getName());
            }
            assertTrue(names.contains(plate.getCacheCol2()));
            assertTrue(names.size() <= 3);
            assertFalse(names.contains("上证指数"));
        } finally {
            market.stop();
        }
    }

    @Test
    public void bondPageListsEachKindOfBond() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            ConfigUtil.init(RuntimeEnvironment.getApplication());
            android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("page", 5);
            Host host = Robolectric.buildActivity(Host.class, intent).setup().visible().get();
            // the tab resumes its selected page 200 ms after it is built
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            View bondPage = null;
            for (Fragment f : host.quotation.getChildFragmentManager().getFragments()) {
                bondPage = f instanceof BondListFragment ? f.getView() : bondPage;
            }
            List<String> shown = null;
            for (int i = 0; i < 80 && (shown == null || !shown.contains("R-001")); i++) {
                idle(1);
                shown = texts(bondPage, new ArrayList<String>());
            }
            // each section holds the bonds of its kind from both exchanges
            List<String> national = shown.subList(shown.indexOf("国债"), shown.indexOf("企债"));
            List<String> convertible = shown.subList(shown.indexOf("可转债"), shown.indexOf("回购"));
            assertTrue(national.contains("26国债05") && national.contains("16附息国债"));
            assertFalse(national.contains("12中油债") || national.contains("南银转债"));
            assertTrue(convertible.contains("南银转债") && convertible.contains("中金转债"));
            assertTrue(shown.subList(shown.indexOf("回购"), shown.size()).contains("GC001"));
            assertFalse(shown.contains("浦发银行"));
        } finally {
            market.stop();
        }
    }
}
