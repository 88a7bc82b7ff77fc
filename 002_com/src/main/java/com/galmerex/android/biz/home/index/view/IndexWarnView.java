/*
 * Horizontal warning bar that inflates an icon, a message and a close image into itself and can be
 * shown in blue, yellow or yellow-with-arrow styles. Each show method swaps the icon and close
 * drawables, sets the background and text colors, sets the message and attaches listeners. The
 * blue and yellow variants take separate listeners for the close image and for the whole bar.
 */
package com.galmerex.android.biz.home.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.R;

public class IndexWarnView extends LinearLayout {
    ImageView iconImage;
    ImageView closeImage;
    TextView messageText;

    /**
     * Kept for resource lookups of padding, colors and drawables.
     */
    private Context context;

    public IndexWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflateLayout();
        initLayout();
        findViews();
    }

    private void initLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Only left padding is applied, taken from the common side padding dimension; top, right
        // and bottom are 0.
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.common_padding_left_right), 0, 0, 0);
    }

    private void findViews() {
        // In the layout editor the lookups are skipped, so the show methods need a normal runtime
        // context.
        if (isInEditMode()) {
        } else {
            iconImage = (ImageView) findViewById(R.id.image_warn_icon);
            closeImage = (ImageView) findViewById(R.id.image_warn_close);
            messageText = (TextView) findViewById(R.id.textview_warn);
        }
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_index_warn, this, true);
    }

    public void showBlueWarn(String textContent, View.OnClickListener clickListener, View.OnClickListener rootListener) {
        iconImage.setImageResource(R.drawable.warn_alarm_blue);
        closeImage.setImageResource(R.drawable.warn_close_blue);
        setBackgroundColor(context.getResources().getColor(R.color.warn_blue_bg));
        messageText.setTextColor(context.getResources().getColor(R.color.warn_blue_text));

        messageText.setText(textContent);
        // rootListener handles taps anywhere on the bar, and clickListener handles only the close
        // image; passing null for either leaves that part with no listener.
        setOnClickListener(rootListener);
        closeImage.setOnClickListener(clickListener);
    }

    public void showYellowWarn(String textContent, View.OnClickListener clickListener, View.OnClickListener rootListener) {
        iconImage.setImageResource(R.drawable.warn_tongzhi_yellow);
        closeImage.setImageResource(R.drawable.warn_close_yellow);
        setBackgroundColor(context.getResources().getColor(R.color.warn_yellow_bg));
        messageText.setTextColor(context.getResources().getColor(R.color.warn_yellow_text));

        messageText.setText(textContent);
        setOnClickListener(rootListener);
        closeImage.setOnClickListener(clickListener);
    }

    /**
     * Reuses the yellow colors but shows an arrow in place of the close image, and sends taps on
     * both the arrow and the bar to the same listener.
     */
    public void showArrowWarn(String textContent, View.OnClickListener clickListener) {
        iconImage.setImageResource(R.drawable.warn_tongzhi_yellow);
        closeImage.setImageResource(R.drawable.warn_arrow_yellow);
        setBackgroundColor(context.getResources().getColor(R.color.warn_yellow_bg));
        messageText.setTextColor(context.getResources().getColor(R.color.warn_yellow_text));

        messageText.setText(textContent);
        closeImage.setOnClickListener(clickListener);
        setOnClickListener(clickListener);
    }
}
