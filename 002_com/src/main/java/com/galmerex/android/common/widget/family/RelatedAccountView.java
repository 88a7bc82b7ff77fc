/*
 * An option box for linking an account: two lines of text, dark above and grey below, on a light
 * blue background when highlighted and white otherwise. The background is recomputed from both the
 * selected state and the fixed flag on every select, deselect and setSelectedFix. A fixed box
 * therefore stays highlighted through deselect.
 */
package com.galmerex.android.common.widget.family;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 关联账号方式选项: 上下两行文字, 选中时整块显示为选中态
 */
public class RelatedAccountView extends LinearLayout {
    private final TextView topText;
    private final TextView bottomText;
    private boolean selectedFix;

    public RelatedAccountView(Context context) {
        this(context, null);
    }

    public RelatedAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        topText = new TextView(context);
        topText.setTextColor(Color.parseColor("#333333"));
        // Both sizes are in sp, the unit setTextSize uses by default.
        topText.setTextSize(16);
        bottomText = new TextView(context);
        bottomText.setTextColor(Color.parseColor("#999999"));
        bottomText.setTextSize(13);
        addView(topText);
        addView(bottomText);
        // Sets the starting white background, since neither flag is set yet.
        updateBackground();
    }

    public void setTopText(String text) {
        topText.setText(text);
    }

    public void setBottomText(String text) {
        bottomText.setText(text);
    }

    /** 固定显示为选中态: deselect 不再取消选中 */
    public void setSelectedFix(boolean selectedFix) {
        this.selectedFix = selectedFix;
        updateBackground();
    }

    public void select() {
        // Calling setSelected on its own would not refresh the background. select and deselect
        // pair it with updateBackground.
        setSelected(true);
        updateBackground();
    }

    public void deselect() {
        setSelected(false);
        updateBackground();
    }

    private void updateBackground() {
        setBackgroundColor(isSelected() || selectedFix ? Color.parseColor("#E8F1FD") : Color.WHITE);
    }
}
