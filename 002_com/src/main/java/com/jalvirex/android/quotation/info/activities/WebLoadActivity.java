/*
 * Hosts a WebLoadFragment in the rl_title_webLoad_web container and gives it this activity's
 * intent extras as its arguments, so the fragment reads the launch values directly. onCreate calls
 * findViews, initData and setListeners; initViews is empty and is not called. The back button
 * finishes the activity.
 */
package com.jalvirex.android.quotation.info.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.fragments.WebLoadFragment;

public class WebLoadActivity extends BasicInfoActivity {


    //返回按钮
    private ImageView mBackIV = null;

    private WebLoadFragment webLoadFragment = null;

    @Override
    protected void findViews() {
        mBackIV = (ImageView)findViewById(R.id.rl_title_webLoad_back);
    }

    @Override
    protected void initData() {
        webLoadFragment = new WebLoadFragment();
        webLoadFragment.setArguments(getIntent().getExtras());
        // replace removes any fragment already in the container before adding this one; commit
        // schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_title_webLoad_web,webLoadFragment).commit();

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_load_activity);


        // 查找控件
        findViews();
        // 加载页面数据
        initData();
        // 监听事件集合
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void setListeners() {
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
