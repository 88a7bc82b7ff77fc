/*
 * Shows a bottom-anchored dialog that lists the phone numbers passed to start() and lets the user
 * pick one, then requests a verification code for that phone and hands off to
 * JijinCheckValidCodeActivity. The adapter holds the current selection, and both the enabled state
 * of the code buttons and the request read it from there. The progress bar doubles as a busy flag:
 * while it is visible, no second request starts and back is ignored. When the check screen returns
 * RESULT_OK, this dialog passes RESULT_OK back to its own caller and closes.
 */
package com.galmerex.android.biz.jijin.buy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.jijin.buy.adapter.JijinPhoneAdapter;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundCheckMobileList;

import java.util.ArrayList;

/**
 * 基金开户选择手机验证码界面
 */
public class JijinSelectPhoneActivity extends DialogActivity {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.text_get_validcode)
    TextView textGetValidcode;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.layout_get_validcode)
    RelativeLayout layoutGetValidcode;

    /**
     * Created in initList; later steps read the selected phone from it, so it must exist before
     * initAdapterListener and refreshValidCodeButtons run.
     */
    private JijinPhoneAdapter phoneAdapter;
    /**
     * Read from the launching intent and passed on unchanged to the verification screen.
     */
    private String cardId;

    /**
     * The list travels as a Serializable extra under "mobileList", and initList reads it back with
     * the same key.
     */
    public static void start(Activity activity, String cardId, ArrayList<CFFundCheckMobileList> mobileList, int requestCode) {
        Intent intent = new Intent(activity, JijinSelectPhoneActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("mobileList", mobileList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_slide_up, 0);
        setContentView(R.layout.activity_jijin_select_phone);
        // Full width with content height, which together with the bottom gravity makes the window
        // sit like a sheet at the bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // The order matters: the views must be bound before initList sets the adapter, the adapter
        // must exist before its listener is set, and the buttons are refreshed last so they start
        // disabled while nothing is selected.
        ButterKnife.bind(this);
        initList();
        initAdapterListener();
        refreshValidCodeButtons();
    }

    private void initAdapterListener() {
        phoneAdapter.setListener(new JijinPhoneAdapter.PhoneSelectListener() {
            @Override
            public void onPhoneSelected(CFFundCheckMobileList phone) {
                // The adapter stores the choice and redraws the rows, then the buttons are
                // re-evaluated so they become enabled once a phone is picked.
                phoneAdapter.setSelectedPhone(phone);
                phoneAdapter.notifyDataSetChanged();
                refreshValidCodeButtons();
            }
        });
    }

    private void refreshValidCodeButtons() {
        CFFundCheckMobileList phone = phoneAdapter.getSelectedPhone();
        // Both the text and its surrounding layout are clickable, so both are disabled together
        // while no phone is selected.
        textGetValidcode.setEnabled(phone != null);
        layoutGetValidcode.setEnabled(phone != null);
    }

    private void initList() {
        cardId = getIntent().getStringExtra("cardId");
        ArrayList<CFFundCheckMobileList> data = (ArrayList<CFFundCheckMobileList>) getIntent().getSerializableExtra("mobileList");
        phoneAdapter = new JijinPhoneAdapter(this, data);

        listview.setAdapter(phoneAdapter);
    }

    @OnClick({R.id.text_get_validcode, R.id.layout_get_validcode, R.id.pay_way_top, R.id.pay_way_icon})
    public void onViewClicked(View view) {
        // Both pay_way ids close the dialog and both code ids request a code; any other id falls
        // through with no effect.
        switch (view.getId()) {
            case R.id.pay_way_top:
            case R.id.pay_way_icon:
                onBackPressed();
                break;

            case R.id.layout_get_validcode:
            case R.id.text_get_validcode:
                requestValidCode();
                break;
        }
    }

    private void requestValidCode() {
        final CFFundCheckMobileList phone = phoneAdapter.getSelectedPhone();
        // A visible progress bar means a request is already running, so repeated taps start no
        // second call.
        if (phone != null && (progressbar.getVisibility() != View.VISIBLE)) {
            progressbar.setVisibility(View.VISIBLE);
            CFProductService.getInstance().fundOpenAccountActiveApply(phone.getVrfyAppCode(), new CFBaseService.CFServiceListener<CFBaseResponse>() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    // The bar is hidden before the response is handled on every outcome, which
                    // also lets onBackPressed close the dialog again.
                    progressbar.setVisibility(View.GONE);
                    if (response.isSuccess()) {
                        // The request code 10 here is the one onActivityResult checks, so the two
                        // must stay in step.
                        JijinCheckValidCodeActivity.startForMobileCheck(JijinSelectPhoneActivity.this, cardId, phone, true, 10);
                    } else if (response.getRetcode() == 2465) {
                        showAlertDialog("", response.getRetdesc(), "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    } else {
                        showShortToast(response.getRetdesc());
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a code request is running; the null check covers a back press
        // before the views are bound.
        if (progressbar != null && progressbar.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the verification screen closes this dialog; any other
        // result leaves the list showing so the user can pick again.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
