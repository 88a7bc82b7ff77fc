/*
 * Shows one product's detail page and lets the user open the illustrated detail, the contract,
 * sharing and purchase. initData reads a product id from a deep-link Uri, a serialized list item
 * or a plain extra. When the list item is present it pre-fills the header, and with type 0 it
 * plays a reveal animation through PageLoader. It then requests the full detail;
 * ProductDetailCallback stores the detail and its timing fields, and bindProductDetail fills the
 * views and the buy button. While a sale has not started, CountdownRunnable ticks on the shared
 * handler. Purchases pass a login check and then an order request whose callback opens a buy page,
 * a risk-evaluation dialog or an alert.
 */
package com.galmerex.android.biz.creditor.activity;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.model.EventWatcher;
import com.common.config.AppConfig;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.buy.activity.BuyFixActivity;
import com.galmerex.android.biz.buy.activity.BuyFlexActivity;
import com.galmerex.android.biz.creditor.evaluation.RiskEvalFirstStepActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.share.OnShareListener;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.RefreshListener;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductAddition;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.model.reference.CFProductDetailRef;
import com.galmerex.android.service.param.CFHKPurchaseOrderParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFHKPurchaseOrderResponse;
import com.galmerex.android.service.response.CFPreFixedOrderResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import com.galmerex.android.plugin.utils.BundleUtil;
import unnamed.TimedFlag;
import unnamed.JsonConverter;
import unnamed.PageLoader;
import unnamed.ShareCallbackManager;
import com.galmerex.android.app.UserSessionManager;
import unnamed.ViewAnimator;
import unnamed.ViewAnimatorFactory;

/**
 * The nested static listener and callback classes each keep a reference to this activity and read
 * or call its package-private fields and methods directly.
 */
public class InsuranceProductDetailActivity extends BaseActivity implements View.OnClickListener, OnShareListener, RefreshListener {

    /**
     * Forwarded to the flexible buy page as the isFirstOrder extra in openBuyPage.
     */
    boolean isFirstOrder;

    boolean pendingLoad;
    @Bind(R.id.annual_yield_title)
    TextView annual_yield_title;
    @Bind(R.id.button_insurance_purchase)
    RelativeLayout button_insurance_purchase;

    RefreshableView refreshView;

    /**
     * The product handed over by a list screen, or null. It pre-fills the header before the detail
     * request returns, and together with productType 0 it selects the reveal-animation path and
     * the special back handling.
     */
    CFProductListDetail listDetail;

    CFProductDetail productDetail;

    CFProductAddition productAddition;

    @Bind(R.id.img_insurance_clock)
    ImageView img_insurance_clock;

    @Bind(R.id.include_view_no_network)
    RelativeLayout include_view_no_network;

    @Bind(R.id.insurance_annual_yield_tv)
    TextView insurance_annual_yield;

    @Bind(R.id.insurance_intro_content_tv)
    TextView insurance_intro_content;

    @Bind(R.id.insurance_percentage_sign)
    TextView insurance_percentage_sign;

    @Bind(R.id.insurance_product_contract_tv)
    TextView insurance_product_contract;

    @Bind(R.id.insurance_product_contract_layout)
    RelativeLayout insurance_product_contract_layout;

    @Bind(R.id.insurance_product_detail_head)
    RelativeLayout insurance_product_detail_head;

    @Bind(R.id.insurance_product_feature)
    TextView insurance_product_feature;

    @Bind(R.id.insurance_product_intro_layout)
    RelativeLayout insurance_product_intro_layout;

    @Bind(R.id.insurance_product_issue_tv)
    TextView insurance_product_issue;

    @Bind(R.id.insurance_product_name_tv)
    TextView insurance_product_name;

    @Bind(R.id.insurance_status_changed_btn)
    TextView insurance_status_changed_btn;

    /**
     * Wraps productDetail and is built anew on each successful detail response. Its status code
     * drives updateBuyButton and gates onPurchaseClicked and openBuyPageIfOnSale, where only code
     * 1 lets a purchase proceed.
     */
    CFProductDetailRef productDetailRef;

    String productId;

    String detailUrl;

    String contractUrl;

    @Bind(R.id.img_product_icon)
    ImageView mImageProductIcon;

    @Bind(R.id.layout_tag1)
    View mLayoutTag1;

    @Bind(R.id.layout_tag2)
    View mLayoutTag2;

    @Bind(R.id.layout_tag3)
    View mLayoutTag3;

    @Bind(R.id.layout_tag_body)
    LinearLayout mLayoutTagBody;

    @Bind(R.id.product_goumai_layout)
    RelativeLayout mProductGouMaiLayout;

