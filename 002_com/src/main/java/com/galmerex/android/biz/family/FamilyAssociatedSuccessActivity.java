/*
 * Confirms that a family account was linked, naming the entrusted account in the title. The share
 * button appears only when entrustType is 2. On open it also fires an HTTP call with a null
 * callback. The back arrow and the next button both leave through onBackPressed, which opens the
 * trustee screen with its add-member-success entry. Share logs an analytics event, then builds
 * share data from the configured mine-more texts and starts sharing.
 */
package com.galmerex.android.biz.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.config.ConMineMore;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.uibars.TitleBar;

import unnamed.ServiceLocator;

public class FamilyAssociatedSuccessActivity extends BaseActivity {
    public static void start(@NonNull Context context, @NonNull String entrustName, int entrustType) {
        Intent intent = new Intent(context, FamilyAssociatedSuccessActivity.class);
        intent.putExtra(ENTRUST_NAME, entrustName);
        intent.putExtra(ENTRUST_TYPE, entrustType);
        context.startActivity(intent);
    }

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.share_text)
    TextView share_text;

    private String entrustName;
    private static final String ENTRUST_NAME = "entrust_name";
    private static final String ENTRUST_TYPE = "entrust_type";
    private int entrustType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_associated_success;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            entrustName = intent.getStringExtra(ENTRUST_NAME);
            entrustType = intent.getIntExtra(ENTRUST_TYPE, 1);
        }
        // A null or empty name is formatted as "", leaving a gap in the sentence.
        titleText.setText(String.format("在家庭理财页可以直接切换%s的账号哦", TextUtils.isEmpty(entrustName) ? "" : entrustName));
        // When the extra is missing, the type defaults to 1, so the share button is hidden; only
        // the value 2 shows it.
        share_text.setVisibility(entrustType == 2 ? View.VISIBLE : View.GONE);
        injectViews();
    }

    private void injectViews() {
        // 刷新用户信息，不处理回调
        ServiceLocator.getInstance().getHttpApi().buildCall(null);
    }

    @Override
    @OnClick({R.id.back_image, R.id.next_text, R.id.share_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
            case R.id.next_text:
                // Both ids share one path, so leaving by either one also opens the trustee screen.
                onBackPressed();
                break;

            case R.id.share_text:
                // The analytics event is recorded before the share data is built.
                MobileAnalysis.onEvent("cl_register_principal_share");
                initLayout();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FamilyTrusteeActivity.startWithAddMemberSuccess(this);
    }

    /**
     * The share fields are filled from three config strings: content goes into url, source and
     * image url, while url goes into link, icon and tag. For example, content "A" and url "B" give
     * the description "A\nB".
     */
    private void initLayout() {
        ConMineMore mineMore = AppManager.getGlobalText().getMineMore();
        ShareOriginInfo shareOriginInfo = new ShareOriginInfo();
        shareOriginInfo.setOriginName("分享到");
        shareOriginInfo.setOriginTitle("");
        shareOriginInfo.setOriginContent(mineMore.getShareTitle()); // 标题
        String url =mineMore.getShareUrl();
        String content =mineMore.getShareContent();
        shareOriginInfo.setOriginUrl(content);
        shareOriginInfo.setOriginDesc((content + "\n" + url));
        shareOriginInfo.setOriginSource(content);
        shareOriginInfo.setOriginImageUrl(content);
        shareOriginInfo.setOriginLink(url);
        shareOriginInfo.setOriginIcon(url);
        shareOriginInfo.setOriginTag(url);
        // startShare is inherited and receives the fully populated info object.
        startShare(shareOriginInfo);
    }
}
