/*
 * Screen that sizes its top banner from the screen width, shows a limit text taken from the app's
 * global texts, then requests fund info and shows the seven-day annualized rate from the first
 * net-value entry. Taps on the back icon, help icon, go button and rule area all arrive at one
 * onClick, which tells them apart by comparing the clicked view with the bound fields.
 */
package com.galmerex.android.biz.jinku.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundData;
import com.galmerex.android.service.model.CFMfNetValueListData;
import com.galmerex.android.service.response.CFJsFundInfoResponse;

public class JinkuGuideActivity extends BaseActivity {
    @Bind(R.id.jinku_left_titlebar)
    ImageView jinku_left_titlebar;
    @Bind(R.id.jinku_right_titlebar)
    ImageView jinku_right_titlebar;
    @Bind(R.id.week_rate)
    TextView week_rate;
    @Bind(R.id.guide_text1)
    TextView guide_text1;
    @Bind(R.id.jinku_guide_go)
    TextView jinku_guide_go;
    @Bind(R.id.jinku_guide_hint)
    LinearLayout jinku_guide_hint;
    @Bind(R.id.layout_top)
    LinearLayout layout_top;

    /**
     * Holds the fund from the latest successful response; only onJsFundLoaded writes it, and only
     * the rate display reads it here.
     */
    private CFFundData fundData;

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jinku_guide;
    }

    /**
     * Relies on the bound views already being present, since initGuideTop reads layout_top and
     * guide_text1; the request starts afterward and its result fills week_rate later.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initGuideTop();
        requestJsFund();
    }

    private void initGuideTop() {
        // top area keeps the 555:1080 proportion of the screen width
        int h = (int) (DeviceInfo.getScreenWidth(this) * 555.0 / 1080.0);
        // For a 720-pixel-wide screen the height is 720 * 555 / 1080 = 370; a missing LayoutParams
        // leaves the height unchanged.
        ViewGroup.LayoutParams lp = layout_top.getLayoutParams();
        if (lp != null) {
            lp.height = h;
        }
        guide_text1.setText(AppManager.getGlobalText().getJinku_auto_in().getJinku_guide_limit());
    }

    private void requestJsFund() {
        CFProductService.getInstance().getJsFund(
                new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(
                            final CFBaseResponse response) {
                        onJsFundLoaded((CFJsFundInfoResponse) response);
                    }

                    public void onJsFundLoaded(
                            final CFJsFundInfoResponse response) {
                        // A failed response clears the rate text, while a successful response with
                        // no data leaves whatever text was already there.
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                fundData = response.getData().getJsFund();
                                // Each check guards the next call, so an absent fund, an absent
                                // list, an empty list or a null first entry all clear the text
                                // instead of throwing.
                                if (fundData != null
                                        && fundData.getMfNetValueList() != null
                                        && fundData.getMfNetValueList().size() > 0
                                        && fundData.getMfNetValueList().get(0) != null) {
                                    CFMfNetValueListData tempRef = fundData.getMfNetValueList().get(0);
                                    // A heading line is followed by the formatDouble4 output and a
                                    // percent sign; only the first entry of the net-value list is
                                    // shown.
                                    week_rate.setText("七日年化收益率\n" + NumberUtil.formatDouble4(tempRef.getAnnualRate7ds()) + "%");
                                } else {
                                    week_rate.setText("");
                                }
                            }
                        } else {
                            week_rate.setText("");
                        }
                    }
                });
    }

    /**
     * Views are matched by identity against the bound fields, so a clicked view that is not one of
     * these four does nothing.
     */
    @OnClick({R.id.jinku_left_titlebar, R.id.jinku_right_titlebar,
            R.id.jinku_guide_go, R.id.jinku_guide_hint})
    @Override
    public void onClick(final View view) {
        if (view == jinku_left_titlebar) { // 返回
            finish();
        } else if (view == jinku_right_titlebar) { // 帮助跳转
            BundleUtil.jumpByUrl(this, "https://www.app.example/wap/web/page/help/132848339-132848354.html");
        } else if (view == jinku_guide_go) {//前往购买
            // Opens the main screen with isOnlyBuy set to true and finishes this one, so going
            // back skips the guide.
            startActivity(new Intent(this, JinkuActivity.class).putExtra("isOnlyBuy", true));
            finish();
        } else if (view == jinku_guide_hint) {//规则
            startActivity(new Intent(this, ExplainActivtiy.class).putExtra("pagetype", "limaJinkuIllustrate"));
        }
    }
}
