/*
 * Shows one category of messages as a paged list. The category comes from the launching intent and
 * sets the title; once the user is logged in, pages are requested from the product service and
 * appended to a list that backs the adapter. A single loading flag keeps scroll-triggered,
 * pull-to-refresh and reload requests from overlapping, and the page counter advances only after a
 * successful response. A footer row is shown while the loaded count is below the server's total,
 * and the first page of a refresh stores its first item's start time per account and category in
 * the message cache.
 */
package com.galmerex.android.biz.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.message.adapter.InformationAdapter;
import com.galmerex.android.common.model.CFMessageInfo;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFMessageDetail;
import com.galmerex.android.service.param.CFMessageListParam;
import com.galmerex.android.service.response.CFMessageListResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListScrollHelper;
import unnamed.MessageCache;

public class InformationActivity extends BaseActivity implements RefreshableView.RefreshListener {

    /**
     * Next page to request. A refresh resets it to 1, and it is incremented only after a
     * successful response, so a failed request retries the same page.
     */
    private int page = 1;
    /**
     * Total from the last successful response, compared with messages.size() by hasMore. It stays
     * 0 until the first response, so no load-more happens before then.
     */
    private int totalCount;
    private int category;
    /**
     * True while a request is in flight. loadMessages returns at once while it is set, and only
     * the response handler clears it.
     */
    private boolean loading;
    /**
     * Created once by initEmptyView and used by the error, empty and data state methods, so those
     * methods rely on initList having run.
     */
    private EmptyView emptyView;
    @Bind(R.id.refresh)
    RefreshableView refresh;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Shared with the adapter and changed in place, never replaced, so notifyDataSetChanged is
     * enough to show new contents.
     */
    private List<CFMessageDetail> messages = new ArrayList<>();
    private InformationAdapter adapter = null;
    private View footerView = null;

    /**
     * The category goes out as an int extra under the key readCategory reads back. A value outside
     * 1 to 4 gets the generic title and is still sent unchanged in the list request.
     */
    public static void start(Context activity, int category) {
        Intent intent = new Intent(activity, InformationActivity.class);
        intent.putExtra("category", category);
        activity.startActivity(intent);
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_information;
    }

    @Override
    protected void initData(Bundle savedIntanceState) {
        // Order matters: category is read here before initList builds the adapter with it and
        // before any request uses it.
        readCategory();
        initList();
        setupLayout();
        checkLoginAndLoad();
    }

