/*
 * Builds the contract list from one string extra and keeps a parallel array of links, so a tap can
 * map its row position back to a link. initContractList parses the string once in initData;
 * onItemClick then reads urls by the same position.
 */
package com.galmerex.android.biz.creditor.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists contracts from the "contracts" extra and opens the tapped one's link in a web page, under its name.
 */
public class ProductContractActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private String contracts;
    private ListView listView;
    /**
     * Indexed by list position, not by entry position in the original string; stays null when the
     * extra is empty.
     */
    private String[] urls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_contract;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar b) {
        b.setTitleText("产品合同");
        b.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.list);
        contracts = getIntent().getStringExtra("contracts");
        SimpleAdapter adapter = new SimpleAdapter(this
                , initContractList()
                , R.layout.item_contract_list
                , new String[]{"name"}
                , new int[]{R.id.insurance_contract_name});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    // "名称|链接" 以逗号分隔，解析为列表项并记录对应链接
    private List<Map<String, Object>> initContractList() {

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // An empty or missing extra leaves the list empty, so no row can be tapped.
        if (!StringUtil.isEmpty(contracts)) {
            String[] entries = contracts.split(",");
            // Sized to the entry count, which can be larger than the list when some entries are
            // skipped.
            urls = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                String[] fields = entries[i].split("\\|");
                // Entries without exactly one "|" are skipped; "A|u1,bad,B|u2" gives rows A and B
                // with urls u1 and u2, and the last slot stays null.
                if (fields.length == 2) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("name", fields[0]);

                    list.add(item);
                    // Using the list size keeps each link at the same index as its row even after
                    // skipped entries.
                    urls[list.size() - 1] = fields[1];

                }
            }

        }
        return list;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        TextView text = (TextView) view.findViewById(R.id.insurance_contract_name);
        // Rows whose link is null or empty are ignored on tap.
        if (urls[position] != null && !StringUtil.isEmpty(urls[position])) {
            Bundle bundle = new Bundle();
            // The tapped row's displayed name becomes the title of the web page.
            bundle.putString("title", text.getText().toString());
            BundleUtil.startWeb(this, urls[position], bundle);
        }
    }
}
