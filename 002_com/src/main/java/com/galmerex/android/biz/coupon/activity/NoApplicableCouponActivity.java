/*
 * Dialog-style screen listing coupons that cannot be applied. doCreate inflates the layout, binds
 * the views, and reads the "CouponPlusData" and "noApplicableCode" extras from the intent. It then
 * points the back image at onBackPressed and fills the list through NotApplicableCouponAdapter.
 * The title counts invalid coupons and invalid plus items together. Leaving runs a slide-out
 * animation.
 */
package com.galmerex.android.biz.coupon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.service.model.CFAvailCouponPlusData;

import unnamed.NotApplicableCouponAdapter;

public class NoApplicableCouponActivity extends DialogActivity {

    @Bind(R.id.text_title)
    TextView text_title;

    @Bind(R.id.image_back)
    ImageView image_back;

    @Bind(R.id.list)
    ListView list;

    CFAvailCouponPlusData couponData;

    private int reasonCode;
    private NotApplicableCouponAdapter couponAdapter = null;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_no_applicable_coupon);
        bindViews();

        couponData = (CFAvailCouponPlusData)getIntent().getSerializableExtra("CouponPlusData");
        // Defaults to 0 when the intent carries no code.
        reasonCode = getIntent().getIntExtra("noApplicableCode",0);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        couponAdapter = new NotApplicableCouponAdapter(this);
        list.setAdapter(couponAdapter);

        // Without coupon data the list adapter gets nothing and the title keeps its layout text.
        if (couponData!=null) {
            // Example: two invalid coupons and one invalid plus item give the title "不适用优惠(3)"; a
            // null list adds zero.
            int couponSize = 0;
            if(couponData.getInvalidCouponList() != null){
                couponSize += couponData.getInvalidCouponList().size();
            }
            if(couponData.getInvalidPlusList() != null ){
                couponSize += couponData.getInvalidPlusList().size();
            }
            text_title.setText("不适用优惠(" + couponSize+")");
            couponAdapter.setData(couponData,reasonCode);
        }


    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Gives no animation to the screen being returned to and slides this one out.
        overridePendingTransition(0, R.anim.activity_slide_out_from_left);
    }

    private void bindViews() {
        // A binding error is only printed, and doCreate carries on with whatever fields were set.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
