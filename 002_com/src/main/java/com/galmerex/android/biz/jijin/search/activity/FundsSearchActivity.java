package com.galmerex.android.biz.jijin.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundSearchResult;
import com.galmerex.android.service.param.CFFundSearchInfoParam;
import com.galmerex.android.service.response.CFFundSearchInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金搜索activity: 按关键字搜索基金, 点击进入基金详情(在详情页加入自选)
 */
public class FundsSearchActivity extends BaseActivity {

    private EditText searchEdit;
    private ListView searchList;
    private ArrayAdapter<String> adapter;
    private final List<CFFundSearchResult> results = new ArrayList<>();

    public static void openFundsSearch(Context context) {
        context.startActivity(new Intent(context, FundsSearchActivity.class));
    }

    public static void openFundsSearchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FundsSearchActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_funds_search;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("搜索基金");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchEdit = (EditText) findViewById(R.id.funds_search_edit);
        searchList = (ListView) findViewById(R.id.funds_search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CFFundSearchResult result = results.get(position);
                setResult(RESULT_OK);
                JijinProductDetailActivity.start(FundsSearchActivity.this, result.getWindcode(), result.getFullname());
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(final String keyWord) {
        if (keyWord.length() == 0) {
            results.clear();
            adapter.clear();
            return;
        }
        CFFundSearchInfoParam param = new CFFundSearchInfoParam();
        param.keyWord = keyWord;
        CFProductService.getInstance().fundSearch(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFFundSearchInfoResponse searchResponse = (CFFundSearchInfoResponse) response;
                // 只显示与当前输入一致的结果
                if (!keyWord.equals(searchEdit.getText().toString().trim())) {
                    return;
                }
                results.clear();
                adapter.clear();
                if (searchResponse.isSuccess() && searchResponse.getData() != null && searchResponse.getData().getResult() != null) {
                    results.addAll(searchResponse.getData().getResult());
                    for (CFFundSearchResult result : results) {
                        adapter.add(result.getFullname() + " " + result.getWindcode() + (result.isIsSelected() ? " 已自选" : ""));
                    }
                } else {
                    showShortAlert(searchResponse.getRetdesc());
                }
            }
        });
    }
}
