/*
 * Shows a bottom-anchored dialog in which the user picks a province and city for a bank card,
 * accepts any listed agreements, and then submits a fund card application. start passes the card,
 * the province list and the protocol string as intent extras, and doCreate reads them to fill the
 * card row and the agreement links. Picking an address goes through JijinAddressActivity, whose
 * result sets selectedProvince and selectedCity and enables the get-code controls. Submitting
 * calls fundCardApply, and the response either finishes with RESULT_OK, opens
 * JijinCheckValidCodeActivity under request code 10, or shows an error. While the progress bar is
 * visible, clicks and back presses are ignored.
 */
package com.galmerex.android.biz.jijin.buy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFFundCardApplyData;
import com.galmerex.android.service.model.CFFundCheckCityList;
import com.galmerex.android.service.model.CFFundCheckProvinceList;
import com.galmerex.android.service.param.CFFundCardApplyInfoParam;
import com.galmerex.android.service.response.CFFundCardApplyInfoResponse;

import java.util.ArrayList;

import unnamed.BankIconLoader;

/**
 * 基金开户地址验证
 */
public class JijinCheckAddressActivity extends DialogActivity {
    /**
     * Request code for the address picker, which onActivityResult tells apart from the literal 10
     * used for the code-check screen.
     */
    private static final int REQUEST_CODE_ADDRESS_ACTIVITY = 11;

    /**
     * Kept only to pass on to the address picker.
     */
    private ArrayList<CFFundCheckProvinceList> provinceList;

    /**
     * Both fields stay null until the picker returns; while either is null, the get-code controls
     * stay disabled.
     */
    private CFFundCheckProvinceList selectedProvince;
    private CFFundCheckCityList selectedCity;
    private CFBankCardDetail bankCardDetail;

    /**
     * Holds comma-separated "title|url" entries; a null or empty value hides the agreement row.
     */
    private String bindCardProtocols;
    /**
     * Link colour for the protocol entries. It is set in initBankCard, so initBankCard must run
     * before initProtocolLayout.
     */
    private int textColor;

