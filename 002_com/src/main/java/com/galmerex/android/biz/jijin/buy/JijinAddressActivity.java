/*
 * Lets the user pick a province and then a city from a list passed in by the caller, shown as a
 * dialog at the bottom of the screen with slide animations. doCreate reads the caller's current
 * choice and the full list and adds a "请选择" placeholder city. It then builds the two adapters and
 * wires their selection callbacks, in that order, because the callbacks use both adapters. Picking
 * a province only refreshes the city list. Picking a city ends the screen with RESULT_OK, carrying
 * province and city unless the placeholder was picked. Tapping the top area or the icon backs out
 * without setting a result here.
 */
package com.galmerex.android.biz.jijin.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.jijin.buy.adapter.JijinCityAdapter;
import com.galmerex.android.biz.jijin.buy.adapter.JijinProvinceAdapter;
import com.galmerex.android.service.model.CFFundCheckCityList;
import com.galmerex.android.service.model.CFFundCheckProvinceList;

import java.util.ArrayList;

//选择省市Activity
public class JijinAddressActivity extends DialogActivity {
    //views
    @Bind(R.id.listview_province)ListView listviewProvince;
    @Bind(R.id.listview_city)ListView listviewCity;

    //data
    private CFFundCheckProvinceList selectedProvince;//选中的省
    private CFFundCheckCityList selectedCity;//选中的市
    /**
     * Each province holds its own city list, and the placeholder is added only to the first
     * province's list.
     */
    private ArrayList<CFFundCheckProvinceList> provinceList;//所有省市的数据
    //adapter
    private JijinProvinceAdapter provinceAdapter;
    private JijinCityAdapter cityAdapter;


    //跳转该activity;
    public static void start(Activity activity,CFFundCheckProvinceList provinceBean, CFFundCheckCityList cityBean, ArrayList<CFFundCheckProvinceList> cfFundCheckProvinceLists,int requestCode) {
        Intent intent = new Intent(activity,JijinAddressActivity.class);
        intent.putExtra("selectedProvince", provinceBean);
        intent.putExtra("selectedCity", cityBean);
        intent.putExtra("provinceList", cfFundCheckProvinceLists);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void finish() {
        // Runs on every finish, including after a city pick and after back, so every exit uses the
        // same slide-out.
        super.finish();
        //退出动画
        overridePendingTransition(0, R.anim.activity_slide_out_from_left);
    }


    @Override
    protected void doCreate(Bundle savedInstanceState) {

        //界面出现方式　平移
        overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
        setContentView(R.layout.activity_jijin_address);
        // Called after setContentView so the window spans the full width, wraps its height and
        // sits at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽充满；高内容自适应
        getWindow().setGravity(Gravity.BOTTOM);// 底部出现
        // Binding has to come before setupAdapters, which uses both ListViews.
        ButterKnife.bind(this);

        //获取上一个activity传递进来的数据：已选中的省市，省市数据列表
        loadSelectedData();
        // loadSelectedData runs first because the adapters read provinceList and the selections.
        // setListeners comes last because it needs both adapters to exist.
        setupAdapters();
        setListeners();
    }


    /**
     * 上一页面传递过来的值（选中省，选中市，所有省市信息）
     */
    public void loadSelectedData(){
        Intent intent = getIntent();
        selectedProvince = (CFFundCheckProvinceList)intent.getSerializableExtra("selectedProvince");
        selectedCity = (CFFundCheckCityList)intent.getSerializableExtra("selectedCity");


        provinceList = (ArrayList<CFFundCheckProvinceList>) intent.getSerializableExtra("provinceList");

        // With no province data the method stops here. The selections stay as passed, possibly
        // null, and the adapters get a null or empty list.
        if (provinceList==null||provinceList.isEmpty()) {//补充控错处理。
            return;
        }

        //创建请选择城市的填充项
        CFFundCheckProvinceList head = provinceList.get(0);//选第一个省份
        CFFundCheckCityList s = new CFFundCheckCityList();
        s.setCityName("请选择");
        s.setCityCode("");
        // Changes the list object read from the intent in place. The placeholder has an empty code
        // and sits at index 0 of the first province only, so other provinces show no placeholder.
        head.getCityList().add(0, s);

        // Defaults: no province means the first one and no city means the placeholder, so a fresh
        // open shows the first province with "请选择" marked.
        if (selectedProvince == null) {
            selectedProvince = provinceList.get(0);
        }
        if (selectedCity == null) {
            selectedCity = s;
        }

    }



    /**
     * 设置省市选择监听
     */
    private void setListeners() {
        provinceAdapter.setListener(new JijinProvinceAdapter.ProvinceSelectListener() {
            @Override
            public void onProvinceSelected(CFFundCheckProvinceList selProvinceBean) {
                selectedProvince = selProvinceBean;
                //不管选中的是不是同一个省，都要刷新城市数据
                provinceAdapter.setSelectedProvince(selectedProvince);
                provinceAdapter.notifyDataSetChanged();

                // The city list switches to the chosen province's list, but the marked city stays
                // the earlier selection, which may come from another province. No result is sent
                // until a city is tapped.
                cityAdapter.setCityList(selectedProvince.getCityList());
                cityAdapter.setSelectedCity(selectedCity);
                cityAdapter.notifyDataSetChanged();
            }
        });


        cityAdapter.setListener(new JijinCityAdapter.CitySelectListener() {
            @Override
            public void onCitySelected(CFFundCheckCityList selCityBean) {
                selectedCity = selCityBean;
                cityAdapter.setSelectedCity(selectedCity);
                cityAdapter.notifyDataSetChanged();

                Intent intent = new Intent();

                //如果选中的城市不是”请选择“，则把选中省市结果传到上一页面，并结束当前界面
                if (selectedCity != null && selectedCity.getCityName() != null && !selectedCity.getCityName().contains("请选择")) {//选择了
                    intent.putExtra("selectedProvince", selectedProvince);
                    intent.putExtra("selectedCity", selectedCity);

                }
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

    }


    private void setupAdapters() {
        //默认被选中
        provinceAdapter = new JijinProvinceAdapter(this, provinceList);
        provinceAdapter.setSelectedProvince(selectedProvince);
        listviewProvince.setAdapter(provinceAdapter);

        // With no selected province the city list starts empty.
        cityAdapter = new JijinCityAdapter(this, selectedProvince == null ? new ArrayList<CFFundCheckCityList>() : selectedProvince.getCityList());
        cityAdapter.setSelectedCity(selectedCity);
        listviewCity.setAdapter(cityAdapter);

    }



    //点击空白处效果
    @OnClick({R.id.pay_way_top, R.id.pay_way_icon})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.pay_way_top:
            // Both ids behave exactly like back, and no setResult is called on this path.
            case R.id.pay_way_icon:
                onBackPressed();
                break;
            default:break;

        }




    }


}
