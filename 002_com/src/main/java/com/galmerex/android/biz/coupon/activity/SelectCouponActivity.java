/*
 * Shows a bottom-anchored picker where the user chooses one usable coupon or one plus item for an
 * order, or neither, and returns the choice to the caller as an activity result. The data comes
 * from the starting intent, either serialized or as JSON, or otherwise from CFProductService;
 * showCoupons then fills the adapter, sets which footer rows are visible and may preselect an
 * item. Item taps, the no-use row and back each finish with a result intent that uses the same
 * extra keys as start. Redeeming a code in the dialog calls the service and then reloads the list,
 * keeping the current selection ids.
 */
package com.galmerex.android.biz.coupon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.AlertMessage;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.widget.dialog.ConvertCouponDialog;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFAvailCouponPlusCodeList;
import com.galmerex.android.service.model.CFAvailCouponPlusData;
import com.galmerex.android.service.model.CFAvailCouponPlusList;
import com.galmerex.android.service.model.reference.CFCouponDetailRef;
import com.galmerex.android.service.param.CFCouponAssignParam;
import com.galmerex.android.service.response.CFAvailCouponPlusListResponse;

import java.util.ArrayList;

import unnamed.SelectCouponPlusAdapter;

public class SelectCouponActivity extends DialogActivity implements
        View.OnClickListener, SelectCouponPlusAdapter.OnItemClickListener {

    /**
     * These keys are shared by start, readIntentData and the result intents, so a caller reads the
     * chosen ids back under the same names it passed them in.
     */
    private final static String INTENT_PRODUCTID = "product_id";
    private final static String INTENT_AMOUNT = "orderAmount";
    private final static String INTENT_SELE_COUPON_ID = "couponId";
    private final static String INTENT_SELE_PLUS_ID = "select_plus_id";
    private final static String INTENT_COUPON_PLUS_DATA = "coupon_plus_data";
    private final static String INTENT_NO_APPLICABLE_CODE = "no_applicable_code";

    @Bind(R.id.list)
    ListView list;
    /**
     * The footer fields below are not bound by ButterKnife; initFooter fills them from the
     * inflated footer view, so they stay null until initList has run.
     */
    RelativeLayout noApplicableLayout;
    TextView noApplicableText;
    LinearLayout noUseLayout;
    LinearLayout convertLayout;
    TextView noCouponPlusText;
    TextView convertDescText;
    ImageView checkedImage;

    @Bind(R.id.layout_empty)
    LinearLayout layout_empty;

    @Bind(R.id.text_title)
    TextView text_title;

    @Bind(R.id.text_explain)
    TextView text_explain;

    @Bind(R.id.textview_empty)
    TextView mLoadingView;

    @Bind(R.id.image_back)
    ImageView image_back;

    @Bind(R.id.emptyView_select_coupon)
    EmptyView mEmptyView;

    @Bind(R.id.text_convert_desc)
    TextView text_convert_desc_empty;

    @Bind(R.id.emptyView_select_coupon_empty)
    EmptyView emptyView_empty;

    @Bind(R.id.layout_convert_empty)
    LinearLayout layout_convert_empty;

    /**
     * Holds both usable and unusable coupons and plus items, and is told which id is selected
     * through setSelectedId.
     */
    private SelectCouponPlusAdapter adapter = null;


    private CFAvailCouponPlusData couponPlusData;
    /**
     * Only set by the automatic preselection in showCoupons, when just one kind of item is usable.
     */
    private CFAvailCouponPlusCodeList couponCodeResult;
    private CFAvailCouponPlusList plusResult;
    private double amount;
    private String productId;
    /**
     * Starts as an empty string, but readIntentData overwrites it with getStringExtra, which gives
     * null when the caller left the extra out.
     */
    private String selectedCouponId = "";
    private String selectedPlusId = "";
    /**
     * Passed on unchanged to NoApplicableCouponActivity; it is 0 when the intent has no such
     * extra.
     */
    private int noApplicableCode;
    /**
     * Created on the first convert tap and reused afterwards, so its convert listener is set only
     * once.
     */
    private ConvertCouponDialog inputDialog;

    /**
     * Callers pass empty strings for both ids when nothing is selected yet, which lets showCoupons
     * preselect an item; data may be null, in which case the list is fetched from the service.
     */
    public static void start(Activity activity, String productId, double amount,
                             String cf_select_coupon_id, String cf_select_plus_id,
                             CFAvailCouponPlusData data, int noApplicableCode, int requestCode) {
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra(INTENT_PRODUCTID, productId);
        intent.putExtra(INTENT_AMOUNT, amount);
        intent.putExtra(INTENT_SELE_COUPON_ID, cf_select_coupon_id);
        intent.putExtra(INTENT_SELE_PLUS_ID, cf_select_plus_id);
        intent.putExtra(INTENT_COUPON_PLUS_DATA, data);
        intent.putExtra(INTENT_NO_APPLICABLE_CODE, noApplicableCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void doCreate(Bundle bundle) {
        // The order matters: initList needs the bound list, and readIntentData writes to both the
        // bound views and the footer views that initList creates.
        setContentView(R.layout.activity_select_coupon);
        bindViews();
        initList();
        readIntentData();

        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the dialog window fills
        // the screen width, takes only the height it needs and sits at the bottom.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @SuppressLint("InflateParams")
    private void initList() {
        // The activity listens for item taps itself and dispatches them by item type in
        // onItemClick.
        adapter = new SelectCouponPlusAdapter(this);
        adapter.setOnItemClickListener(this);
        initFooter();
        list.setAdapter(adapter);
    }

    @SuppressLint("InflateParams")
    private void initFooter() {
        // The footer holds the not-applicable, no-use and convert rows, and taps on them go to
        // this activity's onClick. It is added before setAdapter, which keeps it working on
        // platform versions that refuse addFooterView once an adapter is set.
        View view = getLayoutInflater().inflate(R.layout.footer_select_coupon, null);
        noApplicableLayout = (RelativeLayout) view.findViewById(R.id.layout_no_applicable_coupon);
        noApplicableText = (TextView) view.findViewById(R.id.text_no_applicable_coupon);
        noUseLayout = (LinearLayout) view.findViewById(R.id.layout_no_use);
        convertLayout = (LinearLayout) view.findViewById(R.id.layout_convert);
        noCouponPlusText = (TextView) view.findViewById(R.id.text_no_coupon_plus);
        convertDescText = (TextView) view.findViewById(R.id.text_convert_desc);
        checkedImage = (ImageView) view.findViewById(R.id.image_checked_footer);
        noApplicableLayout.setOnClickListener(this);
        noUseLayout.setOnClickListener(this);
        convertLayout.setOnClickListener(this);
        list.addFooterView(view);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // -1 marks a missing amount; the amount is used only to preselect a coupon in showCoupons.
        amount = intent.getDoubleExtra(INTENT_AMOUNT, -1);
        productId = intent.getStringExtra(INTENT_PRODUCTID);
        // From here on both ids may be null, and showCoupons treats null, empty and set ids as
        // three different cases.
        selectedCouponId = intent.getStringExtra(INTENT_SELE_COUPON_ID);
        selectedPlusId = intent.getStringExtra(INTENT_SELE_PLUS_ID);
        noApplicableCode = intent.getIntExtra(INTENT_NO_APPLICABLE_CODE, 0);

        text_title.setText("优惠选择");

        noCouponPlusText.setText("不使用优惠");

        convertDescText.setText("使用兑换码领取优惠");

        text_explain.setVisibility(View.VISIBLE);

        emptyView_empty.setEmptyText("您还没有优惠~");
        text_convert_desc_empty.setText("使用兑换码领取优惠");
        couponPlusData = (CFAvailCouponPlusData) intent.getSerializableExtra(INTENT_COUPON_PLUS_DATA);
        // the pay screens hand over the coupons usable for the order as JSON
        if (couponPlusData == null && intent.hasExtra("couponList")) {
            couponPlusData = new CFAvailCouponPlusData();
            couponPlusData.setCouponList(new ArrayList<CFAvailCouponPlusCodeList>());
            for (CFCouponDetailRef ref : JsonSerializer.getInstance().jsonToList(intent.getStringExtra("couponList"), CFCouponDetailRef.class)) {
                couponPlusData.getCouponList().add(ref.getCfCouponDetail());
            }
        }
        // With no data from the intent, the list is fetched from the service, and showCoupons runs
        // once the response arrives.
        if (couponPlusData != null) {
            showCoupons();
        } else {
            loadAvailableCoupons();
        }
    }

    /**
     * Hides the list and the error view and shows the loading text until the response comes back.
     * It is also called from the reload button and after a code has been redeemed.
     */
    private void loadAvailableCoupons() {
        list.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        CFProductService.getInstance().getAvailCouponPlusList(productId,
                new CFBaseService.CFServiceListener() {

                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleResponse((CFAvailCouponPlusListResponse) response);
                    }

                    public void handleResponse(CFAvailCouponPlusListResponse response) {
                        mLoadingView.setVisibility(View.GONE);
                        // If the request succeeds but the data is null, only the loading text is
                        // hidden and nothing else is shown.
                        if (response.isSuccess()) {
                            couponPlusData = response.getData();
                            if (couponPlusData != null) {
                                showCoupons();
                            }
                        } else {
                            // Clearing the data means a later back press returns null as all_data.
                            // The reload button calls this method again, which hides this error
                            // view.
                            couponPlusData = null;
                            mEmptyView.setVisibility(View.VISIBLE);
                            mEmptyView.setEmptyIcon(R.drawable.blank_net);
                            mEmptyView.setEmptyText(response.getRetdesc());
                            mEmptyView.showReloadButton(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadAvailableCoupons();
                                }
                            });
                            AlertMessage.show(SelectCouponActivity.this, response.getRetdesc());
                        }
                    }
                });
    }

    /**
     * Requires couponPlusData to be non-null. The list is shown if any of the four lists is
     * non-empty; otherwise only the empty layout is shown.
     */
    private void showCoupons() {
        if ((couponPlusData.getCouponList() != null && !couponPlusData.getCouponList().isEmpty())
                || (couponPlusData.getInvalidCouponList() != null && !couponPlusData.getInvalidCouponList().isEmpty())
                || (couponPlusData.getPlusList() != null && !couponPlusData.getPlusList().isEmpty())
                || (couponPlusData.getInvalidPlusList() != null && !couponPlusData.getInvalidPlusList().isEmpty())) {
            layout_empty.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);

            adapter.setData(couponPlusData);
            // The no-use row appears only when there is something usable to decline; lists that
            // contain only unusable items hide it.
            if ((couponPlusData.getCouponList() != null && !couponPlusData.getCouponList().isEmpty())
                    || (couponPlusData.getPlusList() != null && !couponPlusData.getPlusList().isEmpty())) {
                noUseLayout.setVisibility(View.VISIBLE);
            } else {
                noUseLayout.setVisibility(View.GONE);
            }

            if ((couponPlusData.getInvalidCouponList() != null && !couponPlusData.getInvalidCouponList().isEmpty())
                    || (couponPlusData.getInvalidPlusList() != null && !couponPlusData.getInvalidPlusList().isEmpty())) {
                noApplicableLayout.setVisibility(View.VISIBLE);
                // The count adds both lists when both exist, for example 2 unusable coupons and 3
                // unusable plus items show 5. When only one list exists, its own size is shown.
                if (couponPlusData.getInvalidCouponList() != null && couponPlusData.getInvalidPlusList() != null) {
                    int invalidCount = couponPlusData.getInvalidCouponList().size() + couponPlusData.getInvalidPlusList().size();
                    noApplicableText.setText("不适用优惠" + "(" + invalidCount + ")");
                } else if (couponPlusData.getInvalidCouponList() != null) {
                    noApplicableText.setText("不适用优惠" + "(" + couponPlusData.getInvalidCouponList().size() + ")");
                } else if (couponPlusData.getInvalidPlusList() != null)
                    noApplicableText.setText("不适用优惠" + "(" + couponPlusData.getInvalidPlusList().size() + ")");
            } else {
                noApplicableLayout.setVisibility(View.GONE);
            }

            // Null ids mean the caller had no selection extras or the user chose no discount, so
            // the no-use check is shown. Empty ids mean no choice has been made yet, so one item
            // may be preselected. Any other value marks that item, with a coupon id taking
            // priority over a plus id.
            if (selectedCouponId == null && selectedPlusId == null) {
                clearSelection();
            } else if ("".equals(selectedCouponId) && "".equals(selectedPlusId)) {
                if (couponPlusData.getCouponList() != null && !couponPlusData.getCouponList().isEmpty()
                        && couponPlusData.getPlusList() != null && !couponPlusData.getPlusList().isEmpty()) {
                    // both kinds available: nothing is preselected
                } else if (couponPlusData.getCouponList() != null && !couponPlusData.getCouponList().isEmpty()) {
                    // Preselection only marks the item and stores its id; the activity stays open
                    // until the user taps an item, the no-use row or back.
                    couponCodeResult = BuyGushouActivity.pickCouponForAmount(amount, couponPlusData.getCouponList());
                    if (couponCodeResult != null) {
                        selectedCouponId = couponCodeResult.getId();
                        adapter.setSelectedId(selectedCouponId);
                    }
                } else if (couponPlusData.getPlusList() != null && !couponPlusData.getPlusList().isEmpty()) {
                    plusResult = BuyGushouActivity.pickFirstPlus(couponPlusData.getPlusList());
                    if (plusResult != null) {
                        selectedPlusId = plusResult.getId();
                        adapter.setSelectedId(selectedPlusId);
                    }
                }
            } else {
                if (!StringUtil.isEmpty(selectedCouponId)) {
                    adapter.setSelectedId(selectedCouponId);
                } else if (!StringUtil.isEmpty(selectedPlusId)) {
                    adapter.setSelectedId(selectedPlusId);
                }
            }
        } else {
            layout_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles both the ButterKnife-bound views named here and the footer rows registered in
     * initFooter, and tells them apart by object identity with the fields.
     */
    @OnClick({R.id.text_explain, R.id.image_back, R.id.layout_convert_empty})
    @Override
    public void onClick(View v) {
        if (v == image_back) {
            onBackPressed();
        } else if (v == text_explain) {
            Intent intent = new Intent(this, ExplainActivtiy.class);
            intent.putExtra("pagetype", "couponIllustrate");
            startActivity(intent);
        } else if (v == noUseLayout) {
            // clearSelection sets both ids to null, so the result carries null for both ids
            // together with RESULT_OK, meaning no discount.
            clearSelection();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("all_data", couponPlusData);
            resultIntent.putExtra(INTENT_SELE_COUPON_ID, selectedCouponId);
            resultIntent.putExtra(INTENT_SELE_PLUS_ID, selectedPlusId);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if ((v == convertLayout) || (v == layout_convert_empty)) {
            if (inputDialog == null) {
                inputDialog = new ConvertCouponDialog(this);
                inputDialog.setConvertListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String code = inputDialog.getCode();
                        if (TextUtils.isEmpty(code)) {
                            showMessage("请输入兑换码");
                        } else {
                            assignCoupon(code);
                        }
                    }
                });
            }

            // The text is cleared and the title set after show on every tap, because the dialog is
            // reused. Setting the editor listener again replaces the one set by earlier taps.
            inputDialog.show();
            inputDialog.getCodeEdit().setText("");
            inputDialog.setTitle("兑换红包/福利券");
            setCodeEditorActionListener();
        } else if (v == noApplicableLayout) {
            // Not started for a result, so nothing chosen there comes back to this screen.
            Intent intent = new Intent(this, NoApplicableCouponActivity.class);
            intent.putExtra("CouponPlusData", couponPlusData);
            intent.putExtra("noApplicableCode", noApplicableCode);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
        }
    }

    private void setCodeEditorActionListener() {
        inputDialog.getCodeEdit().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean ret = false;
                if (i == EditorInfo.IME_ACTION_DONE) {
                    String code = inputDialog.getCodeEdit().getText().toString();
                    if (!StringUtil.isEmpty(code)) {
                        ret = true;
                        assignCoupon(code);
                    } else {
                        ret = true;
                        showMessage("请输入兑换码");
                    }
                }
                return ret;
            }
        });
    }

    private void assignCoupon(String code) {
        // The loading indicator is dismissed in the callback whether or not the request succeeds.
        showloading();
        CFCouponAssignParam couponassignparam = new CFCouponAssignParam(code, 0);
        CFProductService.getInstance().couponAssign(couponassignparam, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                // On success the dialog closes and the list reloads, so the newly redeemed item
                // can appear. On failure the dialog stays open with its code, so the user can
                // correct it and try again.
                if (response.isSuccess()) {
                    dismissInputDialog();
                    loadAvailableCoupons();
                    showMessage(response.getRetdesc());
                } else {
                    showMessage(response.getRetdesc());
                }
            }
        });
    }

    private void dismissInputDialog() {
        // An exception from dismiss, for example when the window is no longer attached, is printed
        // instead of thrown so the reload after redeeming still runs.
        try {
            inputDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null rather than empty ids, so a later showCoupons after a reload keeps the no-use state
     * instead of preselecting an item again.
     */
    private void clearSelection() {
        selectedCouponId = null;
        selectedPlusId = null;
        adapter.setSelectedId(null);
        checkedImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(Object object, int pos) {
        // Items of any other type, and null items, are ignored.
        if (object != null) {
            if (object instanceof CFAvailCouponPlusCodeList) {
                selectCouponCode((CFAvailCouponPlusCodeList) object, pos);
            } else if (object instanceof CFAvailCouponPlusList) {
                selectPlus((CFAvailCouponPlusList) object, pos);
            }
        }
    }

    private void selectCouponCode(CFAvailCouponPlusCodeList codeItem, int pos) {
        selectedCouponId = codeItem.getId();
        adapter.setSelectedId(selectedCouponId);
        checkedImage.setVisibility(View.INVISIBLE);

        Intent intent = new Intent();
        intent.putExtra(INTENT_SELE_COUPON_ID, selectedCouponId);
        // The plus id is sent as empty here even though the field keeps its old value, so the
        // caller always receives exactly one selected kind.
        intent.putExtra(INTENT_SELE_PLUS_ID, "");
        intent.putExtra("all_data", couponPlusData);
        // Only the coupon path sends the item object itself; selectPlus returns only the id and
        // all_data.
        intent.putExtra("coupon", codeItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void selectPlus(CFAvailCouponPlusList plusItem, int pos) {
        selectedPlusId = plusItem.getId();
        adapter.setSelectedId(selectedPlusId);
        checkedImage.setVisibility(View.INVISIBLE);

        Intent intent = new Intent();
        intent.putExtra(INTENT_SELE_COUPON_ID, "");
        intent.putExtra(INTENT_SELE_PLUS_ID, selectedPlusId);
        intent.putExtra("all_data", couponPlusData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }


    @Override
    public void onBackPressed() {
        // The activity finishes without calling super, returning RESULT_CANCELED together with the
        // current ids and data. The caller can then keep data loaded here, for example after a
        // code was redeemed.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("all_data", couponPlusData);
        resultIntent.putExtra(INTENT_SELE_COUPON_ID, selectedCouponId);
        resultIntent.putExtra(INTENT_SELE_PLUS_ID, selectedPlusId);
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    private void bindViews() {
        try {
            // If binding throws, the exception is printed and creation continues with whatever
            // fields were set.
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(String msg) {
        AlertMessage.show(this, msg);
    }

    @Override
    public void closeInputMethod(IBinder windowToken) {
        // Any failure while hiding the keyboard is ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public void openInputMethod(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard only as an implicit request, and any failure is
            // ignored.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }
}
