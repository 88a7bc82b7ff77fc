/*
 * Searches funds while the user types. Each text change trims the input and calls search; an empty
 * keyword clears the list without a request. A response is applied only if its keyword still
 * equals the field's current trimmed text, so late answers to older input are dropped. Tapping a
 * row opens the fund detail. When the screen is opened through openFundsSearchForResult, the
 * adapter is built in select mode and onOperateClick adds the fund to the watchlist, marking the
 * result RESULT_OK for the caller.
 */
package com.galmerex.android.biz.jijin.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundSearchResult;
import com.galmerex.android.service.param.CFFundProSelectedOprateInfoParam;
import com.galmerex.android.service.param.CFFundSearchInfoParam;
import com.galmerex.android.service.response.CFFundSearchInfoResponse;

import unnamed.FundsSearchAdapter;

/**
 * 基金搜索activity: 按关键字搜索基金, 点击进入基金详情; 从自选打开时可直接加入自选
 */
public class FundsSearchActivity extends BaseActivity implements FundsSearchAdapter.OnFundsSearchListener {

    private EditText searchEdit;
    private FundsSearchAdapter adapter;

    /**
     * Opens without the selectMode extra, so initData falls back to false.
     */
    public static void openFundsSearch(Context context) {
        context.startActivity(new Intent(context, FundsSearchActivity.class));
    }

    public static void openFundsSearchForResult(Activity activity, int requestCode) {
        // The requestCode is returned to the caller's onActivityResult, which gets RESULT_OK if at
        // least one add succeeded.
        activity.startActivityForResult(new Intent(activity, FundsSearchActivity.class).putExtra("selectMode", true), requestCode);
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
        // The mode flag is fixed when the adapter is built and is not changed later.
        adapter = new FundsSearchAdapter(this, getIntent().getBooleanExtra("selectMode", false));
        adapter.setListener(this);
        ((ListView) findViewById(R.id.funds_search_list)).setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deletions, starts a request for the trimmed text.
                search(s.toString().trim());
            }
        });
    }

    private void search(final String keyWord) {
        // Example: "  " trims to "", which clears the list without a network call.
        if (keyWord.length() == 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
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
                    // Example: the user types "ab" and then "abc"; if the answer for "ab" arrives
                    // last, "ab" no longer equals "abc" and it is ignored.
                    return;
                }
                // Null data or a null result list counts as failure: the list is cleared and the
                // server message is shown.
                if (searchResponse.isSuccess() && searchResponse.getData() != null && searchResponse.getData().getResult() != null) {
                    adapter.replaceAll(searchResponse.getData().getResult());
                } else {
                    adapter.clear();
                    showShortAlert(searchResponse.getRetdesc());
                }
                // The notify call runs after both branches, so a cleared list is redrawn as well.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(View view, CFFundSearchResult result) {
        // The windcode serves as the fund code for the detail screen.
        JijinProductDetailActivity.start(this, result.getWindcode(), result.getFullname());
    }

    /** 加入自选: 请求期间显示进度, 成功后显示"已选" */
    @Override
    public void onOperateClick(final TextView textView, final ImageView imageView, final ProgressBar progressBar, final CFFundSearchResult result) {
        // The row is switched to its in-progress state before the request; the callback sets it
        // again, passing the result only on success.
        adapter.setOperateState(262, textView, imageView, progressBar, null);
        CFFundProSelectedOprateInfoParam param = new CFFundProSelectedOprateInfoParam();
        param.fundCodes = result.getWindcode();
        // Type 1 always adds; this screen offers no remove.
        param.operateType = 1;
        CFProductService.getInstance().fundProductSelectedOprate(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                if (response.isSuccess()) {
                    adapter.setOperateState(260, textView, imageView, progressBar, result);
                    // Once set, RESULT_OK stays for the rest of this screen's life, even if a
                    // later add fails.
                    setResult(RESULT_OK);
                } else {
                    adapter.setOperateState(261, textView, imageView, progressBar, null);
                    showShortAlert(response.getRetdesc());
                }
            }
        });
    }
}
