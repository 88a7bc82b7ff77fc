/*
 * Builds the "mine" tab: a zooming pull-to-refresh list with no rows, whose one header holds the
 * account blocks (total assets, balance, finance, fund, jinku, coupons, wage plan, weixin hint,
 * bind-phone and identity prompts). onViewInflated moves the blocks into that header, fills them
 * with placeholder text, works out the login state and registers list listeners and EventBus.
 * onResume, pull-to-refresh and several bus events call refreshAll, which starts independent
 * service requests; each callback fills its own block. loginState (0, 1 or 2) chooses the header
 * layout and hint rules, hideAssets (from a per-account eye preference) masks every amount, and
 * resumed plus userVisible decide whether coupon and order results are shown here or posted as bus
 * events.
 */
package com.galmerex.android.biz.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.DateUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.calendar.FinanceCalendarActivity;
import com.galmerex.android.biz.family.FamilyTrusteeActivity;
import com.galmerex.android.biz.home.adapter.MineActivityAdapter;
import com.galmerex.android.biz.jijin.detail.MineJijinActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.login.activity.InputPhoneActivity;
import com.galmerex.android.biz.message.MessageCenterActivity;
import com.galmerex.android.biz.mine.activity.AboutLimaActivity;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;
import com.galmerex.android.biz.mine.activity.ActivityListActivity;
import com.galmerex.android.biz.mine.activity.CouponListActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.biz.mine.activity.FeedbackActivity;
import com.galmerex.android.biz.mine.activity.MineBankActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.biz.mine.activity.TradeRecordActivity;
import com.galmerex.android.biz.salary.SalarySetActivity;
import com.galmerex.android.biz.weixin.WeixinMessageActivity;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;
import com.galmerex.android.common.annotation.AccountTypeHelper;
import com.galmerex.android.common.model.OfflineAssets;
import com.galmerex.android.common.model.config.ConMainIndex;
import com.galmerex.android.common.model.config.ConMainUser;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.eventtype.MainCouponListEvent;
import com.galmerex.android.common.model.eventtype.MainMailEvent;
import com.galmerex.android.common.model.eventtype.MainOrderEvent;
import com.galmerex.android.common.widget.view.AssetsEyeTextView;
import com.galmerex.android.common.widget.view.AutoResizeImageView;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.common.widget.view.CircleRefreshView;
import com.galmerex.android.common.widget.view.CustomZoomListView;
import com.galmerex.android.common.widget.view.MineItem;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFActivityDetail;
import com.galmerex.android.service.model.CFBalance;
import com.galmerex.android.service.model.CFCouponPlusCodeList;
import com.galmerex.android.service.model.CFCouponPlusList;
import com.galmerex.android.service.model.CFDailyIncomeInfo;
import com.galmerex.android.service.model.CFFundOrderInfo;
import com.galmerex.android.service.model.CFIndexBaseInfo;
import com.galmerex.android.service.model.CFMfBalance;
import com.galmerex.android.service.model.CFOrderCountData;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.model.CFWageStateData;
import com.galmerex.android.service.param.CFCouponPlusListParam;
import com.galmerex.android.service.response.CFCouponPlusListResponse;
import com.galmerex.android.service.response.CFDailyIncomeResponse;
import com.galmerex.android.service.response.CFOrderCountResponse;
import com.galmerex.android.service.response.CFSurveyConfigInfoResponse;
import com.galmerex.android.service.response.CFWageStateInfoResponse;
import com.galmerex.android.service.response.CFWxInfoResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import unnamed.FloatBannerContract;
import unnamed.FloatBannerPresenter;
import unnamed.UserPreferences;
import unnamed.AvatarLoader;
import unnamed.PageTracker;
import unnamed.AccountMasker;
import unnamed.DateFormatter;
import unnamed.AppbiConfigHolder;
import unnamed.CouponCalculator;
import unnamed.IndexDataCache;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

public class TabMineFragment extends BaseFragment implements FloatBannerContract.FloatBannerView {
    /**
     * Login states kept in loginState. refreshUserInfo picks statusLoggedInNoAssets when the
     * session reports bound cards, or when cached offline assets say a card is bound; otherwise a
     * logged-in user gets statusLoggedIn.
     */
    private final int statusLoggedIn = 1;
    private final int statusLoggedInNoAssets = 2;
    private final int statusLoggedOut = 0;
    /**
     * Both colours are read from resources in initViewsState. grayColor is for placeholder and
     * neutral text, moneyColor for prompts that need attention and for the digits of the coupon
     * count.
     */
    private int grayColor;
    private int moneyColor;

    /**
     * Guards refreshAll against overlapping runs. It is set at the start of a run and cleared only
     * in onRefreshComplete, so while it is true every call to refreshAll returns at once.
     */
    private boolean refreshing;
    /**
     * Natural height of the refresh circle, measured once in initViewsState. updateHeaderHeight
     * adds the zoom growth to this base.
     */
    private int refreshViewHeight;
    /**
     * Both heights are read on the first scroll in updateTitleBarAlpha and cached; a 0 means not
     * read yet, so a 0 height is read again on the next scroll.
     */
    private int titleBarHeight;
    private int headerHeightZoomLogin;

