/*
 * Shows a dialog at the bottom of the screen where the user picks a province and then one of its
 * cities, and returns the choice to the caller as intent extras. doCreate binds views, reads the
 * incoming names and region type, and loads the area data for that type; initSelection then
 * preselects matching entries and wires both selectors. Selection changes update the shared name
 * and model fields. The provinces and cities name lists are built in the same order as the model
 * lists, so one selector index works on either.
 */
package com.galmerex.android.biz.creditor.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.widget.dialog.SelectorView;
import com.galmerex.android.service.model.CFAreaData;
import com.galmerex.android.service.model.CFCityList;
import com.galmerex.android.service.model.CFProvinceList;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区Activity
 */
public class SelectRegionActivity extends DialogActivity implements View.OnClickListener
        , SelectorView.OnSelectionListener {

    @Bind(R.id.text_cancel)
    TextView text_cancel;
    @Bind(R.id.text_ok)
    TextView text_ok;

    @Bind(R.id.selector_province)
    SelectorView select_province;

    @Bind(R.id.selector_city)
    SelectorView select_city;

    /**
     * Start with the values from the intent; initSelection replaces them with the names found in
     * the area data.
     */
    private String provinceName = "";
    private String cityName = "";
    /**
     * Selects which area data set the session manager returns; defaults to 1 when the intent has
     * no "type" extra.
     */
    private int regionType = 1;

    /**
     * Index i here matches getProvinceList().get(i), and in cities it matches
     * selectedProvince.getCityList().get(i), because both lists are filled by walking those model
     * lists in order.
     */
    private List<String> provinces = new ArrayList<>();
    private List<String> cities = new ArrayList<>();

    private CFAreaData areaData = null;
    private CFProvinceList selectedProvince;
    private CFCityList selectedCity;

    @OnClick({R.id.text_ok, R.id.text_cancel})
    @Override
    public void onClick(View v) {
        // OK returns both names and both ids as strings; cityId is an empty string when the chosen
        // province has no cities and selectedCity is null.
        if (v == text_ok) {
            Intent intent = new Intent();
            intent.putExtra("province", provinceName);
            intent.putExtra("city", cityName);
            intent.putExtra("provinceId", "" + selectedProvince.getId());
            intent.putExtra("cityId", selectedCity == null ? "" : "" + selectedCity.getId());

            setResult(Activity.RESULT_OK, intent);
            finish();

        } else if (v == text_cancel) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Both the OK and cancel paths call finish, so each gets the slide-down exit; 0 means no enter
     * animation for the activity underneath.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_region);
        bindViews();

        // Run after setContentView so the window spans the full width, is only as tall as its
        // content, and sits at the bottom like a sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Order matters: initSelection reads provinces, provinceName and cityName, which
        // loadIntentData fills in.
        loadIntentData();
        initSelection();
    }

    private void bindViews() {
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // getStringExtra gives null for an absent extra; null matches no non-null name, so
        // initSelection falls back to index 0.
        provinceName = intent.getStringExtra("province");
        cityName = intent.getStringExtra("city");
        regionType = intent.getIntExtra("type", 1);

        // With no data for this type, a toast is shown and the activity finishes; doCreate still
        // calls initSelection, which returns early because areaData is null.
        areaData = UserSessionManager.getInstance().getAreaData(regionType);
        if (areaData != null) {
            provinces.clear();
            for (CFProvinceList province : areaData.getProvinceList()) {
                provinces.add(province.getName());
            }
        } else {
            showShortToast("获取城市信息为空");
            finish();
        }
    }

    private void initSelection() {
        // Example: provinces [A, B, C] and an incoming "B" give sp = 1; an unknown or missing name
        // gives -1, which becomes 0, so the first province is preselected.
        int sp = provinces.indexOf(provinceName);
        if (sp == -1) {
            sp = 0;
        }

        // With no provinces at all, the method stops before touching the selectors, leaving
        // selectedProvince null and no listeners attached.
        if (areaData == null || areaData.getProvinceList() == null
                || areaData.getProvinceList().isEmpty()) {
            return;
        }

        selectedProvince = areaData.getProvinceList().get(sp);
        // The data's own name replaces the incoming one, so the returned name comes from the list
        // even when sp fell back to 0.
        provinceName = selectedProvince.getName();  // province name maybe different
        cities.clear();
        if (selectedProvince.getCityList() != null) {
            for (CFCityList city : selectedProvince.getCityList()) {
                cities.add(city.getName());
            }
        }

        select_province.setItems(provinces);
        select_province.setSelection(sp, false);

        // The incoming city name is matched against the chosen province's cities, with the same
        // fallback to 0.
        int cp = cities.indexOf(cityName);
        if (cp == -1) {
            cp = 0;
        }
        // A province without cities clears the city state, which later gives an empty cityId in
        // the result.
        if (selectedProvince.getCityList() == null || selectedProvince.getCityList().isEmpty()) {
            selectedCity = null;
            cityName = "";
        } else {
            selectedCity = selectedProvince.getCityList().get(cp);
            cityName = selectedCity.getName();  // city name maybe different
        }

        select_city.setItems(cities);
        select_city.setSelection(cp, false);

        // Listeners are attached only after both initial setSelection calls, so no
        // onSelectionChanged reaches this activity during setup.
        select_province.setSelectionListener(this);
        select_city.setSelectionListener(this);
    }

    @Override
    public void onSelectionChanged(SelectorView selectorView, int selection) {
        if (selectorView == select_province) {
            // The selection index points into the province items, which follow getProvinceList()
            // order, so the same index picks the model entry.
            provinceName = select_province.getItems().get(selection).toString();
            selectedProvince = areaData.getProvinceList().get(selection);

            // cities of selected province
            cities.clear();
            if (selectedProvince.getCityList() != null) {
                for (CFCityList city : selectedProvince.getCityList()) {
                    cities.add(city.getName());
                }
            }

            // The city selector is refilled 10 ms later from its message queue; the runnable reads
            // the shared cities field when it runs, so it sees the list rebuilt just above.
            select_city.postDelayed(new Runnable() {
                @Override
                public void run() {
                    select_city.setItems(cities, true);
                }
            }, 10);

            // In this branch, only an empty city list resets cityName and selectedCity.
            if (cities.isEmpty()) {
                cityName = "";
                selectedCity = null;
            }

        } else if (selectorView == select_city) {
            cityName = select_city.getItems().get(selection).toString();
            // The index points into the current province's city list, the same source and order
            // the cities names were built from.
            selectedCity = selectedProvince.getCityList().get(selection);
        }
    }
}
