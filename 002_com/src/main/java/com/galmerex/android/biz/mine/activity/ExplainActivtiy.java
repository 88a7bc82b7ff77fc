/*
 * Shows a full-screen explanation whose title and body come either from shared common parameters
 * looked up by a page type, or from title and content extras. Which bottom controls appear depends
 * on the extras it was started with. The static open methods build the intent; initData reads the
 * extras, fills the text, runs applyReplaceParam on the body and then picks one of four button
 * layouts. Both close icons and the back key go through onBackPressed, which adds a fade-out
 * transition to match the fade-in set at start.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.ViewStubCompat;
import android.text.Html;
import android.text.TextUtils;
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
import com.galmerex.android.service.model.CFIndexProduct;

import java.util.HashMap;
import java.util.Map;

import unnamed.ProductListAdapter;

public class ExplainActivtiy extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.text_title)
    TextView txtTitle;

    @Bind(R.id.text_content)
    TextView txtContent;

    /**
     * The stub is only inflated when the jijinRisk extra is true; every other mode leaves it
     * uninflated.
     */
    @Bind(R.id.include_jijin_risk_level)
    ViewStubCompat jijinRiskLevel;

    @Bind(R.id.img_close)
    ImageView imgClose;

    @Bind(R.id.button)
    TextView buttonText;

    @Bind(R.id.img_close_right)
    ImageView rightCloseText;

    String pageType;

    /**
     * Body text being built: it starts as Html-derived text and may become a plain String after
     * customisation or placeholder substitution.
     */
    CharSequence content;

    private CFIndexProduct indexProduct;

    public static void open(Activity context, String pageType) {
        Intent intent = new Intent(context, ExplainActivtiy.class);
        intent.putExtra("pagetype", pageType);
        context.startActivity(intent);
    }

    public static void openWithProduct(@NonNull Activity context, @NonNull String pageType, @NonNull CFIndexProduct product) {
        Intent intent = new Intent(context, ExplainActivtiy.class);
        intent.putExtra("pagetype", pageType);
        intent.putExtra("intent_extra_index_product", product);
        context.startActivity(intent);
    }

    /**
     * Sets the jijinRisk flag, which makes initData inflate the risk-level stub in place of the
     * body text.
     */
    public static void openJijinRisk(Activity context, String pageType) {
        Intent intent = new Intent(context, ExplainActivtiy.class);
        intent.putExtra("pagetype", pageType);
        intent.putExtra("jijinRisk", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_explain;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar title) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        String customizedcontent = "";
        Map<String, String> map = null;
        Intent intent = getIntent();
        if(intent != null) {
            pageType = intent.getStringExtra("pagetype");
            customizedcontent = intent.getStringExtra("customizedcontent");
        }
        // A non-empty page type wins over the title and content extras. In the fallback both
        // extras must be non-empty, or nothing is filled in and the text views keep their layout
        // defaults.
        if(StringUtil.isNotEmpty(pageType)) {
            // The common parameter under this key is expected to be a map holding title and
            // content entries.
            map = (Map<String, String>) AppManager.getCommonParams().get(pageType);
        }else{
            String title = intent.getStringExtra("title");
            String description = intent.getStringExtra("content");
            if(StringUtil.isNotEmpty(title) && StringUtil.isNotEmpty(description)) {
                map = new HashMap<>();
                map.put("title", title);
                map.put("content", description);
            }
        }
        if(map != null) {
            content = Html.fromHtml(map.get("title"));
            txtTitle.setText(content);
            if (StringUtil.isNotEmpty(customizedcontent)) { //可定制化内容单独处理
                // Customised content is used as given, without HTML parsing.
                content = customizedcontent;
            } else {
                content = Html.fromHtml(map.get("content"));
            }

            // Substitution runs after the body is chosen, so it also applies to customised
            // content.
            applyReplaceParam(intent);

            txtContent.setText(content);
            // Link movement makes any links in the parsed HTML clickable.
            txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        indexProduct = (intent != null ? (CFIndexProduct) intent.getSerializableExtra("intent_extra_index_product") : null);
        // Modes are checked in order, so a product extra takes precedence over openEsign and
        // jijinRisk. Each mode hides one of the two close icons and shows the other.
        if (indexProduct != null) {
            imgClose.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            rightCloseText.setVisibility(View.VISIBLE);
            buttonText.setText(getString(R.string.explain_activity_go_to_exclusive_product));
            buttonText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProductListAdapter.jumpToDetail(ExplainActivtiy.this, indexProduct.getProductType(), indexProduct.getProductId(), indexProduct.getWapUrl());
                    finish();
                }
            });
        }else if (intent.getBooleanExtra("openEsign", false)) {
            imgClose.setVisibility(View.GONE);
            buttonText.setVisibility(View.VISIBLE);
            rightCloseText.setVisibility(View.VISIBLE);
            buttonText.setText(getString(R.string.explain_activity_agree_open_esign));
            buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports acceptance to the caller that started this screen for a result.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }else if(intent.getBooleanExtra("jijinRisk", false)) {
            jijinRiskLevel.inflate();
            txtContent.setVisibility(View.GONE);
            rightCloseText.setVisibility(View.GONE);
            imgClose.setVisibility(View.VISIBLE);
            buttonText.setVisibility(View.GONE);
        }else{
            rightCloseText.setVisibility(View.GONE);
            imgClose.setVisibility(View.VISIBLE);
            buttonText.setVisibility(View.GONE);
        }
    }

    /**
     * For the four listed page types, replaces every %s in the body with the replace extra; for
     * example, body 'rate %s' with replace '5%' gives 'rate 5%'. Nothing changes if the extra is
     * empty or the body has no %s. After a change the body is a plain String, so spans from the
     * HTML parse are dropped.
     */
    private void applyReplaceParam(Intent intent) {
        if ("halfyearOutIllustrate".equals(pageType)
                || "yearyearOutIllustrate".equals(pageType)) {
            String replace = intent.getStringExtra("replace");
            if (!TextUtils.isEmpty(replace) && content.toString().contains("%s")) {
                content = content.toString().replaceAll("%s", replace);
            }
        } else if ("halfyearProfitIllustrate".equals(pageType)) {
            String replace = intent.getStringExtra("replace");
            if (!TextUtils.isEmpty(replace) && content.toString().contains("%s")) {
                content = content.toString().replaceAll("%s", replace);
            }
        } else if ("jijinOrderQD".equals(pageType)) {
            String replace = intent.getStringExtra("replace");
            if (!TextUtils.isEmpty(replace) && content.toString().contains("%s")) {
                content = content.toString().replaceAll("%s", replace);
            }
        } else if ("initialFeeDesc".equals(pageType)) {
            String replace = intent.getStringExtra("replace");
            if (!TextUtils.isEmpty(replace) && content.toString().contains("%s")) {
                content = content.toString().replaceAll("%s", replace);
            }
        }
    }

    /**
     * Both close icons reach this method through the view binder and simply act like the back key.
     */
    @Override
    @OnClick({R.id.img_close,R.id.img_close_right})
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }
}
