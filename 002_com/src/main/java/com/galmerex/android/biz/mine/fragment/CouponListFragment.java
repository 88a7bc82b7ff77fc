/*
 * Shows one tab of a coupon list: unused (type 0) or expired (type 1), chosen by the "type"
 * argument that newInstance sets. createContentView builds the list, an empty-state view and, for
 * type 0 only, a footer, then calls trackPageEnd to request coupons for that status. The callback
 * refills the shared dataList with code entries and plus entries, sorts them with the tab's
 * comparator and notifies the adapter. If nothing comes back, showCouponData fills the empty view,
 * and on type 0 it may offer a bonus button; a failed request goes to showError, which adds a
 * reload button. After data loads on type 0, a tip slides in at the bottom until the user closes
 * it.
 */
package com.galmerex.android.biz.mine.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.ViewStubCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.fragment.BasePagerFragment;
import com.galmerex.android.biz.mine.activity.CouponListActivity;
import com.galmerex.android.common.model.config.CouponListConfig;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.reference.CouponPlusCompare;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFCouponPlusCodeList;
import com.galmerex.android.service.model.CFCouponPlusData;
import com.galmerex.android.service.model.CFCouponPlusList;
import com.galmerex.android.service.param.CFCouponPlusListParam;
import com.galmerex.android.service.response.CFCouponPlusListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CouponListAdapter;
import unnamed.CouponPlusInvalidComparator;
import unnamed.CouponPlusStatusComparator;
import unnamed.UserPreferences;
import unnamed.CouponCalculator;
import unnamed.ServiceLocator;

/**
 * 卡券的显示页面
 */
public class CouponListFragment extends BasePagerFragment {

    //类型 0未使用 1已失效
    private int tabType;
    private ListView listView;
    private CouponListAdapter adapter;
    /**
     * Guards trackPageEnd against overlapping requests: it is set when a request starts and
     * cleared first thing in its callback.
     */
    private boolean loading = false;
    /**
     * Raw comparator over CouponPlusCompare wrappers, picked in onCreate by tab; it stays null
     * when the type is neither 0 nor 1.
     */
    private Comparator comparator;
    /**
     * Footer text exists only on type 0, so it is null on the expired tab and each use checks for
     * null.
     */
    private TextView extraTextView;
    /**
     * Paddings read from the footer text when it is created so later calls can restore them; the
     * loaded-data path restores the top padding, while the empty and error states set the top to
     * 0.
     */
    private int extraPaddingTop;
    private int extraPaddingBottom;
    private int extraPaddingLeft;
    /**
     * Set in createContentView; until then trackPageEnd returns early, so calls made before the
     * view exists send no request.
     */
    private boolean viewCreated;
    private EmptyView emptyView;
    private CouponListConfig couponConfig;

    private ObjectAnimator tipShowAnimator, tipHideAnimator;
    private View tipView;
    /**
     * Measured tip height, used as the offset the show animation starts from and the hide
     * animation ends at.
     */
    private int tipHeight;
	
	private ViewStubCompat tipStub;
    /**
     * The same list instance is handed to the adapter, so it is edited in place and each change is
     * followed by notifyDataSetChanged rather than being replaced.
     */
    private ArrayList<Object> dataList = new ArrayList<Object>();
    /**
     * True only while the type 0 empty view shows the bonus button; onResume then reloads, so
     * coming back from the share page refreshes the list.
     */
    public boolean hasBonus = false;
    /**
     * Posts the delayed start of the tip show animation onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the codes and coupons of each successful type 0 load, keyed by account id.
     */
    private CouponCalculator cacheStore = ServiceLocator.getInstance().getCouponCalculator();
    
