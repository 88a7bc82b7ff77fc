/*
 * Vertical container that inflates its assets layout into itself and keeps references to its
 * title, daily interest and total text views. The constructor first reads three colors from
 * resources, then inflates, sets orientation and gravity, and looks up the child views in that
 * order, since the lookups need the inflated children. setCloseDayInterest hides or shows the
 * daily interest view and records the choice.
 */
package com.galmerex.android.biz.home.index.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AssetsEyeTextView;

public class IndexAssetsView extends LinearLayout {
    private TextView titleView;
    private AssetsEyeTextView dayInterestView;
    private AssetsEyeTextView totalView;

    private int grayColor;
    private int moneyColor;
    private int greenColor;

    private boolean closeDayInterest;

    public IndexAssetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        grayColor = res.getColor(R.color.b3_999);
        moneyColor = res.getColor(R.color.money_color);
        greenColor = res.getColor(R.color.a5_green);
        initView();
    }

    private void initView() {
        inflateLayout();
        initLayout();
        findViews();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void findViews() {
        // In the layout editor the lookups are skipped, so the view fields stay null there.
        if (isInEditMode()) {
        } else {
            titleView = (TextView) findViewById(R.id.text_assets_title);
            dayInterestView = (AssetsEyeTextView) findViewById(R.id.text_day_interest);
            totalView = (AssetsEyeTextView) findViewById(R.id.text_total);
        }
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this with attachToRoot set to true adds the inflated views as children of this
        // container.
        inflater.inflate(R.layout.view_index_assets, this, true);
    }

    /**
     * Applies the same blink setting to both amount views.
     */
    private void setCloseBlink(boolean closeBlink) {
        dayInterestView.setCloseBlink(closeBlink);
        totalView.setCloseBlink(closeBlink);
    }

    public void setCloseDayInterest(boolean closeDayInterest) {
        this.closeDayInterest = closeDayInterest;
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        int visibility = closeDayInterest ? View.GONE : View.VISIBLE;
        dayInterestView.setVisibility(visibility);
    }
}
