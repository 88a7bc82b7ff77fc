package com.galmerex.android.biz.home;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.biz.news.LimaNewsActivity;
import com.galmerex.android.biz.news.LimaNewsDetailActivity;
import com.netease.plugin.webcontainer.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.regex.Pattern;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab: its products, funds, news and header tags, as a user opens them from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    /** Scrolls the home list on until it shows the text. */
    private static void scrollTo(Phone phone, String text) throws InterruptedException {
        for (int i = 0; i < 15 && !phone.screen().contains(text); i++) {
            phone.swipe("listview_index", -0.6f);
        }
        phone.waitForText(text);
    }

    /** One start (the app keeps its news ticker for the process): a logged-out pull, a news item, a product, a fund and a tag's page, each opened from home. */
    @Test
    public void theHomePageOpensANewsItemAProductAFundAndATagsPage() throws Exception {
        Phone phone = Phone.start();
        phone.waitForText("精选理财");
        phone.waitForText("· 财经快讯第30期");
        // logged out, a pull reloads the cards and opens nothing: a product sold out meanwhile leaves them
        CoreRoutes.product("p2001").alreadyBuyAmount = CoreRoutes.product("p2001").financeTotalAmount;
        phone.swipe("listview_index", 0.9f).waitFor(() -> phone.screen().contains("期限60天") && !phone.screen().contains("期限30天"));
        phone.top(MainActivity.class);
        phone.tap("layout_news");
        phone.await(LimaNewsActivity.class);
        phone.waitForText("财经快讯第21期"); // a page of ten, newest first
        phone.tapText("财经快讯第29期");
        phone.await(LimaNewsDetailActivity.class);
        phone.waitForText("声明：本文转载自合作媒体，仅供参考，不构成投资建议。");
        String screen = phone.screen();
        assertTrue(screen, Pattern.compile("财经快讯第29期 \\| \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}  理财资讯").matcher(screen).find());
        assertFalse(screen, Pattern.compile("\\d{12}").matcher(screen).find());
        phone.back().back();

        scrollTo(phone, "5.2%");
        // each card tells its product: the term and the least amount to buy
        assertTrue(phone.screen(), phone.screen().contains("5.2% | 预期年化收益率 | 期限90天 | 1000元起投"));
        phone.tapText("5.2%"); // 季季盈 (p3001), the only product at 5.2%
        ProductDetailActivity product = phone.await(ProductDetailActivity.class);
        assertEquals("p3001", product.getIntent().getStringExtra("productId"));
        phone.waitForText("季季盈");
        phone.back();

        scrollTo(phone, "基金投资");
        assertTrue(phone.screen(), phone.screen().contains("安心货币A"));
        phone.tapText("消费行业股票");
        JijinProductDetailActivity fund = phone.await(JijinProductDetailActivity.class);
        assertEquals("100003", fund.getIntent().getStringExtra("fundCode"));
        phone.back();

        // a tag of the header opens its page, in the web container that comes from the plug-in list the first time
        phone.tapText("光大银行资金存管");
        assertEquals("该功能暂不可用", phone.toast());
        phone.run(2);
        phone.tapText("光大银行资金存管");
        phone.waitForText("使用该功能需要下载插件");
        phone.tapText("下载");
        phone.waitFor(() -> "安装成功".equals(phone.toast()));
        phone.tapText("光大银行资金存管");
        WebViewActivity page = phone.await(WebViewActivity.class);
        assertEquals("https://www.wealth-app.example/wap/safety/depository.html", page.getIntent().getDataString());
    }
}
