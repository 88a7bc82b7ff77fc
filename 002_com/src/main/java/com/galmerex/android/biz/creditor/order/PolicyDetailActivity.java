/*
 * Shows the details of an insurance policy from values passed in the launching Intent. initData
 * calls injectViews, which reads the "type" extra and fills the bound views in one of three ways.
 * Type 1 reads an int status and a CFYYYPersonDetail; type 2 reads a string status, a policy
 * number and a CFHKOrderPersonDetail; type 4 hands off to showYyyPolicyDetail; any other type
 * leaves the layout as inflated. For types 2 and 4 the confirmFile extra decides whether the title
 * bar offers a right-hand button, and onClick opens that link in a web page.
 */
package com.galmerex.android.biz.creditor.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFHKOrderPersonDetail;
import com.galmerex.android.service.model.CFYYYPersonDetail;

/**
 * 保单详情页
 */
public class PolicyDetailActivity extends BaseActivity {

    /**
     * Each annotated field is filled by the view binder from activity_policy_detail;
     * person_category is the group of personal rows that is hidden as a whole while a policy is
     * still being generated.
     */
    @Bind(R.id.policy_id)
    TextView policy_id;
    @Bind(R.id.policy_status)
    TextView policy_status;
    @Bind(R.id.policy_name)
    TextView policy_name;
    @Bind(R.id.policy_identity)
    TextView policy_identity;
    @Bind(R.id.policy_phone)
    TextView policy_phone;
    @Bind(R.id.policy_email)
    TextView policy_email;
    @Bind(R.id.policy_area)
    TextView policy_area;
    @Bind(R.id.policy_address)
    TextView policy_address;
    @Bind(R.id.policy_recognizee)
    TextView policy_recognizee;
    @Bind(R.id.policy_benefit)
    TextView policy_benefit;
    @Bind(R.id.person_category)
    LinearLayout person_category;
    @Bind(R.id.area_line)
    View area_line;
    @Bind(R.id.area_category)
    RelativeLayout area_category;
    @Bind(R.id.address_line)
    View address_line;
    @Bind(R.id.address_category)
    RelativeLayout address_category;

