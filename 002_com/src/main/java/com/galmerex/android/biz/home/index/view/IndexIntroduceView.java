/*
 * Horizontal strip of three tappable tags, each an image plus a text. Their texts and target URLs
 * come from icon data, and their default images come from layout attributes. The constructor reads
 * three drawable ids from the styled attributes, inflates and wires the children in init, and only
 * then applies the defaults, because applyDefaults uses the views that init finds. setIcons fills
 * the texts and URLs from the left, middle and right entries, or falls back to built-in texts with
 * empty URLs. onClick sends a tap on a tag's layout to that tag's URL.
 */
package com.galmerex.android.biz.home.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AutoResizeImageView;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFIndexIconData;
import com.galmerex.android.service.model.CFIndexIcons;

public class IndexIntroduceView extends LinearLayout implements View.OnClickListener {
    
    private AutoResizeImageView tagImage0;
    private AutoResizeImageView tagImage1;
    private AutoResizeImageView tagImage2;
    
    private AutoResizeTextView tagText0;
    private AutoResizeTextView tagText1;
    private AutoResizeTextView tagText2;
    
    private LinearLayout layout0;
    private LinearLayout layout1;
    private LinearLayout layout2;
    
    /**
     * These stay null until setIcons is first called, so taps before then pass null to jumpByUrl.
     */
    private String jumpUrl0;
    private String jumpUrl1;
    private String jumpUrl2;
    
    private Context context;

    public IndexIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each id stays 0 when no attributes are given or when reading them fails.
        int defaultResId0 = 0;
        int defaultResId1 = 0;
        int defaultResId2 = 0;
        this.context = context;
        
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexIntroduceView);
            if (typedArray != null) {
                try {
                    // Indices 0 to 2 are positions in the IndexIntroduceView styleable array, read
                    // in order for tags 0, 1 and 2.
                    defaultResId0 = typedArray.getResourceId(0, 0);
                    defaultResId1 = typedArray.getResourceId(1, 0);
                    defaultResId2 = typedArray.getResourceId(2, 0);
                    // The TypedArray is released as soon as the three ids are read.
                    typedArray.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        init();
        applyDefaults(defaultResId0, defaultResId1, defaultResId2);
    }

    private void init() {
        inflateLayout();
        initLayout();
        findViews();
        setListeners();
    }
    
    /**
     * Must run after findViews. Each image is given its default resource id, which may be 0.
     */
    private void applyDefaults(int defaultResId0, int defaultResId1, int defaultResId2) {
        tagImage0.setDefault(defaultResId0);
        tagImage1.setDefault(defaultResId1);
        tagImage2.setDefault(defaultResId2);
    
        // smaller tag text on 480px-wide screens
        if (DeviceInfo.getScreenWidth(context) == 480) {
            // This size is set once at construction; setAutoText later resets each size to the
            // view's maximum text size, which replaces the 10 dp value.
            tagText0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tagText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tagText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
    }
    
    /**
     * All three layouts share this view as their listener, and onClick tells them apart by id.
     */
    private void setListeners() {
        layout0.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
    }

    private void initLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void findViews() {
        if (isInEditMode()) {
        } else {
            tagImage0 = (AutoResizeImageView) findViewById(R.id.image_tag0);
            tagImage1 = (AutoResizeImageView) findViewById(R.id.image_tag1);
            tagImage2 = (AutoResizeImageView) findViewById(R.id.image_tag2);
            
            tagText0 = (AutoResizeTextView) findViewById(R.id.text_tag0);
            tagText1 = (AutoResizeTextView) findViewById(R.id.text_tag1);
            tagText2 = (AutoResizeTextView) findViewById(R.id.text_tag2);
            
            layout0 = (LinearLayout) findViewById(R.id.layout_0);
            layout1 = (LinearLayout) findViewById(R.id.layout_1);
            layout2 = (LinearLayout) findViewById(R.id.layout_2);
        }
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_index_introduce, this, true);
    }
    
    public void setIcons(CFIndexIcons icons) {
        // All three entries must be present. If any one is missing, every tag reverts to the
        // default texts, not just the missing one.
        if (icons == null || icons.getLeft() == null || icons.getMid() == null || icons.getRight() == null) {
            setDefaultTexts();
            // Empty strings rather than null, so taps after a fallback pass an empty URL to
            // jumpByUrl.
            clearJumpUrls();
        } else {
            CFIndexIconData iconData0 = icons.getLeft();
            CFIndexIconData iconData1 = icons.getMid();
            CFIndexIconData iconData2 = icons.getRight();
            
            setTexts(iconData0, iconData1, iconData2);
            setJumpUrls(iconData0, iconData1, iconData2);
        }
    }

    private void clearJumpUrls() {
        jumpUrl0 = "";
        jumpUrl1 = "";
        jumpUrl2 = "";
    }

    private void setJumpUrls(CFIndexIconData iconData0, CFIndexIconData iconData1, CFIndexIconData iconData2) {
        jumpUrl0 = iconData0.getJumpUrl();
        jumpUrl1 = iconData1.getJumpUrl();
        jumpUrl2 = iconData2.getJumpUrl();
    }

    private void setDefaultTexts() {
        // Built-in texts used when the icon data is incomplete.
        setAutoText(tagText0, "精选优质金融资产");
        setAutoText(tagText1, "光大银行资金存管");
        setAutoText(tagText2, "正规机构备案发行");
    }

    private void setTexts(CFIndexIconData iconData0, CFIndexIconData iconData1, CFIndexIconData iconData2) {
        String tag0 = iconData0.getText();
        String tag1 = iconData1.getText();
        String tag2 = iconData2.getText();
        
        setAutoText(tagText0, tag0);
        setAutoText(tagText1, tag1);
        setAutoText(tagText2, tag2);
    }

    /**
     * Resets the text size to the view's maximum before each new text, so a size reduced for
     * earlier text does not carry over. A null view is skipped.
     */
    private void setAutoText(AutoResizeTextView textView, String text) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getMaxTextSize());
            textView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the layouts registered in setListeners.
        switch (v.getId()) {
            case R.id.layout_0:
                BundleUtil.jumpByUrl(context, jumpUrl0);
                break;
            case R.id.layout_1:
                BundleUtil.jumpByUrl(context, jumpUrl1);
                break;
            case R.id.layout_2:
                BundleUtil.jumpByUrl(context, jumpUrl2);
                break;
    
            default:
                break;
        }
    }
}
