/*
 * Shows an about screen with the app version, an update-status label and entries for rating the
 * app, checking for updates, an about web page, a scan route, a new-features page and, on the test
 * channel, a test screen. Views come partly from the ButterKnife binder and partly from
 * findViewById in injectViews, which initData runs after registering a network receiver. When the
 * base class reports the network available, an update check runs, and each of its callbacks
 * redraws the label from the session's getRiskMode. All taps meet in onClick, which picks a branch
 * by comparing the view and then passes it on to the base class.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.config.AppConfig;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.config.ConMainUser;
import com.galmerex.android.common.model.config.ConMineMore;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.component.ui.ComponentUIRouter;
import com.galmerex.android.plugin.utils.BundleUtil;

import java.util.Locale;

import unnamed.AppUpdateHelper;
import unnamed.TimedFlag;
import unnamed.UpdateManager;

public class AboutLimaActivity extends BaseActivity {
    @Bind(R.id.comment_tip)
    TextView comment_tip;
    /**
     * Not bound by ButterKnife. injectViews fills it, and onClick only compares it by reference.
     */
    private RelativeLayout commentWrapper = null;//提示评论
    @Bind(R.id.text_app_version)
    TextView mTextAppVersion;
    private RelativeLayout newVersionWrapper = null;//最新版本

    @Bind(R.id.layout_about_lima)
    View layout_about_lima;

    @Bind(R.id.about_lima)
    TextView about_lima;

    @Bind(R.id.layout_test)
    View layout_test;

    @Bind(R.id.layout_scan)
    View layout_scan;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_minemore;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(AppManager.getGlobalText().getMainUser().getGengduo());
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with unregisterNetworkReceiver in onDestroy.
        registerNetworkReceiver();
        injectViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    /**
     * inject views
     */
    private void injectViews() {
        ConMainUser textdata = AppManager.getGlobalText().getMainUser();
        // Must be set before any tap on the features entry, because onClick builds that page's
        // address from this config.
        mineMoreConfig = AppManager.getGlobalText().getMineMore();
        comment_tip.setText(textdata.getHaoping());
        about_lima.setText(textdata.getAbout_lima());

        commentWrapper = (RelativeLayout) findViewById(R.id.comment_wrapper);
        newVersionWrapper = (RelativeLayout) findViewById(R.id.new_version_wrapper);
        newVersionText = (TextView) findViewById(R.id.text_new_version);
        mTextAppVersion.setText("版本 " + AppUpdateHelper.getVersionName(this));

        // These two use the activity itself as listener rather than the binder, so they reach the
        // same onClick without the binder's debouncing.
        commentWrapper.setOnClickListener(this);
        newVersionWrapper.setOnClickListener(this);

        // Draws the label from the current session value before any update check has answered.
        setupLayout();
        // Returning true consumes the long press, so no click is delivered for the same gesture.
        findViewById(R.id.image_app_version).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(activity, ToolsActivity.class);
                startActivity(intent);
                return true;
            }
        });


        // Comparing from the literal side gives false rather than an exception when channel is
        // null. In that case the row keeps the visibility set in the layout.
        if("test".equals(AppConfig.channel)){
            layout_test.setVisibility(View.VISIBLE);
        }
    }

    private void initLayout() {
        // All three outcomes only redraw the label, so what it shows depends on getRiskMode, not
        // on which callback fired.
        AppUpdateHelper.checkForUpdate(this, new UpdateManager.UpdateListener() {
            @Override
            public void onNormalUpdate() {
                setupLayout();
            }

            @Override
            public void onNoUpdate() {
                setupLayout();
            }

            @Override
            public void onForceUpdate() {
                setupLayout();
            }
        });
    }

    private TextView newVersionText;
    private ConMineMore mineMoreConfig;
    private String featuresUrl;

    private void setupLayout() {
        // 0 clears the label, 1 shows "有新版本" and 2 shows "已最新". Any other value leaves the
        // previous text in place.
        switch (UserSessionManager.getInstance().getRiskMode()) {
            case 0:
                newVersionText.setText("");
                break;
            case 1:
                newVersionText.setText("有新版本");
                break;
            case 2:
                newVersionText.setText("已最新");
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.features_introduced_layout,R.id.layout_about_lima,R.id.layout_test,R.id.layout_scan})
    @Override
    public void onClick(View v) {
        // The bound and looked-up views are matched by reference, and the features entry, which
        // has no field, is matched by id.
        if(v == layout_about_lima)
            BundleUtil.startWeb(this,"https://www.wealth-app.example/wap/about.html",null);
        else if (v == commentWrapper) {
            setupContentView();
        } else if (v == newVersionWrapper) {
            // While the flag is off, a repeat tap returns here, before super.onClick. After a
            // check, disable and enableDelayed turn taps back on only after a delay.
            if(!clickDebouncer.isEnabled()) {
                return;
            }
            setupTitleBar();

            clickDebouncer.disable();
            clickDebouncer.enableDelayed();
        }else if (v==layout_test) {
            startActivity(new Intent(this,TestActivity.class));
        }else if (v == layout_scan) {
            ComponentUIRouter.getInstance().openUri(activity,"cf163://www.wealth-app.example/scanQRCode",null);
        }
        else if(v.getId() == R.id.features_introduced_layout){ //新功能介绍
            // The address is built once and reused on later taps. For example, a VERSION of
            // "5.2.1" becomes "521", goes into the version format, and that result fills the link
            // format.
            if(TextUtils.isEmpty(featuresUrl)){ //如果featuresUrl为空
                featuresUrl = String.format(Locale.getDefault(), mineMoreConfig.getNewFeaturesLinkUrlFormat(),
                        String.format(Locale.getDefault(),mineMoreConfig.getNewFeaturesVersionFormat(),
                        AppConfig.VERSION.replace(".","")));
            }
            BundleUtil.jumpByUrl(this,featuresUrl);
        }
        // Every branch except the debounced early return ends here.
        super.onClick(v);
    }

    private TimedFlag clickDebouncer = new TimedFlag();

    private void setupTitleBar() {
        AppUpdateHelper.checkUpdate(this, false);
    }

    private void setupContentView() {
        String appPkgName = getPackageName();
        // The market scheme is tried first. If no activity handles it, startActivity throws, and
        // the web address is tried next. A second failure is swallowed, so the tap then does
        // nothing.
        String marketMarketUri = "market://details?id=" + appPkgName;//本应用市场链接
        String appMarketUri = "http://market.android.com/details?id="
                + appPkgName;//浏览器链接打开市场。为了处理没有安装市场的情况


        //先跳转市场详情页
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(marketMarketUri)));
        } catch (Exception ex) {
            //跳转市场详情失败，再到网页
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appMarketUri)));
            } catch (Exception e) {


            }
        }

    }

    @Override
    protected void onNetworkAvailable() {
        super.onNetworkAvailable();
        initLayout();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
