/*
 * Bottom-docked dialog for picking a day of the month from 1 to 28. It reads the current day from
 * the "whichDay" extra and lists one label per day in a ListView, with that day passed to the
 * adapter. The chosen day goes back under the same extra with RESULT_OK. A row tap, a tap on the
 * icon and back all go through finishWithResult, so the caller gets -1 when no day was passed in
 * and none was picked.
 */
package com.galmerex.android.biz.salary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 代发设置页面-日期选择
 *
 */
public class SalarySetDateActivity extends DialogActivity implements
		AdapterView.OnItemClickListener {

	@Bind(R.id.pay_way_icon)
	ImageView pay_way_icon;

	@Bind(R.id.date_list)
	ListView date_list;

	/**
	 * Holds a 1-based day of the month; -1 means no day.
	 */
	private int selectedDay = -1;

	private List<String> dayLabels = new ArrayList<String>();

	private SalaryDateAdapter dayAdapter;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		//跳出的动画
		overridePendingTransition(R.anim.activity_slide_up, 0);
		setContentView(R.layout.activity_salary_date);

		bindViews();
		readSelectedDay();
		setupDayList();
		//宽度铺满、高度自适应，并靠底部显示
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,  
		        WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		
	}

	private void bindViews() {
		// A binding failure is only printed, so the views used below would then be null.
		try {
				ButterKnife.bind(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void readSelectedDay() {
		Intent intent = getIntent();
		selectedDay = intent.getIntExtra("whichDay", -1);
	}

	private void setupDayList() {
		dayLabels.clear();
		// Only days 1 to 28 are offered, and each of them exists in every month.
		for(int i = 0; i < 28; i++) {
			String label = "每月" + (i+1) + "日";
			dayLabels.add(label);
		}

		dayAdapter = new SalaryDateAdapter(this);
		date_list.setAdapter(dayAdapter);
		// The list row index is the day minus one; for example, day 15 scrolls to row 14.
		date_list.setSelection(selectedDay - 1);
		dayAdapter.setData(selectedDay, dayLabels);
		dayAdapter.notifyDataSetChanged();
		date_list.setOnItemClickListener(this);

		pay_way_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are 0-based and days 1-based, so row 0 returns day 1.
		selectedDay = position + 1;
		dayAdapter.setData(selectedDay, dayLabels);
		dayAdapter.notifyDataSetChanged();
		finishWithResult();
	}

	@Override
	public void finish() {
		// The slide-down exit animation is set after super.finish, so it plays on every way of
		// closing.
		super.finish();
		// 关闭时的动画
		overridePendingTransition(0, R.anim.activity_slide_down);
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("whichDay", selectedDay);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}
}
