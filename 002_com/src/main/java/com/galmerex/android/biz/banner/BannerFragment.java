/*
 * Shows a swipeable, auto-advancing banner for one banner type, chosen through the newInstance
 * arguments. onActivityCreated sizes the pager from a stored height-to-width ratio, builds a
 * BannerAdapter over the bound views and requests slides. Types 272 and 273 get one local
 * drawable; the others are fetched from CFProductService and passed through showSlides to
 * showBanners, which sets the current item, visibility and margins. EventBus events trigger new
 * requests or ratio updates. A WeakHandler drives scrollToNext every 6000 ms while the resumed,
 * visible and canAutoScroll flags all allow it.
 */
package com.galmerex.android.biz.banner;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.data.CFBaseRequestData;
import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.common.model.eventtype.BannerEvent;
import com.galmerex.android.common.model.eventtype.BannerRefreshEvent;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.view.GalleryViewPager;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFAppSlideInfo;
import com.galmerex.android.service.param.CFAppSlideParam;
import com.galmerex.android.service.response.CFAppSlideResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.UserPreferences;

/**
 * 轮播图
 * <p>
 * 轮播类型：1 首页，3 债权，4 转让，5 加息，272 银行理财，273 回款计划
 */
public class BannerFragment extends BaseFragment {
    private static final String TAG = BannerFragment.class.getSimpleName();

