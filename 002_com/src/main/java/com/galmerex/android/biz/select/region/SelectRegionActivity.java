/*
 * A bottom-sheet dialog for choosing a province and then a city from the area data that
 * UserSessionManager holds for the requested region type. doCreate reads the incoming province,
 * city and type extras and lists the provinces. It then preselects the matching entries and only
 * after that attaches the selection listeners. A province change rebuilds the city names, and
 * after a short delay CityListUpdater resets the city selector to its first entry. OK returns the
 * names and ids as extras with RESULT_OK, and cancel returns RESULT_CANCELED.
 */
package com.galmerex.android.biz.select.region;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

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

public class SelectRegionActivity extends DialogActivity implements View.OnClickListener, SelectorView.OnSelectionListener {

    @Override
    @OnClick({R.id.text_ok, R.id.text_cancel})
    public void onClick(View view) {
        // The buttons are told apart by identity with the bound fields, so binding must have
        // succeeded for either branch to run.
        if (view == text_ok) {
            Intent intent = new Intent();
            intent.putExtra("province", provinceName);
            intent.putExtra("city", cityName);
            intent.putExtra("provinceId", "" + selectedProvince.getId());
            // The ids go out as strings. A province without cities leaves selectedCity null, which
            // sends an empty cityId.
            intent.putExtra("cityId", selectedCity == null ? "" : "" + selectedCity.getId());
            setResult(RESULT_OK, intent);
            finish();
        } else if (view == text_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit uses the slide-down animation, including the early one from loadProvinces.
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    @Bind(R.id.text_cancel) TextView text_cancel;
    @Bind(R.id.text_ok) TextView text_ok;
    @Bind(R.id.selector_province) SelectorView select_province;
    @Bind(R.id.selector_city) SelectorView select_city;

    private String provinceName = "", cityName = "";
    private int regionType = 1;
    private List<String> provinceNames = new ArrayList<String>();
    /**
     * Shared with CityListUpdater, which pushes it into the city selector; the list is cleared and
     * refilled rather than replaced.
     */
    List<String> cityNames = new ArrayList<String>();
    private CFProvinceList selectedProvince;
    private CFCityList selectedCity;
    private CFAreaData areaData = null;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_region);
        bindViews();
        // 设置Dialog
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        loadProvinces();
        // loadProvinces has already called finish when there is no area data, so the defaults are
        // skipped instead of being read from a null areaData.
        if (areaData != null) {
            selectDefaults();
        }
    }

    private void bindViews() {
        // A lookup or cast failure is printed and swallowed, so creation goes on with only the
        // fields that were bound before the failure.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProvinces() {
        provinceName = getIntent().getStringExtra("province");
        cityName = getIntent().getStringExtra("city");
        // If these extras are absent from the intent, the names are left null and the type stays
        // at 1.
        regionType = getIntent().getIntExtra("type", 1);
        areaData = UserSessionManager.getInstance().getAreaData(regionType);
        if (areaData != null) {
            provinceNames.clear();
            List<CFProvinceList> cfProvinceLists = areaData.getProvinceList();
            for (CFProvinceList cfProvinceList : cfProvinceLists) {
                provinceNames.add(cfProvinceList.getName());
            }
        } else {
            Toast.makeText(this, "获取城市信息为空", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void selectDefaults() {
        // Picks the province by name and falls back to the first one. With provinceNames [A, B,
        // C], an incoming B gives index 1, while an unknown or null name gives 0.
        int selectedProvinceId = provinceNames.indexOf(provinceName);
        selectedProvinceId = selectedProvinceId == -1 ? 0 : selectedProvinceId;
        selectedProvince = areaData.getProvinceList().get(selectedProvinceId);
        provinceName = selectedProvince.getName();
        cityNames.clear();
        for (CFCityList cfCityList : selectedProvince.getCityList()) {
            cityNames.add(cfCityList.getName());
        }
        select_province.setItems(provinceNames);
        select_province.setSelection(selectedProvinceId, false);
        int selectedCityId = cityNames.indexOf(cityName);
        selectedCityId = selectedCityId == -1 ? 0 : selectedCityId;
        if (!selectedProvince.getCityList().isEmpty()) {
            selectedCity = selectedProvince.getCityList().get(selectedCityId);
            cityName = selectedCity.getName();
        } else {
            selectedCity = null;
            cityName = "";
        }
        select_city.setItems(cityNames);
        select_city.setSelection(selectedCityId, false);
        // The listeners are attached after the initial setSelection calls, so presetting the
        // selectors cannot reach onSelectionChanged.
        select_province.setSelectionListener(this);
        select_city.setSelectionListener(this);
    }

    @Override
    public void onSelectionChanged(SelectorView selector, int selectedIndex) {
        if (selector == select_province) {
            // selectedIndex addresses both the selector items and areaData's province list,
            // because the items were built from that list in the same order.
            provinceName = select_province.getItems().get(selectedIndex).toString();
            selectedProvince = areaData.getProvinceList().get(selectedIndex);
            cityNames.clear();
            for (CFCityList cfCityList : selectedProvince.getCityList()) {
                cityNames.add(cfCityList.getName());
            }
            // Until this runs ten milliseconds later, selectedCity and cityName still hold the
            // previous province's city.
            select_city.postDelayed(new CityListUpdater(this), 10);
        } else if (selector == select_city) {
            cityName = select_city.getItems().get(selectedIndex).toString();
            selectedCity = selectedProvince.getCityList().get(selectedIndex);
        }
    }

    /**
     * 省份切换后刷新城市列表并选中第一个城市。
     */
    static class CityListUpdater implements Runnable {
        /**
         * Holds a strong reference to the activity for as long as the posted runnable is waiting
         * in the queue.
         */
        private final SelectRegionActivity activity;

        CityListUpdater(SelectRegionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.select_city.setItems(activity.cityNames);
            activity.select_city.setSelection(0, false);
            if (!activity.selectedProvince.getCityList().isEmpty()) {
                activity.selectedCity = activity.selectedProvince.getCityList().get(0);
                activity.cityName = activity.selectedCity.getName();
            } else {
                activity.selectedCity = null;
                activity.cityName = "";
            }
        }
    }
}
