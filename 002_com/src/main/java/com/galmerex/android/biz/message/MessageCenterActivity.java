/*
 * Shows the list of message categories fetched from the product service, with pull-to-refresh and
 * an empty view for missing data or failure. When started without a category extra from a URI
 * whose category query parameter is 1 to 4, it opens InformationActivity for that category and
 * finishes instead. Loading needs an active session; otherwise the login screen opens for result,
 * and this screen closes unless login returns RESULT_OK. A loading flag prevents overlapping
 * requests, and a loaded flag lets onResume redraw the list after the first successful load.
 */
package com.galmerex.android.biz.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.message.adapter.MessageCenterAdapter;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyRecyclerView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFMessageCategory;
import com.galmerex.android.service.response.CFMessageCenterInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements RefreshableView.RefreshListener {

    private MessageCenterAdapter categoryAdapter;
    @Bind(R.id.listview)
    EmptyRecyclerView recyclerView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.refresh)
    RefreshableView refreshableView;
    private ArrayList<CFMessageCategory> categories = new ArrayList<CFMessageCategory>(); // 所有的消息分类
    /**
     * True while a request is in flight. loadCategories returns at once while it is set, and the
     * response handler clears it on success and failure alike.
     */
    private boolean loading;
    /**
     * Set by the first successful response and never cleared; onResume checks it.
     */
    private boolean loaded;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("消息中心");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_message_center;
    }

    @Override
    protected void initData(Bundle savedIntanceState) {
        // The list and refresh container are set up even when redirectToCategory then finishes the
        // activity.
        initList();
        setupContentView();
        // redirectToCategory returns true when it has already redirected and finished, in which case
        // nothing is loaded here.
        if (!redirectToCategory()) {
            if (UserSessionManager.getInstance().isSessionActive()) {
                loadCategories(false);
            } else {
                LoginActivity.startForResult(this, 1001);
            }
        }
    }

    /**
     * The URI is consulted only when the category extra is absent, which reads as -1, so any other
     * extra value returns false. A missing or non-numeric query parameter makes parseInt throw;
     * the exception is caught, category stays -1 and no redirect happens. Example: a URI with
     * category=2 starts InformationActivity with 2, finishes this screen and returns true.
     */
    private boolean redirectToCategory() {
        Intent intent = getIntent();
        int category = intent.getIntExtra("category", -1);
        if (category == -1) {
            Uri data = getIntent().getData();
            if (data != null) {
                String queryParameter = data.getQueryParameter("category");
                try {
                    category = Integer.parseInt(queryParameter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (category == 1 || category == 3 || category == 2 || category == 4) {
                    setPageTrackingEnabled(false); // 接下来的逻辑不做页面追踪
                    InformationActivity.start(this, category);
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            switch (resultCode) {
                case RESULT_OK:
                    // After login the categories load with the full loading indicator, as in
                    // initData.
                    loadCategories(false);
                    break;
                default:
                    // 没有登录，关闭自己
                    finish();
                    break;
            }
        }
    }

    private void initList() {
        categoryAdapter = new MessageCenterAdapter(this, categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(categoryAdapter);
    }

    private void setupContentView() {
        refreshableView.setRefreshEnabled(true);
        refreshableView.setRefreshListener(this, 26);
    }

    private void loadCategories(boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        // isRefresh true comes from pull-to-refresh, which has its own indicator, so showLoading
        // is skipped then.
        if (!isRefresh) {
            showLoading();
        }

        CFProductService.getInstance().messageCenter(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse cfBaseResponse) {
                handleMessageCenterResponse((CFMessageCenterInfoResponse) cfBaseResponse);
            }

            public void handleMessageCenterResponse(CFMessageCenterInfoResponse response) {
                dismissLoading();
                if (response.isSuccess() && response.getData() != null) {
                    List<CFMessageCategory> categoryList = response.getData().getCategoryList();
                    // A successful but empty or null list leaves the previous categories in place,
                    // so the empty-data page appears only when nothing was loaded before.
                    if (categoryList != null && !categoryList.isEmpty()) {
                        categories.clear();
                        categories.addAll(categoryList);
                        categoryAdapter.notifyDataSetChanged(); // 通知adapter更新
                    }
                    if (categories.isEmpty()) {
                        showEmptyData();
                    } else {
                        initLayout();
                    }
                    loaded = true;
                } else {
                    // Failure shows the reload state even when categories are already listed.
                    showLoadFailure();
                }

                // Cleared after both branches so a later refresh or reload can start.
                loading = false;
                refreshableView.stopRefresh();
            }
        });
    }

    /**
     * 网络不给力时的页面，可点击重新加载
     */
    private void showLoadFailure() {
        emptyView.setIconVisibility(View.VISIBLE); // 显示图标
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_net);
        emptyView.setEmptyText("网络不给力，请稍后重试");
        // Reload calls loadCategories(false), so it shows the loading indicator and is ignored
        // while another request runs.
        emptyView.showReloadButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories(false);
            }
        });
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 客户端成功，但是没有找到数据的时候的页面
     */
    public void showEmptyData() {
        emptyView.setIconVisibility(View.VISIBLE); // 显示图标
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_box);
        emptyView.showReloadButton(false, null); // 不显示刷新按钮
        emptyView.setEmptyText("还没有消息哦~");
    }

    /**
     * 客户端成功并且找到了数据的时候，隐藏空页面的图标和文字
     */
    public void initLayout() {
        emptyView.setIconVisibility(View.GONE);
        emptyView.setTextVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a load has succeeded, each return to the foreground redraws the rows from the
        // current categories without a new request.
        if (loaded && categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // If a request is running this returns early, and that request's handler stops the refresh
        // indicator.
        loadCategories(true);
    }
}