    private void setupLayout() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires repeatedly while the list sits at the bottom. The loading flag in
                // loadMessages is what keeps these calls from sending duplicate page requests.
                if (ListScrollHelper.isScrolledToBottom(listview) && hasMore()) {
                    loadMessages(false);
                }
            }
        });

        refresh.setRefreshEnabled(true);
        refresh.setRefreshListener(this, 26);
    }

    private void initList() {
        adapter = new InformationAdapter(this, messages, category);
        initEmptyView();
        setupContentView();
        listview.setAdapter(adapter);
        // Adding the footer before setAdapter lets the list wrap the adapter so the footer can be
        // added and removed later. It is removed at once and put back only by the response handler
        // when more pages exist.
        listview.removeFooterView(footerView);
    }

    private void setupContentView() {
        footerView = View.inflate(this, R.layout.loading_tiem, null);
        listview.addFooterView(footerView, null, false);
    }

    private void readCategory() {
        Intent intent = getIntent();
        // A missing extra yields 0, which falls to the default title below.
        category = intent.getIntExtra("category", 0);
        switch (category) {
            case 1:
                titleBar.setTitleText("理财动态");
                break;
            case 2:
                titleBar.setTitleText("精彩活动");
                break;
            case 3:
                titleBar.setTitleText("通知公告");
                break;
            case 4:
                titleBar.setTitleText("投资动态");
                break;
            default:
                titleBar.setTitleText("消息中心");
                break;
        }
    }

    /**
     * isRefresh true starts over from page 1 and replaces the list on success; false appends the
     * next page. Example: after two successful pages page is 3; a refresh sets it to 1, and a
     * success leaves it at 2.
     */
    private void loadMessages(final boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        if (isRefresh) {
            page = 1;
        }
        CFMessageListParam param = new CFMessageListParam(category, -1, page, 10);
        CFProductService.getInstance().getMessageList(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse cfBaseResponse) {
                handleMessageList((CFMessageListResponse) cfBaseResponse);
            }

            public void handleMessageList(CFMessageListResponse response) {
                dismissLoading();
                initLayout();
                loading = false;
                refresh.stopRefresh();
                // The footer is removed on every response and re-added only when hasMore holds
                // after this page, so a failure or the last page leaves it hidden.
                listview.removeFooterView(footerView);
                if (response.isSuccess()) {
                    List<CFMessageDetail> result = response.getData().getResult();
                    // The old list is cleared only once a refresh succeeds, so a failed refresh
                    // keeps what was on screen.
                    if (isRefresh) {
                        messages.clear();
                    }

                    if (result != null) {
                        // Start times are recorded only for the first page of a refresh, and only
                        // when that page has items.
                        if (!result.isEmpty() && isRefresh) {
                            saveStartTimes(result);
                        }
                        messages.addAll(result);
                    }
                    adapter.notifyDataSetChanged();

                    totalCount = response.getData().getTotalCount();
                    // Example: with a total of 25 and 20 messages held, the footer comes back and
                    // reaching the bottom loads page 3; once 25 are held it stays hidden.
                    if (hasMore()) {
                        listview.addFooterView(footerView, null, false);
                    } else {
                        if (page > 1) {
                        }
                    }

                    if (messages.size() == 0) {
                        showEmptyData();
                    } else {
                        initLayout();
                    }

                    page++;
                } else {
                    // With nothing on screen, the failure turns the empty view into an error state
                    // with a reload button. When messages are already shown they are kept, and
                    // only an alert with the server's description appears.
                    if (messages == null || messages.size() <= 0) {
                        showErrorState(response.getRetdesc());
                    } else {
                        showAlertMessage(response.getRetdesc());
                    }
                }
            }

        });
    }

    /**
     * Reads the cached message info for the current account, or creates one if none is cached. It
     * then sets the start-time field matching the category from the first item and writes the info
     * back. A null first item, or a category outside 1 to 4, saves nothing.
     */
    private void saveStartTimes(List<CFMessageDetail> result) {
        CFMessageDetail item = result.get(0);
        if (item != null) {
            String accountId2 = UserSessionManager.getInstance().getAccountId2();
            CFMessageInfo messageInfo = MessageCache.getInstance().getMessage(accountId2);
            if (messageInfo == null) {
                messageInfo = new CFMessageInfo();
            }

            switch (category) {
                case 1:
                    messageInfo.setStartTimeDongTai(item.getStartTime());
                    break;
                case 2:
                    messageInfo.setStartTimeHuoDong(item.getStartTime());
                    break;
                case 3:
                    messageInfo.setStartTimeGongGao(item.getStartTime());
                    break;
                case 4:
                    messageInfo.setStartTimeTouZi(item.getStartTime());
                    break;
                default:
                    messageInfo = null;
                    break;
            }

            if (messageInfo != null) {
                MessageCache.getInstance().saveMessage(accountId2, messageInfo);
            }
        }
    }

    /**
     * The has-more-pages test, messages.size() <
     * totalCount.
     */
    private boolean hasMore() {
        // Example: 30 held of a total of 30 gives false, which stops both the footer and scroll
        // loading.
        return messages.size() < totalCount;
    }

    /**
     * Without an active session, the login screen opens for result with request code 1001, and
     * onActivityResult then either loads or closes this screen.
     */
    private void checkLoginAndLoad() {
        UserSessionManager userSessionManager = UserSessionManager.getInstance();
        if (userSessionManager.isSessionActive()) {
            showLoading();
            loadMessages(true);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            switch (resultCode) {
                case RESULT_OK:
                    // After login the first page loads without the showLoading call that
                    // checkLoginAndLoad makes.
                    loadMessages(true);
                    break;
                default:
                    // 没有登录，关闭自己
                    finish();
                    break;
            }
        }
    }

    private void initEmptyView() {
        // The empty view is built only if the list has none yet. It is added to the list's parent,
        // which must be a ViewGroup, with full-size params and 100dip bottom padding, and
        // setEmptyView makes the ListView show it in place of the list whenever the adapter is
        // empty.
        if (listview.getEmptyView() == null) {
            emptyView = new EmptyView(this);
            emptyView.setEmptyIcon(R.drawable.blank_box);
            emptyView.setIconVisibility(View.GONE);
            emptyView.showReloadButton(false, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setPadding(0, 0, 0, Tools.getPixelByDip(this, 100));
            ((ViewGroup) listview.getParent()).addView(emptyView, params);
            listview.setEmptyView(emptyView);
        }
    }

    //请求出错时的页面
    public void showErrorState(String arg) {
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_net);
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.setEmptyText(arg);
        // Reload repeats a full refresh with the loading indicator, going through the same
        // loading-flag check.
        emptyView.showReloadButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                loadMessages(true);
            }
        });
    }

    //客户端成功，但是没有找到数据
    public void showEmptyData() {
        emptyView.setIconVisibility(View.VISIBLE);
        emptyView.setEmptyIcon(R.drawable.blank_box);
        emptyView.setTextVisibility(View.VISIBLE);
        emptyView.showReloadButton(false, null);
        emptyView.setEmptyText("还没有消息哦~");
    }

    //客户端成功并且找到了数据的页面
    public void initLayout() {
        emptyView.setIconVisibility(View.GONE);
        emptyView.setTextVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // If a request is already running this returns early, and that request's handler stops the
        // refresh indicator when its response arrives.
        loadMessages(true);
    }
}
