/*
 * Collects the old password, the new password and its confirmation, and checks them locally before
 * sending the change through ChangeFundPwdServicesImpl. onCreateView builds that service with the
 * userType argument and registers the confirm button with ChangeFundPwdController, which is given
 * this fragment. The service's outcome arrives through the two public callbacks. On success the
 * hosting activity is finished; on failure all three fields are cleared so the user can type them
 * again.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bll.ChangeFundPwdServicesImpl;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

/**
 * 修改资金密码：原密码、新密码、确认新密码；userType "0" 普通交易，"1" 信用交易
 */
public class ChangeFundPasswordFragment extends Fragment {
    private EditText mEdtOldPwd;
    private EditText mEdtNewPwd;
    private EditText mEdtSurePwd;
    private ChangeFundPwdServicesImpl mServices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_fund_password, container, false);
        mEdtOldPwd = (EditText) root.findViewById(R.id.edt_old_pwd);
        mEdtNewPwd = (EditText) root.findViewById(R.id.edt_new_pwd);
        mEdtSurePwd = (EditText) root.findViewById(R.id.edt_sure_pwd);
        Button btnSure = (Button) root.findViewById(R.id.btn_pwd_click);
        // Without an arguments bundle, userType stays null and is handed to the service as is.
        String userType = getArguments() == null ? null : getArguments().getString("userType");
        mServices = new ChangeFundPwdServicesImpl(this, userType);
        ChangeFundPwdController controller = new ChangeFundPwdController(this);
        controller.register(7974913, btnSure);
        return root;
    }

    void onClickSure() {
        String oldPwd = mEdtOldPwd.getText().toString();
        String newPwd = mEdtNewPwd.getText().toString();
        // Only the old and new fields are checked for emptiness here. An empty confirmation field
        // is caught by the equality check below instead, unless the new password is also empty.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastUtils.toast(getActivity(), getString(R.string.change_pwd_empty));
            return;
        }
        if (!newPwd.equals(mEdtSurePwd.getText().toString())) {
            ToastUtils.toast(getActivity(), getString(R.string.change_pwd_not_same));
            return;
        }
        // The request goes out only after both local checks pass, so the server never sees
        // mismatched or empty input.
        mServices.requestChangePwd(oldPwd, newPwd);
    }

    /** 修改成功，关闭页面 */
    public void onGetChangePwdResult(String userType) {
        getActivity().finish();
    }

    /** 修改失败，清空输入重新填写 */
    public void onGetChangePwdResultError() {
        mEdtOldPwd.setText("");
        mEdtNewPwd.setText("");
        mEdtSurePwd.setText("");
    }
}
