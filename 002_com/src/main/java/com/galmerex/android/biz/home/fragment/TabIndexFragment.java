/*
 * Runs the home tab: a pull-to-zoom product list whose header holds hot fund themes, a news
 * ticker, task images, a warning bar, a new-user product and embedded banner and exclusive-product
 * fragments. startLoad is the main entry. It works out an account state (not logged in, invested,
 * not invested), reshapes the header for that state, and fires the base-info and page requests. A
 * successful page response is bound, then cached together with the account id, and finishLoad
 * clears the shared loading flag. Lifecycle callbacks, EventBus events and pull gestures all feed
 * into that same load path. Pull depth drives the wave fade, the refresh body height and an
 * optional pull-down surprise mode, which is configured by the latest IndexPullDownPopEvent.
 */
package com.galmerex.android.biz.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.banner.BannerFragment;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.home.adapter.HotThemeAdapter;
import com.galmerex.android.biz.home.adapter.IndexProductAdapter;
import com.galmerex.android.biz.home.exclusive.ExclusiveProductFragment;
import com.galmerex.android.biz.home.index.IndexFooterFragment;
import com.galmerex.android.biz.home.index.view.IndexIntroduceView;
import com.galmerex.android.biz.home.index.view.IndexNewUserProductView;
import com.galmerex.android.biz.home.index.view.IndexWarnView;
import com.galmerex.android.biz.jijin.theme.activity.HotThemeListActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.message.MessageCenterActivity;
import com.galmerex.android.biz.mine.activity.AccountSettingActivity;
import com.galmerex.android.biz.news.LimaNewsActivity;
import com.galmerex.android.common.model.CFMessageInfo;
import com.galmerex.android.common.model.OfflineAssets;
import com.galmerex.android.common.model.config.ConMainIndex;
import com.galmerex.android.common.model.eventtype.BannerRefreshEvent;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.eventtype.ExclusiveRefreshEvent;
import com.galmerex.android.common.model.eventtype.IndexFloatActEvent;
import com.galmerex.android.common.model.eventtype.IndexPullDownPopEvent;
import com.galmerex.android.common.model.eventtype.MainMailEvent;
import com.galmerex.android.common.model.reference.CFIndexPageDataRef;
import com.galmerex.android.common.model.reference.CFIndexProductRef;
import com.galmerex.android.common.widget.view.AutoResizeImageView;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.common.widget.view.CircleRefreshView;
import com.galmerex.android.common.widget.view.CustomZoomListView;
import com.galmerex.android.common.widget.view.IndexMessageView;
import com.galmerex.android.common.widget.view.PopupActivityView;
import com.galmerex.android.common.widget.view.SuspendButtonLayout;
import com.galmerex.android.common.widget.view.ToastTextView;
import com.galmerex.android.common.widget.wave.Wave;
import com.galmerex.android.common.widget.wave.WaveView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFHomeTaskInfo;
import com.galmerex.android.service.model.CFIndexBaseInfo;
import com.galmerex.android.service.model.CFIndexIcons;
import com.galmerex.android.service.model.CFIndexPageData;
import com.galmerex.android.service.model.CFIndexProduct;
import com.galmerex.android.service.model.CFIndexProductList;
import com.galmerex.android.service.model.CFInvestHotTheme;
import com.galmerex.android.service.model.CFInvestHotThemeDetail;
import com.galmerex.android.service.model.CFMessageDetail;
import com.galmerex.android.service.model.CFPullDownBackPic;
import com.galmerex.android.service.model.CFPullDownPopupPic;
import com.galmerex.android.service.model.CFTabInfo;
import com.galmerex.android.service.model.CFTwoBlockInfo;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFMessageListParam;
import com.galmerex.android.service.response.CFIndexBaseInfoResponse;
import com.galmerex.android.service.response.CFIndexPageInfoResponse;
import com.galmerex.android.service.response.CFInvestPageInfoResponse;
import com.galmerex.android.service.response.CFMessageListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BitmapLoader;
import unnamed.IndexFloatContract;
import unnamed.IndexFloatPresenter;
import unnamed.ProductListAdapter;
import unnamed.MessageCache;
import unnamed.UserPreferences;
import unnamed.PullBackImageUtil;
import unnamed.AvatarLoader;
import unnamed.PageTracker;
import unnamed.AnimatorEndListener;
import unnamed.ListBottomEventListener;
import unnamed.HttpApi;
import unnamed.IndexDataCache;
import unnamed.PopupDisplayer;
import unnamed.IndexNewsTicker;
import unnamed.ServiceLocator;
import unnamed.PopupPulseController;
import unnamed.UserInfoCallback;
import unnamed.TextStore;

/**
 * Implements FloatView so the floating-button presenter can be handed in through onResult, and
 * HotThemeClickListener so a tap on a theme grid item opens that theme's list.
 */
public class TabIndexFragment extends BaseFragment implements IndexFloatContract.FloatView, HotThemeAdapter.HotThemeClickListener {

    /**
     * Global text config read once in initViews; the new-user link handler reads its URL from it
     * when the link is clicked.
     */
    private ConMainIndex mainIndex;
    private PopupDisplayer popupDisplayer;
    private PopupPulseController pulseController;
    private IndexDataCache indexDataCache;
    private HttpApi httpApi;

    /**
     * Jump targets for the task images, filled by loadTaskImage and bindTwoBlocks and read by
     * onClick; each stays null until its image data has been bound.
     */
    private String bannerJumpUrl;
    private String friendLeftJumpUrl;
    private String friendRightJumpUrl;
    /**
     * Assigned only in onResult; the float-event subscriber calls through it.
     */
    private IndexFloatContract.FloatEventListener presenter;

    /**
     * Found in the host activity's fragment manager, not created here, so it can stay null; every
     * use checks for null first.
     */
    private IndexFooterFragment footerFragment;

    private MainActivity mainActivity;

    private BannerFragment bannerFragment;

    private ExclusiveProductFragment exclusiveFragment;

    @Bind(R.id.suspendButton)
    SuspendButtonLayout suspendButton;

    LinearLayout newsLayout;
    ViewSwitcher newsSwitcher;

    @Bind(R.id.image_msg_index)
    ImageView image_msg_index;

    @Bind(R.id.dot_mail_mine)
    ImageView dot_mail_mine;

    @Bind(R.id.layout_header_Headportrait)
    LinearLayout layout_header_Headportrait;

    LinearLayout hotThemeLayout;

