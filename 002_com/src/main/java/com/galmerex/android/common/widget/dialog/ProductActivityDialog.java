/*
 * An activity shown as a full-width bottom sheet listing the product campaigns passed in its
 * intent. doCreate sets the slide-up animation, inflates and binds the layout, adds one row per
 * entry of the "activityDetailList" extra and pins the window to the bottom. Each row carries its
 * list index as a tag, and onClick uses that tag to open the entry's URL. The back image finishes
 * the activity with a slide-down animation.
 */
package com.galmerex.android.common.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFProductActivityDetail;

import java.util.List;

public class ProductActivityDialog extends DialogActivity implements View.OnClickListener {

        @Bind(R.id.activity_list)
        LinearLayout activity_list;
        @Bind(R.id.image_back)
        ImageView image_back;

        /**
         * Scratch references to the most recently inflated row; each addActivityItem call
         * overwrites them.
         */
        TextView titleView, contentView, investAmountView;
        View  lineView;
        LinearLayout currentItem;

        private List<CFProductActivityDetail> activityDetails;

        @Override
        protected void doCreate(Bundle savedInstanceState) {
            // 设置显示动画
            overridePendingTransition(R.anim.activity_slide_up, 0);
            // 加载布局
            setContentView(R.layout.dialog_product_activity);
            // 加载资源
            bindViews();

            // Needs activity_list bound by bindViews first, since every row is added to it.
            loadActivities();
            // 宽度铺满，底部显示
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }

        private void bindViews() {
            try {
                // A binding failure is printed and swallowed, which can leave the bound fields
                // unset.
                ButterKnife.bind(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void loadActivities(){
            activityDetails = (List<CFProductActivityDetail>)getIntent().getExtras().get("activityDetailList");

            // Rows are added in list order, so row i is tagged with index i.
            for(int i=0;i<activityDetails.size();i++){
                addActivityItem(i);
            }
        }

        private void addActivityItem(int i) {
            currentItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.add_product_activity,null);

            titleView = (TextView)currentItem.findViewById(R.id.title);
            contentView = (TextView)currentItem.findViewById(R.id.content);
            investAmountView = (TextView)currentItem.findViewById(R.id.invest_amount);
            lineView = (View)currentItem.findViewById(R.id.activity_line);

            titleView.setText(activityDetails.get(i).getTag());
            contentView.setText(activityDetails.get(i).getDesc());

            // The invested-amount label appears only for positive amounts; for zero or less it is
            // removed from the layout.
            if (activityDetails.get(i).getInvestAmount() > 0) {
                investAmountView.setVisibility(View.VISIBLE);
                investAmountView.setText("(已投"+formatInvestAmount(activityDetails.get(i).getInvestAmount())+")");
            } else {
                investAmountView.setVisibility(View.GONE);
            }


            currentItem.setClickable(true);
            currentItem.setOnClickListener(this);
            // The Integer tag lets onClick tell row clicks apart from the back image and find the
            // matching entry.
            currentItem.setTag(i);

            activity_list.addView(currentItem);
        }

        @Override
        @OnClick({R.id.image_back})
        public void onClick(View v) {
            if(v == image_back)
            {//关闭窗口
                finish();
            } else if (v.getTag() != null && v.getTag() instanceof Integer) {
                int position = (int) v.getTag();
                //跳转到详情页
                openActivityUrl(position);
            }
        }

        private void openActivityUrl(int position){
            // A click on an entry whose URL fails StringUtil.isNotEmpty has no effect.
            if(StringUtil.isNotEmpty(activityDetails.get(position).getUrl())) {
                BundleUtil.startWeb(this, activityDetails.get(position).getUrl(), null);
            }
        }

        public static String formatInvestAmount(double investAmount) {
            // Below 10000 the amount is truncated to whole units, so 9999.9 gives "9999". From
            // 10000 up it is divided by 10000, formatted by NumberUtil and given the 万 suffix, so
            // 25000 becomes the formatted 2.5 plus 万.
            if (investAmount < 10000) {
                return String.valueOf((long) investAmount);
            } else {
                return NumberUtil.getDisplayNumberFractionMax2(investAmount / 10000.0) + "万";
            }
        }

        @Override
        public void finish() {
            // overridePendingTransition is called after super.finish so that this close uses the
            // slide-down exit.
            super.finish();
            // 退出动画
            overridePendingTransition(0, R.anim.activity_slide_down);
        }

}
