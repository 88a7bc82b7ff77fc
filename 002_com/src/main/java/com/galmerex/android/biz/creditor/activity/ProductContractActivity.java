/*
 * Shows a list of product contracts received as one string extra and opens the chosen contract's
 * address in a web screen. initData reads the contracts extra, and buildContractList splits it
 * into display names for the SimpleAdapter while filling contractUrls in parallel. onItemClick
 * uses the clicked position to look up the matching address. initData builds the list before
 * attaching the click listener, so the address array is filled before any click can arrive.
 */
package com.galmerex.android.biz.creditor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.galmerex.android.plugin.utils.BundleUtil;

/**
 * 保险合同列表
 */
public class ProductContractActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Addresses indexed by list position, so contractUrls[i] belongs to the i-th row shown.
     */
    private String[] contractUrls;
    private String contracts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_contract;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("产品合同");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.list);
        contracts = getIntent().getStringExtra("contracts");
        // Each map's name entry is shown in the insurance_contract_name view of every row layout.
        SimpleAdapter adapter = new SimpleAdapter(this, buildContractList(), R.layout.item_contract_list,
                new String[] { "name" }, new int[] { R.id.insurance_contract_name });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 解析合同列表
     */
    private List<Map<String, Object>> buildContractList() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (!AppUtils.isEmpty(contracts)) {
            // Entries are separated by commas and each has the form name|address. For example,
            // "A|u1,B|u2" gives two rows named A and B with addresses u1 and u2.
            String[] arr1 = contracts.split(",");
            // Sized for every entry, including malformed ones that are skipped, so trailing slots
            // can stay null.
            contractUrls = new String[arr1.length];
            for (int i = 0; i < arr1.length; i++) {
                // The pipe is escaped because split takes a regular expression.
                String[] arr2 = arr1[i].split("\\|");
                if (arr2.length == 2) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name", arr2[0]);
                    list.add(map);
                    // Uses the index of the row just added rather than i, so skipped entries do
                    // not shift the addresses. With "A|u1,bad,B|u2", B's address lands at index 1.
                    contractUrls[list.size() - 1] = arr2[1];
                }
            }
        }
        return list;
    }

    /**
     * 预览合同
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.insurance_contract_name);
        // A row whose address is null or empty does nothing when clicked.
        if (contractUrls[position] != null && !AppUtils.isEmpty(contractUrls[position])) {
            Bundle bundle = new Bundle();
            // The row's displayed name is passed on as the web screen's title.
            bundle.putString("title", tv.getText().toString());
            BundleUtil.startWeb(this, contractUrls[position], bundle);
        }
    }
}
