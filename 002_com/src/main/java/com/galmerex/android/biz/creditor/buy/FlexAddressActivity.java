/*
 * Screen where the user picks a delivery region and types a detailed address, then hands both back
 * to the caller as an activity result. Starting values come from the launching intent and fill the
 * form. Tapping the area field loads the region list for the given type, at most once per
 * successful load because it is cached in the session, and opens a picker whose result updates the
 * province, city and their ids. Tapping finish validates the input: the appended "其他地区" region
 * needs only a non-empty address, while any other region also requires server validation of the
 * address before the result is set and the screen closes.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.config.ConBuyHuoqi;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFAreaData;
import com.galmerex.android.service.model.CFProvinceList;
import com.galmerex.android.service.param.CFValidateHkAddressParam;
import com.galmerex.android.service.response.CFAreaListResponse;

public class FlexAddressActivity extends BaseActivity {
    /**
     * Text configuration holding the title, the hints, the button label and the alert messages for
     * empty input.
     */
    private ConBuyHuoqi buyHuoqiConfig;

    @Bind(R.id.text_finish)
    TextView           text_finish;

    @Bind(R.id.address_text)
    ClearableEditText  address_text; // 输入地址
    @Bind(R.id.area_text)
    TextView           area_text; // 可收货地区
    @Bind(R.id.area_title)
    TextView           area_title; // 可收货地区(标题)
    @Bind(R.id.address_title)
    TextView           address_title; // 输入地址(标题)
    @Bind(R.id.address_hint)
    TextView           address_hint; // 请输入你的正确地址提示

    @Bind(R.id.observeView)
    ObservableScrollView observeView;

    /**
     * Ids of the chosen province and city. They come from the intent or the picker, are sent for
     * address validation and are returned to the caller, and may be null.
     */
    private String provinceId, cityId;// 省份id, 城市id
    /**
     * Region list type taken from the intent (default 0). It keys the cached area data and the
     * service request, and it is passed on to the picker.
     */
    private int type;
    private String detailAddress = "";
    private String province = "";
    private String city = "";
    private String district = "";// 区,县

    @Override
    @OnClick({R.id.text_finish, R.id.area_text})
    public void onClick(View view) {
        if (view == text_finish) {
            detailAddress = address_text.getText().toString();
            // The branch depends on the displayed area text, not on the ids: if area_text reads
            // "其他地区", the region check and the server call are both skipped.
            if (isOtherRegion()) {
                // Only a non-empty address is required here; the result carries whatever province,
                // city and id values are currently held.
                if (checkAddress()) {
                    hideSoftInputFromFocus();
                    detailAddress = address_text.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("detailAddress", detailAddress);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("provinceId", provinceId);
                    intent.putExtra("cityId", cityId);
                    // The caller receives the address, province, city and both ids under
                    // RESULT_OK. The district is not included.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                // checkRegion runs first and the && short-circuits, so at most one empty-field
                // alert appears.
                if (checkRegionAndAddress()) {
                    showLoading();
                    CFValidateHkAddressParam addressParam = new CFValidateHkAddressParam(detailAddress, cityId, provinceId);
                    // The request is asynchronous, and the loading indicator stays up until the
                    // callback dismisses it on either outcome.
                    CFInsuranceService.getInstance().validateHkAddress(addressParam, new CFBaseService.CFServiceListener<CFBaseResponse>() {
                        @Override
                        public void onRequestComplete(CFBaseResponse response) {
                            dismissLoading();
                            // On rejection the screen stays open and shows the server's
                            // description. On success the address is reread from the field, so the
                            // returned text is what the field holds when the response arrives.
                            if (response.isSuccess()) {
                                hideSoftInputFromFocus();
                                detailAddress = address_text.getText().toString();
                                Intent intent = new Intent();
                                intent.putExtra("detailAddress", detailAddress);
                                intent.putExtra("province", province);
                                intent.putExtra("city", city);
                                intent.putExtra("provinceId", provinceId);
                                intent.putExtra("cityId", cityId);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showAlertMessage(response.getRetdesc());
                            }
                        }
                    });
                }
            }
        } else if (view == area_text) {
            // Area data is cached per type in the session manager, so only the first tap for a
            // type goes to the network.
            if (UserSessionManager.getInstance().getAreaData(type) == null) {
                showLoading();
                // The listener is raw, so the response is cast to CFAreaListResponse; any other
                // response type would throw ClassCastException.
                CFInsuranceService.getInstance().getAreaList(type, new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleAreaListResponse((CFAreaListResponse) response);
                    }

                    public void handleAreaListResponse(CFAreaListResponse response) {
                        dismissLoading();
                        if (response.isSuccess() && response.getData() != null) {
                            CFAreaData data = response.getData();
                            // 追加"其他地区"选项
                            CFProvinceList provinceList = new CFProvinceList();
                            provinceList.setName("其他地区");
                            provinceList.setCityList(null);
                            // "其他地区" is added with no cities at the end of the province list
                            // before caching. Cached lists therefore already contain it, and
                            // isOtherRegion matches by this name.
                            data.getProvinceList().add(provinceList);

                            // Data is cached only on success, so a failed load is tried again on
                            // the next tap.
                            UserSessionManager.getInstance().setAreaData(type, data);

                            openRegionPicker();
                        } else {
                            showAlertMessage(response.getRetdesc());
                        }
                    }
                });
            } else {
                openRegionPicker();
            }
        }
    }

    // 是否选择了"其他地区"
    private boolean isOtherRegion() {
        // The match uses the displayed text, so a province extra equal to this name from the
        // intent also counts as the other region.
        return "其他地区".equals(area_text.getText().toString());
    }

    private void openRegionPicker() {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("showDistrict", false);
        intent.putExtra("type", type);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Runs before initData, because showConfigTexts reads buyHuoqiConfig and would fail if it were
        // still null.
        buyHuoqiConfig = AppManager.getGlobalText().getBuyHuoqi();
        titleBar.setTitleText(buyHuoqiConfig.getAddress_info_title());
        // The left image may be absent. When present, its click hides the keyboard and finishes
        // without setResult, so the caller gets RESULT_CANCELED.
        if (titleBar.getLeftImageView() != null) {
            titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInputFromFocus();
                    finish();
                }
            });
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flex_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hints are set first, then the extras are read, then setupLayout fills the fields from
        // those extras.
        showConfigTexts();
        readExtras();
        setupLayout();
    }

    private void showConfigTexts() {
        area_title.setText(buyHuoqiConfig.getText_zone_hint());
        area_text.setHint(buyHuoqiConfig.getText_zone());
        address_title.setText(buyHuoqiConfig.getText_address_hint());
        address_text.setHint(buyHuoqiConfig.getEdit_address_hint());
        address_hint.setText(buyHuoqiConfig.getAddress_hint());
        text_finish.setText(buyHuoqiConfig.getText_finish());
    }

    private void readExtras() {
        Intent intent = getIntent();
        // Missing extras give type 0, and the string fields become null, replacing their
        // empty-string defaults.
        type = intent.getIntExtra("type", 0);
        detailAddress = intent.getStringExtra("detailAddress");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        provinceId = intent.getStringExtra("provinceId");
        cityId = intent.getStringExtra("cityId");
    }
    
    private void setupLayout() {
        if (StringUtil.isNotEmpty(detailAddress)) {
            address_text.setText(detailAddress);
            // Places the cursor after the prefilled text.
            address_text.setSelection(detailAddress.length());
        }

        // With province "A" and city "B" the area shows "AB"; with only "A" it shows "A"; with
        // neither it keeps the hint.
        if(StringUtil.isNotEmpty(province) && StringUtil.isNotEmpty(city)) {
            area_text.setText(province + city);
        }else if(StringUtil.isNotEmpty(province)){
            area_text.setText(province);
        }
    }

    private boolean checkRegion() {
        boolean result = false;
        // Checks the displayed text, not the ids, so a region prefilled from the intent without
        // ids still passes.
        if (StringUtil.isNotEmpty(area_text.getText().toString())) {
            result = true;
            // Resets the text to its normal color after a successful check.
            area_text.setTextColor(getResources().getColor(R.color.b1_333));
        } else {
            showAlertMessage(buyHuoqiConfig.getZone_kong());
        }
        return result;
    }
    private boolean checkAddress() {
        boolean result = false;
        if (StringUtil.isNotEmpty(address_text.getText().toString())) {
            result = true;
            address_text.setTextColor(getResources().getColor(R.color.b1_333));
        } else {
            showAlertMessage(buyHuoqiConfig.getDetail_address_kong());
        }

        return result;
    }

    // 校验地区和详细地址均已填写
    private boolean checkRegionAndAddress() {
        return checkRegion() && checkAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the province, city and ids unchanged.
        if (1 == requestCode && resultCode == RESULT_OK) {
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            // Unlike setupLayout, this always joins both names.
            area_text.setText(province + city);
            this.provinceId = data.getStringExtra("provinceId");
            this.cityId = data.getStringExtra("cityId");
        }
    }

}