    @Bind(R.id.bank_icon)
    ImageView bankIcon;
    @Bind(R.id.bank_text)
    TextView bankText;
    @Bind(R.id.bank_hint)
    TextView bankHint;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.text_get_validcode)
    TextView textGetValidcode;
    @Bind(R.id.agreement_checkbox)
    CheckBox agreementCheckbox;
    @Bind(R.id.protocol_layout)
    AutoChangeLineLayout protocolLayout;
    @Bind(R.id.agreement_layout)
    LinearLayout agreementLayout;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.layout_get_validcode)
    RelativeLayout layoutGetValidcode;


    /**
     * The card and list go in as Serializable extras under the keys that loadIntentExtras reads.
     * The caller gets RESULT_OK for requestCode only through finishWithResult.
     */
    public static void start(Activity activity, CFBankCardDetail bankCardDetail,
                             ArrayList<CFFundCheckProvinceList> provinceList,String bindCardProtocols,
                             int requestCode) {
        Intent intent = new Intent(activity, JijinCheckAddressActivity.class);
        intent.putExtra("bankCardDetail", bankCardDetail);
        intent.putExtra("provinceList", provinceList);
        intent.putExtra("bindCardProtocols",bindCardProtocols);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // The slide-up entry animation pairs with the slide-down exit set in finish.
        overridePendingTransition(R.anim.activity_slide_up, 0);
        setContentView(R.layout.activity_jijin_check_address);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // ButterKnife.bind must run before the init calls below, because they all use bound views.
        ButterKnife.bind(this);
        loadIntentExtras();
        initBankCard();
        initProtocolLayout(bindCardProtocols);
        // No address is chosen yet, so this call starts the get-code controls disabled.
        updateGetValidcodeEnabled();
    }

    private void updateGetValidcodeEnabled(){
        // Both controls are toggled because either one can trigger requestValidCode.
        boolean enabled = selectedProvince != null && selectedCity != null;
        textGetValidcode.setEnabled(enabled);
        layoutGetValidcode.setEnabled(enabled);
    }

    private void loadIntentExtras() {
        bankCardDetail = (CFBankCardDetail) getIntent().getSerializableExtra("bankCardDetail");
        provinceList = (ArrayList<CFFundCheckProvinceList>) getIntent().getSerializableExtra("provinceList");
        bindCardProtocols = getIntent().getStringExtra("bindCardProtocols");
    }

    private void initBankCard() {
        textColor = getResources().getColor(R.color.text_color_blue);

        BankIconLoader.getInstance().loadBankIcon(this, bankIcon, bankCardDetail.getBankName());
        bankText.setText(bankCardDetail.getBankName());
        // The masked groups are fixed text; the tail shown after them is whatever getBankCardNo
        // returns.
        bankHint.setText("**** **** **** " + bankCardDetail.getBankCardNo());

    }

    @OnClick({R.id.pay_way_top, R.id.pay_way_icon, R.id.layout_address, R.id.layout_get_validcode, R.id.text_get_validcode})
    public void onViewClicked(View view) {
        // A null progressbar means the views were unbound, and a visible one means a request is
        // pending; in either case the click is ignored.
        if (progressbar == null || progressbar.getVisibility() == View.VISIBLE){
            return;
        }
        switch (view.getId()) {
            case R.id.pay_way_top:
            case R.id.pay_way_icon:
                onBackPressed();
                break;
            case R.id.layout_address:
                JijinAddressActivity.start(this, selectedProvince, selectedCity, provinceList, REQUEST_CODE_ADDRESS_ACTIVITY);
                break;
            case R.id.text_get_validcode:
            case R.id.layout_get_validcode:
                requestValidCode();
                break;
        }
    }

    private void requestValidCode() {
        if (bankCardDetail == null || progressbar.getVisibility() == View.VISIBLE){
            return;
        }
        // When the agreement row is hidden because there are no protocols, no consent is required.
        if (agreementLayout.getVisibility() == View.VISIBLE && !agreementCheckbox.isChecked()) {
            showAlertDialog("", "请勾选相关协议后进行下一步", "好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
        } else {
            // The progress bar is shown and the checkbox locked before the call. The response
            // handler restores both first, whatever the outcome.
            progressbar.setVisibility(View.VISIBLE);
            agreementCheckbox.setEnabled(false);
            // The same param object is later passed on to JijinCheckValidCodeActivity.
            final CFFundCardApplyInfoParam cardApplyParam = new CFFundCardApplyInfoParam(bankCardDetail.getId(),
                    selectedCity.getCityCode(), selectedCity.getCityName(),
                    selectedProvince.getProvCode(), selectedProvince.getProvName(), 1);
            CFProductService.getInstance().fundCardApply(cardApplyParam, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleApplyResponse((CFFundCardApplyInfoResponse) response);
                }

                public void handleApplyResponse(CFFundCardApplyInfoResponse cardApplyResponse) {
                    progressbar.setVisibility(View.GONE);
                    agreementCheckbox.setEnabled(true);
                    // There are three outcomes: success with data, retcode 2469, which shows the
                    // server text in a modal dialog, and anything else, which shows it as a toast.
                    if(cardApplyResponse.isSuccess() && cardApplyResponse.getData() != null) {
                        CFFundCardApplyData cardApplyData = cardApplyResponse.getData();
                        // When isHasSucceed is true the screen finishes with RESULT_OK at once.
                        // Otherwise the mobile number from the response goes to the code-check
                        // screen, started with request code 10.
                        if (cardApplyData.isHasSucceed()){
                            finishWithResult();
                        } else {
                            String mobileNum = cardApplyData.getMobile();
                            JijinCheckValidCodeActivity.startForCardApply(JijinCheckAddressActivity.this,
                                    bankCardDetail.getId(), mobileNum, cardApplyParam, 10);
                        }
                    } else if (cardApplyResponse.getRetcode() == 2469) {
                        showAlertDialog("", cardApplyResponse.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                    } else {
                        showShortToast(cardApplyResponse.getRetdesc());
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back is blocked while a request is pending, so the screen cannot close mid-request.
        if (progressbar == null || progressbar.getVisibility() == View.VISIBLE){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Province and city are replaced together from the picker's result, and only when it
        // returned data with RESULT_OK.
        if(requestCode == REQUEST_CODE_ADDRESS_ACTIVITY && resultCode == RESULT_OK &&  data != null){
            selectedProvince = (CFFundCheckProvinceList) data.getSerializableExtra("selectedProvince");
            selectedCity = (CFFundCheckCityList) data.getSerializableExtra("selectedCity");
            refreshAddressText();
            updateGetValidcodeEnabled();
        } else if (requestCode == 10 && resultCode == RESULT_OK){
            finishWithResult();
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void refreshAddressText() {
        if (selectedProvince != null && selectedCity != null){
            // Names are joined without a separator; for example, "广东" + "深圳" gives "广东深圳".
            String address = selectedProvince.getProvName() + selectedCity.getCityName();
            textAddress.setText(address);
        } else {
            textAddress.setText("请选择");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish, so every close gets it, both through
        // finishWithResult and through back.
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    private void initProtocolLayout(String protocolStr) {
        // An empty value hides the row and skips building links, so the later isNotEmpty check
        // always passes here.
        if (TextUtils.isEmpty(protocolStr)) {
            agreementLayout.setVisibility(View.GONE);
            return;
        } else {
            agreementLayout.setVisibility(View.VISIBLE);
        }
        protocolLayout.removeAllViews();
        if (StringUtil.isNotEmpty(protocolStr)) {
            // The label is added first so that it reads ahead of the links.
            addAgreementLabel(protocolLayout);
            // each entry is "title|url", entries separated by commas
            String[] protocolArray = protocolStr.split(",");
            for (String item : protocolArray) {
                try {
                    // An entry without "|" makes arr[1] throw, so that entry is skipped before
                    // addView and the others still appear. For example, "A|u1,B" yields only the
                    // link "A".
                    String[] arr = item.split("\\|");
                    final TextView textView = new TextView(this);
                    textView.setText(arr[0]);
                    // The URL is kept as the view's tag and read back when the view is clicked.
                    textView.setTag(arr[1]);
                    textView.setTextColor(textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                String url = (String) v.getTag();
                                BundleUtil.startWeb(JijinCheckAddressActivity.this, url, null);
                            }
                        }
                    });
                    protocolLayout.addView(textView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Adds a plain label at the same 13dp size ahead of the protocol links.
     */
    private void addAgreementLabel(@NonNull AutoChangeLineLayout protocolLayout) {
        TextView labelView = new TextView(this);
        labelView.setText("同意");
        labelView.setTextColor(getResources().getColor(R.color.b1_333));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        protocolLayout.addView(labelView);
    }
}
