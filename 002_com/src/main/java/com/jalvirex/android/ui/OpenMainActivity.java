/*
 * Main screen that holds a view pager with one OpenWebFragment. It registers itself as a framework
 * module so that app messages reach onMessageReceive. That method sends six message IDs to their
 * own handler classes. Pressing back closes the custom keyboard if it is showing; otherwise it
 * hands the decision to the H5 page through message 50107. onCreate registers the module, then
 * calls findViews and initViews in that order, and pushes the activity onto the framework's
 * activity stack; onDestroy pops it.
 */
package com.jalvirex.android.ui;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.jalvirex.android.message.handler.Message50114;
import com.jalvirex.android.message.handler.Message50115;
import com.jalvirex.android.message.handler.Message55555;
import com.jalvirex.android.message.handler.Message60005;
import com.jalvirex.android.message.handler.Message60014;
import com.jalvirex.android.message.handler.Message60016;
import com.jalvirex.android.widget.BaseViewPager;
import com.jalvirex.mobile.account.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OpenMainActivity extends TKFragmentActivity implements IModule {

    private static final int INTERVAL_TIME = 2000;
    private FragmentAdapter mAdapter;
    private BaseViewPager mViewpager;
    private long mFirstPressedBackKeyTime = 0L;
    private FrameLayout mFl_header;
    private TextView mStatusSpaceView;
    private LinearLayout mLoadingLl;
    /**
     * Never changed from 0 in this class, so back always targets the first and only fragment.
     */
    private int mCurrentItem = 0;

    /**
     * Pager adapter over a list that grows through addFragment; getItem throws
     * IndexOutOfBoundsException for a position outside that list.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            mFragments.add(fragment);

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Returns the backing list itself, so changes made through it change what the adapter
         * serves.
         */
        public List<Fragment> getmFragments() {
            return mFragments;
        }

    }

    /**
     * The JSON body is empty; the message ID alone tells the page that back was pressed.
     */
    private void sendMessage50107(BaseWebFragment webFragment) {
        JSONObject object = new JSONObject();
        final AppMessage message = new AppMessage(50107, object);
        webFragment.sendMessageToH5(message);
    }

    @Override
    protected void findViews() {
        mViewpager = (BaseViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(new OpenWebFragment());
        mViewpager.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        KeyboardManager keyboardManager = KeyboardManager.getInstance();
        if (keyboardManager != null && keyboardManager.isShowing()) {
            keyboardManager.dismiss();
        } else {
            // The cast needs the fragment at mCurrentItem to be a BaseWebFragment.
            // super.onBackPressed is never called, so the activity closes only if the page or a
            // message handler closes it.
            BaseWebFragment fragment = (BaseWebFragment) mAdapter.getItem(this.mCurrentItem);
            sendMessage50107(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_activity_main);
//        API 19 起在可调试构建中开启 WebView 调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Lets desktop tools inspect this app's WebViews, only on API 19 and later and only in
            // builds marked debuggable.
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        ModuleManager.getInstance().registerModule(this); //注册为消息接收模块
        // findViews must run before initViews, because initViews sets the adapter on the pager
        // that findViews looks up.
        findViews();
        initViews();
        // Keyed by class name, matching popActivity in onDestroy.
        ThinkiveInitializer.getInstance().pushActivity(this.getClass().getName(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThinkiveInitializer.getInstance().popActivity(this.getClass().getName());
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public String onMessageReceive(AppMessage message) {
        // 开户模块的消息在本页面处理
        switch (message.getMsgId()) {
            // Each case builds a new handler and returns its string reply to the sender.
            case 50114:
                return new Message50114().handlerMessage(this, message);
            case 50115:
                return new Message50115().handlerMessage(this, message);
            case 55555:
                return new Message55555().handlerMessage(this, message);
            case 60005:
                return new Message60005().handlerMessage(this, message);
            case 60014:
                return new Message60014().handlerMessage(this, message);
            case 60016:
                return new Message60016().handlerMessage(this, message);
        }
        // Any message ID not listed above gets a null reply.
        return null;
    }
}
