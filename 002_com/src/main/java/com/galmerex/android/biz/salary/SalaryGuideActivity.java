/*
 * Shows a three-card intro carousel for salary plans, with no title bar, a back icon, an intro
 * link and a button that opens plan setup. initData bolds the title, then sizes the pager to a
 * fixed aspect ratio. It turns off child clipping so neighbouring cards show at the sides and
 * sends touches on the container to the pager, so swipes in the side margins still page.
 * ScalePageTransformer shrinks cards as they move away from the centre. onClick handles the three
 * clickable views.
 */
package com.galmerex.android.biz.salary;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.plugin.utils.BundleUtil;

import java.util.ArrayList;


/**
 * Class Note:
 * <p>
 * Salary Guide 引导页面
 */
public class SalaryGuideActivity extends BaseActivity {

    @Bind(R.id.salary_left_titlebar)
    ImageView salary_left_titlebar;
    @Bind(R.id.salary_right_titlebar)
    TextView salary_right_titlebar;
    @Bind(R.id.salary_title)
    TextView salary_title;
    @Bind(R.id.go_to_set)
    TextView go_to_set;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.viewPagerContainer)
    RelativeLayout viewPagerContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary_guide;
    }

    // 设置无标题栏
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Returning false tells BaseActivity not to show its title bar; this layout draws its own
        // title row.
        return false;
    }


    // 数据绑定
    @Override
    protected void initData(Bundle bundle) {
        boldTitle();
        initLayout();
    }

    // 标题加粗
    private void boldTitle() {
        // Fake bold thickens the drawn glyphs through the paint, with no separate bold typeface
        // needed.
        salary_title.getPaint().setFakeBoldText(true);
    }


    private void initLayout() {
        // The width is the screen width less 80dp. The height keeps an 889:1009 ratio, multiplied
        // before dividing so integer division loses little. On a 1080px screen at density 3, 80dp
        // is 240px, so the width is 840 and the height is 840*1009/889 = 953.
        int screenWidth = DeviceInfo.getScreenWidth(this) - Tools.getPixelByDip(this, 80);
        int screenHeight = screenWidth * 1009 / 889;

        android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        // Clipping is off on both the pager and its container, so scaled neighbour pages are drawn
        // outside the pager's narrower bounds.
        viewpager.setClipChildren(false);
        viewPagerContainer.setClipChildren(false);
        viewpager.setLayoutParams(layoutParams);

        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.bg_salary_guide1);
        list.add(R.drawable.bg_salary_guide2);
        list.add(R.drawable.bg_salary_guide3);
        SalaryGuidePagerAdapter adapter = new SalaryGuidePagerAdapter(this, list);
        viewpager.setAdapter(adapter);
        viewpager.setPageTransformer(true, new ScalePageTransformer());
        // With a limit of 3, all three guide pages stay created, so the side cards never blank out
        // while swiping.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setPageMargin(0);
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the pager's result, so the container reports the touch as handled
                // exactly when the pager does.
                return viewpager.dispatchTouchEvent(event);
            }
        });
    }

    class ScalePageTransformer implements ViewPager.PageTransformer {

        /** 页面缩放的幅度，最小缩放为 1 - DEFAULT_SCALE */
        private static final float DEFAULT_SCALE = 1 - 0.85f;

        @Override
        public void transformPage(View view, float position) {
            // Position is the page's offset from the current page in page widths: 0 is centred and
            // -1 or 1 is one full page away.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                // 该页位于屏幕的左边
                view.setScaleX(1 - DEFAULT_SCALE);
                view.setScaleY(1 - DEFAULT_SCALE);

            } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
                // Modify the default slide transition to shrink the page as well
                //将小的页面放大
                float scaleFactor = (1 - Math.abs(position)) * DEFAULT_SCALE + (1 - DEFAULT_SCALE);
                //先缩小
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // The shift is tiny, at most 2px: a page at 0.5 moves -1.85px. Position exactly 0
                // leaves the translation as it was.
                if (position > 0) {
                    //移回去一点
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    //移过来一点
                    view.setTranslationX(scaleFactor * 2);
                }

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                // 该页位于屏幕的右边
                view.setScaleX(1 - DEFAULT_SCALE);
                view.setScaleY(1 - DEFAULT_SCALE);
            }
        }
    }



    @OnClick({R.id.salary_left_titlebar, R.id.salary_right_titlebar, R.id.go_to_set})
    @Override
    public void onClick(View v) {
        // Views are told apart by identity with the bound fields, so this works only after
        // binding.
        if (v == salary_left_titlebar) {
            finish();
        } else if (v == salary_right_titlebar) {//工资计划简介
            // Opens the salary plan introduction page through BundleUtil.jumpByUrl; the guide
            // stays open.
            BundleUtil.jumpByUrl(this, "https://app.example/wap/page/wage/introduce.html");//工资计划简介;
        } else if (v == go_to_set) {//设置工资计划
            Intent intent = new Intent(this, SalarySetActivity.class);
            // isModify false and fromGuide true go as extras for SalarySetActivity. The following
            // finish removes the guide, so leaving setup does not return here.
            intent.putExtra("isModify", false);
            intent.putExtra("fromGuide",true);
            startActivity(intent);
            finish();
        }
    }

}
