/*
 * Builds one tab from an icon pair and a label. setDefault stores the default text and icon
 * resources and sizes the icon area from the unchecked icon's intrinsic height, setBitmap swaps in
 * caller-supplied bitmaps, and setDefaultImage restores the stored defaults. setChecked switches
 * which of the two icons is visible and marks the label selected, and getTabDefaultHeight adds the
 * measured label height to the stored icon height.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Log.AppLog;
import com.galmerex.android.R;

public class TabView extends LinearLayout {
    private Context context;
    private RelativeLayout imagesLayout;
    private TextView textView;
    private ImageView icon;
    private ImageView checkedIcon;
    /**
     * Stay 0 until setDefault runs; setDefaultImage treats 0 as not yet set.
     */
    private int defaultIconRes;
    private int defaultCheckedRes;
    private String defaultText;
    /**
     * Intrinsic size of the default unchecked icon, recorded by setDefault; only the height is
     * read later.
     */
    private int iconWidth;
    private int iconHeight;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        context = getContext();
        inflateLayout();
        setupLayout();
        bindViews();
    }



    private void setupLayout() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void bindViews() {
        if (isInEditMode()) return;

        textView = (TextView) findViewById(R.id.textview);
        icon = (ImageView) findViewById(R.id.image);
        checkedIcon = (ImageView) findViewById(R.id.image_checked);
        imagesLayout = (RelativeLayout) findViewById(R.id.layout_tab_images);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab, this, true);
    }
    /**
     * 设置标签页默认文字和图标
     */
    public void setDefault(String text, int iconRes, int checkedRes) {
        this.defaultText = text;
        textView.setText(text);
        icon.setImageResource(iconRes);
        checkedIcon.setImageResource(checkedRes);
        this.defaultIconRes = iconRes;
        this.defaultCheckedRes = checkedRes;
        //记录图标尺寸
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(),iconRes,context.getTheme());
        iconHeight = drawable.getIntrinsicHeight();
        iconWidth = drawable.getIntrinsicWidth();
        setImageHeigt(iconHeight);
    }

    public void setImageHeigt(int iconHeight) {
        // Non-positive heights, such as the -1 intrinsic height of a drawable without a fixed
        // size, leave the layout params as they are.
        if(iconHeight > 0) {
            // The cast requires the icon area's parent to be a LinearLayout; when it has no params
            // yet, full-width params of the given height are created.
            LayoutParams params = (LayoutParams) imagesLayout.getLayoutParams();
            if(params != null) {
                params.height = iconHeight;
            } else {
                params = new LayoutParams(LayoutParams.MATCH_PARENT,iconHeight);
            }
            imagesLayout.setLayoutParams(params);
        }
    }
    /**
     * 设置标签页图片和文字
     */
    public void setBitmap(Bitmap imgBitMap, Bitmap dynImgBitMap, String text) {
        // An empty or null text falls back to the default text from setDefault, while the bitmaps
        // are applied as given.
        if(TextUtils.isEmpty(text)) {
            textView.setText(defaultText);
        } else {
            textView.setText(text);
        }
        icon.setImageBitmap(imgBitMap);
        checkedIcon.setImageBitmap(dynImgBitMap);
    }

    /**
     * 设置默认图片和文字
     */
    public void setDefaultImage() {
        if(defaultIconRes != 0 && defaultCheckedRes != 0) {
            textView.setText(defaultText);
            icon.setImageResource(defaultIconRes);
            checkedIcon.setImageResource(defaultCheckedRes);
        } else {
            AppLog.error("com.galmerex.android","please call setDefau() first !");
        }
    }

    /**
     * 设置选中状态
     */
    public void setChecked(boolean checked) {
        textView.setSelected(checked);
        if(checked) {
            // INVISIBLE rather than GONE keeps the hidden icon's space, so the tab does not resize
            // when toggled.
            icon.setVisibility(INVISIBLE);
            checkedIcon.setVisibility(VISIBLE);
        } else{
            icon.setVisibility(VISIBLE);
            checkedIcon.setVisibility(INVISIBLE);
        }
    }
    /**
     * 获取标签页默认高度
     */
    public int getTabDefaultHeight(){
        // Measures the label with no constraints and adds the stored icon height: a 48 px icon and
        // a 30 px label give 78, and before setDefault the icon part is 0.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);
        int textHeight = textView.getMeasuredHeight();
        return iconHeight + textHeight;
    }

    public int getIconHeightDefault() {
        return iconHeight;
    }
}
