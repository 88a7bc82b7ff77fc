/*
 * Fills a read-only policy detail screen from the extras of the launching Intent. initData calls
 * showPolicyDetail once. That method reads the type extra, maps the order status to a status line
 * and a policy number, then copies the holder's personal data from the personDetail extra into the
 * bound views, masking the ID number, phone and email. The two type branches repeat the same steps
 * against two model classes and two encodings of the status.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFHKOrderPersonDetail;
import com.galmerex.android.service.model.CFYYYPersonDetail;

/**
 * 保单详情
 */
public class PolicyDetailActivity extends BaseActivity{


	@Bind(R.id.policy_id) TextView policy_id;
	@Bind(R.id.policy_status) TextView policy_status;
	@Bind(R.id.policy_name) TextView policy_name;
	@Bind(R.id.policy_identity) TextView policy_identity;
	@Bind(R.id.policy_phone) TextView policy_phone;
	@Bind(R.id.policy_email) TextView policy_email;
	@Bind(R.id.policy_area) TextView policy_area;
	@Bind(R.id.policy_address) TextView policy_address;
	@Bind(R.id.policy_recognizee) TextView policy_recognizee;
	@Bind(R.id.policy_benefit) TextView policy_benefit;
	@Bind(R.id.person_category) LinearLayout person_category;
	/**
	 * Set only by showPolicyDetail from the type extra and not read anywhere else in this class.
	 */
	private int pageType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_policy_detail;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("保单详情");
		titleBar.bindBackButton();
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// showPolicyDetail writes straight into the bound view fields, so it relies on binding
		// having finished before initData is called.
		showPolicyDetail();
	}

	/**
	 * 展示保单详情
	 */
	private void showPolicyDetail(){
		  Intent intent=getIntent();
		  // "type" selects which extras to read: 1 expects an int orderStatus and a
		  // CFYYYPersonDetail, 2 expects a String orderStatus and a CFHKOrderPersonDetail. A
		  // missing type falls back to 1; any other value leaves every field as the layout set it.
		  pageType=intent.getIntExtra("type",1);
		  if (1==pageType){
			  int orderStatus = intent.getIntExtra("orderStatus", 0);
			  // The status codes are tested by separate ifs, and at most one can match. Status 1
			  // shows a dash as the policy number and hides person_category. An unknown code,
			  // including the default 0 for a missing extra, leaves policy_id and policy_status as
			  // the layout set them.
			  if (1 == orderStatus) {
					/*
					*  1：待出单
					*/
				  policy_id.setText("--");
				  policy_status.setText("保险公司正在生成保单…");
				  policy_status.setTextColor(getResources().getColor(R.color.orange));
				  person_category.setVisibility(View.GONE);
			  }
			  // Statuses 2, 31 and 3 all show the merchantOrderId extra as the policy number and
			  // differ only in the status text.
			  if (2 == orderStatus) {
				  /*
				  * 2:已生效
				  * */
				  policy_id.setText(intent.getStringExtra("merchantOrderId"));
				  policy_status.setText("保单已生效");
			  }
			  if (31 == orderStatus) {
				  /*
				  * 31：退保申请中
				  * */
				  policy_id.setText(intent.getStringExtra("merchantOrderId"));
				  policy_status.setText("退保申请中");
			  }
			  if (3 == orderStatus) {
				  /*
				  * 3:已退保
				  * */
				  policy_id.setText(intent.getStringExtra("merchantOrderId"));
				  policy_status.setText("已退保");
			  }
			  // The cast assumes a type-1 caller put a CFYYYPersonDetail under "personDetail";
			  // any other Serializable throws ClassCastException here, outside the try below.
			  CFYYYPersonDetail  personDetil=(CFYYYPersonDetail)intent.getSerializableExtra("personDetail");
			  if (personDetil!=null){
				  try {
					  policy_recognizee.setText(personDetil.getRecognizee());
					  policy_benefit.setText(personDetil.getBeneficiary());
					  policy_name.setText(personDetil.getName());
					  // Masking assumes an 18-character number: the first 3 characters and those
					  // from index 15 on are kept around 12 asterisks, so 123456789012345678
					  // becomes 123************678. A number shorter than 15 characters throws
					  // here, and the catch skips every field set after this point.
					  String cardIdBef= personDetil.getCertNo().substring(0, 3);
					  String cardIdEnd= personDetil.getCertNo().substring(15);
					  policy_identity.setText(cardIdBef + "************" + cardIdEnd);
					  // Keeps the first 3 characters and everything from index 7 on, so
					  // 12345678901 shows as 123****8901. A phone shorter than 7 characters throws
					  // into the catch.
					  String phoneBef=personDetil.getPhone().substring(0,3);
					  String phoneEnd=personDetil.getPhone().substring(7);
					  policy_phone.setText(phoneBef +"****"+ phoneEnd);
					  String[] emails= personDetil.getMail().split("@");
					  if(emails[0]!=null&&emails[0].length()>1){
						  policy_email.setText(emails[0].substring(0,2)+ "***" + "@" + emails[1]);
					  }
					  policy_area.setText(personDetil.getArea());
					  policy_address.setText(personDetil.getAddress());
				  }catch (Exception e){
					  e.printStackTrace();
				  }
			  }

		  }else if(2==pageType){
			  // Type 2 carries the status as a String, so the codes are compared as text. A
			  // missing extra gives null, which equals neither code and leaves both status views
			  // unchanged.
			  String orderStatus=intent.getStringExtra("orderStatus");
			  if ("1".equals(orderStatus)) {
					/*
					*  1：待出单
					*/
				  policy_id.setText("--");
				  policy_status.setText("保险公司正在生成保单…");
				  policy_status.setTextColor(getResources().getColor(R.color.orange));
				  person_category.setVisibility(View.GONE);
			  }
			  if ("2".equals(orderStatus)) {
				  /*
				  * 2:已生效
				  * */
				  policy_id.setText(intent.getStringExtra("policyNo"));
				  policy_status.setText("保单已生效");
			  }
			  // Runs the same masking steps as the type-1 branch against CFHKOrderPersonDetail,
			  // whose email getter is getEmail rather than getMail.
			  CFHKOrderPersonDetail  personDetail=(CFHKOrderPersonDetail)intent.getSerializableExtra("personDetail");
			  if (personDetail!=null){
				  try {
					  policy_recognizee.setText(personDetail.getRecognizee());
					  policy_benefit.setText(personDetail.getBeneficiary());
					  policy_name.setText(personDetail.getName());
					  String cardIdBef= personDetail.getCertNo().substring(0, 3);
					  String cardIdEnd= personDetail.getCertNo().substring(15);
					  policy_identity.setText(cardIdBef + "************" + cardIdEnd);
					  String phoneBef=personDetail.getPhone().substring(0,3);
					  String phoneEnd=personDetail.getPhone().substring(7);
					  policy_phone.setText(phoneBef +"****"+ phoneEnd);
					  String[] emails= personDetail.getEmail().split("@");
					  if(emails[0]!=null&&emails[0].length()>1){
						  policy_email.setText(emails[0].substring(0,2)+ "***" + "@" + emails[1]);
					  }
					  policy_area.setText(personDetail.getArea());
					  policy_address.setText(personDetail.getAddress());
				  }catch (Exception e){
					  e.printStackTrace();
				  }
			  }
		  }
	 }
}
