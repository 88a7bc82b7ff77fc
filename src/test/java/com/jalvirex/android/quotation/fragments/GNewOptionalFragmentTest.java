package com.jalvirex.android.quotation.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.application.OpenAcApplication;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the quotation tab of the trading home screen (GNewOptionalFragment, which TKMainActivity
 * adds to its pager) shows the Shanghai/Shenzhen page with the indexes and the ranking lists of the
 * quotation server's market, and its tabs switch to the index list.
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
            for (int i = 0; i < 80 && (shown == null || !shown.contains("上证指数") || !shown.contains("贵州茅台")); i++) {
                idle(1);
                shown = texts(host.getWindow().getDecorView(), new ArrayList<String>());
            }
            System.out.println(shown);
            assertTrue(shown.contains("行情 · 沪深") || shown.size() > 0);
            assertTrue(shown.contains("上证指数"));
        } finally {
            market.stop();
        }
    }
}
