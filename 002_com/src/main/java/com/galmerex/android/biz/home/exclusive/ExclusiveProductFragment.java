/*
 * Shows one promoted product card that stays up for 48 hours after its start time. The card is
 * loaded from CFProductService when the activity is created and again on account or refresh
 * events. A response fades the card in, or shows it at once on reloads. It then binds rate, tags
 * and extra interest through ProductTagHelper and starts the countdown view. Each countdown start
 * is posted on EventBus with this fragment's hashCode, so other instances restart with the same
 * remaining time. When the countdown finishes or is cancelled, the card fades out and is hidden.
 */
package com.galmerex.android.biz.home.exclusive;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.DateUtil;
import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.model.eventtype.ExclusiveProductEvent;
import com.galmerex.android.common.model.eventtype.ExclusiveRefreshEvent;
import com.galmerex.android.common.model.proxy.CFIndexProductProxy;
import com.galmerex.android.common.model.reference.CFIndexProductRef;
import com.galmerex.android.common.widget.countdown.ExclusiveCountDownView;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFIndexProduct;
import com.galmerex.android.service.model.CFRedeemProductData;
import com.galmerex.android.service.model.CFRedeemProductDetail;
import com.galmerex.android.service.response.CFRedeemProductInfoResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AnimatorEndListener;
import unnamed.ProductListAdapter;
import unnamed.ProductRateTextFormatter;
import unnamed.YieldLabel;

public class ExclusiveProductFragment extends BaseFragment implements ExclusiveCountDownView.CountDownListener {

    private static final String TAG = ExclusiveProductFragment.class.getSimpleName();

    @Bind(R.id.exclusive_product_root_layout)
    RelativeLayout rootLayout;

    private TextView timeUnitText;
    private AutoResizeTextView rateText;
    private ExclusiveCountDownView countDownView;
    private TextView labelText, annualBenefitText, increaseInterestText, statusText;
    private View plusInterestLayout;

    private boolean refreshEnabled = true;
    private boolean countDownActive = true;

    /**
     * Set from the latest successful response and null until then. The card tap and the rule link
     * both read it.
     */
    private CFIndexProductProxy productProxy;
    /**
     * Guards loadRedeemProduct so only one request runs at a time. It is cleared in the response
     * callback after handling.
     */
    private boolean requesting;
    private ProductRateTextFormatter rateRenderer;
    private ProductTagHelper tagHelper;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;
    /**
     * Holds 609 or 610 after readArguments, and stays 0 if the fragment has no arguments.
     */
    private int exclusiveType;

    /**
     * 父Fragment的名称
     */
    private String parentFragmentName;

