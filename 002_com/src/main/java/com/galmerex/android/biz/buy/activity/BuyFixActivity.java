/*
 * Runs a fixed-amount purchase screen. It loads the region list into the session, then fetches the
 * product detail, and only after that fills in the amount stepper, the contract links, the buyer
 * line and the contact address. The amount is kept between the minimum and the smaller of the buy
 * limit and what is left to buy, in whole steps, by adjustAmount, refreshButtonStates and
 * roundAmount. A tap on buy checks the agreement, the amount and the contact fields. Without a
 * session account or token it opens login; otherwise it saves the address and adds the order,
 * whose returned id opens the pay screen. The region comes from a saved order address, the region
 * picker or location updates, and fromLocation stops later location fixes from overwriting a
 * chosen region.
 */
package com.galmerex.android.biz.buy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.select.region.SelectRegionActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.OnScrollChangedListener;
import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFCityList;
import com.galmerex.android.service.model.CFHKBasicAddress;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.model.CFProvinceList;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.biz.pay.activity.PayOrderActivity;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.param.CFYMAddOrderParam;
import com.galmerex.android.service.response.CFAreaListResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;
import com.galmerex.android.service.response.CFYMAddOrderResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.galmerex.android.plugin.utils.BundleUtil;
import unnamed.LocationManager;
import com.galmerex.android.app.UserSessionManager;

/**
 * Handles its own clicks, location callbacks through a, and scroll changes of the page; the nested
 * static helpers below each keep a reference back to this activity.
 */
