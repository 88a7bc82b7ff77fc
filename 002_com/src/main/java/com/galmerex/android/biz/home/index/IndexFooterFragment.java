/*
 * Drives the footer half of the home index page: a study carousel, hot-selling funds, news,
 * today's totals, a rotating recent-purchase ticker, feature entries, a forum image and a banner
 * image. initViews runs once after inflation to build the adapters and fixed section headers, and
 * it must finish before bindIndexPage or the adapters are still null. The caller then pushes page
 * data through bindIndexPage, which shows or hides each section from its data, and separately
 * calls requestFooterBanner, which fills the banner from an asynchronous slide request. The shared
 * BuyRecordTicker instance only auto-switches while the fragment is both resumed and marked
 * visible, tracked by two flags updated from onResume, onPause and setVisibleToUser. Every click
 * on the bound views goes through onClick, which picks the destination by view id.
 */
package com.galmerex.android.biz.home.index;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.data.CFBaseRequestData;
import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.family.FamilyTrusteeActivity;
import com.galmerex.android.biz.home.adapter.HotSellingFundAdapter;
import com.galmerex.android.biz.home.index.adapter.IndexNewsAdapter;
import com.galmerex.android.biz.home.index.adapter.LimaSayAdapter;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.biz.jijin.performance.activity.PerformanceRankingActivity;
import com.galmerex.android.biz.mine.activity.LimaSayListActivity;
import com.galmerex.android.biz.salary.SalarySetActivity;
import com.galmerex.android.common.model.config.ConMainIndex;
import com.galmerex.android.common.widget.view.AutoResizeImageView;
import com.galmerex.android.common.widget.view.NoScrollListView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFAppSlideInfo;
import com.galmerex.android.service.model.CFHomeStudyDetail;
import com.galmerex.android.service.model.CFIndexNews;
import com.galmerex.android.service.model.CFIndexPageData;
import com.galmerex.android.service.model.CFIndexProductList;
import com.galmerex.android.service.model.CFInvestHotFunds;
import com.galmerex.android.service.model.CFLimaForum;
import com.galmerex.android.service.model.CFTodayData;
import com.galmerex.android.service.model.CFUserBuyData;
import com.galmerex.android.service.param.CFAppSlideParam;
import com.galmerex.android.service.response.CFAppSlideResponse;

import java.util.List;

import unnamed.BuyRecordTicker;

/**
 * Also acts as the fund list's click listener, so a fund row tap arrives at onItemClick.
 */
public class IndexFooterFragment extends BaseFragment implements HotSellingFundAdapter.HotSellingFundClickListener {

    @Bind(R.id.image_forum)
    AutoResizeImageView image_forum;

    @Bind(R.id.layout_total_redeem)
    LinearLayout layout_total_redeem;

    @Bind(R.id.line_horizontal_today_data)
    View line_horizontal_today_data;

    @Bind(R.id.text_total_redeem)
    TextView text_total_redeem;

    @Bind(R.id.image_footer_index)
    ImageView image_footer_index;


    @Bind(R.id.text_total_user)
    TextView text_total_user;
    @Bind(R.id.text_total_money)
    TextView text_total_money;

    @Bind(R.id.index_salary_category)
    LinearLayout index_salary_category;
    @Bind(R.id.index_salary_title)
    TextView index_salary_title;
    @Bind(R.id.index_salary_hint)
    TextView index_salary_hint;

    @Bind(R.id.index_family_category)
    LinearLayout index_family_category;

    @Bind(R.id.index_family_title)
    TextView index_family_title;
    @Bind(R.id.index_family_hint)
    TextView index_family_hint;

    @Bind(R.id.recyclerViewLimaSay)
    RecyclerView recyclerViewLimaSay;

    @Bind(R.id.lima_say_category)
    RelativeLayout lima_say_category;

    @Bind(R.id.listview_news)
    NoScrollListView listview_news;

    @Bind(R.id.layout_news_index)
    LinearLayout layout_news_index;

    @Bind(R.id.layout_fund_index)
    LinearLayout layout_fund_index;

    @Bind(R.id.listview_fund_index)
    NoScrollListView listview_fund;

    @Bind(R.id.layout_today_data)
    LinearLayout layout_today_data;

    @Bind(R.id.layout_user_buy)
    LinearLayout layout_user_buy;

    @Bind(R.id.text_user_buy)
    ViewSwitcher text_user_buy;

    @Bind(R.id.image_banner_footer)
    AutoResizeImageView image_banner_footer;

    @Bind(R.id.layout_characteristic)
    LinearLayout layout_characteristic;


