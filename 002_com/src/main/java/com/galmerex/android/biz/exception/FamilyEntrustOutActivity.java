/*
 * Shows a notice that cannot be cancelled, saying a family trust link was withdrawn, and at the
 * same time reloads user info with an empty entrust name. When the load succeeds, it sends a
 * client login with target "2", replaces the session's user data with the loaded info, updates the
 * third-party account id and posts EVENT_FAMILY_SWITCH. When the load fails, it clears the session
 * and posts the same event. The dialog's button navigates to the main index 100 ms after the tap,
 * guarded by the switching flag.
 */
package com.galmerex.android.biz.exception;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.common.async_http.CFBaseResponse;
import com.common.data.CFBaseRequestData;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFClientLoginParam;
import com.galmerex.android.service.response.CFClientLoginResponse;
import com.galmerex.android.service.response.CFUserInfoResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.UserPreferences;

/**
 * 家庭理财 - 亲友信任撤回dialog通知
 *
 */
public class FamilyEntrustOutActivity extends DialogActivity {

    /**
     * Read before navigating to the main index; both load outcomes set it to false.
     */
    private boolean switching;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);    // 关闭启动窗口时间的动画效果
        Intent intnet = getIntent();
        final String desc = intnet.getStringExtra("desc");    // 获取错误描述
        showUnbindDialog(desc);
        // The load starts right after the dialog is shown, so the session may still be updating
        // while the user reads the notice.
        loadUserInfo("");
    }

    /** 信任撤回提醒弹窗 */
    private void showUnbindDialog(String desc) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this)
                .setTitle("解除关联提示")
                .setMessage(desc)
                .setOkButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goMainIndexIfNotSwitching();
                            }
                        }, 100);
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /** 没有在切换时回到理财主页 */
    private void goMainIndexIfNotSwitching() {
        if (!switching) {
            go2mainIndex();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    private void loadUserInfo(final String entrustName) {
        // The entrust name is written to preferences before the request is sent; here it is always
        // the empty string passed from doCreate.
        UserPreferences.getInstance().setUsernameEntrust(entrustName);
        CFProductService.getInstance().getUserInfo(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                // The cast assumes the service returns a CFUserInfoResponse; any other response
                // type would throw ClassCastException.
                handleUserInfoResponse((CFUserInfoResponse) baseResponse);
            }

            public void handleUserInfoResponse(CFUserInfoResponse response) {
                // Both the success flag and non-null data are required; if either is missing, the
                // session is cleared instead.
                if (response.isSuccess() && response.getData() != null) {
                    // The client login is fired before the session is rewritten, and its response
                    // handler is empty, so its result does not affect what follows.
                    clientLogin2();
                    onUserInfoLoaded(response);
                } else {
                    onSwitchFailed();
                }
            }
        });
    }

    /** 客户端登录（target为2） */
    private void clientLogin2() {
        CFClientLoginParam param = new CFClientLoginParam();
        param.device_id = CFBaseRequestData.getDeviceId();
        param.mobile_os_type = CFBaseRequestData.getMobileType();
        // The fixed target value "2" is what separates this login call from other client logins.
        param.target = "2";
        CFProductService.getInstance().clientLogin(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleClientLoginResponse((CFClientLoginResponse) baseResponse);
            }

            public void handleClientLoginResponse(CFClientLoginResponse result) {
            }
        });
    }

    private void onSwitchFailed() {
        // The event is still posted after clearing, so its listeners see the switch even when no
        // user info could be loaded.
        UserSessionManager.getInstance().clearUserData();  //清除
        EventBus.getDefault().post(E_EventBusType.EVENT_FAMILY_SWITCH);
        switching = false;
    }

    private void onUserInfoLoaded(CFUserInfoResponse userInfoResponse) {
        CFUserInfo userInfo = userInfoResponse.getData();
        // The session is cleared before the loaded info is stored, so whatever it held before is
        // replaced by this response's data.
        UserSessionManager.getInstance().clearUserData();
        UserSessionManager.getInstance().setUserInfo(userInfo);
        UserSessionManager.getInstance().updateThirdPartyAccount(userInfo.getAccountId());
        EventBus.getDefault().post(E_EventBusType.EVENT_FAMILY_SWITCH);
        switching = false;
    }
}