    @Bind(R.id.line_tag1)
    View mlineTag1;

    @Bind(R.id.line_tag2)
    View mlineTag2;

    @Bind(R.id.more_imagetext_detail)
    TextView more_imagetext_detail;

    boolean hasLoaded;

    @Bind(R.id.goumai_content_tv)
    TextView text_content_goumai;

    @Bind(R.id.text_no_network)
    TextView text_no_network;

    @Bind(R.id.product_tag_1)
    TextView text_product_tag1;

    @Bind(R.id.product_tag_2)
    TextView text_product_tag2;

    @Bind(R.id.product_tag_3)
    TextView text_product_tag3;

    float yieldSize, yieldSignSize;

    /**
     * Read from the "type" extra, with -1 when the extra is absent. The value 0 chooses the reveal
     * animation in initData and changes what onBackPressed does.
     */
    private int productType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_product_detail;
    }


    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("产品详情");
        titleBar.showLeftImage();
        titleBar.setLeftImageClick(this);
        return true;
    }

    /**
     * The order matters. Intent data must be read before bindListProduct can pre-fill anything,
     * and before requestProductDetail, which needs productId.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initRefreshView();

        initIntentData();

        bindListProduct();

        // Only a list item opened with type 0 goes through the PageLoader reveal; every other
        // entry skips it and clears the empty state straight away.
        if (productType == 0 && listDetail != null) {
            showLoadingPage();
        } else {
            hideEmptyState();
        }

        requestProductDetail();
    }

    /**
     * Tags stay invisible until setTagLabels has real labels. stopRefresh puts the pull-to-refresh
     * view into its idle state before any request is sent.
     */
    private void initRefreshView() {
        mLayoutTagBody.setVisibility(View.INVISIBLE);
        refreshView = (RefreshableView) findViewById(R.id.refreshableView_layout);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this, 24);
        refreshView.bringToFront();
        refreshView.stopRefresh();

        refreshView.getViewTreeObserver().addOnGlobalLayoutListener(new RefreshViewLayoutListener(this));
    }

    private void initIntentData() {
        // A Uri in the intent takes precedence. Its productId query parameter is the only input on
        // that path, so no list item or yield sizes are read.
        productType = getIntent().getIntExtra("type", -1);

        Uri uri = getIntent().getData();
        if (uri != null) {
            this.productId = uri.getQueryParameter("productId");
            if (AppUtils.isEmpty(productId)) {
                // finish() does not return from this method, so the remaining steps of initData
                // still run with the empty id; requestProductDetail then sends nothing.
                finish();
            }
        } else {
            listDetail = (CFProductListDetail) getIntent().getSerializableExtra("product");
            yieldSize = getIntent().getFloatExtra("yeild_size", 0.0f);
            yieldSignSize = getIntent().getFloatExtra("yeild_sign_size", 0.0f);
            if (listDetail != null) {
                productId = listDetail.getId();

                // extendStr is parsed only when it is non-empty. For example, a JSON object with a
                // specialNote field becomes a map whose "specialNote" value bindListProduct shows
                // as the feature text.
                if (listDetail.getExtendStr() != null && !listDetail.getExtendStr().equals(""))
                    extendMap = JsonConverter.getInstance().fromJson(listDetail.getExtendStr(), Map.class);
            } else {
                productId = getIntent().getStringExtra("productId");
                if (AppUtils.isEmpty(productId)) finish();
            }
        }
    }

    private void loadProductIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(mImageProductIcon);
        }
    }

    /**
     * Fills the header only from the list item, so the user sees a name, tags, rate and icon
     * before the network answer arrives. bindProductDetail later overwrites the same views.
     */
    public void bindListProduct() {

        if (listDetail != null) {
            setProductNameText(listDetail.getName());
            setTagLabels(listDetail.getAppFeatureTags());
            insurance_annual_yield.setText(AppUtils.formatRate(listDetail.getYearReturnRate()));
            insurance_annual_yield.invalidate();
            // Product type 2 gets the "yesterday's annualised return" title; any other type gets
            // the "expected annualised yield" title. The same rule is repeated in
            // bindProductDetail.
            if (listDetail.getProductType() == 2)
                annual_yield_title.setText("昨日年化投资回报率");
            else
                annual_yield_title.setText("预期年化收益率");
            if (extendMap != null && extendMap.get("specialNote") != null)
                insurance_product_feature.setText((CharSequence) extendMap.get("specialNote"));

            loadProductIcon(listDetail.getIcon());
        }
    }

    /**
     * The global-layout listener removes itself on the first layout pass after the text is set and
     * does nothing else.
     */
    private void setProductNameText(final String productName) {
        insurance_product_name.setText(productName);

        insurance_product_name.getViewTreeObserver().addOnGlobalLayoutListener(new ProductNameLayoutListener(this, productName));
    }

    /**
     * The refresh view is hidden first so that the reveal animation can uncover it. When
     * PageLoader finishes loading it triggers playRevealAnimation, and when it shows the page it
     * brings the refresh view to the front.
     */
    private void showLoadingPage() {
        this.refreshView.setVisibility(View.INVISIBLE);

        PageLoader.load(new RevealLoadCallback(this));

        PageLoader.setShowCallback(new RevealPageCallback(this));

        PageLoader.show(this, R.layout.activity_insurance_product_detail);
    }

    /**
     * The reveal is centred on the yield text. It starts from a circle about half the diagonal of
     * the yield-plus-percent-sign box and grows to the full diagonal of the refresh view. It is
     * skipped when the activity is finishing, but the view is still made visible.
     */
    protected void playRevealAnimation() {
        this.refreshView.setVisibility(View.VISIBLE);
        if (!isFinishing()) {
            Rect mRevealRect = new Rect();
            this.refreshView.getHitRect(mRevealRect);
            int[] location = getYieldLocation();
            // For example, a yield text 80 px high and 200 px wide with a 40 px sign gives
            // distance(80, 240) ≈ 253, so the starting radius is about 126 px.
            float initialRadius = distance(insurance_annual_yield.getMeasuredHeight(), (insurance_annual_yield.getMeasuredWidth() + insurance_percentage_sign.getMeasuredWidth())) / 2;
            float finalRadius = distance(mRevealRect.height(), mRevealRect.width());

            ViewAnimator animator = ViewAnimatorFactory.createRevealAnimator(this.refreshView, location[0], location[1], initialRadius, finalRadius);
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            animator.setListener(new RevealAnimationListener(this));
            animator.start();
        }
    }

    /**
     * The result is the x,y centre of the yield text plus its percent sign. For example, text on
     * screen at (100, 400) that is 200 px wide and 80 px high, with a 40 px sign, a 50 px status
     * bar and a 96 px title bar, gives (100+100+20, 400+40-50-96) = (220, 294).
     */
    private int[] getYieldLocation() {
        int location[] = new int[2];
        int[] point = new int[2];
        insurance_annual_yield.getLocationOnScreen(point);

        // Measuring with UNSPECIFIED yields each view's natural wrap-content size, which is usable
        // even if no layout pass has sized the views yet.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        insurance_annual_yield.measure(w, h);
        insurance_percentage_sign.measure(w, h);

        location[0] = point[0] + insurance_annual_yield.getMeasuredWidth() / 2 + insurance_percentage_sign.getMeasuredWidth() / 2;
        // Subtracting the status bar and title bar heights moves the y value from screen
        // coordinates to the content area below those bars, where the refresh view is animated.
        location[1] = point[1] + insurance_annual_yield.getMeasuredHeight() / 2 - AppUtils.getStatusBarHeight(this) - getResources().getDimensionPixelSize(
                R.dimen.titlebar_height);

        return location;
    }

    /**
     * Returns the hypotenuse of x and y; for example, distance(3, 4) returns 5.
     */
    public float distance(float x, float y) {
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    @Override
    public void onBackPressed() {

        EventWatcher.addActionEvent("AC_XQHFanH");

        if (productType == 0 && listDetail != null) {
            button_insurance_purchase.setClickable(false);

            PageLoader.cancel(this);

            if (!PageLoader.isLoading()) dismissLoading();
        } else super.onBackPressed();
    }

    /**
     * hasLoaded is set only when an id exists and a request is actually sent. The response is
     * handled by ProductDetailCallback.
     */
    private void requestProductDetail() {
        if (productId != null && !AppUtils.isEmpty(productId)) {
            hasLoaded = true;
            CFProductDetailParam request = new CFProductDetailParam(productId, null, null, null);

            CFProductService.getInstance().productDetail(request, new ProductDetailCallback(this));

        }
    }

    /**
     * Called after ProductDetailCallback has stored productDetail, productDetailRef and the four
     * time fields. A null detail takes the else branch, which hides the purchase-related sections.
     */
    public void bindProductDetail() {
        if (productDetail != null) {

            setProductNameText(productDetail.getName());

            setTagLabels(productDetail.getAppFeatureTags());

            insurance_annual_yield.setText(AppUtils.formatRate(productDetail.getYearReturnRate()));

            if (productDetail.getProductType() == 2)
                annual_yield_title.setText("昨日年化投资回报率");
            else
                annual_yield_title.setText("预期年化收益率");

            // extendMap is cleared first so that only this response's extendStr decides the note,
            // and not a value left over from the list item.
            extendMap = null;
            if (productDetail.getExtendStr() != null && !productDetail.getExtendStr().equals(""))
                extendMap = JsonConverter.getInstance().fromJson(productDetail.getExtendStr(), Map.class);
            if (extendMap != null && extendMap.get("specialNote") != null)
                insurance_product_feature.setText((CharSequence) extendMap.get("specialNote"));

            // Any pending tick is removed before a new one is posted, so repeated binds keep a
            // single countdown chain running on the handler.
            handler.removeCallbacks(countdownRunnable);

            if (remainingTime > 0) {
                handler.post(countdownRunnable);
            }

            include_view_no_network.setVisibility(View.GONE);
            insurance_product_detail_head.setVisibility(View.VISIBLE);
            insurance_product_intro_layout.setVisibility(View.VISIBLE);
            mProductGouMaiLayout.setVisibility(View.VISIBLE);
            insurance_product_contract_layout.setVisibility(View.VISIBLE);
            button_insurance_purchase.setVisibility(View.VISIBLE);


            // Without the addition data the three text fields are blanked rather than left showing
            // text from an earlier bind.
            if (productAddition != null) {
                insurance_product_issue.setText(productAddition.getIssuer());
                insurance_intro_content.setText(productAddition.getAppProductDesc());
                text_content_goumai.setText(productAddition.getAppBuyDesc());
            } else {
                insurance_product_issue.setText("");
                insurance_intro_content.setText("");
                text_content_goumai.setText("");
            }
            more_imagetext_detail.setOnClickListener(this);
            insurance_product_contract_layout.setOnClickListener(this);
            button_insurance_purchase.setOnClickListener(this);

            // productDetailRef is always set in the callback just before this method runs, so the
            // status code here matches productDetail.
            updateBuyButton(productDetailRef.getStatusCode());

            loadProductIcon(productDetail.getIcon());

            // The share action is added only once a detail has loaded, because the share text in
            // onClick is built from productDetail.
            titleBar.showRightText();
            titleBar.setRightText("分享");
            titleBar.setRightTextClick(this);
        } else {

            // With productType 0 the header stays visible, since it was pre-filled from the list
            // item. Other entry types show the no-network view in its place.
            if (productType != 0) {
                include_view_no_network.setVisibility(View.VISIBLE);
                insurance_product_detail_head.setVisibility(View.GONE);
            }
            button_insurance_purchase.setVisibility(View.GONE);
            insurance_product_intro_layout.setVisibility(View.GONE);
            mProductGouMaiLayout.setVisibility(View.GONE);
            insurance_product_contract_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Labels are split on "|" and filled from the right. For example, "A|B" hides slot 1 and shows
     * A in slot 2 and B in slot 3, while a single "A" goes to slot 3 alone.
     */
    private void setTagLabels(String labels) {
        if (null == labels) {
            mLayoutTagBody.setVisibility(View.INVISIBLE);
        } else {
            String[] tags = labels.split("\\|");
            // String.split drops trailing empty strings, so an input of "|" gives a zero-length
            // array and hides the whole tag row.
            if (tags == null || tags.length == 0) {
                mLayoutTagBody.setVisibility(View.INVISIBLE);
                return;
            }

            mLayoutTagBody.setVisibility(View.VISIBLE);

            // Four or more tags match no case here, so the row is shown and the slots keep
            // whatever visibility and text they had before.
            switch (tags.length) {
                case 1: {
                    mLayoutTag1.setVisibility(View.GONE);
                    mlineTag1.setVisibility(View.GONE);
                    mLayoutTag2.setVisibility(View.GONE);
                    mlineTag2.setVisibility(View.GONE);
                    String tag1 = tags[0];
                    if (TextUtils.isEmpty(tag1)) {
                        mLayoutTag3.setVisibility(View.INVISIBLE);
                    } else {
                        mLayoutTag3.setVisibility(View.VISIBLE);
                        text_product_tag3.setText(tag1);
                    }
                }
                break;
                case 2: {
                    mLayoutTag1.setVisibility(View.GONE);
                    mlineTag1.setVisibility(View.GONE);
                    mLayoutTag2.setVisibility(View.VISIBLE);
                    mlineTag2.setVisibility(View.VISIBLE);
                    mLayoutTag3.setVisibility(View.VISIBLE);
                    text_product_tag2.setText(tags[0]);
                    text_product_tag3.setText(tags[1]);
                }
                break;
                case 3: {
                    mLayoutTag1.setVisibility(View.VISIBLE);
                    mlineTag1.setVisibility(View.VISIBLE);
                    mLayoutTag2.setVisibility(View.VISIBLE);
                    mlineTag2.setVisibility(View.VISIBLE);
                    mLayoutTag3.setVisibility(View.VISIBLE);
                    text_product_tag1.setText(tags[0]);
                    text_product_tag2.setText(tags[1]);
                    text_product_tag3.setText(tags[2]);
                }
                break;
            }
        }
    }

    /**
     * The labels follow the code's own comments: 0 means coming soon, 1 means available to buy, 3
     * means sold out. Any other code leaves the button as it is. CountdownRunnable calls this
     * method with 0 on each tick to refresh the label.
     */
    private void updateBuyButton(int statusCode) {
        switch (statusCode) {
            //即将开抢
            case 0: {
                button_insurance_purchase.setEnabled(true);
                button_insurance_purchase.setBackgroundResource(R.drawable.btn_orange_frame);
                insurance_status_changed_btn.setTextColor(getResources().getColor(R.color.text_color_orange));

                // The start date is serverTime + remainingTime, compared with serverTime by
                // AppUtils.daysBetween. The interval picks the label: above 1 shows the full start
                // time, 1 shows "明日" plus the time, and 0 shows "今日" or a countdown.
                Date currentDate = new Date(serverTime + remainingTime);
                Calendar today = Calendar.getInstance();
                today.setTimeInMillis(serverTime);

                int interval = AppUtils.daysBetween(today.getTime(), currentDate);
                if (interval > 1) {
                    insurance_status_changed_btn.setText(productDetailRef.getStartTime() + " 开始抢购");
                } else if (interval == 1) {
                    insurance_status_changed_btn.setText("明日 " + extractTimeOfDay(productDetailRef.getStartTime()) + " 开始抢购");
                } else if (interval == 0) {// 小于1天内
                    // Two or more whole hours left shows a "today" label with the start time. Less
                    // than two hours shows an hh:mm:ss countdown.
                    if (remainingTime / 1000 / 60 / 60 > 1) {
                        String today1 = "今日";
                        insurance_status_changed_btn.setText(today1 + " " + extractTimeOfDay(productDetailRef.getStartTime()) + " 开始抢购");
                    } else {
                        // For example, remainingTime = 3,725,000 ms is 3725 s. That gives 1 hour,
                        // (3725 − 3600) / 60 = 2 minutes and 125 % 60 = 5 seconds, so the text is
                        // "01:02:05".
                        countdownText = String
                                .format(AppConfig.defloc, "%02d:%02d:%02d", (int) (remainingTime / 1000 / 60 / 60), (int) ((remainingTime / 1000 - (int) (remainingTime / 1000 / 60 / 60)
                                        * 60 * 60) / 60), (int) ((remainingTime / 1000 - (int) (remainingTime / 1000 / 60 / 60) * 60 * 60) % 60));
                        insurance_status_changed_btn.setText(countdownText + " 开始抢购");
                    }
                }
                img_insurance_clock.setVisibility(View.VISIBLE);
                break;
            }
            // 可抢购投资
            case 1:
                button_insurance_purchase.setEnabled(true);
                insurance_status_changed_btn.setText("立即抢购");
                button_insurance_purchase.setBackgroundResource(R.drawable.selector_btn_yellow);
                insurance_status_changed_btn.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
                img_insurance_clock.setVisibility(View.GONE);

                break;
            // 已经抢光
            case 3:
                button_insurance_purchase.setEnabled(false);
                insurance_status_changed_btn.setText("已经抢光");
                // For product status 5 or 6 the plain sold-out label stays. Otherwise it is
                // prefixed with the finish time when one is set, or with the buy end time once
                // that time has passed.
                if (productDetail.getStatus() == 5 || productDetail.getStatus() == 6) {
                } else if (saleStartTime > 0) {
                    insurance_status_changed_btn.setText(formatTimestamp(saleStartTime) + " 已经抢光");
                } else if (grabEndTime < System.currentTimeMillis()) {
                    insurance_status_changed_btn.setText(formatTimestamp(grabEndTime) + " 已经抢光");
                }
                button_insurance_purchase.setBackgroundColor(getResources().getColor(R.color.button_color_greywhite));
                insurance_status_changed_btn.setTextColor(getResources().getColor(R.color.white));
                img_insurance_clock.setVisibility(View.GONE);
                break;
            default:

        }

    }

    /**
     * One listener serves all the clickable views; each branch records an action event before it
     * acts.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == more_imagetext_detail) {
            EventWatcher.addActionEvent("AC_XQHTuWen");
            if (detailUrl != null && !AppUtils.isEmpty(detailUrl)) {
                Bundle args = new Bundle();
                args.putString("title", "图文详情");
                BundleUtil.startWeb(this, detailUrl, args);
            }
        } else if (v == insurance_product_contract_layout) {
            EventWatcher.addActionEvent("AC_XQHHeTong");
            // A user who is not logged in goes to login with request 1001. onActivityResult then
            // opens the contract page after a successful login.
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                LoginActivity.startForResult(activity, 1001);
            } else {
                openContractPage();
            }
        } else if (v == button_insurance_purchase) {
            // clickLock is disabled and scheduled to re-enable after 1000 ms, so taps that arrive
            // while it is disabled return here without doing anything.
            if (!clickLock.isEnabled()) return;

            clickLock.disable();
            clickLock.setDelayMillis(1000);
            clickLock.enableDelayed();

            if (!UserSessionManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                // Login here uses request code 1000, which onActivityResult maps back to
                // onPurchaseClicked.
                startActivityForResult(intent, 1000);
            } else {
                onPurchaseClicked();
            }

        } else if (v == getTitleBar().getRightText()) {
            EventWatcher.addActionEvent("AC_XQHFenXiang");
            ShareOriginInfo info = new ShareOriginInfo();
            info.setOriginName("分享到");
            info.setOriginTitle("");
            info.setOriginContent("我在示例金库发现了一个不错的理财项目，快来看看吧!");

            // When productDetail is null, or its wap URL is empty, the link falls back to the
            // fixed site address below.
            String url = "";
            String title = "";
            if (productDetail != null) {
                title = productDetail.getName() + "\n昨日年化投资回报率:" + AppUtils.formatRate(productDetail.getYearReturnRate()) + "%";
                url = productDetail.getProductDetailWapUrl();
            }

            info.setOriginUrl(title);
            url = (AppUtils.isEmpty(url) ? "http://www.sample-finance.example" : url);
            info.setOriginDesc(title);
            info.setOriginSource(title);
            info.setOriginImageUrl(title);
            info.setOriginLink(url);
            info.setOriginIcon(url);
            info.setOriginTag(url);

            // This activity is registered as the share listener before the share starts, so
            // onShare receives the result.
            ShareCallbackManager.getInstance().setListener(this);

            startShare(info);
        } else if (v == titleBar.getLeftImageView()) {
            onBackPressed();
        }
    }

    private void openContractPage() {
        Intent intent = new Intent();
        intent.setClass(this, ProductContractActivity.class);
        intent.putExtra("contracts", contractUrl);
        startActivity(intent);
    }

    private void openBuyPage() {
        Intent intent = new Intent();
        if (productDetail.getProductType() == 1) {
            intent.setClass(this, BuyFixActivity.class);
        } else if (productDetail.getProductType() == 2) {
            intent.setClass(this, BuyFlexActivity.class);
            intent.putExtra("isFirstOrder", isFirstOrder);
        }
        intent.putExtra("productId", productDetail.getId());
        startActivity(intent);
    }

    @Override
    public void onShare(int status, String msg) {
    }

    /**
     * Results other than RESULT_OK are ignored. Codes 1000 and 1008 retry the purchase after
     * login, and 1001 opens the contract page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1000:
            case 1008:
                onPurchaseClicked();
                break;
            case 1001:
                openContractPage();
                break;
        }
    }

    /**
     * Formats epoch milliseconds as month, day, hour and minute in the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatTimestamp(long time) {
        Date date = new Date(Long.parseLong("" + time));
        return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
    }

    /**
     * Keeps the text after the first space. For example, "X 10:30" gives "10:30". A string with no
     * space is returned whole, because indexOf gives -1 and the substring starts at 0.
     */
    private static String extractTimeOfDay(String date) {
        return AppUtils.isEmpty(date) ? "00:00" : date.substring(date.indexOf(" ") + 1);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        reloadData();
    }

    private void reloadData() {
        // Without a productId, a pull-to-refresh only ends the spinner and makes no request.
        // Otherwise the detail is requested again.
        if (productId == null || AppUtils.isEmpty(productId)) {
            refreshView.stopRefresh();
        } else {
            CFProductDetailParam request = new CFProductDetailParam(productId, null, null, null);
            CFProductService.getInstance().productDetail(request, new RefreshCallback(this));
            // Stopping the countdown here keeps it from ticking during a pending reload;
            // bindProductDetail restarts it from the new remainingTime.
            refreshView.postInvalidate();
            handler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * An active session is checked again, separately from isLoggedIn in onClick. Only status 1
     * continues to an order; an inactive session goes back to login with code 1000.
     */
    private void onPurchaseClicked() {
        if (UserSessionManager.getInstance().isSessionActive()) {
            if (productDetailRef.getStatusCode() != 1) return;

            doPurchase();
        } else {
            LoginActivity.startForResult(activity, 1000);
        }
    }

    /**
     * Type 1 places a pre-fixed order and type 2 places a purchase order. Both responses end in
     * OrderCallback.handle. Any other product type sends no request.
     */
    final void doPurchase() {
        if (productDetail.getProductType() == 1) {
            CFProductService.getInstance().doPreFixedOrder(productId, new OrderCallback(this));
        } else if (productDetail.getProductType() == 2) {
            EventWatcher.addActionEvent("AC_XQHQiangGou");
            CFHKPurchaseOrderParam request = new CFHKPurchaseOrderParam(0, productId, productDetail.getProductType(), productDetail.getYearReturnRate());
            CFInsuranceService.getInstance().HKPurchaseOrder(request, new SeckillCallback(this));
        }
    }

    final void showAssessmentDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setTitle("");
        builder.setMessage("投资前，请先完成风险评估");
        builder.setOkButton("开始评估", new RiskAssessCallback(this));
        builder.setCancelButton("稍后再来", new AssessCancelCallback(this));
        builder.build().show();
    }

    /**
     * The status is checked again because the page may be stale when the order response arrives. A
     * buy end time that is already past shows the missed-sale dialog in place of the buy page.
     */
    final void openBuyPageIfOnSale() {
        if (productDetailRef.getStatusCode() != 1) return;

        if (productDetailRef.getmCFProductDetail().getBuyEndTime() <= System.currentTimeMillis()) {
            showMissedSaleDialog();
        } else {
            openBuyPage();
        }
    }

    /**
     * The missed-sale dialog has a single button, handled by MissedSaleCallback.
     */
    private void showMissedSaleDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setMessage("来晚一步，被抢光啦，看看其他商品吧。");
        builder.setOkButton("我知道了", new MissedSaleCallback(this));
        builder.build().show();
    }


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. It is shared by bindProductDetail, reloadData, onDestroy and
     * CountdownRunnable.
     */
    Handler handler = new Handler();


    /**
     * Set from each detail, in milliseconds: remainingTime is the time until the sale starts,
     * serverTime the server's current time, saleStartTime when the product sold out and
     * grabEndTime when its sale ends.
     */
    long remainingTime, serverTime, saleStartTime, grabEndTime;

    /**
     * A single instance, so removeCallbacks in the methods above always targets the same runnable.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);

    private String countdownText;

    /**
     * initData has already requested the detail, so the first resume is skipped. Each later
     * resume, for example after returning from a buy page, loads the detail again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            reloadData();
        } else firstResume = false;
    }

    private boolean firstResume = true;

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the countdown does not keep running and reloading after the
        // activity is gone.
        super.onDestroy();
        handler.removeCallbacks(countdownRunnable);
    }

    private Map<String, Object> extendMap = null;

    /**
     * The tap lock for the purchase button; see onClick.
     */
    private TimedFlag clickLock = new TimedFlag();

    /** Listens to one layout pass and then stops listening. */
    static class RefreshViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final InsuranceProductDetailActivity a;

        RefreshViewLayoutListener(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        @Override
        public void onGlobalLayout() {
            a.refreshView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * The product name is kept in a field, but onGlobalLayout only unregisters the listener.
     */
    static class ProductNameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final InsuranceProductDetailActivity a;
        final String productName;

        ProductNameLayoutListener(InsuranceProductDetailActivity a, String productName) {
            this.a = a;
            this.productName = productName;
        }

        @Override
        public void onGlobalLayout() {
            a.insurance_product_name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /** Once the page loader has laid the page out, the page is revealed. */
    static class RevealLoadCallback implements PageLoader.LoadTask {
        final InsuranceProductDetailActivity a;

        RevealLoadCallback(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        @Override
        public void onLoad() {
            a.playRevealAnimation();
        }
    }

    /**
     * Bringing the refresh view to the front when PageLoader shows the page keeps it above the
     * loader's layers.
     */
    static class RevealPageCallback implements PageLoader.ShowCallback {
        final InsuranceProductDetailActivity a;

        RevealPageCallback(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        @Override
        public void onShow(Activity activity) {
            a.refreshView.bringToFront();
        }
    }

    /**
     * The view is set visible again at the end of the animation, as well as at its start in
     * playRevealAnimation.
     */
    static class RevealAnimationListener extends AnimatorListenerAdapter {
        final InsuranceProductDetailActivity a;

        RevealAnimationListener(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            a.refreshView.setVisibility(View.VISIBLE);
        }
    }

    /** The detail from the backend is shown; a failure shows its message. */
    static class ProductDetailCallback implements CFBaseService.CFServiceListener<CFProductDetailResponse> {
        final InsuranceProductDetailActivity a;

        ProductDetailCallback(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFProductDetailResponse response) {
            // The pull-to-refresh spinner is stopped before the success check, so it ends on
            // failures too.
            a.refreshView.stopRefresh();
            if (response.isSuccess() && response.getData() != null) {
                a.productDetail = response.getData();
                a.productDetailRef = new CFProductDetailRef(a.productDetail);
                a.remainingTime = a.productDetail.getRemainTime();
                // serverTime is taken from the session manager when the response arrives.
                // updateBuyButton adds remainingTime to it to get the sale start date.
                a.serverTime = UserSessionManager.getInstance().getServerTime();
                a.saleStartTime = a.productDetail.getFinishTime();
                a.grabEndTime = a.productDetail.getBuyEndTime();
                a.bindProductDetail();
            } else {
                a.showShortAlert(response.getRetdesc());
            }
        }
    }

    /**
     * Behaves exactly like ProductDetailCallback; reloadData uses it for pull-to-refresh, resume
     * and the end of the countdown.
     */
    static class RefreshCallback extends ProductDetailCallback {
        RefreshCallback(InsuranceProductDetailActivity a) {
            super(a);
        }
    }

    /** The product may still be bought: the buy page opens; 464 asks for the risk evaluation first. */
    static class OrderCallback implements CFBaseService.CFServiceListener<CFPreFixedOrderResponse> {
        final InsuranceProductDetailActivity a;

        OrderCallback(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFPreFixedOrderResponse response) {
            handle(response.isSuccess(), response.getRetcode(), response.getRetdesc());
        }

        /**
         * Shared by both order types. Success goes to openBuyPageIfOnSale, return code 464 opens
         * the assessment dialog, and any other failure shows the server's message.
         */
        void handle(boolean success, int retcode, String retdesc) {
            if (success) {
                a.openBuyPageIfOnSale();
            } else if (retcode == 464) {
                a.showAssessmentDialog();
            } else {
                a.showShortAlert(retdesc);
            }
        }
    }

    /**
     * Delegates to an OrderCallback so that purchase-order responses follow the same three-way
     * handling as pre-fixed orders.
     */
    static class SeckillCallback implements CFBaseService.CFServiceListener<CFHKPurchaseOrderResponse> {
        final OrderCallback order;

        SeckillCallback(InsuranceProductDetailActivity a) {
            this.order = new OrderCallback(a);
        }

        @Override
        public void onRequestComplete(CFHKPurchaseOrderResponse response) {
            order.handle(response.isSuccess(), response.getRetcode(), response.getRetdesc());
        }
    }

    /** 开始评估 */
    static class RiskAssessCallback implements DialogInterface.OnClickListener {
        final InsuranceProductDetailActivity a;

        RiskAssessCallback(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The risk-evaluation screen receives the product id and the product type.
            Intent intent = new Intent(a, RiskEvalFirstStepActivity.class);
            intent.putExtra("productId", a.productId);
            intent.putExtra("productType", a.productDetail.getProductType());
            a.startActivity(intent);
        }
    }

    /** 稍后再来, 我知道了 */
    static class AssessCancelCallback implements DialogInterface.OnClickListener {
        final InsuranceProductDetailActivity a;

        AssessCancelCallback(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    static class MissedSaleCallback extends AssessCancelCallback {
        MissedSaleCallback(InsuranceProductDetailActivity a) {
            super(a);
        }

        /**
         * The dialog is dismissed and then openCreditorPage is called on the activity.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            a.openCreditorPage();
        }
    }

    /** Counts down the time to the sale's start once a second, then loads the product again. */
    static class CountdownRunnable implements Runnable {
        final InsuranceProductDetailActivity a;

        CountdownRunnable(InsuranceProductDetailActivity a) {
            this.a = a;
        }

        /**
         * Each tick subtracts 1000 ms, schedules the next tick and redraws the label. For example,
         * 2000 goes to 1000 and then to 0, which shows "00:00:00"; the tick after that finds 0 and
         * reloads the detail, and the new detail decides whether to count again.
         */
        @Override
        public void run() {
            if (a.remainingTime > 0) {
                a.remainingTime -= 1000;
                a.handler.postDelayed(this, 1000);
                a.updateBuyButton(0);
            } else {
                a.reloadData();
            }
        }
    }
}
