/*
 * Hosts the stock diagnosis page. It registers itself as the "diagnosis" module so framework
 * messages can close it, inflates its layout, and places a DiagnoseFragment built from the
 * launching intent's extras into the content container. The back arrow and message 50114 both
 * finish the activity.
 */
package com.jalvirex.android.quotation.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.DiagnoseFragment;

/**
 * 自选智能诊股
 *
 */
public class DiagnoseActivity extends BasicQuotationActivity implements IModule{


    private ImageView mBackIV = null;
    private DiagnoseFragment diagnoseFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration under this name is what lets onMessageReceive be called for this screen.
        ModuleManager.getInstance().registerModule(this,"diagnosis");
        setContentView(R.layout.activity_diagnose_optional);
        // Must run before setListeners, which dereferences the back button found here.
        findViews();
        initData();
        setListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When any DiagnoseActivity is in the shared list, this instance is removed and the loop
        // stops at once, so the for-each never continues over the list it just changed.
        for(BasicQuotationActivity activity:mList){
            if(activity instanceof DiagnoseActivity){
               mList.remove(this);
               break;
            }
        }
    }


    @Override
    protected void findViews() {
        mBackIV = (ImageView) findViewById(R.id.rl_title_optionaldiagnose_back);
    }

    @Override
    protected void initData() {
        diagnoseFragment = new DiagnoseFragment();
        // The fragment receives whatever extras the caller put on the intent.
        diagnoseFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_title_optionaldiagnose_web,diagnoseFragment).commit();
    }


    @Override
    protected void setListeners() {
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        // Only 50114 closes the screen; every other id is ignored and null is returned for all
        // messages.
        switch (appMessage.getMsgId()){
            case 50114:
                finish();
                break;
        }
        return null;
    }
}