    /**
     * Stores the tab type in the arguments; onCreate and createContentView read it back with a
     * default of 0.
     */
    public static CouponListFragment newInstance(int type) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the sort order and the analysis alias for each tab; any type other than 0 or 1 leaves
     * both unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = getArguments().getInt("type", 0);
            if (tabType == 0) {
                comparator = new CouponPlusStatusComparator();

                setAnalysisAlias("COUPON_WEISHIYONG");
            } else if (tabType == 1) {
                comparator = new CouponPlusInvalidComparator();

                setAnalysisAlias("COUPON_SHIXIAO");
            }
        }
    }

    /**
     * Returns 0; the view is inflated in createContentView instead.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The order matters: viewCreated is set before trackPageEnd, which would otherwise return
     * without loading, and the footer is added before setAdapter, which older ListView versions
     * require for footers.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabType = getArguments().getInt("type", 0);
        viewCreated = true;
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_coupon, container, false);
        listView = (ListView) view.findViewById(R.id.list_coupon);
        /*
        * 红包/福利券 提示
        * */
        tipStub = (ViewStubCompat) view.findViewById(R.id.coupon_tip_stub);
        addEmptyView();
        if (tabType == 0) {
            addExtraFooter();
        }
        adapter = new CouponListAdapter(activity, dataList);
        listView.setAdapter(adapter);

        // Starts the first load; the response arrives later through the service callback.
        trackPageEnd();
        // Read after the request is sent; showCouponData treats a null config as having no bonus.
        couponConfig = AppManager.getGlobalText().getCouponListConfig();
        return view;
    }

    /**
     * Shows the bottom tip on type 0 only, and only while the preference says it was never closed
     * and it is not already visible. The stub is inflated and pinned to the parent's bottom with
     * 7dp side and bottom margins when the parent is a RelativeLayout. It is measured if not yet
     * laid out, parked below its place by its own height and then animated in.
     */
    @SuppressLint("RestrictedApi")
    private void showBottomTip() {
        //是否需要打开tips
        if (tabType != 1 && (tipView == null || tipView.getVisibility() != View.VISIBLE)) {
            if (!UserPreferences.getInstance().isCouponListTip()) {
                tipView = tipStub.inflate();

                ViewGroup.LayoutParams params = tipView.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    int delta = Tools.getPixelByDip(activity, 7);
                    layoutParams.leftMargin = delta;
                    layoutParams.bottomMargin = delta;
                    layoutParams.rightMargin = delta;
                }

                tipView.setOnClickListener(this);

                // A freshly inflated view has height 0 before layout, so measure(0, 0), which is
                // unspecified in both directions, gives its natural height.
                if (tipView.getHeight() == 0) {
                    tipView.measure(0, 0);
                    tipHeight = tipView.getMeasuredHeight();
                } else {
                    tipHeight = tipView.getMeasuredHeight();
                }
                setupTipAnimators(tipHeight);
                tipView.setTranslationY(tipHeight);
                //close 关闭按钮
                View closeView = tipView.findViewById(R.id.tip_close_image);
                closeView.setOnClickListener(this);
                playTipShowAnim();
            }
        }
    }

    /**
     * Builds both animators for one height. Show: alpha 0 to 1 while translationY goes from the
     * height to -27dp to 0 over 900 ms, so the tip rises past its place and settles back; with a
     * height of 120px and 27dp as 81px on a 3x screen, that is 120 to -81 to 0. Hide: alpha 1 to 0
     * and translationY 0 to the height over 400 ms, accelerating out.
     */
    private void setupTipAnimators(final int height) {
        PropertyValuesHolder inHolder1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder inHolder2 = PropertyValuesHolder.ofFloat("translationY", height, -Tools.getPixelByDip(activity, 27), 0);
        tipShowAnimator = ObjectAnimator.ofPropertyValuesHolder(tipView, inHolder1, inHolder2);
        tipShowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        tipShowAnimator.setDuration(900);
        PropertyValuesHolder outHolder1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder outHolder2 = PropertyValuesHolder.ofFloat("translationY", 0, height);
        tipHideAnimator = ObjectAnimator.ofPropertyValuesHolder(tipView, outHolder1, outHolder2);
        tipHideAnimator.setInterpolator(new AccelerateInterpolator());
        tipHideAnimator.setDuration(400);
    }

    /**
     * Starts the show animation 111 ms later on the main thread unless it is already running;
     * listeners are cleared first so repeated calls do not stack them.
     */
    private void playTipShowAnim() {
        if (tipView != null && !tipShowAnimator.isRunning()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipShowAnimator.removeAllListeners();
                    tipShowAnimator.addListener(new Animator.AnimatorListener() {
                        // Resets alpha and offset as the animation starts so the view turns
                        // visible without flashing at its final place.
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (tipView != null) {
                                tipView.setVisibility(View.VISIBLE);
                                tipView.setAlpha(0);
                                tipView.setTranslationY(tipHeight);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (tipView != null) {
                                tipView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    tipShowAnimator.start();
                }
            }, 111);
        }
    }

    /**
     * When the hide animation ends, the tip is gone and the preference is set, so showBottomTip
     * never shows it again.
     */
    private void playTipHideAnim() {
        if (tipView != null && !tipHideAnimator.isRunning()) {
            tipHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (tipView != null) {
                        tipView.setVisibility(View.GONE);
                    }
                    UserPreferences.getInstance().setCouponListTip(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            tipHideAnimator.start();
        }
    }


    /**
     * Reloads on return only when the bonus button was shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasBonus) {
            trackPageEnd();
        }
    }

    /**
     * After a restore, hands this recreated fragment to the host activity under its tab, so the
     * activity works with the new instance.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && activity != null && activity instanceof CouponListActivity) {
            CouponListActivity a = (CouponListActivity) activity;
            if (a != null) {
                if (tabType == 0) {
                    a.setUnusedFragment(this);
                } else if (tabType == 1) {
                    a.setExpiredFragment(this);
                }
            }
        }
    }

    /**
     * The footer's text row stays hidden until data or an empty state arrives; tapping it posts
     * EVENT_UPDATE_COUPONLIST on the default EventBus.
     */
    private void addExtraFooter() {
        // This layout is added as a list footer below the coupons.
        LinearLayout footerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.header_couponlist, null);
        extraTextView = (TextView) footerView.findViewById(R.id.text_extrange);
        extraTextView.setVisibility(View.GONE);
        extraPaddingTop = extraTextView.getPaddingTop();
        extraPaddingBottom = extraTextView.getPaddingBottom();
        extraPaddingLeft = extraTextView.getPaddingLeft();
        extraTextView.setOnClickListener(this);
        listView.addFooterView(footerView);
    }

    /**
     * Handles the footer text, the tip body and the tip's close image; only the close image acts
     * on the tip, and only while the tip is visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_extrange:
                EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_COUPONLIST);
                break;
            case R.id.tip_close_image:
                if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                    playTipHideAnim();
                }
                break;
        }
    }

    /**
     * Creates the empty-state view showing only the wait text, with 100dp bottom padding, and adds
     * it to the list's parent so it fills that parent; its icon, text and buttons are then
     * switched by trackPageStart, showCouponData and showError.
     */
    private void addEmptyView() {
        if (listView.getEmptyView() == null) {
            emptyView = new EmptyView(activity);
            emptyView.setEmptyIcon(R.drawable.empty_hongbao);
            emptyView.setEmptyText("请稍候...");
            emptyView.setIconVisibility(View.GONE);
            emptyView.showReloadButton(false, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setPadding(0, 0, 0, Tools.getPixelByDip(activity, 100));
            ViewGroup parent = (ViewGroup) listView.getParent();
            parent.addView(emptyView, layoutParams);
        }
    }

    /**
     * Error state: shows the network icon, the server's message and a reload button that asks a
     * CouponListActivity that is not finishing to load again when the user is logged in; the
     * footer text appears with no top padding.
     */
    public void showError(String msg) {
        if (extraTextView != null) {
            extraTextView.setPadding(extraPaddingLeft, 0, 0, extraPaddingBottom);
            extraTextView.setVisibility(View.VISIBLE);
        }
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_net);
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.setEmptyText(msg);
        emptyView.showReloadButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && activity instanceof CouponListActivity) {
                    CouponListActivity a = (CouponListActivity) activity;
                    if (a != null && !a.isFinishing()) {
                        a.loadIfLoggedIn();
                    }
                }
            }
        });
    }

    /**
     * Empty state after a successful load with nothing to list. On type 0, the bonus text and
     * button appear only when the first data item exists, its coupon switch is on, it is not
     * marked shared and the config has bonus text; otherwise a plain no-coupons text shows. Type 1
     * always gets the expired no-coupons text. It is called with no arguments when the response
     * had no data.
     */
    public void showCouponData(@Nullable CFCouponPlusData... data) {
        if (extraTextView != null) {
            extraTextView.setPadding(extraPaddingLeft, 0, 0, extraPaddingBottom);
            extraTextView.setVisibility(View.VISIBLE);
        }
        hasBonus = false;
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.empty_hongbao);
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.showReloadButton(false, null);
        CharSequence emptyText = "";
        if (tabType == 0) {
            if (data == null || data.length == 0 || data[0] == null
                    || (!data[0].isCouponSwitch()
                    || data[0].isIsShared()
                    || couponConfig == null
                    || TextUtils.isEmpty(couponConfig.getBonusText()))) {
                emptyText = "暂无红包或福利券";
            } else {
                String couponText = couponConfig.getBonusText();
                final String endWord = "\n";
                // Text after the first newline is shrunk to 12dp. For "AB\nCDE", secondLineStart
                // is 2, so the span covers indices 3 to 6 and only "CDE" is smaller; with no
                // newline, the whole text keeps its size and no extra line spacing is set.
                final int secondLineStart = couponText.indexOf(endWord);

                TextView emptyTextView = emptyView.getEmptyText();

                SpannableStringBuilder builder = new SpannableStringBuilder(couponText);
                if (secondLineStart != -1) {
                    int baseLineTextSize = 12;
                    int lastWordLength = endWord.length();
                    int baseLineStart = secondLineStart + lastWordLength;
                    builder.setSpan(new AbsoluteSizeSpan(baseLineTextSize, true), baseLineStart, couponText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int lineSpace = com.common.util.Tools.getPixelByDip(activity, 9);
                    float multiplier = 1;
                    // Adds 9dp of extra space between lines and keeps the normal multiplier of 1.
                    emptyTextView.setLineSpacing(lineSpace, multiplier);
                }
                // Sets the jump button to 96.5dp wide with an 18.5dp top margin; the cast requires
                // the button's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) emptyView.getJumpText().getLayoutParams();
                layoutParams.width = com.common.util.Tools.getPixelFByDip(activity, 96.5f);
                int top = com.common.util.Tools.getPixelFByDip(activity, 18.5f);
                layoutParams.setMargins(0, top, 0, 0);


                hasBonus = true;
                String btnText = "领红包";
                // The button opens the config's share URL; hasBonus, set just above, makes
                // onResume reload when the user returns.
                emptyView.showJumpButton(btnText,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BundleUtil.jumpByUrl(activity, couponConfig.getShareUrl());
                            }
                        }, true);
                emptyText = builder;
            }
        } else if (tabType == 1) {
            emptyText = "暂无已失效红包或福利券";
        }
        emptyView.setEmptyText(emptyText);
    }

    /**
     * Hides the empty view's icon, text and reload button; used when the list has items.
     */
    public void trackPageStart() {
        emptyView.setIconVisibility(View.GONE);
        emptyView.setTextVisibility(View.GONE);
        emptyView.showReloadButton(false, null);
    }

    /**
     * Loads this tab's coupons: status "0" for type 0, "1" otherwise. Returns at once if the view
     * is not built yet or a request is in flight. On success the list is rebuilt from codes, then
     * plus entries, and sorted; empty results or null data go to showCouponData. On failure the
     * list is cleared and showError gets the server's description.
     */
    public void trackPageEnd() {
        if (!viewCreated) {
            return;
        }

        if (loading) {
            return;
        }
        loading = true;
        CFCouponPlusListParam param = new CFCouponPlusListParam();
        param.status = tabType == 0 ? "0" : "1";
        showLoading();
        CFProductService.getInstance().getCouponPlusList(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFCouponPlusListResponse r = (CFCouponPlusListResponse) response;
                loading = false;
                dismissLoading();
                if (r.isSuccess()) {
                    dataList.clear();
                    CFCouponPlusData data = r.getData();
                    if (data != null) {
                        List<CFCouponPlusCodeList> codes = data.getCouponList();
                        List<CFCouponPlusList> coupons = data.getPlusList();

                        // Only the unused tab caches its results, under the current account id,
                        // even when the lists are null or empty.
                        if (tabType == 0) {
                            String accountId = UserSessionManager.getInstance().getAccountId2();
                            cacheStore.saveCodes(accountId, codes);
                            cacheStore.saveCoupons(accountId, coupons);
                        }

                        boolean isNoCoupon = codes == null || codes.isEmpty();
                        boolean isNoPlusList = coupons == null || coupons.isEmpty();

                        // Both lists null or empty counts as no coupons; one non-empty list is
                        // enough to show the list.
                        if (isNoCoupon && isNoPlusList) {
                            dataList.clear();
                            showCouponData(data);
                        } else {

                            trackPageStart();
                            if (!isNoCoupon) {
                                dataList.addAll(codes);
                            }
                            if (!isNoPlusList) {
                                dataList.addAll(coupons);
                            }
                            //排序
                            ArrayList<CouponPlusCompare> list = new ArrayList<CouponPlusCompare>();
                            for (Object object : dataList) {
                                CouponPlusCompare compare = new CouponPlusCompare(object);
                                list.add(compare);
                            }

                            Collections.sort(list, comparator);
                            dataList.clear();
                            for (CouponPlusCompare c : list) {
                                dataList.add(c.object);
                            }
                            if (extraTextView != null) {
                                // The footer gets its full saved top padding here, unlike in the
                                // empty and error states.
                                extraTextView.setPadding(extraPaddingLeft, extraPaddingTop, 0, extraPaddingBottom);
                                extraTextView.setVisibility(View.VISIBLE);
                            }

                            // The tip is tried only once data is listed, never on an empty or
                            // error state.
                            showBottomTip();
                        }
                    } else {
                        //如果data为空
                        dataList.clear();
                        showCouponData();
                    }
                    // Runs on both data branches so the adapter sees the cleared or refilled list.
                    adapter.notifyDataSetChanged();
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    showError(r.getRetdesc());
                }
            }
        });
    }

    /**
     * Shows the host's loading indicator only when the host is a BaseActivity that is not
     * finishing; dismissLoading below applies the same check.
     */
    @Override
    public void showLoading() {
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity a = (BaseActivity) activity;
            if (a != null && !a.isFinishing()) {
                a.showLoading();
            }
        }
    }

    @Override
    public void dismissLoading() {
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity a = (BaseActivity) activity;
            if (a != null && !a.isFinishing()) {
                a.dismissLoading();
            }
        }
    }

}