    private HotThemeAdapter hotThemeAdapter;

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.view_index_message)
    IndexMessageView view_index_message;

    @Bind(R.id.view_introduce)
    IndexIntroduceView view_introduce;

    @Bind(R.id.circle_refresh)
    CircleRefreshView mCircleRefreshView;

    @Bind(R.id.circle_refresh_pull_index)
    CircleRefreshView mCircleRefreshViewPull;

    @Bind(R.id.layout_msg)
    RelativeLayout layout_msg;

    @Bind(R.id.header_Headportrait)
    CircleImageView mHeadPortrait;

    @Bind(R.id.layout_header_unlogin)
    View mLayoutUnLogin;

    @Bind(R.id.image_back_pull_index)
    ImageView image_back_pull_index;

    @Bind(R.id.image_pull_act)
    View image_pull_act;

    @Bind(R.id.view_top_placeholder)
    View view_top_placeholder;

    @Bind(R.id.layout_header_content_index)
    View layout_header_content_index;

    @Bind(R.id.view_pull_activity)
    View view_pull_activity;

    /**
     * Base height in pixels of the circle refresh body, computed once in initViews;
     * updateRefreshBodyHeight grows the body from this value while the list is pulled.
     */
    private int refreshBodyHeight;
    // 状态
    private int indexState;
    // 标记正在刷新
    private boolean loadingInProgress;
    // 是否可见
    private boolean visibleToUser;
    // 记录onResume状态
    private boolean resumed;
    // 未登录
    private final int stateUnlogin = 1;
    // 已投资
    private final int stateInvested = 3;
    // 未投资
    private final int stateNotInvested = 5;
    // 当前下拉活动参数
    private IndexPullDownPopEvent pullDownPopEvent;

    // 下拉刷新文字
    private List<String> pullRefreshStrings;

    @Bind(R.id.toastview_index)
    ToastTextView mToastView;

    @Bind(R.id.layout_toastview)
    FrameLayout mLayoutToastView;

    // 主列表
    @Bind(R.id.listview_index)
    CustomZoomListView mListView;

    @Bind(R.id.imageview_titlebar)
    ImageView mViewTitleBar;
    /**
     * Cached on the first scroll callback; 0 means the title bar has not been measured yet.
     */
    private int titleBarHeight;

    @Bind(R.id.image_index_logo)
    View mLogo;

    @Bind(R.id.wave_view)
    WaveView mWaveView;
    /**
     * Fades the wave view's alpha to 0; its listener keeps the banner and exclusive fragments in
     * step with the fade at start, end and cancel.
     */
    private ObjectAnimator waveAnimator;

    /**
     * Lazily read from resources on the first scroll and used as the scroll distance over which
     * the title bar fades in.
     */
    private int mineHeaderHeight;
    /**
     * Backing list shared by reference with productAdapter. bindProductList clears and refills
     * this same object and then notifies the adapter, so the field must never be reassigned.
     */
    private ArrayList<CFIndexProductRef> indexProductRefs = new ArrayList<>();
    private IndexProductAdapter productAdapter;

    AutoResizeImageView darenHeaderImage;

    LinearLayout darenImageLayout;
    LinearLayout darenFriendLayout;

    AutoResizeImageView darenFriendLeftImage;
    AutoResizeImageView darenFriendRightImage;

    IndexWarnView warnView;
    IndexNewUserProductView newUserProductView;

    public TabIndexFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a MainActivity; later code still
        // null-checks mainActivity before using it.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onViewInflated(Bundle view, LayoutInflater inflater, ViewGroup container) {
        // Order matters here. initViews creates the caches, the adapter, the header views and the
        // footer lookup that restoreCachedIndex binds into. The ticker binds to the news switcher
        // that initHeaderView created. The EventBus is registered last, so any handler that fires
        // already finds the views in place.
        initViews();
        restoreCachedIndex();
        setupListeners();
        initPresenter();

        // 开启新闻自动切换
        initNewsTicker();
        startNewsTicker();

        registerEventBus();
    }

    // IndexPresenter的具体初始化操作
    private void initPresenter(){
        // The presenter object is not stored here; the presenter field is filled only when
        // onResult receives it.
        new IndexFloatPresenter(this);
    }

    public Activity getHostActivity() {
        return this.activity;
    }

    @Override
    public void onResult(IndexFloatContract.FloatEventListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load passes refreshTask true, so a failed page response can show a toast if this
        // tab is current.
        startLoad(true);
    }

    private void initViews() {

        // Services must be resolved before anything below reads the cache or issues requests.
        indexDataCache = ServiceLocator.getInstance().getIndexDataCache();

        popupDisplayer = ServiceLocator.getInstance().getPopupDisplayer();

        httpApi = ServiceLocator.getInstance().getHttpApi();

        pulseController = new PopupPulseController();

        mainIndex = AppManager.getGlobalText().getMainIndex();
        // 标题栏背景
        mViewTitleBar.setAlpha(0);

        image_msg_index.setSelected(true);

        // 读取缓存
        view_introduce.setIcons(indexDataCache.getIcons());

        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLayoutUnLogin.measure(width, height);

        // Refresh body height is the circle view dimension plus 16dp, e.g. 60 px plus 16dp at
        // density 2 gives 60 + 32 = 92 px.
        refreshBodyHeight = activity.getResources().getDimensionPixelSize(R.dimen.circleview_height) + Tools.getPixelByDip(activity, 16);


        if (mCircleRefreshView != null) {
            mCircleRefreshView.getRefreshBody().setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, refreshBodyHeight));
        }
        // The plain refresh view is the default; updateRefreshView swaps in the pull-down variant
        // while surprise mode is on.
        mListView.setCircleRefreshView(mCircleRefreshView);

        // 设置下拉文字
        mCircleRefreshViewPull.setDownText("下拉刷新");
        // Each pull stage of the surprise refresh view gets its own text, the last one shown when
        // release will trigger the surprise.
        mCircleRefreshViewPull.setReleaseText("继续下拉，还有惊喜");
        mCircleRefreshViewPull.setRefreshText(activity.getString(R.string.refresh_text_index));
        mCircleRefreshViewPull.setSurpriseText("释放惊喜立现");

        // The pull activity indicator stays hidden until an open pull-down event shows it and
        // starts its pulse.
        pulseController.hideView(image_pull_act);

        // Wave starts fully transparent, so the following updateFragmentVisibility sees alpha 0
        // and enables the banner and exclusive refresh.
        setViewAlpha(mWaveView, 0f);
        updateFragmentVisibility();

        initWaveAnimator();

        // One text is picked at random; onLoadFinished picks again after each load, using whatever
        // list the latest base-info response stored.
        mCircleRefreshView.setAllStateText(randomPullRefreshText());

        // Header and footer views are added before setAdapter, which ListView requires on older
        // platform versions.
        initHeaderView();
        initFooterView();
        productAdapter = new IndexProductAdapter(activity, indexProductRefs);
        mListView.setAdapter(productAdapter);
    }

    /**
     * 初始化波浪动画,透明度渐变
     */
    private void initWaveAnimator(){
        // A single target value animates from the current alpha to 0; stopWaveAnimation resets the
        // start value to the live alpha before each run.
        waveAnimator = ObjectAnimator.ofFloat(mWaveView, "alpha", 0);
        waveAnimator.setDuration(1000);
        // Every state change of the fade re-checks the wave alpha, so the fragments flip back only
        // once the alpha has actually reached 0.
        waveAnimator.addListener(new AnimatorEndListener(){
            @Override
            public void onAnimationStart(Animator animation) {
                updateFragmentVisibility();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateFragmentVisibility();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                updateFragmentVisibility();
            }
        });
    }

    /**
     * Falls back to the fixed default when the server list is null or empty; with a list of three
     * items nextInt(3) picks index 0, 1 or 2.
     */
    private String randomPullRefreshText(){
        String result = "立马理财，立马赚钱";
        if(pullRefreshStrings!=null && !pullRefreshStrings.isEmpty()){
            result = pullRefreshStrings.get(new Random().nextInt(pullRefreshStrings.size()));
        }
        return result;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The ticker auto-switches only while the fragment is both resumed and visible to the
        // user; onPause and setUserVisibleHint apply the same rule.
        IndexNewsTicker.getInstance().setAutoSwitch(resumed && visibleToUser);
        updateBannerState();
        refreshAvatar();
        fetchIndexBaseInfo();
        // 目前界面为 账户页面 但是账户ID为空,则资金状况恢复为未登录状态
        if(indexState!=stateUnlogin && TextUtils.isEmpty(UserSessionManager.getInstance().getAccountId2())){
            indexState = stateUnlogin;
            applyIndexStateUi();
        }
        // Skipped while startLoad's request is still running, so resuming during a load does not
        // start a second page request.
        refreshIfNotLoading();
        // showPopupOnResume hands any existing popup view to the displayer, while
        // tryShowPopupOnResume also needs visible and resumed before showing pending content.
        showPopupOnResume();
        tryShowPopupOnResume();
        onStateChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        IndexNewsTicker.getInstance().setAutoSwitch(resumed && visibleToUser);
        updateBannerState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Uses the parameter because the visibleToUser field is only updated a few lines below.
        IndexNewsTicker.getInstance().setAutoSwitch(resumed && isVisibleToUser);

        // Tab tracking is skipped until the base class marks the activity as created, so early
        // hint calls are not tracked.
        if (activityCreated) {
            PageTracker.trackTab(isVisibleToUser, 0, -1);
        }
        this.visibleToUser = isVisibleToUser;

        if(footerFragment!=null){
            footerFragment.setVisibleToUser(visibleToUser);
        }

        // Becoming visible may display a message that was fetched while the tab was hidden.
        showIndexMessage();
        tryShowPopupOnResume();

        updateBannerState();
    }

    private void updateBannerState(){
        if(visibleToUser && resumed){
        }
        if(bannerFragment!=null){
        }
    }
    /**
     * Banner visibility and exclusive-product refresh are enabled only when the wave alpha is
     * exactly 0, meaning the wave is fully faded; any partial alpha disables both.
     */
    private void updateFragmentVisibility(){
        if(bannerFragment!=null && mWaveView!=null){
            bannerFragment.setVisible(mWaveView.getAlpha()==0);
        }
        if(exclusiveFragment!=null && mWaveView!=null){
            exclusiveFragment.setRefreshEnabled(mWaveView.getAlpha()==0);
        }
    }

    @Override
    protected void onViewDestroyed() {

        // Unregisters first so no event reaches views that are being torn down, then stops the
        // shared ticker.
        unregisterEventBus();
        // 销毁新闻自动切换
        IndexNewsTicker.getInstance().stop();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType value) {
        switch (value) {
            case ACTIVITY_INDEX:
                tryShowPopupOnResume();
                return;
            // Deliberate fall-through: logout and family switch clear the message banner and task
            // views, then continue into the login branch and on into the tab-update branch, which
            // reloads from the top.
            case EVENT_LOGOUT:
            case EVENT_FAMILY_SWITCH:
                view_index_message.hide();
                view_index_message.clearMessage();
                pendingMessage = null;

                resetTaskViews();

            case EVENT_LOGIN_SUCCESS:
                // 以上三种事件,若不是注销
                if (value != E_EventBusType.EVENT_LOGOUT) {
                    resolveStateFromOfflineAssets();
                }
                loadingInProgress = false;

            case EVENT_UPDATE_TAB:
                mListView.setSelection(0);
                startLoad(false);
                return;
            case EVENT_MAIN_NETWORK_AVALIBLE:
                loadUserInfoIfMissing();
                return;
            case EVENT_UPDATE_ASSET:
                // Asset updates reload only the page data, with popup refresh on, without touching
                // the loading flag or the account state.
                loadIndexPage(false, true);
                return;
            case EVENT_BIND_CARD_SUCCESS:
            case EVENT_UNBIND_CARD_SUCCESS:
                refreshAfterBindChange();
                return;
        }
    }

    @Subscribe
    public void onEventMainThread(CFInvestHotTheme themes) {
        bindHotThemes(themes);
    }

    private void bindHotThemes(@Nullable CFInvestHotTheme themes) {
        List<CFInvestHotThemeDetail> themes_list;
        // A null theme object, a null list or an empty list all hide the section and clear the
        // adapter; the adapter is notified in both branches.
        if (themes == null || (themes_list = themes.getThemes()) == null || themes_list.size() == 0) {
            hotThemeLayout.setVisibility(View.GONE);
            hotThemeAdapter.clear();
        } else {
            hotThemeLayout.setVisibility(View.VISIBLE);
            hotThemeAdapter.replaceAll(themes_list);
        }
        hotThemeAdapter.notifyDataSetChanged();
    }

    //implements HotThemeAdapter.HotThemeClickListener
    @Override
    public void onItemClick(@NonNull View v, @NonNull CFInvestHotThemeDetail detail) {
        HotThemeListActivity.start(activity, detail.getId(), detail.getName());
    }

    private void fetchInvestPage() {
        // Only the hot themes are taken from the invest page; a failed or empty response leaves
        // the current grid as it is.
        CFProductService.getInstance().fundInvestPage(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleInvestPage((CFInvestPageInfoResponse)response);
            }

            void handleInvestPage(CFInvestPageInfoResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    bindHotThemes(response.getData().getHotthemes());
                }

            }
        });
    }

    private void loadUserInfoIfMissing(){
        // Runs only when no user info is cached; success and failure both scroll to the top and
        // reload, since either outcome changes what the page can show.
        if(UserSessionManager.getInstance().getUserInfo()==null){
            httpApi.buildCall(new UserInfoCallback() {
                @Override
                public void onSuccess(int responseIntCode, CFUserInfo data) {
                    // 回到最上方,请求数据
                    mListView.setSelection(0);
                    startLoad(false);
                }

                @Override
                public void onFail(int responseIntCode, String responseMessage) {
                    mListView.setSelection(0);
                    startLoad(false);
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(IndexPullDownPopEvent event){
        // The event is always stored. When the list is refreshing it is not applied now;
        // onLoadFinished applies it later if its set flag is still false.
        pullDownPopEvent = event;

        // 界面不在刷新时才进行操作
        if(mListView!=null && !mListView.isRefreshing()) {
            pullDownPopEvent.setSeted(false);
            applyPullDownEvent(event);
        }
    }

    @Subscribe
    public void onEventMainThread(MainMailEvent event){
        if(dot_mail_mine!=null) {
            dot_mail_mine.setVisibility(event.showDot ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onEventManThread(IndexFloatActEvent event){
        // Forwards the float event together with the suspend button to the presenter supplied
        // through onResult.
        presenter.onFloatEventUpdated(event,suspendButton);
    }

    private void applyPullDownEvent(IndexPullDownPopEvent event){
        // A null event does nothing, which happens when refreshPullDown runs before any pull-down
        // event has arrived.
        if(mListView!=null && event!= null){
            mListView.setPullDownSurprise(event.isPullDownOpen());
            if(event.isPullDownOpen()){
                view_pull_activity.setVisibility(View.VISIBLE);
                // The header content takes the list's zoom height so the pull background fills the
                // zoomed header. applyIndexStateUi sets that height before calling
                // refreshPullDown, so the value here matches the current state.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        mListView.getHeadHeightZoom());
                layout_header_content_index.setLayoutParams(params);
                loadPullDownBackground(event.getPullDownBackPic());
                applyPullDownColor(event.getPullDownBackPic());
                // Runs after setPullDownSurprise, because updateRefreshView picks the refresh view
                // from that flag.
                updateRefreshView();
                view_top_placeholder.setVisibility(View.GONE);
                pulseController.updatePopupVisibility(event, image_pull_act);
                pulseController.startPulse(image_pull_act);
            }else{
                view_pull_activity.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                layout_header_content_index.setLayoutParams(params);
                updateRefreshView();
                view_top_placeholder.setVisibility(View.VISIBLE);
                pulseController.stopPulse();
                pulseController.hideView(image_pull_act);
            }

            // Marks the event as applied so that onLoadFinished does not apply it a second time.
            event.setSeted(true);
        }
    }

    private void updateRefreshView(){
        if(mListView!=null){
            // Surprise mode uses the pull-down refresh view with its extra surprise stage;
            // otherwise the plain circle refresh view is attached.
            if(mListView.isPullDownSurprise()){
                mListView.setCircleRefreshView(mCircleRefreshViewPull);
            }else{
                mListView.setCircleRefreshView(mCircleRefreshView);
            }
        }
    }

    private void applyPullDownColor(CFPullDownBackPic pullDownBackPic){
        if(pullDownBackPic!= null && !TextUtils.isEmpty(pullDownBackPic.getJumpPath())){
            try{
                // The jump path field is read as hex color digits with "#" prepended, e.g.
                // "FF8800" becomes "#FF8800"; a value parseColor rejects makes the background
                // transparent, and an empty value leaves the current color.
                int color = Color.parseColor("#"+pullDownBackPic.getJumpPath());
                view_pull_activity.setBackgroundColor(color);
            }catch(Exception e){
                view_pull_activity.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void loadPullDownBackground(CFPullDownBackPic pullDownBackPic){
        if(pullDownBackPic!= null && !TextUtils.isEmpty(pullDownBackPic.getPicLargePath())){
            BitmapLoader.getInstance().load(pullDownBackPic.getPicLargePath(), new BitmapLoader.BitmapLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if(image_back_pull_index!=null){
                        image_back_pull_index.setVisibility(View.VISIBLE);
                        int pw = DeviceInfo.getScreenWidth(activity);
                        // The bitmap is fitted to the full screen width before it is set, so the
                        // background spans the header horizontally.
                        PullBackImageUtil.fitToWidth(image_back_pull_index, bitmap, pw);
                        image_back_pull_index.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFail(String url) {
                    if(image_back_pull_index!=null) {
                        image_back_pull_index.setVisibility(View.GONE);
                    }
                }
            });
        }else{
            // Without a large image URL the background image is hidden instead of keeping an
            // earlier picture.
            image_back_pull_index.setVisibility(View.GONE);
        }
    }

    private void refreshAfterBindChange() {
        // Bind-card events are ignored when nobody is logged in.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        if (UserSessionManager.getInstance().hasBoundCards()) {
            // 重新刷新Index数据
            startLoad(false);
        } else {
            // With no bound cards left, the invested-only twin images are hidden before reloading.
            resetTaskViews();
            // 刷新首页数据
            startLoad(false);
        }
    }

    @Subscribe
    public void onEventMainThread(Integer value) {
        // Only the value 0 triggers a refresh; other integers posted on the bus are ignored.
        if (value.intValue() == 0) {
            refreshIfNotLoading();
        }
    }

    private void restoreCachedIndex() {
        // Draws the last cached page at startup. skipTask is true, so cached task images are not
        // drawn and the task section waits for fresh data.
        final CFIndexPageDataRef pageDataRef = indexDataCache.getPageData();
        if (pageDataRef != null) {
            String accountId = UserSessionManager.getInstance().getAccountId2();
            // Matches only when a current account id exists and equals the id stored with the
            // cached page.
            boolean sameAccount = !TextUtils.isEmpty(accountId) && accountId.equals(pageDataRef.getAccountId());
            bindIndexData(pageDataRef.getData(), true, sameAccount, true);
        }
    }

    @SuppressLint("InflateParams")
    private void initHeaderView() {
        View mHeaderView = LayoutInflater.from(activity).inflate(R.layout.header_banner_index, null);

        hotThemeLayout = (LinearLayout) mHeaderView.findViewById(R.id.invest_hot_theme_layout);
        TextView themeTitleText = (TextView) mHeaderView.findViewById(R.id.invest_hot_theme_title_text);
        TextView themeMoreText = (TextView) mHeaderView.findViewById(R.id.invest_hot_theme_more_text);

        // A tap on the hot-theme section itself reaches onClick, which switches the main activity
        // to another tab; taps on grid items go through onItemClick instead.
        mHeaderView.findViewById(R.id.invest_hot_theme_layout).setOnClickListener(this);
        themeTitleText.setText("热门基金主题");
        themeMoreText.setText("查看更多");
        GridView hotThemeGridView = (GridView) mHeaderView.findViewById(R.id.invest_hot_theme_grid_view);

        hotThemeAdapter = new HotThemeAdapter(activity);
        hotThemeAdapter.setClickListener(this);
        hotThemeGridView.setAdapter(hotThemeAdapter);
        // 新闻
        newsLayout = (LinearLayout) mHeaderView.findViewById(R.id.layout_news);
        newsLayout.setOnClickListener(this);
        newsSwitcher = (ViewSwitcher) mHeaderView.findViewById(R.id.switcher_news);

        darenImageLayout = (LinearLayout) mHeaderView.findViewById(R.id.layout_daren_image);
        darenHeaderImage = (AutoResizeImageView) mHeaderView.findViewById(R.id.image_daren_header);
        // Wires the new-user link that lives inside the task image layout.
        bindXinshouClick(darenImageLayout);
        darenHeaderImage = (AutoResizeImageView) mHeaderView.findViewById(R.id.image_daren_header);
        // The single task image targets the full screen width, while the twin images below each
        // target half of it.
        darenHeaderImage.setDefaultTargetWidth(DeviceInfo.getScreenWidth(activity));
        darenHeaderImage.setOnClickListener(this);

        warnView = (IndexWarnView) mHeaderView.findViewById(R.id.layout_warn_index);
        newUserProductView = (IndexNewUserProductView) mHeaderView.findViewById(R.id.layout_addplus);


        darenFriendLayout = (LinearLayout) mHeaderView.findViewById(R.id.layout_daren_friend);
        darenFriendLeftImage = (AutoResizeImageView) mHeaderView.findViewById(R.id.image_darenfriend_left);
        darenFriendRightImage = (AutoResizeImageView) mHeaderView.findViewById(R.id.image_darenfriend_right);
        darenFriendLeftImage.setOnClickListener(this);
        darenFriendRightImage.setOnClickListener(this);

        int screenWidth = DeviceInfo.getScreenWidth(activity);
        // Two images share the width after one pixel is taken off, using integer division, e.g. a
        // width of 1080 gives (1080 - 1) / 2 = 539 each.
        int width = (screenWidth - 1) / 2;
        darenFriendLeftImage.setDefaultTargetWidth(width);
        darenFriendRightImage.setDefaultTargetWidth(width);

        // banner
        if(mainActivity!=null) {
            FragmentManager fm = mainActivity.getSupportFragmentManager();
            addBannerFragment(fm, R.id.layout_banner, 1);
            addExclusiveFragment(fm, R.id.layout_exclusive_product, 609);
        }

        mListView.addHeaderView(mHeaderView);
    }

    private void bindXinshouClick(LinearLayout layout_xinshou_top) {
        TextView text_right_top = (TextView) layout_xinshou_top.findViewById(R.id.text_right_top);
        text_right_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from the config when the link is tapped, not when the click
                // handler is bound.
                String url = mainIndex.getXinshou_url();
                BundleUtil.jumpByUrl(activity,url);
            }
        });
    }

    private void addBannerFragment(@Nullable FragmentManager fm, @IdRes int container, int act_id){
        if(fm!=null){
            // Any earlier banner fragment is removed before a new one is added, so the container
            // holds a single banner. commitAllowingStateLoss lets both transactions run even after
            // state has been saved.
            if(bannerFragment!=null){
                fm.beginTransaction().remove(bannerFragment).commitAllowingStateLoss();
            }
            bannerFragment = BannerFragment.newInstance(act_id,getClass().getSimpleName());
            fm.beginTransaction().add(container,bannerFragment).commitAllowingStateLoss();
        }
    }

    private void addExclusiveFragment(FragmentManager fm, @IdRes int container, int act_id){
        if(fm!=null){
            // Creates the exclusive-product fragment with the given id and commits it into the
            // header container the same way.
            exclusiveFragment = ExclusiveProductFragment.newInstance(act_id,getClass().getSimpleName());
            fm.beginTransaction().add(container,exclusiveFragment).commitAllowingStateLoss();
        }
    }

    @SuppressLint("InflateParams")
    private void initFooterView() {
        View mFooterView = LayoutInflater.from(activity).inflate(R.layout.footer_index, null);

        if(mainActivity!=null){
            // The footer fragment is looked up in the host's fragment manager by its layout id and
            // may be absent.
            footerFragment = (IndexFooterFragment) mainActivity.getSupportFragmentManager()
                    .findFragmentById(R.id.index_footer_fragment);
        }
        mListView.addFooterView(mFooterView);
        // A blank view is appended after the footer layout as an extra list footer.
        View spaceFooterView = new View(activity);
        mListView.addFooterView(spaceFooterView);
    }

    private void setupListeners() {

        // 请求更新监听
        mListView.setOnCustomListRefreshListener(new CustomZoomListView.OnRefreshListener() {

            // Kept per listener: captured from the shared Wave.amplitude on the first zoom update,
            // so later scaling multiplies the original amplitude instead of compounding on itself.
            private float baseZoom;
            @Override
            public void onRefresh() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                httpApi.fetch(null);
                // 刷新跑马灯
                if (newsType == 2) {
                    startNewsTicker();
                } else if (newsType == 1) {
                    IndexNewsTicker.getInstance().restart();
                }
                fetchInvestPage();
                // Programmatic auto refreshes stop here. A manual pull reloads with refreshTask
                // true and also refreshes the user info.
                if (!mListView.isAutoRefreshing()) {
                    startLoad(true);
                    onStateChanged();
                    httpApi.buildCall(new UserInfoCallback() {
                        @Override
                        public void onSuccess(int responseIntCode, CFUserInfo data) {
                            // A second load happens only for a logged-in user with bound cards
                            // whose state is not yet invested; startLoad ignores it while the
                            // first load is still running.
                            if (UserSessionManager.getInstance().isLoggedIn()
                                    && UserSessionManager.getInstance().hasBoundCards()
                                    &&indexState!= stateInvested) {
                                startLoad(false);
                            }
                        }

                        @Override
                        public void onFail(int responseIntCode, String responseMessage) {

                        }
                    });
                }
            }

            @Override
            public void onZoomUpdate(float zoomRatio, int headFrameHeight, int headHeight, boolean isDragging,boolean isReleased) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Wave alpha and header visibility change only on release. In surprise mode the
                // avatar and message icons return only once the zoom is back to 1.05 or less.
                if(isReleased){
                    updateHeaderZoom(zoomRatio);
                    if(mListView != null && mListView.isPullDownSurprise()){
                        if(zoomRatio<=1.05f){
                            updateHeaderVisibility(true);
                        }else{
                            updateHeaderVisibility(false);
                        }
                    }
                }

                // The refresh body grows on every zoom update, while dragging as well.
                updateRefreshBodyHeight(zoomRatio);

                if(baseZoom==0){
                    baseZoom = Wave.amplitude;
                }
                // Amplitude scales with the square of the zoom below 1.7, e.g. a base of 10 at
                // zoom 1.2 gives 14.4; at 1.7 and above it keeps its last value.
                if(zoomRatio<1.7F) {
                    Wave.amplitude = baseZoom*zoomRatio*zoomRatio;
                }
            }
        });

        // Pulling past the surprise threshold opens the pull-down popup.
        mListView.setOnSurpriseListener(new CustomZoomListView.OnSurpriseListener() {
            @Override
            public void onSurprise() {
                // 轻提示
                showPullDownPopup();
            }
        });

        mListView.setOnListViewScrollListener(new ListBottomEventListener(mListView, "op_scroll_bottom_index") {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The super call keeps the base class's scroll-to-bottom tracking, and the title
                // bar fade is recomputed on every scroll.
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                updateTitleBarAlpha();
            }
        });

    }

    private void updateHeaderZoom(float zoomRatio){
        if(mListView!= null && mWaveView!=null) {

            // In surprise mode the wave stays hidden and any running fade is cancelled, and the
            // fragments are not re-synced in this branch.
            if(mListView.isPullDownSurprise()){
                if(waveAnimator.isRunning()){
                    waveAnimator.cancel();
                }
                setViewAlpha(mWaveView,0);
            }else{
                // A deep pull cancels an ongoing fade so that the alpha set below is not
                // overwritten.
                if(zoomRatio > 1.1f){
                    waveAnimator.cancel();
                }
                if(zoomRatio<=1.05f){
                    // Near rest the wave is reset to 0 only when no fade is running, so an active
                    // fade-out finishes on its own.
                    if(!waveAnimator.isRunning()) {
                        setViewAlpha(mWaveView,0);
                    }
                }else{
                    // 1.05~1.5之间渐变
                    float result;
                    if(zoomRatio <= 1.5f){
                        if(zoomRatio>1.5f){
                            result = 1f;
                        }else{
                            // Alpha grows linearly from 0 at a zoom of 1.05 to 1 at 1.5, e.g. a
                            // zoom of 1.2 gives (1.2 - 1.05) * 2.222222 = 0.333, and 1.5 gives
                            // 0.45 * 2.222222 ≈ 1.0.
                            result = (zoomRatio - 1.05f)*2.222222f;
                        }
                        setViewAlpha(mWaveView,result);
                    }else{
                        // 大于1.5后渐变完毕可直接显示
                        setViewAlpha(mWaveView,1);
                    }
                }
                // The fragments are re-synced against the new alpha, so the banner hides as soon
                // as the wave shows at all.
                updateFragmentVisibility();
            }
        }
    }
    private void setViewAlpha(View view,float zoomRatio){
        if(view!=null){
            view.setAlpha(zoomRatio);
        }
    }
    // 随着拉动走,不断刷新高度
    private void updateRefreshBodyHeight(float zoomRatio) {
        if (mListView == null || mCircleRefreshView == null) {
            return;
        }

        // The body grows by half the extra zoomed height, e.g. a base of 92, a zoom height of 400
        // and a zoom of 1.5 give 92 + 400 * 0.5 / 2 = 292; at a zoom of 1.0 or less the height is
        // left unchanged.
        if (zoomRatio > 1.0F) {
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mCircleRefreshView.getRefreshBody()
                    .getLayoutParams();
            int newHeight = (int) (refreshBodyHeight + mListView.getHeadHeightZoom() * (zoomRatio - 1F) / 2F);
            // Existing layout params are changed in place; new params are created only when the
            // body has none yet.
            if (layout != null) {
                layout.height = newHeight;
            } else {
                mCircleRefreshView.getRefreshBody().setLayoutParams(
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, newHeight));
            }
        }
    }



    @Override
    @OnClick({R.id.layout_msg, R.id.layout_header_Headportrait, 2131692424})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_header_Headportrait:
                // An active session opens account settings; otherwise the login screen opens.
                if(UserSessionManager.getInstance().isSessionActive()) {
                    startActivity(new Intent(activity, AccountSettingActivity.class));
                } else {
                    LoginActivity.start(activity);
                }
                break;
            case R.id.layout_msg:
                MessageCenterActivity.start(activity);
                MobileAnalysis.onEvent("cl_mail_index");
                break;
            case R.id.image_darenfriend_left:
                BundleUtil.jumpByUrl(activity,friendLeftJumpUrl);
                MobileAnalysis.onEvent("cl_head_invite_index");
                break;
            case R.id.image_darenfriend_right:
                BundleUtil.jumpByUrl(activity,friendRightJumpUrl);
                MobileAnalysis.onEvent("cl_head_daren_index");
                break;
            case R.id.layout_news:
                // The current switcher child's tag names the news item that was tapped; the
                // activity receives the ticker's full row list together with that tag.
                if (newsSwitcher != null && newsSwitcher.getCurrentView() != null) {
                    Object tag = newsSwitcher.getCurrentView().getTag();
                    if (tag instanceof String) {
                        String str = (String) tag;
                        LimaNewsActivity.start(mainActivity, IndexNewsTicker.getInstance().getNewsRows(), str);
                    }
                }
                break;
            case R.id.image_daren_header:
                BundleUtil.jumpByUrl(activity,bannerJumpUrl);
                break;
            case R.id.invest_hot_theme_layout:
                selectHotThemeTab();
                // Returns instead of breaking, which makes no difference since this is the last
                // case.
                return;

        }
    }

    private void selectHotThemeTab() {
        if(mainActivity!=null && !mainActivity.isFinishing()) {
            // Selects tab index 2 of the main activity, and only while the host is alive.
            mainActivity.selectTab(2);
        }
    }

    private void startLoad(boolean refreshTask) {
        // Only one load runs at a time. The flag is cleared in onLoadFinished, by the login and
        // logout events, and in onDestroy.
        if (loadingInProgress) {
            return;
        }
        loadingInProgress = true;

        refreshAvatar();
        postBannerRefreshEvent();
        postExclusiveRefreshEvent();
        // The state must be resolved before applyIndexStateUi, which reads indexState; the
        // requests are issued last.
        resolveIndexState();
        applyIndexStateUi();
        refreshAll(refreshTask);
    }

    private void resolveIndexState() {
        // Logged in: invested when getMfSign is 1 or the purchase count is positive. An active
        // session without login falls back to offline assets; anything else counts as not logged
        // in.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
            if (userInfo.getMfSign() == 1 || userInfo.getHasPurchased() > 0) {
                indexState = stateInvested;
            } else {
                indexState = stateNotInvested;
            }
        } else if (UserSessionManager.getInstance().isSessionActive()) {
            resolveStateFromOfflineAssets();
        } else {
            indexState = stateUnlogin;
        }
    }

    private void onStateChanged() {
    }

    private void resolveStateFromOfflineAssets() {
        String accountId = UserSessionManager.getInstance().getAccountId2();
        // With no account id the state is left unchanged; with an id but no cached assets the user
        // counts as not invested.
        if (!TextUtils.isEmpty(accountId)) {
            OfflineAssets offlineAssets = indexDataCache.getOfflineAssets(accountId);
            if (offlineAssets != null) {
                if (offlineAssets.isHasInvseted()) {
                    indexState = stateInvested;
                } else {
                    indexState = stateNotInvested;
                }
            } else{
                indexState = stateNotInvested;
            }
        }
    }
    private void refreshAvatar(){
        AvatarLoader.loadAvatar(activity, UserPreferences.getInstance().getHeadPortrait(), mHeadPortrait);
    }

    private void postBannerRefreshEvent(){
        EventBus.getDefault().post(new BannerRefreshEvent(1));
    }

    private void postExclusiveRefreshEvent(){
        EventBus.getDefault().post(new ExclusiveRefreshEvent(609));
    }

    private void refreshAll(boolean refreshTask) {
        fetchIndexBaseInfo();
        loadIndexPage(refreshTask,false);
        // The footer banner is requested with every full refresh, but only when the footer
        // fragment was found.
        if(footerFragment != null) {
            footerFragment.requestFooterBanner();
        }
    }

    private void applyIndexStateUi() {
        // The title text shows only in the not-logged-in state.
        switch (indexState) {
            case stateInvested:
            case stateNotInvested:
                title_name.setVisibility(View.GONE);
                break;
            case stateUnlogin:
                title_name.setVisibility(View.VISIBLE);
                break;
        }
        // 控制listview放大高度
        switch (indexState){
            case stateInvested:
                mListView.setHeadHeightZoom(activity.getResources().getDimensionPixelSize(R.dimen.headerHeightZoom_index_assets));
                break;
            case stateUnlogin:
            case stateNotInvested:
                mListView.setHeadHeightZoom(activity.getResources().getDimensionPixelSize(R.dimen.headerHeightZoom_index_unlogin));
                break;
        }
        // Pull-down state is applied after the zoom height change, so its header sizing uses the
        // new height.
        refreshPullDown();
        updateMsgLayoutVisibility();
    }

    private void updateMsgLayoutVisibility() {
        if (indexState == stateUnlogin){
            layout_msg.setVisibility(View.GONE);
        } else {
            // In surprise mode the message icon is shown only when the list is not refreshing;
            // outside surprise mode logged-in states always show it.
            if (mListView.isPullDownSurprise()) {
                if(!mListView.isRefreshing()) {
                    layout_msg.setVisibility(View.VISIBLE);
                }
            } else {
                layout_msg.setVisibility(View.VISIBLE);
            }

        }
    }
    private void refreshPullDown(){
        applyPullDownEvent(pullDownPopEvent);
    }

    /**
     * 根据资金状况显示轮播或者双胞胎
     */
    private void bindTaskInfo(CFHomeTaskInfo task) {
        // A null task hides both the single image and the twin images.
        if(task==null) {
            hideDarenImage();
            hideTaskViews();
            return;
        }

        // Invested users get the twin images, plus the single image only when user info exists and
        // the fixed purchase count is not positive; other states get only the single image.
        if (indexState == stateInvested) {
            bindTwoBlocks(task);
            CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
            if(userInfo==null || userInfo.getFixPurchased() > 0) {
                hideDarenImage();
            } else {
                loadTaskImage(task);
            }
        } else {
            hideTaskViews();
            loadTaskImage(task);
        }
    }

    private void hideTaskViews(){
        darenFriendLayout.setVisibility(View.GONE);
        darenFriendLeftImage.setVisibility(View.GONE);
        darenFriendRightImage.setVisibility(View.GONE);
    }
    // 显示轮播图
    private void loadTaskImage(CFHomeTaskInfo task){
        // The jump URL is stored before loading starts; the layout becomes visible only after the
        // image loads and is hidden if loading fails.
        bannerJumpUrl = task.getJumpUrl();
        darenHeaderImage.setUrl(task.getImgUrl(),new AutoResizeImageView.LoadCallback() {
            @Override
            public boolean onSuccess(Bitmap bitmap) {
                if(darenImageLayout!=null) {
                    darenImageLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }

            @Override
            public boolean onFail() {
                if(darenImageLayout!=null) {
                    darenImageLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private void hideDarenImage() {
        darenImageLayout.setVisibility(View.GONE);
    }

    // 显示双胞胎
    private void bindTwoBlocks(CFHomeTaskInfo task) {
        List<CFTwoBlockInfo> blocks = task.getTwoBlockInfo();
        // Twin images are shown only for exactly two non-null blocks; any other shape hides them.
        if (blocks!=null && blocks.size() == 2 && blocks.get(0)!=null && blocks.get(1)!=null) {
            CFTwoBlockInfo left = blocks.get(0);
            CFTwoBlockInfo right = blocks.get(1);
            bindTwoBlockImages(left, right);
            friendLeftJumpUrl = left.getJumpUrl();
            friendRightJumpUrl = right.getJumpUrl();
        } else {
            hideTaskViews();
        }
    }

    private void bindTwoBlockImages(CFTwoBlockInfo left, CFTwoBlockInfo right) {
        String leftUrl = left.getImgUrl();
        String rightUrl = right.getImgUrl();
        // Both URLs are required; if either is empty, neither image is loaded.
        if (TextUtils.isEmpty(leftUrl) || TextUtils.isEmpty(rightUrl)){
            hideTaskViews();
        } else {
            loadBlockImage(darenFriendLeftImage, leftUrl);
            loadBlockImage(darenFriendRightImage, rightUrl);
        }
    }

    private void loadBlockImage(final AutoResizeImageView imageView, String url) {
        imageView.setUrl(url, new AutoResizeImageView.LoadCallback() {

            @Override
            public boolean onSuccess(Bitmap bitmap) {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                // Each success re-checks the container, so it becomes visible only once both
                // images are visible; a failure of either image hides it.
                updateFriendLayout();
                return false;
            }

            @Override
            public boolean onFail() {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                darenFriendLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }
    private void updateFriendLayout() {
        if (darenFriendLeftImage.getVisibility() == View.VISIBLE && darenFriendRightImage.getVisibility() == View.VISIBLE) {
            darenFriendLayout.setVisibility(View.VISIBLE);
        } else {
            darenFriendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 头像与消息图标的隐藏与显示
     * @param isShow
     *      true 显示
     */
    private void updateHeaderVisibility(boolean isShow){
        // INVISIBLE keeps the avatar's space so the header does not shift, whereas the message
        // icon is removed with GONE.
        layout_header_Headportrait.setVisibility(isShow? View.VISIBLE:View.INVISIBLE);

        if(indexState == stateUnlogin){
            layout_msg.setVisibility(View.GONE);
        }else {
            // 消息
            layout_msg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    private void resetTaskViews(){
        hideTaskViews();
    }


    /**
     * refreshTask allows the failure toast, and refreshPopup is passed through to bindIndexData.
     */
    private void loadIndexPage(final boolean refreshTask, final boolean refreshPopup){
        CFProductService.getInstance().getIndexPageInfo(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleIndexPage((CFIndexPageInfoResponse)response);
            }

            void handleIndexPage(CFIndexPageInfoResponse response){
                // When the host is gone it returns before the try block, so finishLoad is not
                // called for this response.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                try {
                    if (response.isSuccess() && response.getData() != null) {
                        // Fresh data is bound as the current account with task views included.
                        bindIndexData(response.getData(), refreshPopup, true, false);
                        // 缓存
                        CFIndexPageDataRef pageDataRef = new CFIndexPageDataRef();
                        pageDataRef.setAccountId(UserSessionManager.getInstance().getAccountId2());
                        pageDataRef.setData(response.getData());
                        indexDataCache.setPageData(pageDataRef);
                    } else {
                        // A failure toast appears only for task-refreshing loads while this
                        // fragment is resumed and the main activity shows tab 0.
                        if (refreshTask && resumed && (mainActivity != null
                                && !mainActivity.isFinishing() && mainActivity.getCurrentTab() == 0)) {
                            showShortToast(response.getRetdesc());
                        }
                    }
                }finally {
                    // finally makes the loading flag reset even if binding throws.
                    finishLoad();
                }
            }
        });
    }

    private void bindIndexData(CFIndexPageData pageData, boolean refreshPopup,
                               boolean sameAccount, boolean skipTask) {
        // The product rows and the new-user card both come from the same product list.
        bindProductList(pageData.getProducts());
        bindNewUserProduct(pageData.getProducts()
        );
        if(!skipTask) {
            bindTaskInfo(pageData.getTask());
        }

        bindTabs(pageData.getTab());

        if(footerFragment != null){
            // The footer receives the same skipTask flag, so cached binds skip its task part as
            // well.
            footerFragment.bindIndexPage(pageData,skipTask);
        }
    }

    private void bindTabs(List<CFTabInfo> tabs){
        if (mainActivity != null) {
            // Tab data goes to the main activity and is also cached for later use.
            mainActivity.updateTabInfo(tabs);
        }
        indexDataCache.setTabs(tabs);
    }


    private void refreshIfNotLoading() {
        if (loadingInProgress) {
            return;
        }
        // Re-resolves the state without applying header UI and without setting the loading flag,
        // then reloads the page with popup refresh on.
        resolveIndexState();
        loadIndexPage(false,true);
    }

    protected void bindProductList(CFIndexProductList list) {
        // A null list keeps the current rows; a non-null list replaces them all.
        if (list == null) {
            return;
        }
        indexProductRefs.clear();
        List<CFIndexProduct> products = list.getHotProducts();
        if (products != null && !products.isEmpty()) {
            // Hot products come first with marker 1 and current products follow with 0, skipping
            // nulls; 2 hot and 3 current products give 5 rows, the first two marked 1.
            for (CFIndexProduct product : products) {
                if (product != null) {
                    indexProductRefs.add(new CFIndexProductRef(product, 1));
                }
            }
        }
        products = list.getCurrentProducts();
        if (products != null && !products.isEmpty()) {
            for (CFIndexProduct product : products) {
                if (product != null) {
                    indexProductRefs.add(new CFIndexProductRef(product, 0));
                }
            }
        }
        productAdapter.notifyDataSetChanged();
    }

    private void bindNewUserProduct(CFIndexProductList list) {
        if (list == null || list.getForNewUserProducts() == null
                || list.getForNewUserProducts().isEmpty()) {
            this.newUserProductView.setVisibility(View.GONE);
            return;
        }
        // Only the first new-user product is shown; any others are ignored.
        final CFIndexProduct newUserProduct = list.getForNewUserProducts()
                .get(0);

        if(newUserProduct == null){
            this.newUserProductView.setVisibility(View.GONE);
        } else {
            this.newUserProductView.setVisibility(View.VISIBLE);
            // The yearly rate is formatted by the shared number helper before display.
            this.newUserProductView.setRate(NumberUtil.formatDouble2Delete0(newUserProduct
                    .getYearReturnRate()));
            this.newUserProductView
                    .setRightTagText(newUserProduct.getProductLeftTag());
            this.newUserProductView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProductListAdapter.jumpToDetail(activity,
                            newUserProduct.getProductType(),
                            newUserProduct.getProductId(), newUserProduct.getWapUrl());
                }
            });
        }
    }


    private void fetchIndexBaseInfo(){

        CFProductService.getInstance().getIndexBaseInfo(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleIndexBaseInfo((CFIndexBaseInfoResponse)response);
            }

            private void handleIndexBaseInfo(CFIndexBaseInfoResponse response){

                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Runs for every response, including failures, which hide the warning and fall
                // back to loading messages.
                bindIndexBaseInfo(response);

                if(response.isSuccess()){
                    CFIndexBaseInfo indexBaseInfo = response.getData();
                    if (indexBaseInfo != null) {
                        bindIcons(indexBaseInfo.getHomeIcons());

                        // Replaces the pull texts; a null list makes randomPullRefreshText use its
                        // default again.
                        pullRefreshStrings = indexBaseInfo.getPullRefreshStrings();
                        //刷新“我的”界面那张人物相关的照片
                        UserPreferences.getInstance().save("unloginImageMine",indexBaseInfo.getAnonymousImg());
                        // 广播首页基础信息
                        EventBus.getDefault().post(indexBaseInfo);
                        // 数据缓存
                        UserSessionManager.getInstance().setIndexBaseInfo(indexBaseInfo);
                    }
                }
            }

            private void bindIcons(CFIndexIcons icons) {
                view_introduce.setIcons(icons);
                indexDataCache.setIcons(icons);
            }
        });
    }




    protected void bindIndexBaseInfo(CFIndexBaseInfoResponse response){

        // The warning shows only when the guide-shown flag is set and the warning text is not
        // empty. Every other path hides it and requests messages, so messages are fetched only
        // when no warning is shown.
        if (response.isSuccess() && response.getData()!=null) {
            if(UserSessionManager.getInstance().isGuideShown()) {
                final CFIndexBaseInfo baseInfo = response.getData();
                String text = baseInfo.getWarnMsg();
                if(TextUtils.isEmpty(text)){
                    hideWarnAndMessage();
                }else{
                    warnView.setVisibility(View.VISIBLE);
                    // Without a URL a closable yellow warning is shown; with one, an arrow warning
                    // jumps to it. Both clicks clear the guide flag, so the warning is not offered
                    // again until that flag is set.
                    if(TextUtils.isEmpty(baseInfo.getWarnMsgUrl())){
                        View.OnClickListener l = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                warnView.setVisibility(View.GONE);
                                UserSessionManager.getInstance().setGuideShown(false);
                            }
                        };
                        warnView.showYellowWarn(text,l,null);
                    }else{
                        View.OnClickListener l = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BundleUtil.jumpByUrl(activity,baseInfo.getWarnMsgUrl());
                                warnView.setVisibility(View.GONE);
                                UserSessionManager.getInstance().setGuideShown(false);
                            }
                        };
                        warnView.showArrowWarn(text,l);
                    }
                }
            }else{
                hideWarnAndMessage();
            }
        }else{
            hideWarnAndMessage();
        }
    }

    private void hideWarnAndMessage(){
        warnView.setVisibility(View.GONE);
        loadMessageList();
    }

    protected void setPendingMessage(List<CFMessageDetail> list){
        // Only the first message is taken, and only if it has a title; otherwise the previous
        // pending message stays.
        if(list!=null && !list.isEmpty()){
            CFMessageDetail detail = list.get(0);
            if(detail!=null && !TextUtils.isEmpty(detail.getTitle())) {
                pendingMessage = detail;
            }
        }
    }

    private void finishLoad() {
        // During auto refresh the finish step is delayed by 1300 ms and is skipped if the host has
        // finished by then; errors in the delayed step are printed and swallowed.
        if (mListView.isAutoRefreshing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        onLoadFinished();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }, 1300);
        } else {
            onLoadFinished();
        }
    }

    private void onLoadFinished(){
        // Clearing the flag first lets later events start a new load.
        loadingInProgress = false;
        // 波浪渐隐
        stopWaveAnimation();
        mListView.finishRefresh();

        // 设置下拉刷新的文字
        mCircleRefreshView.setAllStateText(randomPullRefreshText());

        // A pull-down event that arrived during the refresh is applied now.
        if(pullDownPopEvent!=null && !pullDownPopEvent.isSeted()){
            refreshPullDown();
        }

        // Shows the avatar and message icons again if surprise mode hid them during the pull.
        if(mHeadPortrait!=null && mHeadPortrait.getVisibility()!= View.VISIBLE){
            updateHeaderVisibility(true);
        }
    }

    private void stopWaveAnimation(){
        // Fades from the live alpha down to 0 over 1000 ms, e.g. from 0.6; a fade already running
        // is left alone.
        if(!waveAnimator.isRunning()){
            float alpha = mWaveView.getAlpha();
            waveAnimator.setFloatValues(alpha,0);
            waveAnimator.start();
        }

    }

    private void updateTitleBarAlpha() {
        if (mListView == null || mViewTitleBar == null) {
            return;
        }
        if (titleBarHeight == 0) {
            titleBarHeight = mViewTitleBar.getHeight();
        }
        if(mineHeaderHeight==0){
            mineHeaderHeight = activity.getResources().getDimensionPixelSize(R.dimen.headerHeightZoom_mine_login);
        }
        // Negative scroll from over-pull is clamped to 0 so the bar stays hidden at the top.
        int scrollY = mListView.getScrollYOnScrll() - 0;
        if (scrollY < 0) {
            scrollY = 0;
        }
        // Alpha is the scroll divided by the header minus title bar height, e.g. a scroll of 100
        // with heights 300 and 100 gives 100 / 200 = 0.5; any positive alpha makes the bar
        // visible.
        float alpha = scrollY * 1.0F / (mineHeaderHeight - titleBarHeight - 0);
        mViewTitleBar.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
        mViewTitleBar.setAlpha(alpha);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag so a recreated view can load again.
        loadingInProgress = false;
    }

    /**
     * Latest message waiting to be shown in the banner. It is cleared when it is rejected as
     * already seen or out of date, and on logout or family switch.
     */
    private CFMessageDetail pendingMessage;

    private void loadMessageList(){
        // Messages are requested only with an active session; the list parameters are passed as
        // given.
        if (UserSessionManager.getInstance().isSessionActive()) {
            CFMessageListParam param = new CFMessageListParam(0, 1, 1, 1);
            CFProductService.getInstance().getMessageList(param, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse responseData) {
                    handleMessageList((CFMessageListResponse) responseData);
                }

                public void handleMessageList(CFMessageListResponse messageListResponse) {
                    if (activity == null || activity.isFinishing())
                        return;
                    if (messageListResponse.isSuccess()) {
                        List<CFMessageDetail> messages = messageListResponse.getData().getResult();
                        setPendingMessage(messages);
                        showIndexMessage();
                    }
                }
            });
        }
    }

    /**
     * Shows the message only when visible, resumed and the banner exists; otherwise it stays
     * pending for a later call.
     */
    private void showIndexMessage() {
        if (pendingMessage != null) {
            if (visibleToUser && resumed && view_index_message != null) {
                // 消息
                String accountId = UserSessionManager.getInstance().getAccountId2();
                CFMessageInfo messageInfo = MessageCache.getInstance().getMessage(accountId);

                // 检查消息缓存时间和服务器传入消息ID
                // 1.检查是否存在消息缓存记录,若不存在,则可以直接显示
                // 2.若存在消息缓存,消息ID相同则不显示
                // 3.消息我id不相同,检查缓存相关时间,结束时间之前的消息才有效
                if (messageInfo != null && messageInfo.getLatestShowedMsgId() == pendingMessage.getId()) {
                    pendingMessage = null;
                    return;
                }

                if (messageInfo != null) {
                    long storeTime = messageInfo.getLatestStartTime();
                    // Anything starting no later than the cached latest start time is treated as
                    // old and dropped.
                    if (pendingMessage.getStartTime() <= storeTime) {
                        pendingMessage = null;
                        return;
                    }
                }

                long nowTime = UserSessionManager.getInstance().getServerTime();
                // Finally it must be live by server time: shown only when start is no later than
                // now and end is no earlier than now, otherwise dropped.
                if (pendingMessage.getStartTime() <= nowTime && pendingMessage.getEndTime() >= nowTime) {
                    view_index_message.showMessage(pendingMessage);
                } else {
                    pendingMessage = null;
                }
            }
        }
    }

    /**
     * 处理onResume中弹窗
     */
    private void showPopupOnResume(){
        PopupActivityView popupView  = this.getPopupActivityView();
        // Unlike tryShowPopupOnResume, this runs without checking visibility, leaving the decision
        // to the popup displayer.
        if (popupView != null){
            popupDisplayer.showPopup(activity,
                    popupView,image_msg_index);
        }
    }

    /**
     *  setUserVisible() onEventBus()尝试显示popupview
     */
    private void tryShowPopupOnResume(){
        if(visibleToUser && resumed) {
            PopupActivityView popupView = this.getPopupActivityView();
            // Only pending content is shown, and only while visible and resumed and when the popup
            // is not already visible.
            if (popupView != null && popupView.getVisibility() != View.VISIBLE) {
                popupView.showPending();
            }
        }
    }

    //下拉弹窗
    private void showPullDownPopup(){

        // Nothing happens until a pull-down event has been received.
        if(pullDownPopEvent!=null) {
            CFPullDownPopupPic pullDownPopupPic = pullDownPopEvent.getPullDownPopupPic();
            PopupActivityView popupView = this.getPopupActivityView();
            if (popupView != null) {
                popupDisplayer.showPullDownPopup(pullDownPopupPic, popupView,image_msg_index,
                        new TextStore(){
                            @Override
                            public boolean isReady() {
                                // Returns true when the main activity is missing, finishing or not
                                // on tab 0.
                                return mainActivity == null || mainActivity.isFinishing()
                                        || mainActivity.getCurrentTab() != 0;
                            }

                            @Override
                            public void store(String value) {
                                // Storing a value hides the pulse indicator and records the value
                                // in user preferences.
                                pulseController.hideView(image_pull_act);
                                UserPreferences.getInstance().addPullActIndex(value);
                            }
                });
                popupView.show(1);
            }
        }
    }

    private PopupActivityView getPopupActivityView(){
        // Returns null once the host is gone, so every caller skips popup work.
        return  (mainActivity != null && !mainActivity.isFinishing())?mainActivity.getPopupActivityView():null;
    }



    /**
     * Ticker type reported by the ticker callback; it stays 0 until the first report, and
     * onRefresh uses it to decide how to restart the ticker.
     */
    private int newsType;

    private void initNewsTicker(){
        newsType = 0;
        IndexNewsTicker.getInstance().bind(activity, newsSwitcher, new IndexNewsTicker.TickerCallback() {
            @Override
            public void onNewsReady(boolean has_news, int type) {
                newsType = type;
                // Only type 1 controls the news row's visibility; other types leave it unchanged.
                if(newsType==1){
                    if(has_news){
                        newsLayout.setVisibility(View.VISIBLE);
                    }else{
                        newsLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    private void startNewsTicker() {
        // Starts the shared ticker singleton bound in initNewsTicker; onViewDestroyed stops it.
        IndexNewsTicker.getInstance().start();
    }
}
