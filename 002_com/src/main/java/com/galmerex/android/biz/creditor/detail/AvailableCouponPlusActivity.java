/*
 * Shows the available coupon data passed in by the caller as a list at the bottom of the screen.
 * start stores the data in the intent and plays a slide-up entry. doCreate binds the views,
 * creates the list adapter, then reads the data back and hands it to the adapter. The back image
 * leaves through onBackPressed, and finish pairs the entry with a slide-down exit.
 */
package com.galmerex.android.biz.creditor.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.service.model.CFAvailCouponPlusData;

import unnamed.SelectCouponPlusAdapter;

/**
 * @desc: 可用红包或加息券的列表界面
 */

public class AvailableCouponPlusActivity extends DialogActivity implements View.OnClickListener {

    @Bind(R.id.list)
    ListView list;

    @Bind(R.id.text_title)
    TextView text_title;

    @Bind(R.id.text_explain)
    TextView text_explain;

    @Bind(R.id.image_back)
    ImageView image_back;

    private SelectCouponPlusAdapter couponAdapter = null;

    private CFAvailCouponPlusData couponPlusData;

    public static void start(Activity activity, CFAvailCouponPlusData couponPlusData) {
        Intent intent = new Intent(activity, AvailableCouponPlusActivity.class);
        // doCreate reads this back with getSerializableExtra under the same key, so the data must
        // be serializable.
        intent.putExtra("coupon_plus_data", couponPlusData);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_coupon);
        bindViews();

        // initAdapter must run first, because showCoupons passes the data to couponAdapter, which
        // is null until then.
        initAdapter();
        loadCouponData();

        // show in bottom of screen
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initAdapter() {
        couponAdapter = new SelectCouponPlusAdapter(this);

        //布置适配器
        list.setAdapter(couponAdapter);
    }

    private void loadCouponData() {
        Intent intent = getIntent();
        text_title.setText("可使用红包/加息券");
        // The title is fixed here, and the explanation line is always hidden on this screen.
        text_explain.setVisibility(View.GONE);
        // Null when the caller gave no such extra; the adapter then receives null.
        couponPlusData = (CFAvailCouponPlusData) intent.getSerializableExtra("coupon_plus_data");


        showCoupons();
    }

    private void showCoupons() {
        list.setVisibility(View.VISIBLE);
        couponAdapter.setData(couponPlusData);
    }

    @OnClick(R.id.image_back)
    @Override
    public void onClick(View v) {
        if (v == image_back) {
            onBackPressed();
        }
    }

    /**
     * Overridden so that each finish of this activity, including one reached through
     * onBackPressed, ends with the slide-down that matches the slide-up in start.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    private void bindViews() {
        try {
            // Binding exceptions are printed and swallowed, so doCreate carries on.
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
