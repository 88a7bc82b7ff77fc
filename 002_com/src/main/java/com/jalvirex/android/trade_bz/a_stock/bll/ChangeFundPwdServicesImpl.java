/*
 * Sends a password change request for a change-fund-password fragment. Both the old and new
 * passwords are RSA-encrypted before they are sent. The user type picks the request class:
 * Request306007 or Request306008. A loading dialog shows while the request runs. Either callback
 * hides it, shows a toast, then reports success or error back to the fragment.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.ChangeFundPasswordFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.others.tools.EncryptManager;
import com.jalvirex.android.trade_bz.request.Request306007;
import com.jalvirex.android.trade_bz.request.Request306008;
import com.jalvirex.android.trade_bz.utils.LoadingDialogUtil;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.HashMap;

public class ChangeFundPwdServicesImpl {
    ChangeFundPasswordFragment mFragment;
    String mUserType;
    private EncryptManager mEncryptManager;
    LoadingDialogUtil loadingDialogUtil;

    /**
     * The loading dialog is built from the fragment's activity at this point, so it is tied to
     * whichever activity hosts the fragment when the service is created.
     */
    public ChangeFundPwdServicesImpl(ChangeFundPasswordFragment fragment, String userType) {
        mFragment = fragment;
        mUserType = userType;
        mEncryptManager = EncryptManager.getInstance();
        loadingDialogUtil = new LoadingDialogUtil(fragment.getActivity());
    }

    /**
     * 修改密码
     */
    public void requestChangePwd(String oldPwd, String newPwd) {
        // Shown before any branch runs; each success or failure callback below hides it again
        // before showing its toast.
        loadingDialogUtil.showLoadingDialog(0);
        HashMap<String, String> map = new HashMap<>();
        // A null user type is checked first, so it is treated the same as "0" and takes this
        // branch.
        if (mUserType == null || mUserType.equals("0")) {
            map.put("password_old", mEncryptManager.getRsaEncryptStr(oldPwd));
            map.put("password_new", mEncryptManager.getRsaEncryptStr(newPwd));
            new Request306007(map, new IRequestAction() {
                @Override
                public void onFailed(Context context, Bundle bundle) {
                    loadingDialogUtil.hideDialog();
                    // The failure text comes from the "error_info" entry of the bundle the request
                    // returns.
                    ToastUtils.toast(context, bundle.getString("error_info"));
                    mFragment.onGetChangePwdResultError();
                }

                @Override
                public void onSuccess(Context context, Bundle bundle) {
                    loadingDialogUtil.hideDialog();
                    ToastUtils.toast(context, context.getResources().getString(R.string.change_pwd_ok));
                    // The stored user type is passed back to the fragment on success.
                    mFragment.onGetChangePwdResult(mUserType);
                }
            }).request();
        } else if (mUserType.equals("1")) {
            map.put("password_old", mEncryptManager.getRsaEncryptStr(oldPwd));
            map.put("password_new", mEncryptManager.getRsaEncryptStr(newPwd));
            new Request306008(map, new IRequestAction() {
                @Override
                public void onFailed(Context context, Bundle bundle) {
                    loadingDialogUtil.hideDialog();
                    ToastUtils.toast(context, bundle.getString("error_info"));
                    mFragment.onGetChangePwdResultError();
                }

                @Override
                public void onSuccess(Context context, Bundle bundle) {
                    loadingDialogUtil.hideDialog();
                    ToastUtils.toast(context, context.getResources().getString(R.string.change_pwd_ok));
                    mFragment.onGetChangePwdResult(mUserType);
                }
            }).request();
        }
    }


}