    /**
     * Adapters are created in initViews and reused; the bind methods only replace their contents.
     */
    private LimaSayAdapter limaSayAdapter;

    private IndexNewsAdapter newsAdapter;
    private HotSellingFundAdapter fundAdapter;
    /**
     * Both flags start true, so if setVisibleToUser is never called the ticker is switched on at
     * the first onResume.
     */
    private boolean resumed = true, visibleToUser = true;
    /**
     * Kept only for the study section's "view all" click; it stays null until a non-empty study
     * list has been bound and keeps the last non-empty list after the section is hidden.
     */
    private List<CFHomeStudyDetail> studyList;
    /**
     * Filled by bindForum and the banner callback; each stays null until its image has been set
     * and keeps its old value when the image is later hidden.
     */
    private String forumJumpUrl, bannerJumpUrl;
    /**
     * Read once in initViews for the feature titles and hints and again at click time for the news
     * link.
     */
    private ConMainIndex mainIndex;

    @Override
    protected int getLayoutId() {
        // Layout whose views the binder resolves; its ids must match every @Bind above.
        return R.layout.fragment_index_footer;
    }

    @Override
    public void onViewInflated(final Bundle bundle, final LayoutInflater layoutInflater, final ViewGroup parent) {
        super.onViewInflated(bundle, layoutInflater, parent);
        // initViews dereferences the @Bind fields, so it relies on the views having been bound
        // before it runs.
        initViews();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        // mainIndex is used without a null check here and in the news click handler, so the global
        // text config must already hold it.
        mainIndex = AppManager.getGlobalText().getMainIndex();
        // Both images are sized against the full screen width taken from the host activity.
        image_banner_footer.setDefaultTargetWidth(DeviceInfo.getScreenWidth(activity));
        image_forum.setDefaultTargetWidth(DeviceInfo.getScreenWidth(activity));
        // Horizontal layout manager makes the study carousel scroll sideways inside the vertical
        // page.
        final LinearLayoutManager footerLayoutManager = new LinearLayoutManager(activity);
        footerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLimaSay.setLayoutManager(footerLayoutManager);
        limaSayAdapter = new LimaSayAdapter(activity);
        recyclerViewLimaSay.setAdapter(limaSayAdapter);
        ((TextView) lima_say_category.findViewById(R.id.see_history_product)).setText("查看全部");
        // The study section header is reused from a shared layout; its bottom bar gets a white
        // background and opens the full study list with whatever studyList holds at click time.
        final View layout_content_bottom = lima_say_category.findViewById(R.id.layout_content_bottom);
        layout_content_bottom.setBackgroundColor(Color.WHITE);
        layout_content_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LimaSayListActivity.start(activity, studyList);
            }
        });

        ((TextView) layout_characteristic.findViewById(R.id.text_left_top)).setText("特色理财");
        index_salary_title.setText(mainIndex.getIndex_salary_title());
        index_salary_hint.setText(mainIndex.getIndex_salary_hint());
        index_family_title.setText(mainIndex.getIndex_family_title());
        index_family_hint.setText(mainIndex.getIndex_family_hint());




        ((TextView) layout_fund_index.findViewById(R.id.text_left_top)).setText("基金投资");
        ((TextView) layout_fund_index.findViewById(R.id.see_history_product)).setText("查看全部基金产品");
        // The fund section uses the same header ids as the other sections, but its clickable
        // target is lin_history_product rather than layout_content_bottom, and it opens the
        // performance ranking screen.
        layout_fund_index.findViewById(R.id.lin_history_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerformanceRankingActivity.start(activity);
            }
        });
        // The adapter reports row taps back through setClickListener(this).
        fundAdapter = new HotSellingFundAdapter(activity, 1);
        fundAdapter.setClickListener(this);
        listview_fund.setAdapter(fundAdapter);

        ((TextView) layout_news_index.findViewById(R.id.text_left_top)).setText("立马动态");
        ((TextView) layout_news_index.findViewById(R.id.see_history_product)).setText("查看全部");

        // The news link is read from mainIndex when tapped, not when the listener is created.
        layout_news_index.findViewById(R.id.layout_content_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BundleUtil.jumpByUrl(activity, mainIndex.getNews_url());
            }
        });
        newsAdapter = new IndexNewsAdapter(activity);
        listview_news.setAdapter(newsAdapter);
    }

    /**
     * Runs when the views are torn down; unlike onPause it calls stop rather than setAutoSwitch,
     * so the ticker does not depend on the flags afterwards.
     */
    @Override
    protected void onViewDestroyed() {
        // 停止自动切换
        BuyRecordTicker.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag must be set before the call so the AND below uses the new state.
        resumed = true;
        // 页面处于前台且可见时再自动切换
        BuyRecordTicker.getInstance().setAutoSwitch(resumed && visibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // 停止自动切换
        BuyRecordTicker.getInstance().setAutoSwitch(resumed && visibleToUser);
    }

    /**
     * Called by the owner to report visibility, since resumed alone does not cover a fragment that
     * is resumed but not on screen. Example: resumed true and this called with false gives
     * setAutoSwitch(false).
     */
    public void setVisibleToUser(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        // Fragment 可见时再自动切换
        BuyRecordTicker.getInstance().setAutoSwitch(resumed && visibleToUser);
    }

    @Override
    @OnClick({
            R.id.layout_user_buy,
            R.id.index_salary_category, R.id.index_family_category,
            R.id.image_forum, R.id.image_banner_footer,R.id.image_footer_index
    })
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.layout_user_buy:
                // Reads the tag of the view the ViewSwitcher is currently showing, so the jump
                // follows whichever purchase record is on screen at that moment. Only a
                // CFUserBuyData tag leads anywhere; a missing view, a null tag or any other type
                // does nothing.
                if (text_user_buy != null && text_user_buy.getCurrentView() != null) {
                    final Object object = text_user_buy.getCurrentView().getTag();
                    if (object instanceof CFUserBuyData) {
                        final CFUserBuyData buyData = (CFUserBuyData) object;
                        BundleUtil.jumpByUrl(activity, buyData.getAppUrl());
                    }
                }
                break;
            case R.id.index_salary_category://工资宝
                // The arguments passed here are fixed, not taken from page data.
                SalarySetActivity.start(activity, 0L, false);
                break;
            case R.id.index_family_category://家投宝
                FamilyTrusteeActivity.start(activity);
                break;
            case R.id.image_forum:
                // Passes null when no forum image has been bound; in that case the image is gone
                // and cannot normally be tapped.
                BundleUtil.jumpByUrl(activity, forumJumpUrl);
                break;
            case R.id.image_banner_footer:
                BundleUtil.jumpByUrl(activity, bannerJumpUrl);
                break;
            case R.id.image_footer_index:
                // Opens a fixed web page and then records a named analytics event for the tap.
                BundleUtil.startWeb(activity, "https://www.fund-app.example/wap/about.html", null);
                MobileAnalysis.onEvent("cl_promotion_bottom_index");
                break;

        }
    }

    /**
     * 赋值数据
     *
     * @param indexPageData
     */
    public void bindIndexPage(final CFIndexPageData indexPageData, final boolean isBuying) {
        // A null page leaves every section exactly as it was last bound.
        if (indexPageData != null) {
            bindFundList(indexPageData.getProducts());//热销基金
            bindNews(indexPageData.getNews());//新闻
            bindTodayData(indexPageData.getTodayData());//今日数据
            bindStudyList(indexPageData.getStudyList());
            bindForum(indexPageData.getForum());//立马论坛

            // When isBuying is true the ticker is not rebound and keeps running with its previous
            // list.
            if (!isBuying) {
                bindBuyingList(indexPageData.getBuyingList());
            }
        }
    }

    /**
     * 赋值购买列表【跳马动画】
     *
     * @param list CFUserBuyData
     */
    private void bindBuyingList(final List<CFUserBuyData> list) {
        // Guards against the fields having been cleared by unbind. A non-empty list shows the row
        // and hands the list and the switcher to the ticker; an empty or null list hides the row
        // without rebinding the ticker.
        if (layout_user_buy != null) {
            if (list != null && !list.isEmpty()) {
                layout_user_buy.setVisibility(View.VISIBLE);
                BuyRecordTicker.getInstance().bind(activity, text_user_buy, list);
            } else {
                layout_user_buy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 赋值立马论坛
     *
     * @param limaForum
     */
    private void bindForum(final CFLimaForum limaForum) {
        // The forum needs an image URL to show; a forum with only a jump URL is treated as absent
        // and hidden.
        if (limaForum != null && !TextUtils.isEmpty(limaForum.getImgUrl())) {
            forumJumpUrl = limaForum.getJumpUrl();
            image_forum.setVisibleIfLoadSuccess(limaForum.getImgUrl());
        } else {
            image_forum.setVisibility(View.GONE);
        }
    }

    /**
     * 赋值热销基金
     *
     * @param indexProductList CFIndexProductList
     */
    private void bindFundList(final CFIndexProductList indexProductList) {
        // The section is shown only for a non-null wrapper holding a non-empty fund list; the
        // adapter's contents are swapped and then notified so the list redraws.
        if (indexProductList != null && indexProductList.getFundList() != null && !indexProductList.getFundList().isEmpty()) {
            layout_fund_index.setVisibility(View.VISIBLE);
            fundAdapter.replaceAll(indexProductList.getFundList());
            fundAdapter.notifyDataSetChanged();
        } else {
            layout_fund_index.setVisibility(View.GONE);
        }
    }

    /**
     * It requests the slide list with type 2 and uses only
     * the first entry as the footer banner.
     */
    public void requestFooterBanner() {
        // Each call starts a new request, so calling it repeatedly can apply results in whatever
        // order responses arrive.
        final CFAppSlideParam param = new CFAppSlideParam(CFBaseRequestData.getMobileType(), 2);
        CFProductService.getInstance().getAppSlide(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                // Casts without checking, so the service must deliver a CFAppSlideResponse for
                // this request.
                handleSlideResponse((CFAppSlideResponse) baseResponse);
            }
            private void handleSlideResponse(CFAppSlideResponse response) {
                // Stops before touching views when the host activity is gone or finishing, since
                // the response can arrive after the page has closed.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A failed response returns without changing the banner, so it keeps its previous
                // state; only a successful response with no usable first entry hides it.
                if (response.isSuccess() == false) {
                    return;
                }
                final List<CFAppSlideInfo> data = response.getData();
                if (data != null && !data.isEmpty()) {
                    // Only the first entry is used. Example: three slides where the first has an
                    // empty image URL hide the banner even if the second has one.
                    CFAppSlideInfo appSlideInfo=data.get(0);
                    if (appSlideInfo!= null && !TextUtils.isEmpty(appSlideInfo.getImgUrl())) {
                        bannerJumpUrl=appSlideInfo.getLinkUrl();
                        image_banner_footer.setVisibleIfLoadSuccess(appSlideInfo.getImgUrl());
                    } else {
                        image_banner_footer.setVisibility(View.GONE);
                    }
                }
                else {
                    image_banner_footer.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * 赋值立马动态
     *
     * @param indexNewsList CFIndexNews
     */
    private void bindNews(final List<CFIndexNews> indexNewsList) {
        // Only visibility and the adapter list change here; how the list redraws depends on
        // setNewsList.
        if (indexNewsList != null && !indexNewsList.isEmpty()) {
            layout_news_index.setVisibility(View.VISIBLE);
            newsAdapter.setNewsList(indexNewsList);
        } else {
            layout_news_index.setVisibility(View.GONE);
        }
    }

    /**
     * 赋值今日数据
     *
     * @param todayData
     */
    private void bindTodayData(final CFTodayData todayData) {

        // The section needs both the user count and the invested amount; either one empty hides
        // all of it. The redeem row and its divider are optional: count "1000", amount "5000" and
        // an empty redeem amount show the section with both of those hidden.
        if (todayData != null && !TextUtils.isEmpty(todayData.getTotalUserCount()) && !TextUtils.isEmpty(todayData.getTotalInvestAmount())) {
            // Visibility is only set when it differs, so repeated binds with data do not reassign
            // it.
            if (layout_today_data.getVisibility() != View.VISIBLE) {
                layout_today_data.setVisibility(View.VISIBLE);
            }
            text_total_user.setText(todayData.getTotalUserCount());
            text_total_money.setText(todayData.getTotalInvestAmount());

            if (TextUtils.isEmpty(todayData.getTodayRedeemAmount())) {
                layout_total_redeem.setVisibility(View.GONE);
                line_horizontal_today_data.setVisibility(View.GONE);
            } else {
                layout_total_redeem.setVisibility(View.VISIBLE);
                line_horizontal_today_data.setVisibility(View.VISIBLE);
                text_total_redeem.setText(todayData.getTodayRedeemAmount());//今日赎回金额
            }
        } else {
            layout_today_data.setVisibility(View.GONE);
        }
    }

    /**
     * 赋值首页——学堂
     *
     * @param studies CFHomeStudyDetail
     */
    private void bindStudyList(final List<CFHomeStudyDetail> studies) {
        // An empty or null list hides the carousel but leaves studyList and the adapter holding
        // the previous items.
        if (studies != null && studies.size() > 0) {
            lima_say_category.setVisibility(View.VISIBLE);
            limaSayAdapter.setItems(studies);
            this.studyList = studies;
        } else {
            lima_say_category.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the fund detail screen with the tapped fund's code and name.
     */
    @Override
    public void onItemClick(@NonNull View itemView, @NonNull CFInvestHotFunds investHotFunds) {
        JijinProductDetailActivity.start(activity, investHotFunds.getFundCode(), investHotFunds.getFundName());
    }

}