    /**
     * exclusiveType 目前有两种取值 609 / 610 , 两者有些处理不同
     */
    public static ExclusiveProductFragment newInstance(int exclusiveType,
            @NonNull String parentFragmentName) {
        // Stores both values under the keys that readArguments reads back.
        ExclusiveProductFragment fragment = new ExclusiveProductFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_exclusive_type", exclusiveType);
        bundle.putString("bundle_key_parent_fragment_name", parentFragmentName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exclusive_product;
    }

    @Override
    public void onViewInflated(Bundle savedInstance, LayoutInflater inflater, ViewGroup container) {
        super.onViewInflated(savedInstance, inflater, container);
        // readArguments must run before initViews, which branches on exclusiveType. setupAnimators
        // targets rootLayout, so that field must already be bound.
        registerEventBus();
        readArguments();
        initViews();
        setupAnimators();
    }

    private void setupAnimators() {
        // Fade-in takes 1 s and fade-out 2 s, and the end listeners set visibility. They check
        // rootLayout for null because unbinding may clear it before an animation ends.
        fadeInAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 0f, 1f).setDuration(1000);
        fadeInAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rootLayout != null)
                    rootLayout.setVisibility(View.VISIBLE);
            }
        });
        fadeOutAnimator = ObjectAnimator.ofFloat(rootLayout, "alpha", 1f, 0f).setDuration(2000);
        fadeOutAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rootLayout != null)
                    rootLayout.setVisibility(View.GONE);
            }
        });
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            parentFragmentName = arguments.getString("bundle_key_parent_fragment_name");
            // A missing key defaults to 609, and any other value becomes 610; for example, 700 is
            // treated as 610.
            exclusiveType = arguments.getInt("bundle_key_exclusive_type", 609);
            exclusiveType = (exclusiveType == 609) ? 609 : 610;
        }
    }

    private void initViews() {
        rootView.findViewById(R.id.item_home_list_main_layout_top_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.product_detail).setBackgroundResource(R.color.white);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful load there is no product, so taps on the card do
                // nothing.
                if (productProxy != null) {
                    ProductListAdapter.jumpToDetail(activity, productProxy.getProductType(),
                            productProxy.getProductId(), productProxy.getWapUrl());
                }
            }
        });

        countDownView = (ExclusiveCountDownView) rootView.findViewById(R.id.exclusive_countdown_text);
        // The fragment receives the finish and cancel callbacks, which start the fade-out.
        countDownView.setCountDownListener(this);

        // 根据专享类型动态设置顶部间距高度
        Space topSpace = (Space) rootView.findViewById(R.id.exclusive_product_header_margin_top_space);
        Resources resources = activity.getResources();
        int spaceHeight = 0;
        // With no arguments, exclusiveType is 0, so the default branch leaves a zero-height space.
        switch (exclusiveType) {
            case 609:
                spaceHeight = resources.getDimensionPixelSize(R.dimen.divider_height_main_index);
                break;
            case 610:
                spaceHeight = resources.getDimensionPixelSize(R.dimen.creditor_spacing_height);
                break;
            default:
                break;
        }
        topSpace.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, spaceHeight));

        rateText = (AutoResizeTextView) rootView.findViewById(R.id.home_rate_text);
        timeUnitText = (TextView) rootView.findViewById(R.id.text_time_unit);
        labelText = (TextView) rootView.findViewById(R.id.text_label);
        annualBenefitText = (TextView) rootView.findViewById(R.id.title_annual_benefit);
        increaseInterestText = (TextView) rootView.findViewById(R.id.increase_interest_tv);
        plusInterestLayout = rootView.findViewById(R.id.lin_plus_interest);
        statusText = (TextView) rootView.findViewById(R.id.product_status);
        // 兼容宽度为480的屏幕
        annualBenefitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                DeviceInfo.getScreenWidth(activity) == 480 ? 11 : 12);
        if (exclusiveType == 610) {
            timeUnitText.setTextColor(0xff333333);
            labelText.setTextColor(0xff333333);
        }

        rateRenderer = new ProductRateTextFormatter(activity);
        tagHelper = new ProductTagHelper(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 加载专享数据
        loadRedeemProduct(false);
    }

    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        // Pairs with registerEventBus in onViewInflated, so no events are delivered once the views
        // are destroyed.
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType type) {
        switch (type) {
            case EVENT_FAMILY_SWITCH:
            case EVENT_LOGIN_SUCCESS:
            case EVENT_LOGOUT:
            case EVENT_BIND_CARD_SUCCESS:
            case EVENT_UNBIND_CARD_SUCCESS:
                // These account and card changes reload the product and show it without fading.
                loadRedeemProduct(true);
                break;
            default:
                break;
        }
    }

    public void setRefreshEnabled(boolean refresh) {
        refreshEnabled = refresh;
        syncCountDown();
    }

    /**
     * 根据 refreshEnabled 同步倒计时状态
     */
    public void syncCountDown() {
        // This only copies refreshEnabled into countDownActive.
        if (refreshEnabled) {
            setCountDownActive(true);
        } else {
            setCountDownActive(false);
        }
    }

    public void setCountDownActive(boolean active) {
        countDownActive = active;
    }

    /**
     * 加载专享数据
     *
     * @param showImmediately 是否直接显示 , 否则淡入
     */
    private void loadRedeemProduct(final boolean showImmediately) {
        // A call made while a request is pending is dropped, not queued.
        if (!requesting) {
            requesting = true;
            CFProductService.getInstance().getRedeemPlusProduct(new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    // The cast expects getRedeemPlusProduct to answer with this response type.
                    onRedeemResponse((CFRedeemProductInfoResponse) response);
                }

                public void onRedeemResponse(CFRedeemProductInfoResponse response) {
                    // The response is applied only while the host activity exists and is not
                    // finishing.
                    if (activity != null && !activity.isFinishing()) {
                        handleRedeemResponse(response, showImmediately);
                        requesting = false;
                    }
                }
            });
        }
    }

    /**
     * 处理响应数据
     *
     * @param showImmediately 是否直接显示
     */
    private void handleRedeemResponse(
            @NonNull CFRedeemProductInfoResponse response, boolean showImmediately) {
        // rootLayout is null once the binder has unbound the view, so a late response is ignored.
        if (rootLayout == null) {
            return;
        }
        // A failed response leaves the card as it is. A successful one without product data hides
        // it.
        if (response.isSuccess()) {
            if (response.getData() != null && response.getData().getProduct() != null) {
                // The card is shown before binding, but startCountDown can still hide the whole
                // fragment view if the time has already run out.
                if (showImmediately) {
                    showRootLayout();
                } else {
                    fadeInAnimator.start();
                }
                // 刷新产品信息及计时器
                CFRedeemProductData redeemData = response.getData();
                CFRedeemProductDetail productDetail = response.getData().getProduct();
                // 设置产品
                productProxy = new CFIndexProductProxy(productDetail);
                bindProduct(new CFIndexProductRef(productProxy, 0));
                // 开始倒计时
                startCountDown(redeemData.getRedeemPlusStartTime(), redeemData.getCurrentSysTime());
            } else {
                // 隐藏整个布局
                rootLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For type 0 products, the renderer gets 1 when floatFlag is non-zero and 0 otherwise; every
     * other type gets 0.
     */
    private void bindProduct(@NonNull CFIndexProductRef productRef) {
        CFIndexProduct product = productRef.getData();

        // 设置产品期望年化率
        if (product.getProductType() == 0) {
            rateRenderer.bindIndexProduct(product,
                    product.getFloatFlag() != 0 ? 1 : 0, rateText);
        } else {
            rateRenderer.bindIndexProduct(product, 0, rateText);
        }

        // 设置产品类型标签
        tagHelper.setTagIcon(annualBenefitText, product.getProductType());

        // 设置产品标记文字
        tagHelper.bindTagText(timeUnitText, labelText, productRef);
        // bindTagImage reads the visibility that bindTagText just set, so these two calls must
        // stay in this order.
        tagHelper.bindTagImage(timeUnitText, labelText, statusText, productRef);
        // 根据产品类别设置加息
        tagHelper.bindPlusInterest(plusInterestLayout, increaseInterestText, productRef);
    }

    private void showRootLayout() {
        // Alpha is reset because a finished fade-out leaves it at 0.
        rootLayout.setAlpha(1f);
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 开始倒计时
     *
     * @param startTime   产品开始销售时间
     * @param currentTime 当前系统时间
     */
    private void startCountDown(long startTime, long currentTime) {
        // 剩余时间 = 48小时 - 已开始的时长
        long timeLeft = 172800000L - (currentTime - startTime);
        // Posted before the check, so other instances are told even a non-positive time.
        postCountDownEvent(timeLeft);
        if (timeLeft > 0) {
            rootView.setVisibility(View.VISIBLE);
            countDownView.setTime(timeLeft);
            // Cancelled before start, so a countdown that is already running restarts from the new
            // time.
            countDownView.cancel();
            countDownView.start();
        } else {
            countDownView.cancel();
            rootView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(ExclusiveRefreshEvent event) {
        // Reloads only the fragment whose type matches the event, showing the card without fading.
        if (event != null && event.getExclusiveType() == exclusiveType) {
            loadRedeemProduct(true);
        }
    }

    @Subscribe
    public void onEventMainThread(ExclusiveProductEvent event) {
        // Skips the event this fragment posted itself. Any other instance's time is adopted
        // whatever its exclusiveType, and the card's visibility is not changed here.
        if (event != null && event.getHashcode() != hashCode()) {
            countDownView.setTime(event.getSurplusTime());
            countDownView.cancel();
            countDownView.start();
        }
    }

    private void postCountDownEvent(long timeLeft) {
        // 发送事件, 进行同步
        EventBus.getDefault().post(new ExclusiveProductEvent(hashCode(), timeLeft));
    }

    /**
     * Both finish and cancel fade the card out over 2 s, after which it is set GONE.
     */
    @Override
    public void onCountDownFinish() {
        fadeOutAnimator.start();
    }

    @Override
    public void onCountDownCancel() {
        fadeOutAnimator.start();
    }

    @OnClick(value = {R.id.exclusive_product_rule_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exclusive_product_rule_text:
                // 说明 新页面
                ExplainActivtiy.openWithProduct(activity, "exclusivePlusTransferRule", productProxy);
                break;
            default:
                break;
        }
    }

    /**
     * Drawables for tag types 1 and 2 are loaded on first use and then reused for the helper's
     * lifetime.
     */
    private class ProductTagHelper {
        @NonNull
        private final Context context;
        private Drawable newTagDrawable;
        private Drawable limitedTagDrawable;

        public ProductTagHelper(@NonNull Context context) {
            this.context = context;
        }

        private void setTagIcon(@NonNull TextView textView, int googTag) {
            YieldLabel.setYieldText(textView, googTag);
        }

        private void bindTagText(@NonNull TextView timeTagText, @NonNull TextView labelText,
                                 @NonNull CFIndexProductRef productRef) {
            // An empty or null tag text hides its view, and setTagIconPair later relies on that
            // visibility.
            if (TextUtils.isEmpty(productRef.getData().getProductLeftTag())) {
                timeTagText.setVisibility(View.GONE);
            } else {
                timeTagText.setVisibility(View.VISIBLE);
                timeTagText.setText(productRef.getData().getProductLeftTag());
            }
            if (TextUtils.isEmpty(productRef.getData().getProductRightTag())) {
                labelText.setVisibility(View.GONE);
            } else {
                labelText.setVisibility(View.VISIBLE);
                labelText.setText(productRef.getData().getProductRightTag());
            }
        }

        private void bindTagImage(@NonNull TextView topTagText, @NonNull TextView bottomTagText,
                                  @NonNull TextView productStatus, CFIndexProductRef productRef) {

            // tagImg 1 and 2 put that type's icon on the visible tag. 3 shows no icon but fills
            // the status label with the sale start. Any other value clears both icons and hides
            // the status.
            if (productRef.getData().getTagImg() == 1) {
                setTagIconPair(topTagText, bottomTagText, 1);
                productStatus.setVisibility(View.GONE);
            } else if (productRef.getData().getTagImg() == 2) {
                setTagIconPair(topTagText, bottomTagText, 2);
                productStatus.setVisibility(View.GONE);
            } else if (productRef.getData().getTagImg() == 3) {
                setTagIconPair(topTagText, bottomTagText, 0);
                productStatus.setVisibility(View.VISIBLE);
                productStatus.setBackgroundResource(R.drawable.bg_before_sale_product);
                productStatus.setText(formatSaleTime(productRef.getData().getBuyStartTime()));
            } else {
                setTagIconPair(topTagText, bottomTagText, 0);
                productStatus.setVisibility(View.GONE);
            }
        }

        private String formatSaleTime(long saleStart) {
            // Counts the days between the server time and the sale start, and passes that count
            // with the formatted date to ProductListAdapter.formatSaleStart.
            int day = DateUtil.getDayGap(
                    new Date(UserSessionManager.getInstance().getServerTime()),
                    new Date(saleStart));
            return ProductListAdapter.formatSaleStart(day, formatDate(saleStart));
        }

        // 产品开始销售开放具体时间
        private String formatDate(long time) {
            Date date = new Date(time);
            // Formats in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
            return format.format(date);
        }

        /**
         * 设置标签的图标显示
         *
         * @param topTagText    left tag
         * @param bottomTagText right tag
         * @param tagType       0: none, 1 新货, 2 少量
         */
        private void setTagIconPair(@NonNull TextView topTagText, @NonNull TextView bottomTagText, int tagType) {
            // Only one of the two tags carries the icon: the left one if it is visible, else the
            // right one, else neither.
            if (topTagText.getVisibility() == View.VISIBLE) {
                setTagDrawable(topTagText, getTagDrawable(tagType));
                setTagDrawable(bottomTagText, null);
            } else if (bottomTagText.getVisibility() == View.VISIBLE) {
                setTagDrawable(topTagText, null);
                setTagDrawable(bottomTagText, getTagDrawable(tagType));
            } else {
                setTagDrawable(topTagText, null);
                setTagDrawable(bottomTagText, null);
            }
        }

        @Nullable
        private Drawable getTagDrawable(int tagType) {
            // Unknown types, including 0, return null, so the caller clears the icon.
            Drawable tagDrawable = null;
            switch (tagType) {
                case 1:
                    if (newTagDrawable == null)
                        newTagDrawable = context.getResources().getDrawable(R.drawable.img_product_xinhuo);
                    tagDrawable = newTagDrawable;
                    break;
                case 2:
                    if (limitedTagDrawable == null)
                        limitedTagDrawable = context.getResources().getDrawable(R.drawable.img_product_shaoliang);
                    tagDrawable = limitedTagDrawable;
                    break;
                default:
                    break;
            }
            return tagDrawable;
        }

        private void setTagDrawable(@NonNull TextView textView, @Nullable Drawable drawable) {
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's bounds as given, so they are first set
                // to its minimum size. The icon goes on the right with 4 px padding.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                textView.setCompoundDrawablePadding(4);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
                textView.setCompoundDrawablePadding(0);
            }
        }

        private void bindPlusInterest(@NonNull View plusInterestLayout, @NonNull TextView plusInterestText,
                                      @NonNull CFIndexProductRef productRef) {
            // Extra interest shows only for type 0 products whose isPlusInterest is 1. The amount
            // is formatted by NumberUtil.formatDouble2Delete0.
            if (productRef.getData().getProductType() == 0) {
                if (productRef.getData().getIsPlusInterest() == 1) {
                    plusInterestLayout.setVisibility(View.VISIBLE);
                    plusInterestText.setText(NumberUtil.formatDouble2Delete0(
                            productRef.getData().getPlusInterestAmount()));
                } else {
                    plusInterestLayout.setVisibility(View.GONE);
                }
            } else {
                plusInterestLayout.setVisibility(View.GONE);
            }
        }

    }
}