    /**
     * Auto-scroll timer. It holds the fragment only weakly, so a queued delayed message does not
     * keep the fragment in memory. Once the fragment is gone, the next tick clears the whole queue
     * and the timer stops.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<BannerFragment> fragment;

        public WeakHandler(BannerFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1318: // 自动滚动
                    BannerFragment currentFragment = fragment.get();
                    if (currentFragment != null) {
                        // scrollToNext posts the same message again, so each tick schedules the
                        // next one.
                        currentFragment.scrollToNext();
                    } else {
                        removeCallbacksAndMessages(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static final String KEY_BANNER_TYPE = "bundle_key_banner_type";
    private static final String KEY_PARENT_FRAGMENT_NAME = "bundle_key_parent_fragment_name";

    /**
     * Stores the type and parent name in the arguments Bundle, where onCreate reads them back;
     * arguments are restored when Android re-creates the fragment.
     */
    public static BannerFragment newInstance(int bannerType, @NonNull String parentFragmentName) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_BANNER_TYPE, bannerType);
        args.putString(KEY_PARENT_FRAGMENT_NAME, parentFragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Selects the request, the ratio key, the margins and the analytics tag throughout; read once
     * in onCreate.
     */
    private int bannerType;
    private String parentFragmentName;
    private Resources resources;

    private BannerAdapter adapter;
    private int screenWidth;
    /**
     * True from the start of requestBanners until a network response has been shown; while it is
     * true, further requestBanners calls return at once and their refresh is dropped.
     */
    private boolean requesting;
    /**
     * Auto-scroll ticks only when canAutoScroll, visible and resumed are all true;
     * updateAutoScroll checks them.
     */
    private boolean canAutoScroll = true;
    private boolean visible = true;
    private boolean resumed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any setResumed or setVisible call. updateAutoScroll
        // silently does nothing while it is null.
        handler = new WeakHandler(this);
        final Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to 1, the home banner.
            bannerType = args.getInt(KEY_BANNER_TYPE, 1);
            parentFragmentName = args.getString(KEY_PARENT_FRAGMENT_NAME);
        }
        // activity comes from BaseFragment and must already be set here; resources is read later
        // for margin dimensions in showBanners.
        resources = activity.getResources();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_banner;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initBanners creates the adapter that the click listener and showBanners both use, so it
        // must run first; requestBanners(false) is the first load, which jumps to the start
        // position.
        initBanners();
        setupListeners();
        requestBanners(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause toggle the resumed flag, so the timer stops while the fragment is
        // paused.
        setResumed(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setResumed(false);
    }

    // region get & save ratio

    /**
     * 得到轮播图指定类型的宽高比
     *
     * @return 宽高比
     */
    private float loadRatio(int bannerType) {
        // Falls back to defaultRatio when no ratio has been saved for this type yet.
        final String key = ratioKey(bannerType);
        return UserPreferences.getInstance().getFloat(key, defaultRatio());
    }

    /**
     * 保存轮播图指定类型的宽高比
     *
     * @param bannerType    轮播类型
     * @param bannerRatio   宽高比
     */
    private void saveRatio(int bannerType, float bannerRatio) {
        final String key = ratioKey(bannerType);
        // Stored per type, so the next initBanners sizes the pager with the last known ratio
        // before any slide arrives.
        UserPreferences.getInstance().save(key, bannerRatio);
    }

    /**
     * 根据轮播类型，获得宽高比的key
     *
     * @param bannerType    轮播类型
     * @return              宽高比的key
     */
    private String ratioKey(int bannerType) {
        // Builds "banner_ratio_" plus the type, e.g. type 3 gives "banner_ratio_3"; any type
        // outside the six listed gets the bare "banner_ratio_" key, so all such types share one
        // stored ratio.
        StringBuilder builder = new StringBuilder("banner_ratio");
        builder.append("_");
        switch (bannerType) {
            case 1:
                builder.append(1);
                break;
            case 3:
                builder.append(3);
                break;
            case 4:
                builder.append(4);
                break;
            case 5:
                builder.append(5);
                break;
            case 272:
                builder.append(272);
                break;
            case 273:
                builder.append(273);
                break;
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * 默认轮播图宽高比例
     *
     * @return 轮播图宽高比
     */
    private float defaultRatio() {
        // The ratio is height over width: resizeBanner multiplies the screen width by it.
        return 0.32266667f; // 363/1125
    }

    // endregion

    // region update banner

    /**
     * 调整轮播图的大小
     *
     * @param bannerRatio   轮播图的宽高比例
     * @return              调整成功为true，否则false
     */
    private boolean resizeBanner(float bannerRatio) {
        // Changes nothing and returns false while the pager is unbound, the width is still 0
        // (before initBanners) or the ratio is 0.
        if (mBannerViewPager == null || screenWidth == 0 || bannerRatio == 0) {
            return false;
        }

        // Height is width times ratio, truncated: a 1080 px width with the default ratio gives
        // (int)(1080 × 0.32266667) = 348 px.
        int screenHeight = (int) (screenWidth * bannerRatio);
        // The cast requires the pager's parent to be a RelativeLayout; other params types would
        // throw ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mBannerViewPager.getLayoutParams();
        if (lp != null) {
            // 屏幕ViewPager的layout_params不为空情况
            if (lp.width != screenWidth || lp.height != screenHeight) { // 有必要的情况下再改变参数
                lp.width = screenWidth;
                lp.height = screenHeight;
                mBannerViewPager.setLayoutParams(lp);
                // Returning true tells handleBannerEvent that the size really changed, so it
                // updates the adapter; equal sizes return false and the adapter is left alone.
                return true;
            }
            return false;
        } else {
            // 如果为空，直接new个RelativeLayout.LayoutParams赋值给mBannerViewPager
            lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            mBannerViewPager.setLayoutParams(lp);
            return true;
        }
    }

    // endregion

    // region event bus

    @Override
    public void onViewInflated(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        super.onViewInflated(savedInstanceState, inflater, container);
        // Registered once the view exists and unregistered in onViewDestroyed, so events arrive
        // only while the bound views are set.
        registerEventBus();
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        unregisterEventBus();
    }

    /**
     * Each listed account or card change re-requests with refresh=true, which keeps the pager near
     * its current item instead of jumping to the start position.
     */
    @Subscribe public void onEventMainThread(E_EventBusType eventType) {
        switch (eventType) {
            // 切换家庭、登录或登出后刷新
            case EVENT_FAMILY_SWITCH:
            case EVENT_LOGIN_SUCCESS:
            case EVENT_LOGOUT:
            // 绑卡或者解绑成功后刷新
            case EVENT_BIND_CARD_SUCCESS:
            case EVENT_UNBIND_CARD_SUCCESS:
                requestBanners(true);
                break;
            default:
                break;
        }
    }

    @Subscribe public void onEventMainThread(BannerRefreshEvent event) {
        // Refreshes only when the event targets this fragment's own type, so banners of different
        // types refresh independently.
        if (event != null && event.getBannerType() == bannerType) {
            requestBanners(true);
        }
    }

    @Subscribe public void onEventMainThread(final BannerEvent event) {
        // Handling is posted to the main looper instead of running inline, so it runs on the main
        // thread in a later loop pass, after the current dispatch returns.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handleBannerEvent(event);
            }
        });
    }

    /**
     * The ratio is saved whenever the type matches, even if the size is unchanged; the adapter
     * gets the new ratio and redraws only when resizeBanner actually changed the pager.
     */
    private void handleBannerEvent(BannerEvent event) {
        float newRatio = event.getRatio();
        int eventBannerType = event.getBannerType();
        if (bannerType == eventBannerType) {
            saveRatio(bannerType, newRatio);
            if (resizeBanner(newRatio)) {
                adapter.setRatio(newRatio);
                adapter.notifyDataSetChanged();
            }
            if (bannerType == 4) {
                // 通知转让页面更新布局
                EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_ZHUANRANG_HEIGHT);
            }
        }
    }

    // endregion

    // region request & show banners

    private void requestBanners(final boolean refresh) {
        // A second call while a request is pending does nothing.
        if (requesting) {
            return;
        } else {
            requesting = true;
        }

        CFAppSlideParam param;
        // Types 3, 4 and 5 request their own slide type; 272 and 273 skip the network and show one
        // local drawable; any other value, including 1, requests type 1.
        switch (bannerType) {
            case 3:
                param = new CFAppSlideParam(CFBaseRequestData.getMobileType(), 3);
                break;
            case 4:
                param = new CFAppSlideParam(CFBaseRequestData.getMobileType(), 4);
                break;
            case 5:
                param = new CFAppSlideParam(CFBaseRequestData.getMobileType(), 5);
                break;
            case 272:
                // 银行理财本地加载logo
                List<BannerAdapter.BannerSlide> slides = new ArrayList<>(1);
                // A slide with null info carries only a drawable; the click listener skips it
                // because getSlideInfo returns null, so the local logo opens no link.
                BannerAdapter.BannerSlide slide = new BannerAdapter.BannerSlide(null);
                slide.setResId(R.drawable.img_bank_finance_logo);
                slides.add(slide);
                // These branches return before the network call; refresh is true, so showBanners
                // computes the item from the pager's current item.
                showBanners(slides, true);
                return;
            case 273:
                // 回款计划本地加载logo
                slides = new ArrayList<>(1);
                slide = new BannerAdapter.BannerSlide(null);
                slide.setResId(R.drawable.img_supply_logo);
                slides.add(slide);
                showBanners(slides, true);
                return;
            default:
                // 默认为首页
                param = new CFAppSlideParam(CFBaseRequestData.getMobileType(), 1);
                break;
        }

        // The anonymous listener reads the fragment's fields directly; handleResponse runs for
        // every completed request.
        CFProductService.getInstance().getAppSlide(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse cfResponse) {
                handleResponse((CFAppSlideResponse) cfResponse);
            }

            public void handleResponse(final CFAppSlideResponse response) {
                // The response is ignored when the activity is gone or finishing, so detached
                // views are not touched.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                showSlides(response, refresh);
                // Clearing the flag lets later refresh events start a new request.
                requesting = false;
            }
        });
    }

    private void showSlides(CFAppSlideResponse response, final boolean refresh) {
        // On success each CFAppSlideInfo becomes one BannerSlide, in the response's order; on
        // failure the whole banner is hidden and the timer is stopped through setResumed(false).
        if (response.isSuccess()) {
            List<CFAppSlideInfo> infoList = response.getData();
            List<BannerAdapter.BannerSlide> slides = new ArrayList<>(infoList.size());
            for (CFAppSlideInfo info : infoList) {
                slides.add(new BannerAdapter.BannerSlide(info));
            }
            showBanners(slides, refresh);
        } else {
            mBannerLayout.setVisibility(View.GONE);
            setResumed(false);
        }
    }

    /**
     * 加载轮播中的图片
     *
     * @param slides    从接口得到的数据{@link CFAppSlideInfo}
     * @param refresh   是否是刷新，false表示首次加载
     */
    private void showBanners(List<BannerAdapter.BannerSlide> slides, final boolean refresh) {
        // A null list is treated as empty, which hides the banner below.
        if (slides == null) {
            slides = new ArrayList<>();
        }

        // One slide disables auto-scroll; with 0 or 2 or more slides resumed is set true, and
        // updateAutoScroll decides whether to tick.
        if (slides.size() == 1) {
            setResumed(false);
        } else {
            setResumed(true);
        }

        // The adapter gets the new list before any setCurrentItem call, so adapter.getCount() in
        // the bounds check reflects it.
        adapter.setItems(slides);
        switch (bannerType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 272:
            case 273:
                if (slides.size() > 0) {
                    mBannerLayout.setVisibility(View.VISIBLE);
                    mBannerViewPager.setVisibility(View.VISIBLE);
                    mBannerDotLayout.setVisibility(View.VISIBLE);
                    //轮播定位图片用的
                    int stay = slides.size() * 100;
                    if (slides.size() == 1) {
                        stay = 100;
                    }
                    // The first load jumps to the start position and starts the timer; a refresh
                    // keeps the user near the current item.
                    if (!refresh) {

                        int position = stay;
                        mBannerViewPager.setCurrentItem(position);
                        updateAutoScroll();
                    } else {
                        int currentItem = mBannerViewPager.getCurrentItem();
                        // Rounds the current item down to a multiple of the slide count, e.g. item
                        // 305 with 3 slides gives 303; if that falls outside 0 to getCount()-1,
                        // the start position is used instead.
                        int position = currentItem - currentItem % slides.size();
                        if (position >= 0 && position < adapter.getCount()) {
                            mBannerViewPager.setCurrentItem(position);
                        } else {
                            mBannerViewPager.setCurrentItem(stay);
                        }
                    }
                    // Home (1) gets the index top margin, 3 and 5 get their page spacing as a
                    // bottom margin, 272 and 273 get no bottom margin, and 4 keeps the layout's
                    // margins.
                    switch (bannerType) {
                        case 1:
                            applyIndexTopMargin();
                            break;
                        case 3:
                            setBottomMargin(resources.getDimensionPixelSize(R.dimen.creditor_spacing_height));
                            break;
                        case 5:
                            setBottomMargin(resources.getDimensionPixelSize(R.dimen.invest_spacing_height));
                            break;
                        case 272:
                        case 273:
                            setBottomMargin(0);
                            break;
                        default:
                            break;
                    }
                } else {
                    // With no slides all three views are hidden, so the banner takes no space.
                    mBannerLayout.setVisibility(View.GONE);
                    mBannerViewPager.setVisibility(View.GONE);
                    mBannerDotLayout.setVisibility(View.GONE);
                    adapter.setItems(slides);
                }
                break;
            default:
                break;
        }
    }

    // endregion

    // region initialize & setup UI

    private void initBanners() {
        // screenWidth feeds both resizeBanner and the adapter, so it must be set before either.
        screenWidth = DeviceInfo.getScreenWidth(activity);
        // 得到保存的比例
        final float ratio = loadRatio(bannerType);
        // 立刻为布局尺寸赋值，为加载本地尺寸做准备
        resizeBanner(ratio);
        // adapter
        adapter = new BannerAdapter(activity, mBannerViewPager, mBannerDotLayout, bannerType, ratio, screenWidth);
        // The adapter was built with the same ratio that just sized the pager, and it must be
        // attached before requestBanners shows slides.
        mBannerViewPager.setAdapter(adapter);
    }

    private void setTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams lp = getMarginParams();
        if (lp != null) {
            lp.topMargin = topMargin;
            // Setting the params again makes the layout apply the changed margin; both margin
            // helpers do nothing while mBannerLayout is unbound.
            mBannerLayout.setLayoutParams(lp);
        }
    }

    private void setBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams lp = getMarginParams();
        if (lp != null) {
            lp.bottomMargin = bottomMargin;
            mBannerLayout.setLayoutParams(lp);
        }
    }

    @Nullable
    private ViewGroup.MarginLayoutParams getMarginParams() {
        // The cast requires the banner layout's params to support margins.
        return mBannerLayout == null ? null : (ViewGroup.MarginLayoutParams) mBannerLayout.getLayoutParams();
    }

    private void setupListeners() {
        // Asks the MainActivity pager not to intercept, then forwards every event to the banner
        // pager and returns true, so the root consumes all touches.
        mBannerRootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 使ScrollView不进行拦截，防止触摸bannerfragment 的时候页面滑到顶部
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (mainActivity != null && !mainActivity.isFinishing()
                            && mainActivity.getViewPager() != null) {
                        mainActivity.getViewPager().requestDisallowInterceptTouchEvent(true);
                    }
                }
                mBannerViewPager.dispatchTouchEvent(event);
                return true;
            }
        });
        mBannerViewPager.setOnViewPagerItemClickListener(new GalleryViewPager.ItemClickListener() {
            @Override
            public void onItemClick(View view, int rawPosition) {
                // The slide index comes from a view tag, not from rawPosition, and is checked
                // against the adapter's item count before use.
                Object object = view.getTag(R.id.banner_fragment_tag_id_position);
                if (object instanceof Integer) {
                    int position = (int) object;
                    List<BannerAdapter.BannerSlide> slides = adapter.getItems();
                    if (slides != null && slides.size() > position) {
                        CFAppSlideInfo appSlideInfo = slides.get(position).getSlideInfo();
                        if (appSlideInfo != null) {
                            // 跳转
                            String url = appSlideInfo.getLinkUrl();
                            BundleUtil.jumpByUrl(activity, url, true, null);
                            // 记录埋点
                            HashMap map = new HashMap<>();
                            switch (bannerType) {
                                case 1:
                                    map.put("p0", "index");
                                    break;
                                case 3:
                                    map.put("p0", "plist");
                                    break;
                                case 4:
                                    map.put("p0", "transfer");
                                    break;
                                case 5:
                                    map.put("p0", "invest");
                                    break;
                                default:
                                    break;
                            }
                            map.put("p1", position);
                            map.put("p2", appSlideInfo.getTitle());
                            map.put("p3", url);
                            MobileAnalysis.onEvent("cl_banner", map);
                        }
                    }
                }
            }
        });
        mBannerViewPager.setOnCustomTouchListener(new ViewPager.CustomTouchListener() {
            @Override
            public void onCustomTouch(MotionEvent event) {
                if (handler != null) {
                    // ACTION_DOWN cancels pending ticks, so the banner holds still under the
                    // finger; UP or CANCEL re-enables auto-scroll and restarts the 6000 ms
                    // countdown if the fragment is still resumed and visible.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            canAutoScroll = true;
                            updateAutoScroll();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    // endregion

    public void setVisible(boolean visible) {
        // Lets the host pause auto-scroll while this banner is hidden and restart it when shown.
        this.visible = visible;
        updateAutoScroll();
    }

    // region handle auto scroll
    private WeakHandler handler;

    private void scrollToNext() {
        // Nothing scrolls until the pager is bound and the adapter reports items.
        if (mBannerViewPager == null || adapter == null
                || adapter.getCount() <= 0) {
            return;
        }
        int rawPosition = mBannerViewPager.getCurrentItem() + 1;
        // Past the last raw item the pager wraps to rawPosition % getItemCount() plus
        // getItemCount() × 100, e.g. 3 items and rawPosition 600 give 0 + 300 = 300; an item count
        // of 0 gives 300.
        if (rawPosition >= adapter.getCount()) {
            int realCount = adapter.getItemCount();
            int position = (realCount == 0 ? 300 : rawPosition % realCount) + realCount * 100;
            mBannerViewPager.setCurrentItem(position, true);
            // Both branches clear the queue and post the message again, so one tick is pending
            // after each scroll.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1318, 6000);
        } else {
            mBannerViewPager.setCurrentItem(rawPosition, true);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1318, 6000);
        }
    }

    /**
     * This only starts or stops the auto-scroll timer. It scrolls only when the
     * fragment is resumed, touch allows it, and the fragment is visible. Otherwise every pending
     * message is cleared.
     */
    public void updateAutoScroll() {
        // Does nothing before onCreate has created the handler.
        if (handler == null) {
            return;
        }
        if (!resumed) {
            handler.removeCallbacksAndMessages(null);
        } else {
            if (canAutoScroll && visible) {
                // Removing before sending restarts the countdown, so repeated calls never stack
                // ticks.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1318, 6000);
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void setResumed(boolean resumed) {
        // showBanners and showSlides also call this, to stop the timer for a single slide or a
        // failed load, not only onResume and onPause.
        this.resumed = resumed;
        updateAutoScroll();
    }

    // endregion

    private void applyIndexTopMargin() {
        // Applied from showBanners for the home type only.
        setTopMargin(resources.getDimensionPixelSize(R.dimen.divider_height_main_index));
    }

    /**
     * The view fields are package-visible because BannerFragment$$ViewBinder assigns them
     * directly; they are null again after unbind.
     */
    @Bind(R.id.banner_root_layout)
    FrameLayout mBannerRootLayout;

    @Bind(R.id.banner_layout)
    RelativeLayout mBannerLayout;

    @Bind(R.id.banner_dot_layout)
    LinearLayout mBannerDotLayout;

    @Bind(R.id.banner_view_pager)
    GalleryViewPager mBannerViewPager;
}
