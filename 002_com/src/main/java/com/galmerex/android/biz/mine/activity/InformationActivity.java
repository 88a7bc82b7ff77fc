/*
 * Shows the signed-in user's messages in pages of 10, with pull-to-refresh and loading of the next
 * page when the list is scrolled to the bottom. initData sets up the adapter, footers and
 * listeners, then checks login. A user who is not logged in is sent to LoginActivity with request
 * code 1001, and only RESULT_OK leads to loading; any other result closes the screen. loadMessages
 * sends one request at a time, guarded by isLoading. MessageListCallback replaces or appends
 * messages, records the server total, advances pageIndex and chooses which footer to show. Tapping
 * a message opens its jump URL if it has one.
 */
package com.galmerex.android.biz.mine.activity;

import com.galmerex.android.service.response.CFMessageListResponse;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.plugin.utils.BundleUtil;
import android.widget.AdapterView;
import android.text.TextUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.RefreshableView.RefreshListener;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.model.CFMessageDetail;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.MessageListAdapter;
import unnamed.MessageListRequest;
import com.galmerex.android.app.UserSessionManager;

public class InformationActivity extends BaseActivity implements RefreshListener {

    /**
     * The next page to request, starting at 1. It advances only after a successful response.
     */
    int pageIndex = 1;
    /**
     * The total reported by the server. It is 0 until the first response, so before that
     * hasMoreMessages is false.
     */
    int totalCount;
    /**
     * Set before each request and cleared in the callback whatever the outcome, so scroll and
     * refresh events cannot start overlapping loads.
     */
    boolean isLoading;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    RefreshableView refresh;

    /**
     * The list handed to the adapter. The callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<CFMessageDetail> messages = new ArrayList<>();

    MessageListAdapter adapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_information;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("消息中心");
        titleBar.bindBackButton();
        return true;
    }

    /**
     * Both footers are created once and swapped in and out of the list, never rebuilt.
     */
    View loadingFooter = null;
    TextView emptyFooter = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new MessageListAdapter(this, messages);
        // The footers are added before setAdapter and removed right after. Older ListView versions
        // accept footers only when they exist before the adapter is set. Removing them means
        // neither shows until the first page arrives.
        addFooterViews();

        listview.setAdapter(adapter);
        listview.removeFooterView(loadingFooter);
        listview.removeFooterView(emptyFooter);

        listview.setOnScrollListener(new MessageScrollListener(this));

        refresh.setRefreshEnabled(true);
        refresh.setRefreshListener(this, 26);

        listview.setOnItemClickListener(new MessageItemClickListener(this));

        checkLoginAndLoad();
    }

    /**
     * Both footers are added as not selectable, so taps on them do not count as item clicks.
     */
    private void addFooterViews() {
        loadingFooter = View.inflate(this, R.layout.loading_tiem, null);
        listview.addFooterView(loadingFooter, null, false);

        emptyFooter = new TextView(this);
        emptyFooter.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emptyFooter.setText("没有更多了~");
        emptyFooter.setPadding(0, 10, 0, 10);
        emptyFooter.setGravity(Gravity.CENTER);
        emptyFooter.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
        listview.addFooterView(emptyFooter, null, false);
    }

    /**
     * For example, after two successful loads pageIndex is 3. A pull-to-refresh resets it to 1,
     * and the callback then clears the list and moves pageIndex to 2. Each request asks for 10
     * items.
     */
    private void loadMessages(final boolean isRefresh) {
        if(isLoading) return;
        isLoading = true;
        if(isRefresh) pageIndex = 1;

        if(pageIndex > 1) {
        }

        MessageListRequest r = new MessageListRequest(
                UserSessionManager.getInstance().getAccountId2(),
                10,
                UserSessionManager.getInstance().getToken(),
                pageIndex,
                0,
                0
        );

        ApiManager.getInstance().getMessageList(r, new MessageListCallback(this, isRefresh));
    }

    /**
     * With 25 in total, 20 loaded gives true and 25 loaded gives false.
     */
    final boolean hasMoreMessages() {
        return messages.size() < totalCount;
    }

    private void checkLoginAndLoad() {
        if(!UserSessionManager.getInstance().isLoggedIn()) {
            startActivityForResult(new Intent(InformationActivity.this, LoginActivity.class), 1001);
        } else {
            loadMessages(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK from the login screen closes this screen.
        if(requestCode == 1001) {
            if(resultCode == Activity.RESULT_OK) {
                loadMessages(true);
            } else finish();
        }
    }


    @Override
    public void onRefresh(RefreshableView refreshableView) {
        loadMessages(true);
    }

    /**
     * 点一条消息：有跳转地址时打开它。
     */
    static class MessageItemClickListener implements AdapterView.OnItemClickListener {
        private final InformationActivity activity;

        MessageItemClickListener(InformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This also rejects the footer row, whose position equals messages.size().
            if (position < 0 || position >= activity.messages.size()) {
                return;
            }
            CFMessageDetail detail = activity.messages.get(position);
            // A message without a jump URL does nothing when tapped.
            if (!TextUtils.isEmpty(detail.getJumpUrl())) {
                BundleUtil.jumpByUrl(activity, detail.getJumpUrl());
            }
        }
    }

    /**
     * 滑到底部且还有更多时加载下一页。
     */
    static class MessageScrollListener implements AbsListView.OnScrollListener {
        private final InformationActivity activity;

        MessageScrollListener(InformationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes the footer. With 10 messages plus a footer there are 11
            // items, so a first visible index of 5 with 6 visible items gives 11 and triggers a
            // load. onScroll fires many times, and isLoading keeps that from stacking requests.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                    && !activity.isLoading && activity.hasMoreMessages()) {
                activity.loadMessages(false);
            }
        }
    }

    /**
     * 一页消息返回：刷新时替换，否则追加；列表底部显示加载中或没有更多。
     */
    static class MessageListCallback implements CFBaseService.CFServiceListener<CFMessageListResponse> {
        private final InformationActivity activity;
        private final boolean isRefresh;

        MessageListCallback(InformationActivity activity, boolean isRefresh) {
            this.activity = activity;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onRequestComplete(CFMessageListResponse response) {
            // The guard and the refresh spinner are released before the success check, so a failed
            // load is not left stuck.
            activity.isLoading = false;
            activity.refresh.stopRefresh();
            // A failure only shows the server description. The list, the page index and the footer
            // stay as they were.
            if (!response.isSuccess() || response.getData() == null) {
                activity.showShortAlert(response.getRetdesc());
                return;
            }
            // The list is cleared only after a successful response, so a failed refresh keeps the
            // old messages.
            if (isRefresh) {
                activity.messages.clear();
            }
            List<CFMessageDetail> result = response.getData().getResult();
            if (result != null) {
                activity.messages.addAll(result);
            }
            activity.totalCount = response.getData().getTotalCount();
            // The page index advances even when the page has no result list.
            activity.pageIndex++;
            activity.adapter.notifyDataSetChanged();
            // Both footers are removed before one is added, so exactly one footer shows: the
            // loading footer while more messages remain, and "没有更多了~" once everything has loaded.
            activity.listview.removeFooterView(activity.loadingFooter);
            activity.listview.removeFooterView(activity.emptyFooter);
            activity.listview.addFooterView(activity.hasMoreMessages() ? activity.loadingFooter : activity.emptyFooter, null, false);
        }
    }
}