    @Bind(R.id.recyclerViewMineAct)
    RecyclerView recyclerViewMineAct;
    /**
     * Filled through setInputPhone and passed on by startInputPhone only when the caller reports
     * main assets.
     */
    @Nullable
    private String inputPhone;
    @Bind(R.id.imageview_titlebar_mine)
    View mViewTitleBar;
    @Bind(R.id.circle_refresh)
    CircleRefreshView mCircleRefreshView;
    @Bind(R.id.image_eye)
    ImageView image_eye;
    @Bind(R.id.icon_mail)
    View image_mail;
    @Bind(R.id.dot_mail_mine)
    View dot_mail_mine;
    @Bind(R.id.text_calendar)
    TextView text_calendar;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.title_not_login)
    View title_not_login;
    @Bind(R.id.image_unlogin_head)
    AutoResizeImageView image_unlogin_head;
    @Bind(R.id.title_head)
    CircleImageView title_head;
    @Bind(R.id.title_head_name)
    View title_login;
    @Bind(R.id.header_assets)
    View header_assets;
    @Bind(R.id.header_unlogin)
    View header_unlogin;
    @Bind(R.id.layout_calendar)
    RelativeLayout layout_calendar;

    @Bind(R.id.line_top_card)
    View line_top_card;
    @Bind(R.id.layout_card_trade_record)
    View layout_card_trade_record;
    @Bind(R.id.layout_finance_jijin)
    View layout_finance_jijin;
    @Bind(R.id.layout_finance_jijin_little)
    View layout_finance_jijin_little;
    @Bind(R.id.layout_weixin)
    LinearLayout layout_weixin;
    @Bind(R.id.layout_assets_hint)
    LinearLayout layout_assets_hint;

    @Bind(R.id.text_yuan)
    TextView text_yuan;
    @Bind(R.id.assets_text)
    AssetsEyeTextView text_total_assets;
    @Bind(R.id.text_balance_value)
    AssetsEyeTextView text_balance_value;
    @Bind(R.id.text_assets_hint)
    TextView text_assets_hint;
    @Bind(R.id.text_weixin_start)
    TextView text_weixin_start;
    @Bind(R.id.image_weixin_delete)
    ImageView image_weixin_delete;

    @Bind(R.id.image_bind_phone_arrow)
    ImageView image_bind_phone_arrow;

    @Bind(R.id.text_unbind_hint)
    TextView text_unbind_hint;
    @Bind(R.id.layout_content_assets_hint)
    View layout_content_assets_hint;
    @Bind(R.id.layout_content_unbind_hint)
    View layout_content_unbind_hint;


    @Bind(R.id.authentication_tip_view)
    View authenticationTipView;
    @Bind(R.id.authentication_text)
    TextView authenticationText;

    @Bind(R.id.text_bind_phone)
    TextView text_bind_phone;

    @Bind(R.id.text_finance_value)
    AssetsEyeTextView text_finance_value;
    @Bind(R.id.text_finance_value_little)
    AssetsEyeTextView text_finance_value_little;
    @Bind(R.id.text_jijin_value)
    AssetsEyeTextView text_jijin_value;
    @Bind(R.id.text_wage_value)
    AutoResizeTextView text_wage_value;
    @Bind(R.id.text_family_value)
    AutoResizeTextView text_family_value;
    @Bind(R.id.text_balance)
    TextView text_balance;
    @Bind(R.id.text_card)
    TextView text_card;
    @Bind(R.id.text_jinku_value)
    AssetsEyeTextView text_jinku_value;
    @Bind(R.id.text_jinku_title)
    TextView text_jinku_title;
    @Bind(R.id.text_finance)
    TextView text_finance;
    @Bind(R.id.text_finance_little)
    TextView text_finance_little;
    @Bind(R.id.text_gupiao)
    TextView text_gupiao;
    @Bind(R.id.text_coupon)
    TextView text_coupon;
    @Bind(R.id.text_jieqian)
    TextView text_jieqian;
    @Bind(R.id.text_family)
    TextView text_family;
    @Bind(R.id.text_help)
    TextView text_help;
    @Bind(R.id.text_record)
    TextView text_record;
    @Bind(R.id.layout_family)
    View layout_family;
    @Bind(R.id.layout_wage)
    View layout_wage;
    @Bind(R.id.icon_coupon)
    ImageView icon_coupon;
    @Bind(R.id.icon_balance)
    ImageView icon_balance;
    @Bind(R.id.gif_imageview)
    GifImageView gif_imageview;
    @Bind(R.id.text_help_value)
    AssetsEyeTextView text_help_value;
    @Bind(R.id.text_jieqian_value)
    AutoResizeTextView text_jieqian_value;
    @Bind(R.id.text_gupiao_value)
    AutoResizeTextView text_gupiao_value;
    @Bind(R.id.text_coupon_value)
    TextView text_coupon_value;
    @Bind(R.id.layout_activity)
    MineItem layout_activity;
    @Bind(R.id.layout_more)
    MineItem layout_more;
    @Bind(R.id.item_feedback)
    MineItem item_feedback;

    /**
     * Created in createContentView. The list has no rows, so headerMine (its only header view)
     * carries the whole visible content.
     */
    private CustomZoomListView zoomListView;
    private LinearLayout headerMine;
    /**
     * One of the three status constants, set only by refreshUserInfo and compared by the header,
     * jinku, balance and hint code.
     */
    private int loginState;

    private MineActivityAdapter activityAdapter;

    private ConMainUser mainUser;
    private ConMainIndex mainIndex;
    /**
     * True when the eye preference for the current account is off. setAssetsText and
     * refreshAssetsVisibility apply it to every AssetsEyeTextView.
     */
    private boolean hideAssets;
    /**
     * True while the coupon block shows a "new" prompt with the shaking icon. In the on-screen
     * branch of the coupon callback it stops showCouponCount from writing over that prompt.
     */
    private boolean couponNewFlag;

    private IndexDataCache assetsStore;
    private CouponCalculator couponChecker;
    /**
     * Last successful daily-income data, or null after logout. showAssetsHint reads its investment
     * advice title.
     */
    private CFDailyIncomeInfo dailyIncome;
    private CFWageStateInfoResponse wageState;
    /**
     * Created on first use in updateHeaderByLoginState with pattern "dd" and reused after that.
     */
    private DateFormatter dateHelper;
    /**
     * resumed follows onResume/onPause and userVisible follows setUserVisibleHint. Only when both
     * are true are coupon and order results treated as seen on screen rather than posted as
     * events.
     */
    private boolean resumed;
    private boolean userVisible;
    private FloatBannerContract.Presenter presenter;
    /**
     * Jinku balance from the latest daily income. -1 means unknown, and updateJinkuValue shows an
     * amount only when this is 0 or more.
     */
    private double mfBalanceTotal = -1;
    /**
     * Weixin bind status from requestWxInfo. -1 means unknown; updateWeixinLayout shows the weixin
     * row only for 0.
     */
    private int wxBindStatus = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * resumed is set before refreshAll and notifyPresenterIfVisible, because the presenter check
     * and later coupon and order callbacks read it. presenter is null-checked because it is filled
     * only through setPresenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refreshAll(false);
        notifyPresenterIfVisible();
        if (presenter != null) {
            presenter.refreshBanner();
        }
    }

    /**
     * With resumed false, later coupon and unpaid-order results are posted as bus events instead
     * of being treated as seen here.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }


    /**
     * The loading dialog is tied to the host activity.
     */
    @Override
    public Activity createLoadingDialog() {
        return activity;
    }

    @Override
    public GifImageView getGifView() {
        return gif_imageview;
    }

    @Override
    public boolean isPageResumed() {
        return resumed;
    }

    @Override
    public boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void setPresenter(FloatBannerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns 0; the view is built in createContentView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Reads the global text configs and service helpers first, because initViewsState and later
     * callbacks use mainUser, mainIndex, assetsStore and couponChecker without null checks. The
     * header is inflated without a parent so it can be handed to addHeaderView.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainUser = AppManager.getGlobalText().getMainUser();
        mainIndex = AppManager.getGlobalText().getMainIndex();
        assetsStore = ServiceLocator.getInstance().getIndexDataCache();
        couponChecker = ServiceLocator.getInstance().getCouponCalculator();
        activityAdapter = new MineActivityAdapter(activity);

        View view = LayoutInflater.from(activity).inflate(R.layout.tab_mine, container, false);
        zoomListView = (CustomZoomListView) view.findViewById(R.id.listview_mine);
        // 我的首页不需要按钮停留形式
        zoomListView.setrefreshStay(false);
        headerMine = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.header_mine_item, null);
        zoomListView.addHeaderView(headerMine);
        // An empty adapter gives the list zero rows, so all scrolling and zooming act on the
        // header. Setting the adapter after addHeaderView keeps to the ListView rule that headers
        // be added before the adapter on older platforms.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                activity,
                android.R.layout.simple_list_item_checked,
                new String[]{});
        zoomListView.setAdapter(adapter);
        ((TextView) view.findViewById(R.id.assets_title)).setText(mainUser.getZongzichan());
        return view;
    }

    @Override
    public void onViewInflated(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        // bound in the tab's layout, the blocks scroll in the list's header, so that a pull on them reaches the list
        View blocks = rootView.findViewById(R.id.layout_header_mine);
        ((ViewGroup) blocks.getParent()).removeView(blocks);
        // The blocks were detached from their old parent just above; a view that still has a
        // parent cannot be added to another group. Every later step works on bound views that now
        // live inside the header.
        headerMine.addView(blocks);
        // Placeholders and colours are set first, then refreshUserInfo lays the login-dependent
        // state over them. EventBus is registered last, so no event reaches the fragment before
        // its views and listeners are ready.
        initViewsState();
        refreshUserInfo();
        initListViewListeners();
        initPresenter();
        registerEventBus();
    }

    private void initPresenter() {
        // The presenter is only constructed here with this view; the field is filled through
        // setPresenter.
        new FloatBannerPresenter(this);
    }

    private void initViewsState() {
        moneyColor = activity.getResources().getColor(R.color.money_color);
        grayColor = activity.getResources().getColor(R.color.b3_999);

        // The title bar starts fully transparent; updateTitleBarAlpha fades it in as the list
        // scrolls.
        mViewTitleBar.setAlpha(0f);

        mCircleRefreshView.setColor(activity.getResources().getColor(R.color.b2_666));
        // Measuring with UNSPECIFIED specs gives the circle's own height before any layout pass.
        // That height is the base that updateHeaderHeight grows during zoom.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mCircleRefreshView.measure(widthMeasureSpec, heightMeasureSpec);
        refreshViewHeight = mCircleRefreshView.getMeasuredHeight();

        // Keeps the activity item's subtitle at 200dp wide, converted to pixels for this screen.
        layout_activity.setSubTextWidth(Tools.getPixelByDip(activity,200));

        // A null listener still marks the view clickable, so taps on the logged-out title are
        // taken by it and do nothing.
        title_not_login.setOnClickListener(null);
        zoomListView.setCircleRefreshView(mCircleRefreshView);

        image_unlogin_head.setDefault(R.drawable.mine_unlogin_head);

        // Default state before any data: hints hidden, weixin row hidden with its status reset to
        // -1, every asset block showing placeholder text, and the eye state applied.
        hideAssetsHint();

        resetWeixinState(true);
        resetAssetsViews();
        refreshAssetsVisibility();
        // Daily income cached in the session from an earlier request is applied at once, so
        // amounts appear before the network answers.
        if (UserSessionManager.getInstance().getDailyIncomeInfo() != null)
            applyDailyIncome(UserSessionManager.getInstance().getDailyIncomeInfo());
        text_finance.setText(mainUser.getWodelicai());
        text_finance_little.setText(mainUser.getWodelicai());

        layout_activity.setTitleText(mainUser.getActivity());
        layout_activity.setSubTitleText("更多");
        text_gupiao.setText(mainUser.getGupiao());
        text_gupiao_value.setText(mainUser.getGupiao_desc());
        text_jieqian.setText(mainUser.getJieqian());
        text_jieqian_value.setText(mainUser.getJieqian_desc());
        text_family.setText(mainIndex.getIndex_family_title());
        refreshFamilyHint();

        layout_more.setTitleText(mainUser.getGengduo());

        text_help.setText(mainUser.getHelpFeedback());
        text_help_value.setText(mainUser.getHelpFeedback_desc());

        item_feedback.setTitleText(mainUser.getFeedback());

        text_record.setText(mainUser.getJiaoyijilu());
        text_card.setText(mainUser.getYinhangka());
        text_balance.setText(mainUser.getZhanghuyue());
        text_jinku_title.setText(mainUser.getJinku());
        text_coupon.setText(mainUser.getHongbao());
        // Activities scroll sideways in their own RecyclerView. Its height is set to one item's
        // height plus 18dp; for example an item of 150px on a 2x screen gives 150 + 36 = 186px.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMineAct.setLayoutManager(linearLayoutManager);
        activityAdapter = new MineActivityAdapter(activity);
        recyclerViewMineAct.setAdapter(activityAdapter);
        int height = activityAdapter.getItemHeight();
        int manualHeight = Tools.getPixelByDip(activity,18)+height;
        // The cast assumes the RecyclerView sits in a LinearLayout. When no params exist yet, new
        // ones are created with MATCH_PARENT width and the computed height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)recyclerViewMineAct.getLayoutParams();
        if(null != layoutParams){
            layoutParams.height = manualHeight;
        }else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,manualHeight);
            recyclerViewMineAct.setLayoutParams(layoutParams);
        }
        resetWageView();
    }

    /**
     * The second family hint is used only when user info exists, its family flag is 1 and the
     * session token is empty; in every other case, including no user info, the first hint is
     * shown.
     */
    private void refreshFamilyHint() {
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if(userInfo != null && userInfo.getFamilyFlag() == 1 && UserSessionManager.getInstance().isTokenEmpty()){
            text_family_value.setText(mainIndex.getIndex_family_hint2());
        }else {
            text_family_value.setText(mainIndex.getIndex_family_hint());
        }
    }

    @Override
    protected void onViewDestroyed() {
        // Unregistering here stops bus events from reaching views that are gone.
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType type) {
        switch (type) {
            case EVENT_LOGOUT:
            case EVENT_FAMILY_SWITCH:
                logoutReset();
                // 清除gif图
                gif_imageview.setVisibility(View.GONE);
                gif_imageview.setTag(null);
                presenter.clear();
            case EVENT_LOGIN_SUCCESS:
                onLoginSuccess();
                break;
            case EVENT_BIND_CARD_SUCCESS:
            case EVENT_UNBIND_CARD_SUCCESS:
                refreshUserInfo();
            case EVENT_MAIN_NETWORK_AVALIBLE:
                refreshAll(false);
                break;
            case MAIN_ASSETS_EYE_CHANGED:
                refreshAssetsVisibility();
                break;
            default:
                break;
        }
    }

    private void logoutReset() {
        resetAllOnLogout();
    }

    /**
     * Works out the header for the current session and scrolls the list back to the top.
     */
    private void onLoginSuccess() {
        refreshUserInfo();
        zoomListView.setSelection(0);
    }

    /**
     * The eye preference is read again for whatever account id is current now. The total shows
     * "--", and dailyIncome is cleared so showAssetsHint will hide the advice hint until new data
     * arrives.
     */
    private void resetAllOnLogout() {
        hideAssets = !UserPreferences.getInstance().isAssetsEye(UserSessionManager.getInstance().getAccountId2());
        setAssetsText(text_total_assets,"--");
        resetAssetsViews();
        hideMailDot();
        dailyIncome = null;
        hideAssetsHint();
        resetWeixinState(true);
        resetWageView();
        refreshFamilyHint();
    }

    /**
     * Puts each asset block back to its placeholder. resetMfBalance also sets mfBalanceTotal back
     * to -1, so the jinku amount stays hidden until new data.
     */
    private void resetAssetsViews() {
        resetFinanceView();
        resetJijinView();
        resetBalanceView();
        resetMfBalance();
        resetCouponView();
    }

    /**
     * The text size goes back to the largest size before the placeholder is set, so a size picked
     * for an earlier, longer value does not carry over. The same reset appears in each block reset
     * below.
     */
    private void resetWageView() {
        wageState = null;
        text_wage_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_wage_value.getMaxTextSize());
        text_wage_value.setText("自动转入 灵活省心");
        text_wage_value.setTextColor(grayColor);
    }

    private void resetBalanceView() {
        text_balance_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_balance_value.getMaxTextSize());
        // Placeholders call setCloseBlink(true) and real amounts call setCloseBlink(false),
        // throughout this class.
        text_balance_value.setCloseBlink(true);
        text_balance_value.setTextColor(grayColor);
        text_balance_value.setText("光行账户 见证安全");
        stopBalanceAnimation();
    }

    private void resetMfBalance() {
        // -1 marks the jinku balance as unknown, the value updateJinkuValue tests against.
        mfBalanceTotal = -1;
        resetJinkuView();
    }

    private void resetFinanceView() {
        text_finance_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_finance_value.getMaxTextSize());
        text_finance_value.setCloseBlink(true);
        text_finance_value.setTextColor(grayColor);
        text_finance_value.setText("持有资产 一目了然");

        text_finance_value_little.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_finance_value_little.getMaxTextSize());
        text_finance_value_little.setCloseBlink(true);
        text_finance_value_little.setTextColor(grayColor);
        text_finance_value_little.setText("持有资产 一目了然");
    }

    private void resetJijinView() {
        text_jijin_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_jijin_value.getMaxTextSize());
        text_jijin_value.setCloseBlink(true);
        text_jijin_value.setText("投资养基 财源滚滚");
    }

    private void resetCouponView() {
        // Clearing the flag lets the next coupon result show counts or a new prompt; the icon
        // stops shaking.
        couponNewFlag = false;
        text_coupon_value.setTextColor(grayColor);
        text_coupon_value.setText("投资立减 收益补贴");
        stopCouponAnimation();
    }

    @Override
    public void hideMailDot() {
        dot_mail_mine.setVisibility(View.GONE);
        postMailEvent(false);
    }

    @Override
    public void showMailDot() {
        dot_mail_mine.setVisibility(View.VISIBLE);
        postMailEvent(true);
    }

    /**
     * Picks a name in this order: the account name if set, then the nickname for third-party
     * accounts, then the masked phone for target "2", else the part of accountId before the first
     * '@' (for example "abc@x" gives "abc"; an id without '@' is shown whole).
     */
    private String getDisplayName(CFUserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getAccountName())) {
            return userInfo.getAccountName();
        } else if (AccountTypeHelper.isThirdPartyAccount(userInfo)) {
            return userInfo.getNickName();
        } else if ("2".equals(userInfo.getTarget())) {
            // 手机号注册用户账号显示为：手机号
            return AccountMasker.maskAccount(userInfo.getLmlcPhone());
        } else {
            return userInfo.getAccountId().split("@")[0];
        }
    }

    /**
     * Logged in with user info: state 2 when cards are bound, else 1; if user info is null the
     * previous loginState is kept. Not logged in but session active: cached portrait, and cached
     * offline assets decide between 2 and 1. Otherwise state 0. The header, bind-phone and
     * identity prompts are then rebuilt from that state.
     */
    public void refreshUserInfo() {
        refreshAssetsVisibility();
        refreshFamilyHint();
        if (UserSessionManager.getInstance().isLoggedIn()) {
            CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
            if (userInfo != null) {
                AvatarLoader.loadAvatarOrPlaceholder(activity,userInfo.getUserPic(), title_head,R.drawable.icon_head_index);
                title_name.setText(getDisplayName(userInfo));
                if (UserSessionManager.getInstance().hasBoundCards())
                    loginState = statusLoggedInNoAssets;
                else
                    loginState = statusLoggedIn;
            }
        } else {
            if (UserSessionManager.getInstance().isSessionActive()) {
                String headImg = UserPreferences.getInstance().getHeadPortrait();
                AvatarLoader.loadAvatarOrPlaceholder(activity, headImg, title_head, R.drawable.icon_head_index);
                title_name.setText("");
                if (refreshOfflineAssets(true))
                    loginState = statusLoggedInNoAssets;
                else
                    loginState = statusLoggedIn;
            } else {
                loginState = statusLoggedOut;
                title_name.setText("");
            }
        }
        //更新UI
        updateHeaderByLoginState();

        // 更新绑定手机号
        updateBindPhoneView();

        // The identity prompts run only when remote config enables the bubble. Otherwise both are
        // hidden, and the shared arrow survives only if the bind-phone prompt is showing.
        if(AppbiConfigHolder.getConfig().isShowMineAuthenticationBubble()){
            updateAuthTipView();
            updateAuthenticationView();
        }
        else {
            authenticationText.setVisibility(View.GONE);
            authenticationTipView.setVisibility(View.INVISIBLE);
            if(text_bind_phone.getVisibility() != View.VISIBLE){
                image_bind_phone_arrow.setVisibility(View.GONE);
            }
        }
        // the arrow's word (去设置) lies over it: it shows and hides with the arrow
        ((View) image_bind_phone_arrow.getParent()).setVisibility(image_bind_phone_arrow.getVisibility());
    }

    /**
     * The bind-phone prompt shows only with bound cards, no phone on the account, a non-empty
     * account id and the risk flag not yet set; tapping the prompt sets that flag. It shares its
     * row with the identity text, so that text is hidden when the prompt shows.
     */
    private void updateBindPhoneView(){
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if(UserSessionManager.getInstance().hasBoundCards() && TextUtils.isEmpty(userInfo.getLmlcPhone()) && !TextUtils.isEmpty(userInfo.getAccountId()) && !UserSessionManager.getInstance().isRiskDone()){
            text_bind_phone.setVisibility(View.VISIBLE);
            image_bind_phone_arrow.setVisibility(View.VISIBLE);

            if(authenticationText.getVisibility() == View.VISIBLE){
                authenticationText.setVisibility(View.GONE);
            }
        }
        else {
            text_bind_phone.setVisibility(View.GONE);
            image_bind_phone_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Identity status 1 (pending) shows "身份待认证" until the evaluation flag is set, and 4 (failed)
     * shows "身份认证失败" until the invest flag is set; onClick sets the matching flag when the prompt
     * is tapped. Every other status, missing user info or incomplete card info hides both text and
     * arrow.
     */
    private void updateAuthenticationView(){
        if(text_bind_phone.getVisibility() == View.VISIBLE){ // 绑定手机号隐藏时候才能显示
            return;
        }
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if (userInfo == null) {
            authenticationText.setVisibility(View.GONE);
            image_bind_phone_arrow.setVisibility(View.GONE);
            return;
        }
        if (!UserSessionManager.getInstance().isCardInfoComplete()){
            authenticationText.setVisibility(View.GONE);
            image_bind_phone_arrow.setVisibility(View.GONE);
            return;
        }
        int iscardInfo = userInfo.getIdCardStatus();
        //身份认证1待认证，4认证失败
        if (iscardInfo != 1&&iscardInfo != 4){
            authenticationText.setVisibility(View.GONE);
            image_bind_phone_arrow.setVisibility(View.GONE);
            return;
        }
        if (iscardInfo == 1){//待认证
            if(!UserSessionManager.getInstance().isEvaluationDone()){
                authenticationText.setText("身份待认证");
                authenticationText.setVisibility(View.VISIBLE);
                image_bind_phone_arrow.setVisibility(View.VISIBLE);
            }
            else {
                authenticationText.setVisibility(View.GONE);
                image_bind_phone_arrow.setVisibility(View.GONE);
            }
        }
        if (iscardInfo == 4){//4认证失败
            if(!UserSessionManager.getInstance().isInvestDone()){
                authenticationText.setText("身份认证失败");
                authenticationText.setVisibility(View.VISIBLE);
                image_bind_phone_arrow.setVisibility(View.VISIBLE);
            }
            else {
                authenticationText.setVisibility(View.GONE);
                image_bind_phone_arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The presenter's user check runs only when the page is resumed, visible to the user and the
     * session has bound cards. It is called from onResume, setUserVisibleHint and the user-info
     * callback, so whichever of these comes last triggers it.
     */
    private void notifyPresenterIfVisible() {
        if (resumed) {
            if (userVisible && UserSessionManager.getInstance().hasBoundCards()) {
                presenter.checkUser(UserSessionManager.getInstance().getUserInfo());
            }
        }
    }

    /**
     * The tip shows for identity statuses 1, 2 and 4. INVISIBLE rather than GONE keeps its space
     * in the layout so nearby views do not move.
     */
    private void updateAuthTipView(){
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if (userInfo == null) {
            authenticationTipView.setVisibility(View.INVISIBLE);
            return;
        }
        if (!UserSessionManager.getInstance().isCardInfoComplete()){
            authenticationTipView.setVisibility(View.INVISIBLE);
            return;
        }
        int iscardInfo = userInfo.getIdCardStatus();
        authenticationTipView.setVisibility(iscardInfo==1||iscardInfo==2||iscardInfo==4? View.VISIBLE : View.INVISIBLE);
    }


    private void loadUnloginImage() {
        // The logged-out header image URL comes from the preference key "unloginImageMine". A
        // CFIndexBaseInfo event reloads it while logged out.
        String url = UserPreferences.getInstance().getString("unloginImageMine");
        image_unlogin_head.setUrl(url);
    }

    /**
     * 未登录、已登录无资产、已登录有资产
     */
    private void updateHeaderByLoginState() {
        // The logged-out header uses its own zoom height and refresh-circle margin and hides the
        // card and fund rows. Both logged-in states share one layout; the calendar shows the
        // server day of the month, for example "05" on the 5th.
        switch (loginState) {
            case statusLoggedOut:
                zoomListView.setHeadHeightZoom(activity.getResources().getDimensionPixelSize(R.dimen.headerHeightZoom_mine_unlogin));
                header_assets.setVisibility(View.GONE);
                header_unlogin.setVisibility(View.VISIBLE);
                loadUnloginImage();
                title_not_login.setVisibility(View.VISIBLE);
                title_login.setVisibility(View.GONE);
                line_top_card.setVisibility(View.GONE);
                layout_card_trade_record.setVisibility(View.GONE);
                setJijinLayoutVisibility(View.GONE);
                setTopMargin(mCircleRefreshView,activity.getResources().getDimensionPixelSize(R.dimen.circleview_margin_top_mine_unlogin));
                break;
            case statusLoggedIn:
            case statusLoggedInNoAssets:
                zoomListView.setHeadHeightZoom(activity.getResources().getDimensionPixelSize(R.dimen.headerHeightZoom_mine_login));
                header_assets.setVisibility(View.VISIBLE);
                header_unlogin.setVisibility(View.GONE);
                title_not_login.setVisibility(View.GONE);
                title_login.setVisibility(View.VISIBLE);
                if (dateHelper == null)
                    dateHelper = new DateFormatter("dd");
                text_calendar.setText(dateHelper.format(UserSessionManager.getInstance().getServerTime()));
                line_top_card.setVisibility(View.VISIBLE);
                layout_card_trade_record.setVisibility(View.VISIBLE);
                setJijinLayoutVisibility(View.VISIBLE);
                setTopMargin(mCircleRefreshView,activity.getResources().getDimensionPixelSize(R.dimen.circleview_margin_top_mine_login));
                break;
            default:
                break;
        }

        // Runs for every state, so the jinku block always matches the state just set.
        updateJinkuValue();
    }

    /**
     * Remote config chooses which of the two finance layouts is toggled; the other one keeps its
     * visibility.
     */
    private void setJijinLayoutVisibility(int visibility) {
        if (AppbiConfigHolder.getConfig().isShowJijin()) {
            layout_finance_jijin.setVisibility(visibility);
        } else {
            layout_finance_jijin_little.setVisibility(visibility);
        }
    }

    /**
     * An amount is shown only when logged in, user info exists, mfSign is 1 and mfBalanceTotal is
     * 0 or more. The amount is formatted by NumberUtil with "元" appended; in every other case the
     * block shows the jinku hint.
     */
    private void updateJinkuValue() {
        if (loginState == statusLoggedOut) {
            resetJinkuView();
        } else {
            CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
            if (userInfo == null) {
                resetJinkuView();
            } else {
                if (userInfo.getMfSign() == 1 && mfBalanceTotal >= 0) {
                    text_jinku_value.setCloseBlink(false);
                    setAssetsText(text_jinku_value,NumberUtil.getDisplayNumberFraction2(mfBalanceTotal) + "元");
                } else
                    resetJinkuView();
            }
        }
    }

    private void resetJinkuView() {
        text_jinku_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_jinku_value.getMaxTextSize());
        text_jinku_value.setCloseBlink(true);
        text_jinku_value.setText(R.string.mine_jiku_hint);
    }

    /**
     * Returns the cached bindCard flag for the current account, and false when the account id is
     * empty or nothing is cached. The cached total is shown only if showAsset is true and the
     * cache date equals today's formatted date, so an older cache never shows a stale total.
     */
    private boolean refreshOfflineAssets(boolean showAsset) {
        String accountId = UserSessionManager.getInstance().getAccountId2();
        if (!TextUtils.isEmpty(accountId)) {
            OfflineAssets offlineAssets = assetsStore.getOfflineAssets(accountId);
            if (offlineAssets != null) {
                if (showAsset && DateUtil.formatDate(System.currentTimeMillis()).equals(offlineAssets.getDate())) {
                    setAssetsText(text_total_assets,NumberUtil.getDisplayNumberFraction2(offlineAssets.getTotalAsset()));
                }
                return offlineAssets.isBindCard();
            }
        }
        return false;
    }


    @Override
    @OnClick({2131691395, 2131693323, 2131693308, 2131693322, 2131693292, 2131693317, 2131694921, 2131693281,
            2131693296, 2131693300, 2131689744, 2131693304, 2131693138, 2131693136, 2131693263, 2131693266, 2131690855,
            2131693285, 2131690829, 2131693328, 2131693325, 2131694916, 2131693269, 2131693277, 2131693273, 2131694919,
            2131694924, 2131694923, 2131694925, 2131693260, 2131693261, 2131693137})
    public void onClick(View v) {
        // Each tap is passed to the base class first, then handled by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_card_info:// 我的银行卡
                MineBankActivity.start(activity);
                break;
            case R.id.image_eye:// 小眼睛隐藏资产，显示资产
                // image_eye's selected state mirrors hideAssets, so negating it toggles the mask;
                // for example, a selected (hidden) eye gives hideAssets false and stores "visible"
                // as true. The posted event comes back to this fragment's refreshAssetsVisibility
                // and reaches any other subscribers.
                hideAssets = !image_eye.isSelected();
                UserPreferences.getInstance().setAssetsEye(UserSessionManager.getInstance().getAccountId2(), !hideAssets);
                EventBus.getDefault().post(E_EventBusType.MAIN_ASSETS_EYE_CHANGED);
                break;
            case R.id.layout_wage:
                SalarySetActivity.start(activity, 0L, false);
                break;
            case R.id.layout_activity:
                ActivityListActivity.launch(activity, false);
                break;
            case R.id.assets_title:
            case R.id.layout_all_assets_mine:
                MobileAnalysis.onEvent("cl_property_mine");
                break;
            case R.id.img_amount_tips:
                Intent intent = new Intent(activity, ExplainActivtiy.class);
                intent.putExtra("pagetype", "allAssetsInfo");
                startActivity(intent);
                break;
            case R.id.image_weixin_delete:// 删除微信提醒
                showShortToast("您可稍后点击头像， 开启微信通知");
                // Marks the weixin hint as dismissed for this account, the flag checked by
                // requestWxInfo and updateWeixinLayout. updateAssetsHint then lets the other hint
                // take the freed row.
                UserPreferences.getInstance().setMineWeixinHint(UserSessionManager.getInstance().getAccountId2());
                resetWeixinState(true);
                updateAssetsHint();
                break;
            case R.id.text_weixin_start:// 微信启动页
                WeixinMessageActivity.start(activity, 1);
                break;
            case R.id.layout_content_unbind_hint:// 提示前往绑卡
                BundleUtil.jumpByUrl(activity, mainUser.getBind_card_url());
                break;
            case R.id.layout_finance:
            case R.id.layout_finance_jijin_little:
                MineFinanceActivity.launch(activity);
                MobileAnalysis.onEvent("cl_order_mine");
                break;
            case R.id.layout_jijin:
                MineJijinActivity.start(activity);
                break;
            case R.id.layout_balance:
                startActivity(new Intent(activity, MineBalanceActivity.class));
                // The balance icon stops shaking once the balance page is opened.
                stopBalanceAnimation();
                break;
            case R.id.layout_jinku:
                JinkuActivity.launch(activity);
                break;
            case R.id.layout_family:
                FamilyTrusteeActivity.start(activity);
                break;
            case R.id.layout_jieqian:
                BundleUtil.jumpByUrl(activity, mainUser.getJieqian_url());
                break;
            case R.id.layout_gupiao:
                BundleUtil.jumpByUrl(activity, mainUser.getGupiao_url());
                break;
            case R.id.layout_coupon:
                CouponListActivity.start(activity);
                // Opening the coupon list clears the new prompt flag, so the next result can show
                // counts.
                couponNewFlag = false;
                stopCouponAnimation();
                break;
            case R.id.layout_help:
                BundleUtil.jumpByUrl(activity, mainUser.getHelpUrl());
                break;
            case R.id.layout_transaction_record:// 交易记录
                TradeRecordActivity.start(activity);
                break;
            case R.id.item_feedback://意见反馈
                FeedbackActivity.open(activity);
                break;
            case R.id.layout_more:// 更多
                startActivity(new Intent(activity, AboutLimaActivity.class));
                break;
            case R.id.image_unlogin_head:
                String loginurl = mainUser.getLogin_url();
                BundleUtil.jumpByUrl(activity,loginurl);
                break;
            // 账户设置 or 绑定手机 or 身份认证
            case R.id.title_head_name:
            case R.id.text_bind_phone:
            case R.id.image_bind_phone_arrow:
            case R.id.authentication_text:
                // Settings open first. If the identity text was showing, it is hidden and the done
                // flag for its status (1 or 4) is set, so updateAuthenticationView keeps it hidden
                // later. A visible bind-phone prompt likewise sets the risk flag that
                // updateBindPhoneView checks.
                AccountSettingActivity.start(activity);
                if (authenticationText.getVisibility() == View.VISIBLE) {
                    authenticationText.setVisibility(View.GONE);
                    image_bind_phone_arrow.setVisibility(View.GONE);
                    CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        int iscardInfo = userInfo.getIdCardStatus();
                        String accountId = userInfo.getAccountId();
                        if(iscardInfo == 1){
                            UserSessionManager.getInstance().setEvaluationDone(true);
                        }
                        else if(iscardInfo == 4){
                            UserSessionManager.getInstance().setInvestDone(true);
                        }
                    }
                }
                if (text_bind_phone.getVisibility() == View.VISIBLE){
                    text_bind_phone.setVisibility(View.GONE);
                    image_bind_phone_arrow.setVisibility(View.GONE);
                    UserSessionManager.getInstance().setRiskDone(true);
                }
                break;
            case R.id.layout_calendar:// 日历
                startActivity(new Intent(activity, FinanceCalendarActivity.class));
                break;
            case R.id.view_mail:// 消息
                MessageCenterActivity.start(activity);
                MobileAnalysis.onEvent("cl_mail_mine");
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tab tracking runs only after the activity exists. userVisible is updated before
        // notifyPresenterIfVisible reads it.
        if (activityCreated)
            PageTracker.trackTab(isVisibleToUser, 3, -1);
        userVisible = isVisibleToUser;
        notifyPresenterIfVisible();
        if (presenter != null) {
            presenter.refreshBanner();
        }
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        // An Integer event equal to 3 starts a refresh without error toasts; any other value is
        // ignored.
        if (3 == event)
            refreshAll(false);

    }

    @Subscribe
    public void onEventMainThread(CFIndexBaseInfo indexInfo) {
        if (loginState == statusLoggedOut)
            loadUnloginImage();
    }

    @Subscribe
    public void onEventMainThread(CFWageStateInfoResponse response) {
        // A failed response keeps the previous wage state and text.
        if (response.isSuccess()) {
            wageState = response;
            updateWageView();
        }
    }

    /**
     * Status 0 or 1 shows the monthly day, for example day 15 gives "每月15日转入". Status 2 or 3 shows
     * a stopped plan in moneyColor, 4 today's success, 5 this period's failure in moneyColor. Any
     * other status keeps the previous text, with the size reset.
     */
    private void updateWageView() {
        CFWageStateData data = null;
        if (wageState != null)
            data = wageState.getData();
        text_wage_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_wage_value.getMaxTextSize());
        if (data == null) {
            text_wage_value.setText("自动转入 灵活省心");
            text_wage_value.setTextColor(grayColor);
        } else {
            switch (data.getStatus()) {
                case 0:
                case 1:
                    text_wage_value.setText(String.format("每月%d日转入", data.getExecDayOfMonth()));
                    text_wage_value.setTextColor(grayColor);
                    break;
                case 2:
                case 3:
                    text_wage_value.setText("计划已终止");
                    text_wage_value.setTextColor(moneyColor);
                    break;
                case 4:
                    text_wage_value.setText("今日执行成功");
                    text_wage_value.setTextColor(grayColor);
                    break;
                case 5:
                    text_wage_value.setText("本期执行失败");
                    text_wage_value.setTextColor(moneyColor);
                    break;
            }
        }
    }

    /**
     * showError is true only for a user pull-to-refresh, and a toast needs a logged-in session
     * too. On failure the cached offline total is shown instead.
     */
    private void requestDailyIncome(final boolean showError) {
        CFProductService.getInstance().getDailyIncome(new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleDailyIncome((CFDailyIncomeResponse) response);
            }

            public void handleDailyIncome(CFDailyIncomeResponse response) {
                if (response.isSuccess()) {
                    // 缓存到内存中一份
                    UserSessionManager.getInstance().setDailyIncomeInfo(response.getData());
                    CFDailyIncomeInfo data = response.getData();
                    applyDailyIncome(data);
                    // dailyIncome is stored before updateAssetsHint, because showAssetsHint reads
                    // the advice title from it.
                    dailyIncome = data;
                    updateAssetsHint();
                } else {
                    if (showError && UserSessionManager.getInstance().isLoggedIn())
                        showShortToast(response.getRetdesc());
                    refreshOfflineAssets(true);
                }
            }

        });
    }

    /**
     * Null data leaves every view unchanged. The total always takes the new value; the balance and
     * jinku blocks follow below.
     */
    private void applyDailyIncome(CFDailyIncomeInfo data) {
        if (data == null)
            return;
         setAssetsText(text_total_assets,NumberUtil.getDisplayNumberFraction2(data.getTotalAsset()));
        // 光行账户
        CFBalance tmpBalance = data.getBalance();
        if (tmpBalance != null) {
            double oldBalance = tmpBalance.getTotal();
            double myBalance = UserPreferences.getInstance().getMyBalance();
            // The stored balance is the last one seen, and -1 means none was stored. Only a rise
            // over a known stored value shows "有新增余额啦" with a shaking icon, and the store is left
            // alone so the prompt repeats. For example, stored 100 and new 150 shows the prompt;
            // stored -1 and new 150 shows the amount and stores 150.
            if (oldBalance > myBalance && myBalance != -1) {
                text_balance_value.setCloseBlink(true);
                text_balance_value.setTextColor(moneyColor);
                text_balance_value.setText("有新增余额啦");
                startBalanceAnimation();
            } else {
                stopBalanceAnimation();
                // The amount is shown only in state 2; other states get the placeholder.
                if (loginState == statusLoggedInNoAssets) {
                    text_balance_value.setCloseBlink(false);
                    text_balance_value.setTextColor(grayColor);
                    setAssetsText(text_balance_value,NumberUtil.getDisplayNumberFraction2(oldBalance) + "元");
                } else
                    resetBalanceView();
                if (myBalance != oldBalance)
                    UserPreferences.getInstance().setMyBalance(oldBalance);
            }
        }

        CFMfBalance  mfBalance = data.getMfBalance();
          if (mfBalance  != null) {
              // A missing jinku balance keeps the previous total; updateJinkuValue then decides
              // what shows.
              mfBalanceTotal = mfBalance.getTotal();
          }
        updateJinkuValue();
    }

    private void requestOrderCount() {
        CFProductService.getInstance().getOrderCount(new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleOrderCount((CFOrderCountResponse) response);
            }

            public void handleOrderCount(CFOrderCountResponse response) {
                if (!response.isSuccess() || response.getData() == null)
                    return;
                //Finance 理财
                CFOrderCountData data = response.getData();
                // Priority is unpaid orders, then transfers waiting, then holdings, then the
                // placeholder; both finance views always get the same text. For example 2 unpaid
                // orders show "2笔待支付" in moneyColor.
                if (data.getUnpaidCount() > 0) {
                    text_finance_value.setCloseBlink(true);
                    text_finance_value.setTextColor(moneyColor);
                    text_finance_value.setText(data.getUnpaidCount() + "笔待支付");

                    text_finance_value_little.setCloseBlink(true);
                    text_finance_value_little.setTextColor(moneyColor);
                    text_finance_value_little.setText(data.getUnpaidCount() + "笔待支付");

                    // On screen, the unpaid prompt counts as seen and the session flag is set. Off
                    // screen, a MainOrderEvent is posted only while that flag is unset.
                    if (resumed && userVisible)
                        UserSessionManager.getInstance().setRiskTestDone(true);
                    else if (!UserSessionManager.getInstance().isRiskTestDone()) {
                        EventBus.getDefault().post(new MainOrderEvent(data.getUnpaidCount()));
                    }
                } else if (data.getTransferCount() > 0) {
                    text_finance_value.setCloseBlink(true);
                    text_finance_value.setTextColor(moneyColor);
                    text_finance_value.setText(data.getTransferCount() + "笔转让待成交");

                    text_finance_value_little.setCloseBlink(true);
                    text_finance_value_little.setTextColor(moneyColor);
                    text_finance_value_little.setText(data.getTransferCount() + "笔转让待成交");
                } else if (data.getHoldingCount() > 0) {
                    text_finance_value.setCloseBlink(false);
                    text_finance_value.setTextColor(grayColor);
                    setAssetsText(text_finance_value,NumberUtil.getDisplayNumberFraction2(data.getTotalInvestAmount()) + "元");

                    text_finance_value_little.setCloseBlink(false);
                    text_finance_value_little.setTextColor(grayColor);
                    setAssetsText(text_finance_value_little,NumberUtil.getDisplayNumberFraction2(data.getTotalInvestAmount()) + "元");
                } else
                    resetFinanceView();
                //Fund
                CFFundOrderInfo fundInfo = data.getFundInfo();
                // The fund block shows the fund amount only when the fund info says a fund is
                // held; otherwise it shows its placeholder.
                if (fundInfo != null && fundInfo.isIsHoldFund()) {
                    text_jijin_value.setCloseBlink(false);
                    setAssetsText(text_jijin_value,NumberUtil.getDisplayNumberFraction2(fundInfo.getTotalFundAmount()) + "元");
                } else
                    resetJijinView();
            }
        });
    }

    private void requestPresenterRefresh() {
        presenter.requestRefresh();
    }

    private void registerUserListener() {
        // On success the header is rebuilt and the presenter check is retried with the fresh user
        // info. Failures are ignored.
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(int requestId, CFUserInfo userInfo) {
                refreshUserInfo();
                notifyPresenterIfVisible();
            }

            @Override
            public void onFail(int requestId, String errorMessage) {
            }
        });
    }

    private void initListViewListeners() {
        // 设置刷新时监听器
        zoomListView.setOnCustomListRefreshListener(new CustomZoomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A user pull passes true, so a failed daily-income request shows a toast.
                refreshAll(true);
            }

            @Override
            public void onZoomUpdate(float scale, int width, int height, boolean doneAnimation, boolean moveTop) {
                // Zoom updates are ignored once the activity is finishing.
                if (activity != null && !activity.isFinishing()) {
                    updateHeaderHeight(scale);
                }
            }

            private void updateHeaderHeight(float scale) {
                if (zoomListView != null && mCircleRefreshView != null) {
                    RelativeLayout.LayoutParams params = null;
                    // Zooming past 1 grows the circle body by half of the extra header height. For
                    // example base 60, header zoom height 400 and scale 1.2 give 60 + 400 × 0.2 /
                    // 2 = 100px. A scale of 1 or less leaves the height unchanged.
                    if (scale > 1) {
                        params = (RelativeLayout.LayoutParams) mCircleRefreshView.getRefreshBody().getLayoutParams();
                        int refreshViewNewHeight = (int) (refreshViewHeight + zoomListView.getHeadHeightZoom() * (scale - 1) / 2);
                        if (params != null) {
                            params.height = refreshViewNewHeight;
                        } else
                            mCircleRefreshView.getRefreshBody().setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshViewNewHeight));
                    }
                }
            }
        });

        // 设置listView滚动监听器
        zoomListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 更新标题栏透明度
                updateTitleBarAlpha();
            }
        });
    }

    @Override
    public void onRefreshComplete() {
        // The only place the guard is cleared; until this is called, refreshAll ignores further
        // calls.
        refreshing = false;
        zoomListView.finishRefresh();
    }

    /**
     * With an active session the requests are started together and their callbacks may arrive in
     * any order, each updating only its own block. Without one, the weixin row is hidden; if the
     * screen still shows a logged-in state, it is reset and rebuilt for the logged-out state.
     * Presenter load and survey config run in both cases.
     */
    private void refreshAll(final boolean showError) {
        if (refreshing)
            return;
        refreshing = true;
        if (UserSessionManager.getInstance().isSessionActive()) {
            registerUserListener();
            requestDailyIncome(showError);
            requestOrderCount();
            requestPresenterRefresh();
            requestCouponList();
            ServiceLocator.getInstance().getWageLoader().requestWageState(null);
            requestWxInfo();
        } else {
            resetWeixinState(true);
            if (loginState != statusLoggedOut) {
                logoutReset();
                onLoginSuccess();
            }
        }

        requestPresenterLoad();
        requestSurveyConfig();
    }


    private void requestWxInfo() {
        // No request is made when weixin is unavailable or the hint was dismissed for this
        // account; the row is hidden and the status reset instead.
        if (!AppManager.getInstance().isWeixinAvailable()
                || UserPreferences.getInstance().isMineWeixinHint(UserSessionManager.getInstance().getAccountId2()))
            resetWeixinState(true);
        else
            CFProductService.getInstance().getWxInfo(new CFBaseService.CFServiceListener() {

                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleWxInfo((CFWxInfoResponse) response);
                }

                public void handleWxInfo(CFWxInfoResponse response) {
                    if (!response.isSuccess() || response.getData() == null)
                        return;
                    // 0:未绑定
                    wxBindStatus = response.getData().getIsHasBindWx();
                    updateAssetsHint();
                    if (response.getData().getIsHasBindWx() == 0) {
                        String str = response.getData().getWxNotifyImgUrl();
                        UserPreferences.getInstance().save("weixin_open_image", str);
                    }
                }
            });
    }


    private void requestSurveyConfig() {
        CFProductService.getInstance().surveyConfig(new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleSurveyConfig((CFSurveyConfigInfoResponse) response);
            }

            public void handleSurveyConfig(CFSurveyConfigInfoResponse response) {
                if (!response.isSuccess() || response.getData() == null)
                    return;
                // The survey config is handed to the presenter; failed or empty responses are
                // dropped.
                presenter.setSurveyConfig(response.getData().getSurveyConfig());
            }
        });
    }

    private void requestPresenterLoad() {
        presenter.requestLoad();
    }

    @Override
    public void showActivities(List<CFActivityDetail> data) {
        // A null or empty list hides the activity row entirely, so no empty strip shows.
        if (data == null || data.isEmpty()) {
            recyclerViewMineAct.setVisibility(View.GONE);
        } else {
            recyclerViewMineAct.setVisibility(View.VISIBLE);
            activityAdapter.setActivities(data);
        }
    }

    // 获取优惠券列表
    private void requestCouponList() {

        // Requests coupons with status "0". The callback either shows results here or posts them
        // as events, depending on whether the tab is on screen.
        CFCouponPlusListParam param = new CFCouponPlusListParam();
        param.status = "0";
        CFProductService.getInstance().getCouponPlusList(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleCouponPlusList((CFCouponPlusListResponse) response);
            }

            public void handleCouponPlusList(CFCouponPlusListResponse response) {
                if (!response.isSuccess()) {
                    return;
                }
                if (response.getData() == null) {
                    return;
                }
                List<CFCouponPlusCodeList> couponCodeList = response.getData().getCouponList();
                List<CFCouponPlusList> plusLists = response.getData().getPlusList();
                // On screen, coupon codes take priority over plus coupons. Either one shows a new
                // prompt with a shaking icon and stores the server date under the account id plus
                // a fixed suffix. If neither applies, counts are shown only when no prompt is
                // already up.
                if (userVisible && resumed) {
                    if (couponChecker.hasCodes(couponCodeList)) {
                        couponNewFlag = true;
                        text_coupon_value.setTextColor(moneyColor);
                        text_coupon_value.setText(activity.getResources().getString(R.string.coupon_new));
                        startCouponAnimation();
                        String accountId = UserSessionManager.getInstance().getAccountId2();
                        if (!TextUtils.isEmpty(accountId)) {
                            String date = DateUtil.formatDate(UserSessionManager.getInstance().getServerTime());
                            UserPreferences.getInstance().save(accountId + "mine_coupon_almost_Invalid", date);
                        }
                    } else if (couponChecker.hasAvailable(plusLists)) {
                        couponNewFlag = true;
                        text_coupon_value.setTextColor(moneyColor);
                        text_coupon_value.setText(R.string.plus_new);
                        startCouponAnimation();
                        String accountId = UserSessionManager.getInstance().getAccountId2();
                        if (!TextUtils.isEmpty(accountId)) {
                            String date = DateUtil.formatDate(UserSessionManager.getInstance().getServerTime());
                            UserPreferences.getInstance().save(accountId + "mine_plus_almost_Invalid", date);
                        }
                    } else if (!couponNewFlag)
                        showCouponCount(couponCodeList, plusLists);
                } else {
                    // Off screen, one MainCouponListEvent is posted with type 2 (carrying the
                    // summed amount, when above 0), 4 (plus expired), 1 (codes) or 3 (plus
                    // available), tried in that order. Types 2 and 4 clear the flag so counts
                    // show; 1 and 3 set it and show the prompt here.
                    double amount = couponChecker.sumAmount(couponCodeList);
                    if (amount > 0) {
                        MainCouponListEvent event = new MainCouponListEvent(couponCodeList, plusLists, 2);
                        event.setCouponTotalAmount(amount);
                        EventBus.getDefault().post(event);
                        couponNewFlag = false;
                    } else if (couponChecker.hasExpired(plusLists)) {
                        MainCouponListEvent event = new MainCouponListEvent(couponCodeList, plusLists, 4);
                        EventBus.getDefault().post(event);
                        couponNewFlag = false;
                    } else if (couponChecker.hasCodes(couponCodeList)) {
                        MainCouponListEvent event = new MainCouponListEvent(couponCodeList, plusLists, 1);
                        EventBus.getDefault().post(event);
                        couponNewFlag = true;
                        text_coupon_value.setTextColor(moneyColor);
                        text_coupon_value.setText(activity.getResources().getString(R.string.coupon_new));
                        startCouponAnimation();
                    } else if (couponChecker.hasAvailable(plusLists)) {
                        MainCouponListEvent event = new MainCouponListEvent(couponCodeList, plusLists, 3);
                        EventBus.getDefault().post(event);
                        couponNewFlag = true;
                        text_coupon_value.setTextColor(moneyColor);
                        text_coupon_value.setText(activity.getResources().getString(R.string.plus_new));
                        startCouponAnimation();
                    }
                    if (!couponNewFlag)
                        showCouponCount(couponCodeList, plusLists);
                }

                // Every successful response with data saves both lists for the account, whichever
                // branch ran above.
                String accountId = UserSessionManager.getInstance().getAccountId2();
                couponChecker.saveCodes(accountId, couponCodeList);
                couponChecker.saveCoupons(accountId, plusLists);
            }

            // For example a count of 12 gives "12张可用", with the first two characters (the digits)
            // in moneyColor. Zero shows "0张可用" in gray; a negative count leaves the text as it
            // was. The icon stops shaking in every case.
            private void showCouponCount(List<CFCouponPlusCodeList> couponList, List<CFCouponPlusList> preferentialList) {
                int couponCount = couponChecker.countMatched(couponList, preferentialList);
                if (couponCount > 0) {
                    text_coupon_value.setTextColor(grayColor);
                    String text = couponCount + "张可用";
                    int length = Integer.toString(couponCount).length();

                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new ForegroundColorSpan(moneyColor), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    text_coupon_value.setText(ss);
                } else if (couponCount == 0) {
                    text_coupon_value.setTextColor(grayColor);
                    text_coupon_value.setText("0张可用");
                }
                stopCouponAnimation();
            }

        });
    }

    private void startCouponAnimation() {
        startRotateAnimation(icon_coupon);
    }

    private void stopCouponAnimation() {
        stopAnimation(icon_coupon);
    }

    /**
     * Does nothing if the view is null or already has an animation, so repeated calls do not
     * restart the swing. The view swings between -7 and 7 degrees around its bottom centre, 150ms
     * each way, repeating in reverse forever until stopAnimation clears it.
     */
    private void startRotateAnimation(final View view) {
        if (view == null)
            return;
        if (null != view.getAnimation())
            return;
        RotateAnimation ra = new RotateAnimation(-7f, 7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        ra.setDuration(150);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setRepeatMode(Animation.REVERSE);
        view.startAnimation(ra);
    }

    private void stopAnimation(View view) {
        if (view == null)
            return;
        view.clearAnimation();
    }

    private void startBalanceAnimation() {
        startRotateAnimation(icon_balance);
    }

    private void stopBalanceAnimation() {
        stopAnimation(icon_balance);
    }

    /**
     * Each amount goes through here so the size is reset, hideAssets masks it and the "元" label
     * follows the mask.
     */
    public void setAssetsText(AssetsEyeTextView textView,String text){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getMaxTextSize());
        textView.showValue(text,hideAssets);
        updateYuanVisibility();
    }


    /**
     * Alpha is the scroll offset divided by (login header zoom height − title bar height). For
     * example 600px and 120px with a 240px scroll give 0.5. At 0 the bar is INVISIBLE; above 0.5,
     * and only while the logged-in title shows, the mail, calendar and name switch to their
     * selected style.
     */
    private void updateTitleBarAlpha() {
        if (mViewTitleBar == null || zoomListView == null || title_not_login == null)
            return;

        if (titleBarHeight == 0)
            titleBarHeight = mViewTitleBar.getHeight();
        if (headerHeightZoomLogin == 0)
            headerHeightZoomLogin = activity.getResources().getDimensionPixelSize(R.dimen.headerHeightZoom_mine_login);
        int transparentHeight = 0;
        int top = zoomListView.getScrollYOnScrll() - transparentHeight;
        top = top < 0 ? 0 : top;
        float percentage = 1.0f * top / (headerHeightZoomLogin - titleBarHeight - transparentHeight);
        int visibility = percentage > 0f ? View.VISIBLE : View.INVISIBLE;
        mViewTitleBar.setVisibility(visibility);

        mViewTitleBar.setAlpha(percentage);
        title_not_login.setAlpha(percentage);

        if (title_login != null && title_login.getVisibility() == View.VISIBLE) {
            boolean selected = percentage > 0.5f;
            image_mail.setSelected(selected);
            text_calendar.setSelected(selected);
            title_name.setSelected(selected);
        }
    }

    /**
     * The eye preference is read for the current account; hideAssets is its negation. It is
     * applied to all six amount views and to the eye icon's selected state, which the eye tap
     * reads to toggle.
     */
    private void refreshAssetsVisibility() {
        hideAssets = !UserPreferences.getInstance().isAssetsEye(UserSessionManager.getInstance().getAccountId2());
        text_total_assets.setValueHidden(hideAssets);
        text_balance_value.setValueHidden(hideAssets);
        text_jinku_value.setValueHidden(hideAssets);
        text_finance_value.setValueHidden(hideAssets);
        text_finance_value_little.setValueHidden(hideAssets);
        text_jijin_value.setValueHidden(hideAssets);
        image_eye.setSelected(hideAssets);
        updateYuanVisibility();
    }

    private void updateYuanVisibility() {
        // The separate "元" label shows only while amounts are masked.
        text_yuan.setVisibility(hideAssets ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when the row is shown: the hint was not dismissed and the status is 0 (not
     * bound).
     */
    private boolean updateWeixinLayout() {
        boolean show = false;
        if (UserPreferences.getInstance().isMineWeixinHint(UserSessionManager.getInstance().getAccountId2()))
            layout_weixin.setVisibility(View.GONE);
        else if (wxBindStatus == 0) {
            layout_weixin.setVisibility(View.VISIBLE);
            show = true;
        } else
            layout_weixin.setVisibility(View.GONE);
        return show;
    }

    /**
     * Passing false hides the row but keeps the known status, for when the unbind hint takes the
     * slot.
     */
    private void resetWeixinState(boolean resetStatus) {
        layout_weixin.setVisibility(View.GONE);
        if (resetStatus)
            wxBindStatus = -1;
    }

    /**
     * Returns early if any hint view is null. State 1: the unbind hint wins and the weixin row
     * stays hidden; state 2: the weixin row wins over the advice hint. Logged out changes nothing.
     */
    private void updateAssetsHint() {
        if (text_assets_hint == null || text_unbind_hint == null
                || layout_content_assets_hint == null || layout_content_unbind_hint == null
                || layout_weixin == null || layout_assets_hint == null)
            return;

        switch (loginState) {
            case statusLoggedIn: {
                if (showUnbindHint())
                    resetWeixinState(false);
                else
                    updateWeixinLayout();
                break;
            }
            case statusLoggedInNoAssets: {
                if (updateWeixinLayout())
                    hideAssetsHint();
                else
                    showAssetsHint();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the advice layout with the title from dailyIncome; missing data or an empty title
     * hides the whole hint area instead.
     */
    private void showAssetsHint() {
        layout_assets_hint.setVisibility(View.VISIBLE);
        layout_content_assets_hint.setVisibility(View.VISIBLE);
        layout_content_unbind_hint.setVisibility(View.GONE);

        if (dailyIncome != null) {
            String hint = dailyIncome.getInvestmentAdviceTitle();
            if (StringUtil.isEmpty(hint))
                hideAssetsHint();
            else
                text_assets_hint.setText(hint);
        } else
            hideAssetsHint();
    }

    /**
     * Shown when user info has an empty certNo and the configured unbind hint text is not empty;
     * otherwise the whole hint area is hidden and false is returned.
     */
    private boolean showUnbindHint() {
        boolean show = false;
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if (userInfo != null && TextUtils.isEmpty(userInfo.getCertNo()) && !StringUtil.isEmpty(mainUser.getUnbind_hint())) {// 未绑卡
            layout_assets_hint.setVisibility(View.VISIBLE);
            layout_content_assets_hint.setVisibility(View.GONE);
            layout_content_unbind_hint.setVisibility(View.VISIBLE);
            text_unbind_hint.setText(mainUser.getUnbind_hint());
            show = true;
        } else
            hideAssetsHint();
        return show;
    }

    /**
     * Hides all three hint layouts and clears the advice text, once all four views exist.
     */
    private void hideAssetsHint() {
        if (layout_content_assets_hint == null || layout_content_unbind_hint == null
                || layout_assets_hint == null || text_assets_hint == null)
            return;
        layout_content_assets_hint.setVisibility(View.GONE);
        layout_content_unbind_hint.setVisibility(View.GONE);
        layout_assets_hint.setVisibility(View.GONE);
        text_assets_hint.setText("");
    }

    /**
     * Lets code outside this fragment clear the coupon prompt flag, the same way opening the
     * coupon list does.
     */
    public void resetCouponFlag() {
        couponNewFlag = false;
    }

    private void postMailEvent(boolean hasNew) {
        EventBus.getDefault().post(new MainMailEvent(hasNew));
    }

    /**
     * Null views and negative margins are ignored. The cast assumes the view sits in a
     * RelativeLayout.
     */
    private void setTopMargin(View view, int topMargin){
        if(view == null || topMargin < 0){
            return;
        }
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
    }

    public void startInputPhone(@NonNull Context context, boolean hasMainAssets, @NonNull String deepLink) {
        // The stored phone is passed on only when hasMainAssets is true, otherwise null, together
        // with the deep link and the fixed value 12.
        InputPhoneActivity.startWithPayPassword(context, deepLink, hasMainAssets ? inputPhone : null, 12);
    }

    @Override
    public void setInputPhone(@Nullable String phone) {
        inputPhone = phone;
    }
}
