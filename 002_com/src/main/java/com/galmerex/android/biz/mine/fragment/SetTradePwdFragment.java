/*
 * Collects a six-digit trade password twice on a custom number keyboard and posts it on the
 * default EventBus once both entries match. The coupon flag and description come from the
 * arguments set in newInstance and are read in onActivityCreated. The password view's own editing
 * is switched off, so digits come only from keyboard clicks handled in onClick. The countdown in
 * pwdstep and delayed Handler posts move the screen between first entry, confirmation and reset.
 */
package com.galmerex.android.biz.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.common.model.eventtype.TradePwdEvent;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import unnamed.KeyboardHelper;

/**
 * 设置交易密码
 */

public class SetTradePwdFragment extends BaseFragment {

    @Bind(R.id.newer_coupon)
    TextView newer_coupon;
    @Bind(R.id.pwdView)
    GridPasswordView pwdView;

    @Bind(R.id.tv_set)
    TextView tv_set;

    @Bind(R.id.numKeyBoard)
    ViewGroup popKeyBoard;     /*自定义键盘*/


    private  int couponFlag;//是否有绑卡优惠券
    private  String couponDesc;//优惠券描述

    /**
     * Countdown of entries still needed: set to 2 before entry and lowered on each finished entry,
     * so 1 means the first entry is done and 0 means the confirmation is done.
     */
    private  int  pwdstep ;
    /**
     * Runs the delayed UI steps on the thread that created the fragment, which gives the user a
     * short pause before the field clears or the event is sent.
     */
    private  Handler handler = new Handler();//延迟执行
    private  String firstPwd;
    private  String secondPwd;

    /**
     * Puts both values into the argument bundle; they are read back under the same keys in
     * onActivityCreated.
     */
    public static SetTradePwdFragment newInstance(int isHasBndCoupon,String couponDesc){
        SetTradePwdFragment setTradePwdFragment =  new SetTradePwdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isHasBndCoupon", isHasBndCoupon);
        bundle.putString("couponDesc",couponDesc);
        setTradePwdFragment.setArguments(bundle);
        return setTradePwdFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_tradepwd;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the arguments from newInstance; a fragment created any other way has no bundle
        // here.
        couponFlag = getArguments().getInt("isHasBndCoupon");
        couponDesc = getArguments().getString("couponDesc");

        initPwdInput();
    }




    /**
     * 输入6位组件
     */
    private void initPwdInput() {
        // Only a flag of exactly 1 shows the coupon text; any other value hides the view.
        if (couponFlag == 1) {//有绑卡优惠券
            newer_coupon.setVisibility(View.VISIBLE);
            newer_coupon.setText(couponDesc);
        } else {
            newer_coupon.setVisibility(View.GONE);
        }
        // Starts the countdown: the first finished entry takes it to 1 and the second to 0.
        pwdstep = 2;
        // Passes this fragment, which has the onClick below, to the keyboard helper along with the
        // keyboard layout.
        KeyboardHelper.bindKeyboard(popKeyBoard,this);
        // With click, focus and edit listener off, the grid takes no system input, so appendNumber
        // and deleteNumber are its only input path.
        pwdView.setEditOnClickListener(null);
        pwdView.setFocusable(false);
        pwdView.setClickable(false);
        pwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // 只允许输入数字
                if (Pattern.compile("[^0-9]").matcher(psw).find()) {
                    // Any non-digit character clears the entry and raises pwdstep by one.
                    showShortToast("请输入6位数字密码");
                    pwdView.clearPassword();
                    pwdstep++;
                }
            }

            @Override
            public void onInputFinish(String pas) {
                // Trace: the first finish takes 2 to 1 and saves the entry; the second takes 1 to
                // 0 and compares it with the saved one.
                pwdstep = pwdstep - 1;
                if (pwdstep == 1) {//输入第一次密码完成,保存起来
                    // After a 150 ms pause, saves the first entry, clears the grid and changes the
                    // prompt to ask for confirmation.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            firstPwd = pwdView.getPassWord();
                            pwdView.clearPassword();
                            tv_set.setText("请再次确认6位数字密码");
                        }
                    }, 150);
                } else if (pwdstep == 0) {//再次确认第一次密码
                    secondPwd = pwdView.getPassWord();

                    // Compares the stored first entry with the confirmation; a mismatch shows a
                    // toast and resets to the first step after 2 seconds.
                    if (!firstPwd.equals(secondPwd)) {
                        showShortToast("密码不一致,请重新输入");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pwdView.clearPassword();
                                // Restores the countdown, so the next two finished entries repeat
                                // the whole first-then-confirm sequence.
                                pwdstep = 2;
                                tv_set.setText("请输入6位数字密码");
                            }
                        }, 2000);
                    } else {//输入密码成功
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The event is posted only while the host activity is not
                                // finishing.
                                if (!getActivity().isFinishing()){
                                    TradePwdEvent tradePwdEvent = new TradePwdEvent(secondPwd);
                                    EventBus.getDefault().post(tradePwdEvent);
                                }
                            }
                        }, 150);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Digit keys carry their digit as an Integer tag; the delete key has no Integer tag and is
        // matched by its id.
        if (v.getTag()!=null&&v.getTag() instanceof Integer) {
            pwdView.appendNumber(((Integer) v.getTag()).intValue());
        } else if (v.getId()==R.id.bt_num_del) {
            pwdView.deleteNumber();
        }
    }

}
