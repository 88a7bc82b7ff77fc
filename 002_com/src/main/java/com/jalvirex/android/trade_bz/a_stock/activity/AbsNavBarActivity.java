/*
 * Base activity for trade screens with a title bar. onCreate inflates the shared layout, finds the
 * back button, title, right button and right image, and sends clicks from all three clickable
 * views to one AbsNavBarController. Subclasses must call super.onCreate before setting the title,
 * back-button visibility or a fragment, because those helpers use the views found here.
 */
package com.jalvirex.android.trade_bz.a_stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.trade_bz.R;

/**
 * 带标题栏（返回、标题、右侧按钮）的交易页面，内容是放进 fl_container 的 Fragment
 */
public abstract class AbsNavBarActivity extends TKFragmentActivity {
    private Button mBtnBack;
    private TextView mTvTitle;
    private Button mBtnLogout;
    private ImageView mImRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_nav_bar);
        findViews();
        setListeners();
    }

    @Override
    protected void findViews() {
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnLogout = (Button) findViewById(R.id.btn_logout);
        mImRight = (ImageView) findViewById(R.id.im_right);
    }

    @Override
    protected void setListeners() {
        AbsNavBarController controller = new AbsNavBarController(this);
        registerListener(7974913, mBtnBack, controller);
        registerListener(7974913, mBtnLogout, controller);
        registerListener(7974913, mImRight, controller);
    }

    protected void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    protected void setTitleText(int resId) {
        mTvTitle.setText(resId);
    }

    /** 标题左侧的图标 */
    protected void setTitleDrawableLedt(int resId) {
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    protected void setBackBtnVisibility(int visibility) {
        mBtnBack.setVisibility(visibility);
    }

    protected void addFragment(int containerId, Fragment fragment) {
        // commit only schedules the transaction, so the fragment is not yet attached when this
        // returns.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * This is package-private, so only subclasses in this package can override it;
     * NormalTradnsferActivity does so to keep the screen open.
     */
    void onBackEvent() {
        finish();
    }

    /** 右侧按钮，由显示它的子类处理 */
    void onLogouBtEvent() {
    }

    /** 右侧图片，由显示它的子类处理 */
    void onLogouImEvent() {
    }
}