public class BuyFixActivity extends BaseActivity implements View.OnClickListener,
        com.baidu.location.d, OnScrollChangedListener {

    /**
     * Holds the amount as typed; AmountTextWatcher parses it into amount after every edit.
     */
    @Bind(R.id.edit_amount)
    EditText edit_amount;
    /**
     * Each icon and the row around it act as one control: both lead to the same onClick branch and
     * are always enabled or disabled together.
     */
    @Bind(R.id.image_minus)
    ImageView image_minus;

    @Bind(R.id.lin_minus)
    View lin_minus;

    @Bind(R.id.image_plus)
    ImageView image_plus;
    @Bind(R.id.lin_plus)
    View lin_plus;
    @Bind(R.id.edit_address)
    EditText edit_address;
    @Bind(R.id.edit_tel)
    EditText edit_tel;
    @Bind(R.id.edit_email)
    EditText edit_email;

    @Bind(R.id.text_agreement)
    TextView text_agreement;
    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.text_bank_amount)
    TextView text_bank_amount;
    @Bind(R.id.text_amount_hint)
    TextView text_amount_hint;
    @Bind(R.id.text_cal_result)
    TextView text_cal_result;
    @Bind(R.id.text_cal_amount)
    TextView text_cal_amount;
    @Bind(R.id.text_purchaser_info)
    TextView text_purchaser_info;
    @Bind(R.id.text_zone)
    TextView text_zone;
    @Bind(R.id.observeView)
    ObservableScrollView observeView;
    /**
     * The five contract links; fillContracts writes a name into each and a URL into its tag, which
     * onClick opens.
     */
    @Bind(R.id.text_insurance_1)
    AutoResizeTextView text_insurance_1;
    @Bind(R.id.text_insurance_2)
    AutoResizeTextView text_insurance_2;
    @Bind(R.id.text_insurance_3)
    AutoResizeTextView text_insurance_3;
    @Bind(R.id.text_insurance_4)
    AutoResizeTextView text_insurance_4;
    @Bind(R.id.text_insurance_5)
    AutoResizeTextView text_insurance_5;
    /**
     * Region ids stored with the saved address; they come from the saved address, the picker or
     * the location match, where a province with no matching city gives "0".
     */
    private String provinceId;

    List<AutoResizeTextView> insuranceTextViews = new ArrayList<AutoResizeTextView>();
    String productId = "";
    /**
     * Null until SeckillCallback stores the reply; initProductInfo derives every limit below from
     * it.
     */
    CFProductDetail productDetail = null;
    private CFHKBasicAddressRef mAddress = null;
    private String cityId;
    /**
     * Copied from the product detail in initProductInfo; maxAmount is the smaller of limitAmount
     * and canBuyAmount, so a 50000 limit with 30000 left gives 30000.
     */
    private double canBuyAmount = 0;
    private double thresholdAmount = 0;
    private double limitAmount = 0;
    private double maxAmount = 0;
    private double incrAmount = 0;
    /**
     * The working amount, changed by the stepper, by typing and by scrolling, and clamped or
     * rounded by adjustAmount.
     */
    double amount = 0;
    private String minAmountHint = "";
    private String maxAmountHint = "";
    private String multipleHint = "";
    private String multipleHintOnBlur = "";
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * isDirectCity matches these by substring, so a longer city name that contains one of them
     * still counts.
     */
    private String[] directiveCities = new String[]{"北京", "上海", "天津", "重庆"};
    private boolean amountConfirmed = false;
    /**
     * True when less is left than the minimum; the stepper and field are then locked and the whole
     * remainder becomes the amount.
     */
    private boolean belowThreshold = false;
    /**
     * Flipped by the agreement icon; a buy tap only shows an alert while it is false.
     */
    private boolean agreed = false;
    /**
     * Lets adjustAmount blank the hint once, on its first call.
     */
    private boolean first = true;
    /**
     * Blocks a second add-order request while one is pending; NameLayoutListener clears it when
     * the reply arrives.
     */
    boolean submiting = false;
    /**
     * Set once the region came from the saved address or the picker, after which location fixes no
     * longer change it.
     */
    private boolean fromLocation = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_fix;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("购买");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Starts the load chain: region list, then product detail, then initProductInfo.
        readIntentExtras();
    }

    @Override
    @OnClick({R.id.text_buy, R.id.image_plus, R.id.lin_plus, R.id.image_minus,
            R.id.lin_minus, R.id.text_zone, R.id.agreement_checked,
            R.id.text_insurance_1, R.id.text_insurance_2,
            R.id.text_insurance_3, R.id.text_insurance_4,
            R.id.text_insurance_5})
    public void onClick(View sender) {
        super.onClick(sender);
        // checkAmount runs first, so an off-step amount is rounded up before validateAll checks it
        // again inside submitPurchase.
        if (sender == text_buy) {
            if (!agreed) {
                showShortAlert("请同意《交易服务协议》");
            } else {
                checkAmount();
                submitPurchase();
            }
        } else if ((sender == image_plus) || (sender == lin_plus)) {
            // The step is added first and adjustAmount then clamps it: with step 1000 and max
            // 30000, 29500 + 1000 = 30500 becomes roundAmount(30000, true) = min(31000, 30000) =
            // 30000.
            amount += incrAmount;
            adjustAmount(true);
        } else if ((sender == image_minus) || (sender == lin_minus)) {
            // Rounding down keeps the floor: 2500 - 1000 = 1500 with step 1000 and minimum 1000
            // becomes max(1000, 1000) = 1000.
            amount -= incrAmount;
            adjustAmount(false);
        } else if (sender == agreement_checked) {
            agreed = !agreed;
            agreement_checked.setImageResource(agreed ? R.drawable.purple_icon_checked
                    : R.drawable.purple_icon_unchecked);
        } else if (sender == text_zone) {
            openRegionSelector();
        } else if ((sender == text_insurance_1) || (sender == text_insurance_2)
                || (sender == text_insurance_3) || (sender == text_insurance_4)
                || (sender == text_insurance_5)) {
            // A link without a tag does nothing when tapped.
            String contractUrl = (String) sender.getTag();
            if (sender.getTag() != null) {
                BundleUtil.startWeb(activity, contractUrl, null);
            }
        }
    }

    private void loadProvinceList() {
        // Area list 1 is the one findProvince later reads through getAreaData(1); the reply goes
        // to LayoutListener.
        CFInsuranceService.getInstance().getAreaList(1, new LayoutListener(this));
    }

    private void openRegionSelector() {
        // Passes the current names to the picker; the result comes back under request code 4097 in
        // onActivityResult.
        Intent i = new Intent(activity, SelectRegionActivity.class);
        i.putExtra("province", this.province);
        i.putExtra("city", this.city);
        i.putExtra("district", this.district);
        i.putExtra("showDistrict", false);
        startActivityForResult(i, 4097);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /**
     * Updates only the buttons and the hint, never the field text, so calling it from
     * AmountTextWatcher does not set off the watcher again.
     */
    final void refreshButtonStates() {
        // With nothing left, or less left than the minimum, every control is locked, the same as
        // in adjustAmount.
        if (canBuyAmount <= 0) {
            image_plus.setEnabled(false);
            lin_plus.setEnabled(false);
            lin_minus.setEnabled(false);
            image_minus.setEnabled(false);
            edit_amount.setFocusable(false);
            edit_amount.setEnabled(false);
        } else if (belowThreshold) {
            image_plus.setEnabled(false);
            lin_plus.setEnabled(false);
            lin_minus.setEnabled(false);
            image_minus.setEnabled(false);
            edit_amount.setFocusable(false);
            edit_amount.setEnabled(false);
        } else {
            // The tests run in the order max, min, on-step, off-step, so an amount that meets both
            // bounds shows the max hint.
            if (amount >= maxAmount) {
                text_amount_hint.setText(maxAmountHint);
                image_plus.setEnabled(false);
                lin_plus.setEnabled(false);
                lin_minus.setEnabled(true);
                image_minus.setEnabled(true);
            } else if (amount <= thresholdAmount) {
                text_amount_hint.setText(minAmountHint);
                image_minus.setEnabled(false);
                lin_minus.setEnabled(false);
                lin_plus.setEnabled(true);
                image_plus.setEnabled(true);
            } else if (((amount % incrAmount) == 0)) {
                image_plus.setEnabled(true);
                lin_plus.setEnabled(true);
                lin_minus.setEnabled(true);
                image_minus.setEnabled(true);
            } else {
                text_amount_hint.setText(multipleHint);
                image_plus.setEnabled(true);
                lin_plus.setEnabled(true);

                lin_minus.setEnabled(true);
                image_minus.setEnabled(true);

            }
        }
    }

    /**
     * Clamps amount into the allowed range, rounds an off-step value in the given direction,
     * writes it to the field and sets the buttons. Writing the field fires AmountTextWatcher,
     * which parses the same value and refreshes the buttons again.
     */
    private void adjustAmount(Boolean adjustUp) {
        if (canBuyAmount <= 0) {
            image_plus.setEnabled(false);
            lin_plus.setEnabled(false);
            lin_minus.setEnabled(false);
            image_minus.setEnabled(false);
            edit_amount.setFocusable(false);
            edit_amount.setEnabled(false);
        } else if (belowThreshold) {
            image_plus.setEnabled(false);
            lin_plus.setEnabled(false);
            lin_minus.setEnabled(false);
            image_minus.setEnabled(false);
            edit_amount.setFocusable(false);
            edit_amount.setEnabled(false);
        } else {
            // The value over the max comes from roundAmount(maxAmount, adjustUp), which can fall
            // below the max when rounding down: max 30500, step 1000, down gives 30000.
            if (amount >= maxAmount) {
                text_amount_hint.setText(maxAmountHint);
                amount = roundAmount(maxAmount, adjustUp);
                edit_amount.setText(AppUtils.toAmountText(amount));
                image_plus.setEnabled(false);
                lin_plus.setEnabled(false);
                lin_minus.setEnabled(true);
                image_minus.setEnabled(true);
            } else if (amount <= thresholdAmount) {
                text_amount_hint.setText(minAmountHint);
                amount = thresholdAmount;
                edit_amount.setText(AppUtils.toAmountText(amount));
                image_minus.setEnabled(false);
                lin_minus.setEnabled(false);
                lin_plus.setEnabled(true);
                image_plus.setEnabled(true);
            } else if (((amount % incrAmount) == 0)) {
                edit_amount.setText(AppUtils.toAmountText(amount));
                image_plus.setEnabled(true);
                lin_plus.setEnabled(true);

                lin_minus.setEnabled(true);
                image_minus.setEnabled(true);
            } else {
                text_amount_hint.setText(multipleHint);
                amount = roundAmount(amount, adjustUp);
                edit_amount.setText(AppUtils.toAmountText(amount));
                image_plus.setEnabled(true);
                lin_plus.setEnabled(true);

                lin_minus.setEnabled(true);
                image_minus.setEnabled(true);
            }
        }

        // The first call comes from initProductInfo, so this blanks any hint set there or in the
        // branches above.
        if (first) {
            first = false;
            text_amount_hint.setText("");
        }
    }

    /**
     * Truncates amount to a whole number of steps. Going up, it adds one step capped at maxAmount;
     * going down, it keeps that floor raised to thresholdAmount. With step 1000, minimum 1000 and
     * max 30000: 2500 up gives 3000, 500 down gives max(0, 1000) = 1000, and an exact 2000 going
     * up still moves a full step to 3000.
     */
    private double roundAmount(double amount, boolean adjustUp) {
        int round = (int) (amount / incrAmount);
        double roundAmount;
        if (adjustUp) {
            round += 1;
            roundAmount = Math.min(round * incrAmount, maxAmount);
        } else {
            roundAmount = Math.max(round * incrAmount, thresholdAmount);
        }
        return roundAmount;
    }

    /**
     * Runs once the detail has arrived. It derives the limits and hints and sets the starting
     * amount, then wires the listeners and fills the other sections. adjustAmount runs before the
     * amount watcher is added, and the setText after it hands the watcher the clamped value.
     */
    final void initProductInfo() {
        canBuyAmount = productDetail.getCanBuyAmount();
        thresholdAmount = productDetail.getBuyThresholdAmount();
        limitAmount = productDetail.getBuyLimitAmount();
        incrAmount = productDetail.getBuyIncrAmount();
        maxAmount = Math.min(limitAmount, canBuyAmount);
        // With 500 left and a 1000 minimum this is true, and the starting amount becomes those
        // 500.
        belowThreshold = canBuyAmount < thresholdAmount;
        minAmountHint = "购买金额需不小于"
                + AppUtils.toMoneyText(thresholdAmount)
                + "元";

        maxAmountHint = "购买金额需不大于"
                + AppUtils.toMoneyText(maxAmount)
                + "元";

        multipleHint = "购买金额需为"
                + AppUtils.toMoneyText(productDetail
                .getBuyIncrAmount())
                + "的整数倍";
        multipleHintOnBlur = "只能购买"
                + AppUtils.toMoneyText((productDetail
                .getBuyIncrAmount()))
                + "的整数倍";


        // Starts at one step, or at the whole remainder when that is under the minimum.
        amount = (belowThreshold ? canBuyAmount : productDetail.getBuyIncrAmount());
        text_cal_result.setText(Html.fromHtml("预计<font color=\"#ff6600\">"
                + formatInterestDate(productDetail.getInterestStartTime())
                + "</font>产生收益"));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Only shown when something is left but less than the minimum.
        text_amount_hint.setText(belowThreshold && canBuyAmount > 0 ? "还剩最后"
                + AppUtils.toMoneyText(canBuyAmount) + "元，只能全部购买" : "");
        adjustAmount(false);

        observeView.setUncontrolViews(edit_amount, edit_email, edit_tel,
                edit_address);
        observeView.setOnScrollListener(new ObservableScrollListener(this));

        // Added after adjustAmount, so the setText below is the first text this watcher sees.
        edit_amount.addTextChangedListener(new AmountTextWatcher(this));
        edit_amount.setText(AppUtils.toAmountText(amount));
        insuranceTextViews.add(text_insurance_1);
        insuranceTextViews.add(text_insurance_2);
        insuranceTextViews.add(text_insurance_3);
        insuranceTextViews.add(text_insurance_4);
        insuranceTextViews.add(text_insurance_5);


        // Each contact field gets its own watcher, which clears the validators' red colour when
        // the user types.
        edit_address.addTextChangedListener(new CountdownRunnable(this,
                edit_address));
        edit_email.addTextChangedListener(new CountdownRunnable(this,
                edit_email));
        edit_tel.addTextChangedListener(new CountdownRunnable(this, edit_tel));

        // Address loading needs the area data that LayoutListener stored before the product was
        // requested.
        fillPurchaserInfo();
        loadSavedAddress();
        // A missing product addition is passed on as null, which fillContracts skips.
        String contracts = productDetail.getProductAddition() == null ? null
                : productDetail.getProductAddition().getProductContracts();
        fillContracts(contracts);
    }

    /**
     * Formats the millisecond timestamp as month and day in the device's default time zone.
     */
    private String formatInterestDate(long interestStartTime) {
        Date date = new Date(interestStartTime);
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    // contracts are "name|url" pairs separated by commas
    private void fillContracts(String contracts) {
        // Pieces are filled into the views in order. A piece without '|' sets the name and then
        // throws on the missing URL, and a piece past the fifth throws on the list index; both are
        // only printed while the loop goes on.
        if (AppUtils.isNotEmpty(contracts)) {
            String[] vContrtacts = contracts.split(",");
            int index = 0;
            for (String vC : vContrtacts) {
                try {
                    String[] strings = vC.split("\\|");
                    insuranceTextViews.get(index).setText(strings[0]);
                    insuranceTextViews.get(index).setTag(strings[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Advances even after a failed piece, so each piece keeps its own slot.
                index++;
            }
        }

    }

    /**
     * Shows the account name and certificate number separated by four spaces; with no user info in
     * the session the line stays as laid out.
     */
    private void fillPurchaserInfo() {
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            String certNo = UserSessionManager.getInstance().getUserInfo().getCertNo();
            String formatCertNo = certNo;
            text_purchaser_info.setText(UserSessionManager.getInstance().getUserInfo().getAccountName() + "    "
                    + formatCertNo);
        }
    }

    /**
     * Prefers the saved order address, used only when findProvince returns a province for it.
     * Otherwise it applies the last known location at once and starts updates, which arrive
     * through a.
     */
    private void loadSavedAddress() {
        this.mAddress = UserSessionManager.getInstance().getOrderAddress();
        if (this.mAddress != null
                && findProvince(this.mAddress.getAddress().getProvince()) != null) {
            // Marks the region as chosen, so later location callbacks leave it alone.
            fromLocation = true;
            edit_tel.setText(AppUtils.nullToEmpty(
                    this.mAddress.getAddress().getPhone()));
            edit_email.setText(AppUtils.nullToEmpty(
                    this.mAddress.getAddress().getEmail()));
            text_zone.setText(AppUtils.nullToEmpty(
                    this.mAddress.getProvinceName()
                            + this.mAddress.getCityName()));
            this.province = this.mAddress.getProvinceName();
            this.city = this.mAddress.getCityName();

            edit_address.setText(AppUtils.nullToEmpty(this.mAddress
                    .getAddress().getAddr()));
            this.provinceId = this.mAddress.getAddress().getProvince();
            this.cityId = this.mAddress.getAddress().getCity();
        } else {
            if (LocationManager.getInstance().getLastLocation() != null) {
                applyLocation(LocationManager.getInstance().getLastLocation());
            }

            // Registered after the immediate apply; onDestroy stops the updates and unregisters.
            LocationManager.getInstance().init(this);
            LocationManager.getInstance().addListener(this);
            LocationManager.getInstance().start();
        }
    }

    /**
     * A null fix asks for another one. Otherwise, unless the region was already chosen, the record
     * from findProvince supplies provinceId and the city id is looked up by name, and with no
     * record every region field is blanked. Either way the zone text and the address field are
     * then rewritten.
     */
    private void applyLocation(BDLocation bdLocation) {
        if (bdLocation == null) // bdLocation == null 时，重试
            LocationManager.getInstance().requestLocation();
        else if (!fromLocation) {
            // 省份
            CFProvinceList provinceList = findProvince(
                    bdLocation.h());
            if (provinceList != null) {
                // city is set first so isDirectCity can test it; if that test matches, province
                // takes that same value and city takes the next one.
                city = bdLocation.i();
                if (isDirectCity(city)) {
                    province = bdLocation.i();
                    city = bdLocation.j();
                } else {
                    province = bdLocation.h();
                    city = bdLocation.i();
                }

                district = bdLocation.k();

                // 城市
                provinceId = "" + provinceList.getId();
                // The loop variable shadows the field, so the match is against this.city; with no
                // match cityId becomes "0".
                CFCityList cityList = null;
                for (CFCityList city : provinceList.getCityList()) {
                    if (city.getName().equals(this.city)) {
                        cityList = city;
                        break;
                    }
                }
                if (cityList != null) {
                    cityId = "" + cityList.getId();
                } else {
                    cityId = "0";
                }
            } else {
                province = "";
                city = "";
                district = "";
                provinceId = "";
                cityId = "";
            }
            refreshRegionText();
        }
    }

    /**
     * True when the name contains any entry of directiveCities.
     */
    private boolean isDirectCity(String cityName) {
        boolean direct = false;
        for (String city : directiveCities) {
            if (cityName.contains(city)) {
                direct = true;
                break;
            }
        }
        return direct;
    }

    private CFProvinceList findProvince(String provinceName) {
        CFProvinceList provinceList = null;
        // Returns null for an empty name, or when area list 1 is not in the session, for example
        // after a failed area request.
        if (AppUtils.isNotEmpty(provinceName)
                && UserSessionManager.getInstance().getAreaData(1) != null) {
            // takes the first province of the list
            for (CFProvinceList list : UserSessionManager.getInstance().getAreaData(1).getProvinceList()) {
                provinceList = list;
                break;
            }
        }
        return provinceList;
    }

    /**
     * Also replaces the detailed address field with the district, dropping anything typed there.
     */
    private void refreshRegionText() {
        text_zone.setText(AppUtils.nullToEmpty(this.province)
                + AppUtils.nullToEmpty(this.city));
        edit_address.setText(AppUtils.nullToEmpty(this.district));
    }

    /**
     * Builds a new address from the contact fields and the current region and stores it in the
     * session, where loadSavedAddress finds it next time. It also becomes mAddress, which goes to
     * the pay screen.
     */
    private void saveAddress() {
        CFHKBasicAddressRef address = new CFHKBasicAddressRef(
                new CFHKBasicAddress());
        address.getAddress().setPhone(edit_tel.getText().toString());
        address.getAddress().setEmail(edit_email.getText().toString());
        address.getAddress().setProvince(this.provinceId);
        address.getAddress().setCity(this.cityId);
        address.getAddress().setAddr(edit_address.getText().toString());

        address.setProvinceName(this.province);
        address.setCityName(this.city);

        this.mAddress = address;

        UserSessionManager.getInstance().setOrderAddress(this.mAddress);
    }

    /**
     * Shows loading, which SeckillCallback dismisses; only the product id is filled in the
     * request.
     */
    final void requestPrecheck(String productID) {
        showLoading();
        CFProductDetailParam request = new CFProductDetailParam(productID, null, null, null);

        CFProductService.getInstance().productDetail(request, new SeckillCallback(this));
    }

    /**
     * The amount goes in its Java string form, so 3000.0 is sent as "3000.0".
     */
    private CFYMAddOrderParam buildOrderRequest(String productId, String orderStr, double amount){
        return new CFYMAddOrderParam(amount + "", orderStr, productId);
    }

    /**
     * Returns true when the amount needs no change: a below-minimum remainder, exactly a bound, or
     * an on-step value (remainder under 0.001) strictly inside the range, because && binds tighter
     * than ||. Otherwise it rounds up through adjustAmount and returns false, so the caller stops
     * and the corrected amount shows. With step 1000 and range 1000–30000, 2000 passes and 2500
     * becomes 3000.
     */
    private boolean checkAmount() {
        boolean flag = false;
        if (canBuyAmount <= 0) {
            showShortAlert("购买产品金额为0");
        } else if (belowThreshold
                || (amount == maxAmount || amount == thresholdAmount)
                || ((amount % incrAmount) < 0.001)
                && ((amount < maxAmount) && (amount > thresholdAmount))) {
            flag = true;
        } else {
            adjustAmount(true); // 可能amount会更改
        }
        return flag;
    }

    private void submitPurchase() {

        // Without an account id or token it opens login instead. Otherwise it saves the address
        // and sends the add-order request, with at most one request pending at a time.
        if (validateAll()) {
            if (AppUtils.isEmpty(UserSessionManager.getInstance().getAccountId2())
                    || AppUtils.isEmpty(UserSessionManager.getInstance().getToken())
                    ) {
                startActivity(new Intent(activity, LoginActivity.class));
            } else {
                saveAddress();
                if (!submiting) {
                    submiting = true;
                    showLoading();
                    CFYMAddOrderParam orderRequest = buildOrderRequest(productId, productDetail.getOrderStr(), amount);
                    CFInsuranceService.getInstance().YMAddOrder(orderRequest, new NameLayoutListener(this));
                }
            }
        }

    }

    private void showConfirmDialog(String tipString, String content,
                                   DialogInterface.OnClickListener listener) {
        showDialogWithButton("", tipString, content, listener);
    }

    /**
     * The id from the add-order reply goes in as orderId, with no coupon, pay way 1 and the saved
     * address.
     */
    final void startContractPage(String productCode) {
        openPayPage(productCode, amount, productDetail, "", 0, false, false, 1,
                mAddress, false);
    }

    private void readIntentExtras() {
        // A missing productId becomes an empty string; the product is only requested after the
        // area list reply.
        this.productId = AppUtils.nullToEmpty(
                getIntent().getStringExtra("productId"));
        loadProvinceList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for code 420 with OK runs the whole purchase again, validations included.
        if (requestCode == 420) {
            if (resultCode == RESULT_OK) {
                submitPurchase();
            }
        } else if (requestCode == 4097 && resultCode == RESULT_OK) {
            this.province = data.getStringExtra("province");
            this.city = data.getStringExtra("city");
            text_zone.setText(this.province + this.city);
            this.provinceId = data.getStringExtra("provinceId");
            this.cityId = data.getStringExtra("cityId");
            if (AppUtils.isNotEmpty(province))
                fromLocation = true;

        }
    }


    /**
     * Fades the buy button by alpha and switches whether it takes taps 10 ms later through the
     * handler; while hidden it still takes up its place.
     */
    private void setBuyButtonVisible(boolean show) {
        if (show) {
            text_buy.setAlpha(1f);
            handler.postDelayed(new ProductDetailCallback(this), 10);

        } else {
            text_buy.setAlpha(0);
            handler.postDelayed(new OrderCallback(this), 10);
        }

    }

    /**
     * Created on the activity's thread and used only for the delayed clickability switches.
     */
    private Handler handler = new Handler();

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Scrolling down or staying put shows the button and re-reads the typed amount. Scrolling
        // up hides it and, if the amount field has focus, empties it and sets amount to 0 with the
        // whole-multiple hint.
        if (y >= oldY) {
            setBuyButtonVisible(true);
            amountConfirmed = false;
            if (canBuyAmount <= 0) {
                if (edit_amount.getText().toString().equals("0")) {
                    edit_amount.setFocusable(false);
                } else {
                    edit_amount.setText("0");
                    edit_amount.setFocusable(false);
                }
            } else {
                double amountParsed = 0;
                // An unparsable or non-positive entry falls back to the threshold: "abc" parses to
                // nothing, leaves 0, and then becomes the minimum, such as 1000.
                try { // 可能输入的不是数字
                    amountParsed = Double
                            .parseDouble(edit_amount.getText().toString()
                                    .replace(",", "").replace("，", ""));
                } catch (Exception e) {
                }
                if (amountParsed <= 0)
                    amountParsed = productDetail.getBuyThresholdAmount();
                // A changed value is clamped and rounded up; an unchanged one is rounded up only
                // if checkAmount rejects it.
                if (amountParsed != amount) {
                    amount = amountParsed;
                    adjustAmount(true);
                } else {
                    if (!checkAmount())
                        adjustAmount(true);
                }
                amountConfirmed = true;
            }
        } else {
            setBuyButtonVisible(false);
            if (edit_amount.isFocused()) {
                edit_amount.setText("");
                amount = 0;
                text_amount_hint.setText(multipleHintOnBlur);
            }
        }

    }

    private boolean validateAll() {
        // && stops at the first failing check, so only that check's alert shows and only its field
        // turns red.
        return checkAmount() && validatePhone() && validateEmail() && validateZone()
                && validateAddress();
    }

    private boolean validatePhone() {
        boolean flag = true;
        // Red marks the failure until CountdownRunnable turns the field black again on the next
        // edit.
        if (!AppUtils.isMobile(edit_tel.getText().toString())) {
            flag = false;
            showShortAlert("请输入正确的手机号");
            edit_tel.setTextColor(getResources().getColor(
                    R.color.red));
        } else
            edit_tel.setTextColor(getResources().getColor(
                    R.color.text_color_black));
        return flag;
    }

    private boolean validateEmail() {
        boolean flag = true;
        if (!AppUtils.isEmail(edit_email.getText().toString())) {
            flag = false;
            showShortAlert("请输入正确的邮箱");
            edit_email.setTextColor(getResources().getColor(
                    R.color.red));
        } else
            edit_email.setTextColor(getResources().getColor(
                    R.color.text_color_black));
        return flag;
    }

    private boolean validateZone() {
        boolean flag = true;
        // Checks the shown zone text, not provinceId or cityId.
        if (!AppUtils.isNotEmpty(text_zone.getText().toString())) {
            flag = false;
            showShortAlert("输入省市不能为空");
            text_zone.setTextColor(getResources().getColor(
                    R.color.red));
        } else
            text_zone.setTextColor(getResources().getColor(
                    R.color.text_color_black));
        return flag;
    }

    private boolean validateAddress() {
        boolean flag = true;
        if (!AppUtils.isNotEmpty(edit_address.getText().toString())) {
            flag = false;
            showShortAlert("输入详细地址不能为空");
            edit_address.setTextColor(getResources().getColor(
                    R.color.red));
        } else
            edit_address.setTextColor(getResources().getColor(
                    R.color.text_color_black));
        return flag;
    }

    @Override
    public void a(BDLocation bdLocation) {
        // Location callback; skipped once the region is chosen, a check applyLocation repeats.
        if (!fromLocation)
            applyLocation(bdLocation);
    }

    @Override
    protected void onDestroy() {
        // Stops updates and removes this listener before the base teardown.
        LocationManager.getInstance().stop();
        LocationManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Opens the pay screen for the order: payWay 1 pays the insurance with the policy address
     * (orderInfo), the others as a plain order.
     */
    private void openPayPage(String orderId, double orderAmount, CFProductDetail productDetail, String couponId,
                             double couponAmount, boolean clearTop, boolean fromListDetail, int payWay,
                             CFHKBasicAddressRef orderInfo, boolean firstFlex) {
        Intent intent = new Intent(this, PayOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("productDetail", productDetail);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponAmount", couponAmount);
        // firstSet is true when no positive coupon amount is given, as with the 0 passed from
        // startContractPage.
        intent.putExtra("firstSet", !(couponAmount > 0));
        intent.putExtra("fromListDetail", fromListDetail);
        intent.putExtra("payWay", payWay);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("firstFlex", firstFlex);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /** The region list is kept in the session, then the product is loaded. */
    static class LayoutListener implements CFBaseService.CFServiceListener<CFAreaListResponse> {
        final BuyFixActivity a;

        LayoutListener(BuyFixActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFAreaListResponse response) {
            if (response.isSuccess() && response.getData() != null) {
                UserSessionManager.getInstance().setAreaData(1, response.getData());
            }
            // The product is requested even when the area request fails, so the screen still
            // opens, only without region matching.
            a.requestPrecheck(a.productId);
        }
    }

    static class SeckillCallback implements CFBaseService.CFServiceListener<CFProductDetailResponse> {
        final BuyFixActivity a;

        SeckillCallback(BuyFixActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFProductDetailResponse response) {
            // On success the detail is stored and the screen is built from it; otherwise the
            // server message is shown and the activity closes.
            a.dismissLoading();
            if (response.isSuccess() && response.getData() != null) {
                a.productDetail = response.getData();
                a.initProductInfo();
            } else {
                a.showShortAlert(response.getRetdesc());
                a.finish();
            }
        }
    }

    /** The added order goes on to the pay screen. */
    static class NameLayoutListener implements CFBaseService.CFServiceListener<CFYMAddOrderResponse> {
        final BuyFixActivity a;

        NameLayoutListener(BuyFixActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFYMAddOrderResponse response) {
            // Cleared before the outcome is checked, so after a failed add another tap can send
            // the request again.
            a.submiting = false;
            a.dismissLoading();
            // the added insurance order is paid under the id that the server gave it
            if (response.isSuccess()) {
                a.startContractPage(response.getData().getOrderId());
            } else {
                a.showShortAlert(response.getRetdesc());
            }
        }
    }

    /** The typed amount is taken and the buttons and hints follow it. */
    static class AmountTextWatcher implements TextWatcher {
        final BuyFixActivity a;

        AmountTextWatcher(BuyFixActivity a) {
            this.a = a;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Both comma forms are stripped before parsing; an empty or non-numeric field
                // counts as 0.
                a.amount = Double.parseDouble(s.toString().replace(",", "").replace("，", ""));
            } catch (NumberFormatException e) {
                a.amount = 0;
            }
            // Only buttons and hints change here; rewriting the field would call this watcher
            // again.
            a.refreshButtonStates();
        }
    }

    /** Typing into a field marked red takes the mark off. */
    static class CountdownRunnable implements TextWatcher {
        final BuyFixActivity a;
        final EditText field;

        CountdownRunnable(BuyFixActivity a, EditText field) {
            this.a = a;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit resets the colour, undoing the red set by the validators.
            field.setTextColor(a.getResources().getColor(R.color.text_color_black));
        }
    }

    /** A tap on the page outside the fields hides the keyboard. */
    static class ObservableScrollListener implements ObservableScrollView.OnScrollListener {
        final BuyFixActivity a;

        ObservableScrollListener(BuyFixActivity a) {
            this.a = a;
        }

        @Override
        public void onChildClick() {
            a.hideSoftInputFromFocus();
        }
    }

    /** After the buy button shows again it takes taps; while hidden it takes none. */
    static class ProductDetailCallback implements Runnable {
        final BuyFixActivity a;

        ProductDetailCallback(BuyFixActivity a) {
            this.a = a;
        }

        @Override
        public void run() {
            a.text_buy.setClickable(true);
        }
    }

    static class OrderCallback implements Runnable {
        final BuyFixActivity a;

        OrderCallback(BuyFixActivity a) {
            this.a = a;
        }

        @Override
        public void run() {
            // The hidden button stops taking taps, the counterpart of ProductDetailCallback.
            a.text_buy.setClickable(false);
        }
    }
}
