/*
 * Shows a notice screen with no title bar. Its title and body come from the common-params entry
 * named by the pagetype extra, and an optional customizedcontent extra replaces the body. Tapping
 * the button or the right close icon finishes it.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

import java.util.Map;

public class ConfirmGuohuaFlexActivtiy extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.text_title)
    TextView txtTitle;
    @Bind(R.id.text_content)
    TextView txtContent;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.button)
    TextView button;
    @Bind(R.id.img_close_right)
    View imgCloseReight;
    @Bind(R.id.rel_agreement)
    View rel_agreement;
    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    @Bind(R.id.text_agreement)
    TextView text_agreement;

    private String pageType;

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_guohua_flex;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String content = "";
        if (intent != null) {
            pageType = intent.getStringExtra("pagetype");
            content = intent.getStringExtra("customizedcontent");
        }

        Map<String, String> map = null;
        // No lookup happens for an empty pageType, and when the lookup yields null the texts keep
        // their layout defaults. The entry is cast unchecked to a String map, so a value that is
        // not a Map fails here with ClassCastException.
        if (StringUtil.isNotEmpty(pageType)) {
            map = (Map<String, String>) AppManager.getCommonParams().get(pageType);
        }
        if (map != null) {
            Spanned title = Html.fromHtml(map.get("title"));
            txtTitle.setText(title);
            CharSequence text;
            // Custom content is set as plain text, while the default content is parsed as HTML;
            // the LinkMovementMethod set below lets links in the parsed text be tapped.
            if (StringUtil.isNotEmpty(content)) {
                //说明要使用定制化的内容，如果为空，则使用默认文案
                text = content;
            }else {
                text = Html.fromHtml(map.get("content"));
            }
            txtContent.setText(text);
            txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    @OnClick({R.id.button,R.id.img_close_right})
    public void onClick(View view) {
        // Any other view passed here is ignored, so the activity stays open.
        if (view == button || view == imgCloseReight) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