    /**
     * Kept from shouldShowTitleBar so that the type 2 and 4 branches can change the right text and
     * onClick can compare against it.
     */
    private TitleBar mTitleBar;
    /**
     * Taken from the "type" extra; only 1, 2 and 4 select a display branch.
     */
    private int orderType;
    /**
     * Electronic policy link read for types 2 and 4; when it is empty no right-hand button is
     * offered.
     */
    private String confirmFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy_detail;
    }

    /**
     * Stores the bar before initData runs, because the type 2 and 4 branches call mTitleBar
     * directly.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        titleBar.setTitleText("保单详情");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        injectViews();
    }

    private void injectViews(){
        Intent intent = getIntent();
        // Defaults to 1, so an Intent without a type is shown as a type 1 order.
        orderType = intent.getIntExtra("type", 1);

        if(1==orderType){

            // Type 1 carries status as an int: 1 generating, 2 in force, 31 surrender pending, 3
            // surrendered; any other value, including the default 0, leaves the id and status text
            // as laid out.
            int orderStatus = intent.getIntExtra("orderStatus",0);
            if(1==orderStatus){
                //正在生成保单
                policy_id.setText("--");
                policy_status.setText("保险公司正在生成保单…");
                // Only the generating state turns the status text red, shows "--" in place of a
                // number and hides the personal details group.
                policy_status.setTextColor(getResources().getColor(R.color.a4_red));
                person_category.setVisibility(View.GONE);
            }else if(2==orderStatus){
                //保单已生效
                policy_id.setText(intent.getStringExtra("merchantOrderId"));
                policy_status.setText("保单已生效");
            }else if(31==orderStatus){
                //退保申请中
                policy_id.setText(intent.getStringExtra("merchantOrderId"));
                policy_status.setText("退保申请中");
            }else if(3==orderStatus){
                //已退保
                policy_id.setText(intent.getStringExtra("merchantOrderId"));
                policy_status.setText("已退保");
            }

            // Type 1 does not change the title bar, and it sets area and address even when they
            // are empty, unlike types 2 and 4.
            CFYYYPersonDetail personDetail = (CFYYYPersonDetail) intent.getSerializableExtra("personDetail");

            // Any exception in the masking below is printed and swallowed: the views set before
            // the failing step keep their new text, and the ones after it keep their layout text.
            try {
                if(null != personDetail){
                    policy_recognizee.setText(personDetail.getRecognizee());
                    policy_benefit.setText(personDetail.getBeneficiary());
                    policy_name.setText(personDetail.getName());

                    // Keeps the first three characters and everything from index 15, so an
                    // 18-character number ABCDEFGHIJKLMNOPQR becomes ABC************PQR. A number
                    // shorter than 15 characters throws here and ends the block.
                    String head = personDetail.getCertNo().substring(0,3);
                    String end = personDetail.getCertNo().substring(15);
                    policy_identity.setText(head+"************"+end);

                    // Keeps the first three characters and everything from index 7, so 12345678901
                    // becomes 123****8901.
                    String phoneHead = personDetail.getPhone().substring(0,3);
                    String phoneEnd = personDetail.getPhone().substring(7);
                    policy_phone.setText(phoneHead+"****"+phoneEnd);

                    String[] dividers = personDetail.getMail().split("@");
                    if(null != dividers[0] && dividers[0].length() > 1){
                        String before = dividers[0].substring(0,2);
                        policy_email.setText(before+"***@"+dividers[1]);
                    }
                    policy_area.setText(personDetail.getArea());
                    policy_address.setText(personDetail.getAddress());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(2 == orderType){
            // Type 2 reads status as a string and takes the number from policyNo instead of
            // merchantOrderId; only "1" and "2" are handled.
            confirmFile = intent.getStringExtra("confirmFile");
            String orderStatus = intent.getStringExtra("orderStatus");
            if("1".equals(orderStatus)){
                //正在生成保单
                policy_id.setText("--");
                policy_status.setText("保险公司正在生成保单…");
                policy_status.setTextColor(getResources().getColor(R.color.a4_red));
                person_category.setVisibility(View.GONE);
                mTitleBar.hideRightText();
            }else if("2".equals(orderStatus)){
                //保单已生效
                policy_id.setText(intent.getStringExtra("policyNo"));
                policy_status.setText("保单已生效");
                // The right-hand button appears only when a confirmFile link exists; this activity
                // is registered as its listener, so taps reach onClick.
                if(StringUtil.isEmpty(confirmFile)){
                    mTitleBar.hideRightText();
                }else{
                    mTitleBar.setRightText("电子保单");
                    mTitleBar.getRightText().setOnClickListener(this);
                }
            }

            //投保人相关信息
            CFHKOrderPersonDetail personDetail = (CFHKOrderPersonDetail) intent.getSerializableExtra("personDetail");

            try {
                if(null != personDetail){
                    policy_recognizee.setText(personDetail.getRecognizee());
                    policy_benefit.setText(personDetail.getBeneficiary());
                    policy_name.setText(personDetail.getName());

                    String head = personDetail.getCertNo().substring(0,3);
                    String end = personDetail.getCertNo().substring(15);
                    policy_identity.setText(head+"************"+end);

                    String phoneHead = personDetail.getPhone().substring(0,3);
                    String phoneEnd = personDetail.getPhone().substring(7);
                    policy_phone.setText(phoneHead+"****"+phoneEnd);

                    String[] dividers = personDetail.getEmail().split("@");
                    if(null != dividers[0] && dividers[0].length() > 1){
                        String before = dividers[0].substring(0,2);
                        policy_email.setText(before+"***@"+dividers[1]);
                    }

                    // An empty area hides both its divider line and its row instead of showing a
                    // blank value; address is handled the same way below.
                    if(StringUtil.isEmpty(personDetail.getArea())){
                        area_line.setVisibility(View.GONE);
                        area_category.setVisibility(View.GONE);
                    }else{
                        policy_area.setText(personDetail.getArea());
                    }

                    if(StringUtil.isEmpty(personDetail.getAddress())){
                        address_line.setVisibility(View.GONE);
                        address_category.setVisibility(View.GONE);
                    }else{
                        policy_address.setText(personDetail.getAddress());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(4 == orderType){
            //YYY订单
           showYyyPolicyDetail(intent);
        }
    }

    @Override
    public void onClick(View v){
        // Reacts only to the title bar's right text and checks confirmFile again before opening it
        // through BundleUtil.startWeb with an empty Bundle; every click still goes on to the base
        // handler.
        if(v==mTitleBar.getRightText()){
            if(StringUtil.isNotEmpty(confirmFile)){
                Bundle bundle = new Bundle();
                BundleUtil.startWeb(this,confirmFile,bundle);
            }
        }
        super.onClick(v);
    }

    /**
     * 显示YYY订单保单详情
     * @param intent 意图
     */
    private void showYyyPolicyDetail(Intent intent){
        confirmFile = intent.getStringExtra("confirmFile");

        // Type 4 reads an int status like type 1, but it also sets or hides the title bar button
        // for statuses 2, 31 and 3.
        int orderStatus = intent.getIntExtra("orderStatus",0);

        if(1==orderStatus){
            //保险公司正在生成保单
            policy_id.setText("--");
            policy_status.setText("保险公司正在生成保单…");
            policy_status.setTextColor(getResources().getColor(R.color.a4_red));
            person_category.setVisibility(View.GONE);
            mTitleBar.hideRightText();

        }else if(2==orderStatus){
            //保单已生效
            policy_id.setText(intent.getStringExtra("merchantOrderId"));

            // Picks between the two in-force messages; a missing effectiveNextday extra counts as
            // false and shows the plain in-force text.
            boolean isEffectiveNextday = intent.getBooleanExtra("effectiveNextday",false);

            if(isEffectiveNextday){
                policy_status.setText("保单已生成次日生效");
            }else{
                policy_status.setText("保单已生效");
            }

            if(StringUtil.isEmpty(confirmFile)){
                mTitleBar.hideRightText();
            }else{
                mTitleBar.setRightText("电子保单");
                mTitleBar.getRightText().setOnClickListener(this);
            }
        }else if(31==orderStatus){
            policy_id.setText(intent.getStringExtra("merchantOrderId"));
            policy_status.setText("退保申请中");

            if(StringUtil.isEmpty(confirmFile)){
                mTitleBar.hideRightText();
            }else{
                mTitleBar.setRightText("电子保单");
                mTitleBar.getRightText().setOnClickListener(this);
            }
        }else if(3==orderStatus){
            //已退保
            policy_id.setText(intent.getStringExtra("merchantOrderId"));
            policy_status.setText("已退保");

            if(StringUtil.isEmpty(confirmFile)){
                mTitleBar.hideRightText();
            }else{
                mTitleBar.setRightText("电子保单");
                mTitleBar.getRightText().setOnClickListener(this);
            }
        }

        // Uses the same masking and area/address hiding as type 2, but reads a CFYYYPersonDetail,
        // whose email getter is getMail.
        CFYYYPersonDetail personDetail = (CFYYYPersonDetail) intent.getSerializableExtra("personDetail");

        try {
            if(null != personDetail){
                policy_recognizee.setText(personDetail.getRecognizee());
                policy_benefit.setText(personDetail.getBeneficiary());
                policy_name.setText(personDetail.getName());

                String head = personDetail.getCertNo().substring(0,3);
                String end = personDetail.getCertNo().substring(15);
                policy_identity.setText(head+"************"+end);

                String phoneHead = personDetail.getPhone().substring(0,3);
                String phoneEnd = personDetail.getPhone().substring(7);
                policy_phone.setText(phoneHead+"****"+phoneEnd);

                String[] dividers = personDetail.getMail().split("@");
                if(null != dividers[0] && dividers[0].length() > 1){
                    String before = dividers[0].substring(0,2);
                    policy_email.setText(before+"***@"+dividers[1]);
                }

                if(StringUtil.isEmpty(personDetail.getArea())){
                    area_line.setVisibility(View.GONE);
                    area_category.setVisibility(View.GONE);
                }else{
                    policy_area.setText(personDetail.getArea());
                }

                if(StringUtil.isEmpty(personDetail.getAddress())){
                    address_line.setVisibility(View.GONE);
                    address_category.setVisibility(View.GONE);
                }else{
                    policy_address.setText(personDetail.getAddress());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
