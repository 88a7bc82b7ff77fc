/*
 * Shows the screen for turning automatic transfer on or off and lists the agreements that apply to
 * it. On start it reads an optional protocol from the intent and fills the description text. Once
 * a session is active, either directly or after a login screen returns success, it sets the switch
 * from the cached user info and shows the agreement links, fetching them from the product service
 * when none were passed. Tapping the switch sends the requested state through the insurance
 * service. On success it flips the switch, updates the cached user flag and posts an event bus
 * notice. switchState is shared between setup, the toggle and the network callback.
 */
package com.galmerex.android.biz.jinku.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProtocol;
import com.galmerex.android.service.model.CFProtocolListData;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.response.CFFundProtocolInfoResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class JinkuAutoActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.text_auto_desc)
    TextView text_auto_desc;
    @Bind(R.id.switch_button)
    ImageView switch_button;
    @Bind(R.id.autoChangeLineLayout)
    AutoChangeLineLayout autoChangeLineLayout;
    @Bind(R.id.auto_lin)
    LinearLayout auto_lin;

    private CFProtocol protocol;
    /**
     * Holds the value to send on the next toggle, which is the opposite of what the switch shows:
     * 1 when the switch is off (atSigin 0) and 0 when it is on. For example, with atSigin 0,
     * setupLayout sets 1; a successful request with 1 then selects the switch and resets this to
     * 0.
     */
    private int switchState;
    /**
     * Extra key the caller uses to pass a CFProtocol. A missing extra yields null, which leads to
     * a server fetch.
     */
    private static final String  INTENT_KEY_AUTO_PRODUCT= "autoProtocol";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jinku_auto;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("自动转入");
        titleBar.getLeftImageView().setOnClickListener(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The protocol may be passed in the intent; when it is null, the protocol list is fetched
        // from the server instead (see showProtocol).
        protocol = (CFProtocol) this.getIntent().getSerializableExtra(INTENT_KEY_AUTO_PRODUCT);
        initLayout();
        loadIfLoggedIn();
    }

    private void initLayout() {
        text_auto_desc.setText(AppManager.getGlobalText().getJinku_auto_in().getJinku_auto_act());
    }

    /**
     * The session check decides the route. With a session the layout is set up at once; without
     * one the login screen starts with request code 1001, which onActivityResult matches.
     */
    public void loadIfLoggedIn(){
        if(UserSessionManager.getInstance().isSessionActive()){
            setupLayout();
            showProtocol();
        }else{
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1001);
        }
    }
    /**
     * Only request 1001 is handled. A successful login runs the same two setup steps as
     * loadIfLoggedIn, while any other result closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1001:
                if(resultCode == Activity.RESULT_OK){
                    setupLayout();
                    showProtocol();
                }else{
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void setupLayout(){
        //控制转账控制是否开启
        if(UserSessionManager.getInstance().getUserInfo() != null && UserSessionManager.getInstance().getUserInfo().getAtSigin() ==0){
            switchState = 1;
            switch_button.setSelected(false);
        }else{
            switchState = 0;
            switch_button.setSelected(true);
        }
    }

    /**
     * A protocol passed in with a null or empty list shows no links and, unlike a null protocol,
     * does not trigger a request.
     */
    private void showProtocol(){
        if(protocol!=null){
            if(protocol.getList()!=null&&protocol.getList().size()>0) {
                    String names = joinProtocolNames((ArrayList)protocol.getList());
                    showProtocolLinks(names);
            }
        }else {
            requestProtocol();
        }
    }
    private void requestProtocol() {
        showLoading();
        // The response is cast to CFFundProtocolInfoResponse. The loading indicator shown just
        // before is dismissed first, whatever the outcome.
        CFProductService.getInstance().getFundProtocol(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse resp) {
                handleResponse((CFFundProtocolInfoResponse) resp);
            }

            public void handleResponse(CFFundProtocolInfoResponse resp) {
                JinkuAutoActivity.this.dismissLoading();

                if (resp.isSuccess()) {
                    hideEmptyState();
                    // A successful reply with no protocol entries leaves the link area untouched.
                    if(resp.getData()!=null&&resp.getData().getProtocol()!=null&&resp.getData().getProtocol().size()>0) {
                        String names = joinProtocolNames((ArrayList)resp.getData().getProtocol());
                        showProtocolLinks(names);
                    }
                } else {
                    // On failure, the empty view offers a retry that calls requestProtocol again,
                    // which sends a new request each time.
                    updateEmptyView(resp.getRetdesc(), R.drawable.blank_net);
                    showEmptyStateWithAction(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestProtocol();
                        }
                    });
                }
            }
        });
    }

    /**
     * Switch clicks arrive through the binder's debounced listener. The title bar's back image was
     * given this activity as its listener in shouldShowTitleBar. super.onClick runs first in both
     * cases.
     */
    @OnClick({R.id.switch_button})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == switch_button) {
            toggleSwitch();
        } else if(view == getTitleBar().getLeftImageView()){
           closePage();
        }
    }

    private void toggleSwitch() {
        // switchState 0 means the request would turn the switch off. If the user then has a
        // nonzero scheduleId, a confirm dialog comes first and only its confirm button sends the
        // request. Turning on, or turning off with no schedule, goes straight to the request.
        if (switchState == 0) {
            CFUserInfo user = UserSessionManager.getInstance().getUserInfo();
            if(user != null && user.getScheduleId() != 0){
                showDialogWithTwoButtons("", "您当前有工资理财计划，若关闭则会导致计划执行失败。","确认关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchTransfer();
                    }
                }, "稍后再说", null);
            }else {
                switchTransfer();
            }
        }else {
            switchTransfer();
        }
    }

    private void switchTransfer() {

        // The current switchState is sent as the requested state. The switch, the field and the
        // cached flag change only in the success branch, so a failed request leaves the screen as
        // it was and just shows the server's message.
        CFInsuranceService.getInstance().transferSwitch(switchState, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                if (response.isSuccess()) {
                    if (switchState == 1) {
                        switch_button.setSelected(true);
                        switchState = 0;

                        if(UserSessionManager.getInstance().getUserInfo()!=null){
                            UserSessionManager.getInstance().getUserInfo().setAtSigin(1);
                        }
                        // The event tells other subscribers the new state: TRUE follows a
                        // successful turn-on (atSigin set to 1), and FALSE follows a turn-off
                        // (atSigin set to 0).
                        EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_JINKU_AUTO_TRUE);
                    } else {
                        switch_button.setSelected(false);
                        switchState = 1;
                        if(UserSessionManager.getInstance().getUserInfo()!=null){
                            UserSessionManager.getInstance().getUserInfo().setAtSigin(0);
                        }
                        EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_JINKU_AUTO_FALSE);
                    }
                    showAlertMessage(response.getRetdesc());
                } else {
                    showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    /**
     * Expects the format built by joinProtocolNames: entries split on commas, and each entry split
     * on a bar into name and URL. removeAllViews runs first, so a repeated call, such as after a
     * retry, does not duplicate links. The agreed hint is added first, and only when the string is
     * not empty.
     */
    private void showProtocolLinks(String products) {
        autoChangeLineLayout.removeAllViews();
        if(StringUtil.isNotEmpty(products)) {
            showAgreedHint();
            String[] productArray = products.split(",");
            for (String product : productArray) {
                // An entry without a bar throws at pro[1] before its view is added. The catch
                // skips that entry and the loop continues with the rest.
                try {
                    // each entry is "name|url"
                    String[] pro = product.split("\\|");
                    TextView textView = new TextView(activity);
                    textView.setText(pro[0]);
                    // The URL is kept in the tag so the click handler can read it back. A tap
                    // opens it in the web screen through BundleUtil.
                    textView.setTag(pro[1]);
                    textView.setTextColor(getResources().getColor(R.color.text_color_blue));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                String url = (String) v.getTag();
                                BundleUtil.startWeb(activity, url, null);
                            }
                        }
                    });
                    autoChangeLineLayout.addView(textView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showAgreedHint(){
        TextView textView = new TextView(activity);
        textView.setText( "已阅读并同意");
        textView.setTextColor(activity.getResources().getColor(R.color.b3_999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        autoChangeLineLayout.addView(textView);
    }

    /**
     * Joins each entry as name|url, separated by commas, with none after the last. For two entries
     * A at u1 and B at u2 the result is A|u1,B|u2. An empty or null list gives the empty string.
     * Names and URLs have to be free of commas and bars to come back as one link each in
     * showProtocolLinks.
     */
    private String joinProtocolNames(ArrayList<CFProtocolListData> protocols) {
        if (protocols != null && protocols.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < protocols.size(); i++) {
                CFProtocolListData product = protocols.get(i);
                sb.append(product.getName());
                sb.append("|");
                sb.append(product.getUrl());
                if (i != protocols.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }
        return "";
    }
    /**
     * Back goes through closePage, which only calls finish, instead of the base class's handling.
     */
    @Override
    public void onBackPressed() {
         closePage();
    }
    private void closePage() {
        finish();
    }
    }
