/*
 * Shows an about screen with the app version and a logo. A tap on the logo passes
 * AppConfig.officialUrl to BundleUtil.startWeb with the title 官方网站, while a long press opens
 * ToolsActivity.
 */
package com.galmerex.android.biz.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

import com.galmerex.android.plugin.utils.BundleUtil;
import com.common.config.AppConfig;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @Bind(R.id.text_version)
    TextView text_version;
    @Bind(R.id.logo)
    View logo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        titleBar.setTitleText("关于我们");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        text_version.setText("版本 v" + AppConfig.versionName);
        // The activity itself handles the tap in onClick, while the long press goes to
        // LogoLongClickListener.
        logo.setOnClickListener(this);
        logo.setOnLongClickListener(new LogoLongClickListener(this));

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so BaseActivity's handling of the click still applies before
        // the logo check.
        super.onClick(v);
        if (v == logo) {
            Bundle bundle = new Bundle();
            bundle.putString("title","官方网站");
            BundleUtil.startWeb(this, AppConfig.officialUrl,bundle);
        }
    }

    /**
     * 长按 logo 打开工具页，消费事件，不再触发单击。
     */
    static class LogoLongClickListener implements View.OnLongClickListener {
        private final AboutActivity activity;

        LogoLongClickListener(AboutActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onLongClick(View v) {
            activity.startActivity(new android.content.Intent(activity, ToolsActivity.class));
            return true;
        }
    }
}
