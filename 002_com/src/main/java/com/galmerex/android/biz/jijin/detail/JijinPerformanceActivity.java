/*
 * Shows a fund's performance rows in a pull-to-refresh list under a custom title bar. The launch
 * helper packs the fund code, name, description, prefix and the rows, as a JSON string, into the
 * intent. On start the rows are parsed back and shown directly, and the fund detail is requested
 * from the product service only when none arrive. Each response replaces the rows, may update the
 * title hint, and switches a shared empty view between hidden, no-data and network-error states. A
 * requesting flag stops a new request from starting while one is pending, and the description view
 * is shown only while rows exist.
 */
package com.galmerex.android.biz.jijin.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.adapter.PerformanceAdapter;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundPerformances;
import com.galmerex.android.service.model.CFFundProductDetailData;
import com.galmerex.android.service.response.CFFundProductDetailInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class JijinPerformanceActivity extends BaseActivity implements RefreshableView.RefreshListener {
    private PerformanceAdapter adapter;
    @Bind({R.id.listview})
    ListView listview;
    /**
     * Set when a request starts and cleared only at the end of the response handler. While it is
     * true, refresh pulls and reload taps do nothing.
     */
    private boolean requesting;
    @Bind({R.id.refresh})
    RefreshableView refresh;
    @Bind({R.id.titlebar_jijin})
    TitleBarJijin titlebar_jijin;
    @Bind({R.id.view_desc_mirror})
    View view_desc;
    /**
     * Read from the intent in setupTitleBar and sent with every detail request; it stays null
     * until then.
     */
    private String fundCode = null;
    EmptyView listEmptyView = null;
    /**
     * The rows currently shown. The adapter is refilled from this list, and its size decides
     * between showing rows, the no-data state and the error state.
     */
    private List<CFFundPerformances> performances = new ArrayList();

    /**
     * Passing rows the caller already has skips the first network request. A null or empty list
     * makes the screen fetch the rows itself.
     */
    public static void launch(@NonNull Context context, @NonNull String fundCode, @NonNull String fundName, @NonNull String fundDesc, List<CFFundPerformances> list, @NonNull String fundPrefix) {
        Intent intent = new Intent(context, JijinPerformanceActivity.class);
        intent.putExtra("fundCode", fundCode);
        intent.putExtra("fundName", fundName);
        intent.putExtra("fundDesc", fundDesc);
        // The row list travels as a JSON string, and setupTitleBar turns it back into
        // CFFundPerformances with jsonToList.
        intent.putExtra("fundData", JsonSerializer.getInstance().serialize(list));
        intent.putExtra("fundPrefix", fundPrefix);
        context.startActivity(intent);
    }

    @Override // com.galmerex.android.app.activity.BaseActivity
    protected int getLayoutId() {
        return R.layout.ac_jijin_performance;
    }

    @Override // com.galmerex.android.app.activity.BaseActivity
    protected boolean shouldShowTitleBar(TitleBar titlebar) {
        return false;
    }

    /**
     * Order matters: setupLayout creates the adapter and the empty view that setupTitleBar fills
     * or switches to loading, so setupLayout must run first.
     */
    @Override // com.galmerex.android.app.activity.BaseActivity
    protected void initData(Bundle savedInstanceState) {
        setupLayout();
        setupContentView();
        setupTitleBar();
    }

    private void setupLayout() {
        ensureEmptyView();
        this.adapter = new PerformanceAdapter(this);
        this.listview.setAdapter(this.adapter);
    }

    private void setupTitleBar() {
        Intent intent = getIntent();
        this.fundCode = intent.getStringExtra("fundCode");
        String fundName = intent.getStringExtra("fundName");
        String fundDesc = intent.getStringExtra("fundDesc");
        String fundData = intent.getStringExtra("fundData");
        String fundPrefix = intent.getStringExtra("fundPrefix");
        this.titlebar_jijin.bindBackButton();
        // A missing name or prefix extra becomes the text null in the title. For example, name X
        // with no prefix gives "X null".
        this.titlebar_jijin.setTitle(fundName + " " + fundPrefix);
        this.titlebar_jijin.setTitleHint(fundDesc);
        // Parses the rows sent by launch. A null or empty result falls through to the network
        // request.
        List<CFFundPerformances> performances = (List) JsonSerializer.getInstance().jsonToList(fundData, CFFundPerformances.class);
        // Rows taken from the intent are shown without any request; a later pull to refresh still
        // fetches fresh ones.
        if (performances != null && !performances.isEmpty()) {
            this.performances.addAll(performances);
            this.adapter.replaceAll(this.performances);
            this.adapter.notifyDataSetChanged();
        } else {
            showLoading();
            requestPerformance();
        }
        // Runs after both branches. In the request branch the list is still empty, so the
        // description stays hidden until the response arrives.
        updateDescVisibility();
    }

    private void setupContentView() {
        this.refresh.setRefreshEnabled(true);
        this.refresh.setRefreshListener(this, 26);
    }

    private void requestPerformance() {
        // A second call while a response is pending is dropped, so overlapping refresh pulls and
        // reload taps produce one request.
        if (this.requesting) {
            return;
        }
        this.requesting = true;
        String str = this.fundCode;
        CFBaseService.CFServiceListener listener = new CFBaseService.CFServiceListener() {
            public void handleDetailResponse(CFFundProductDetailInfoResponse response) {
                JijinPerformanceActivity.this.dismissLoading();
                // Hides the empty view's icon and text first, so an earlier error or no-data state
                // does not stay on screen over new rows.
                JijinPerformanceActivity.this.initLayout();
                if (response.isSuccess() && response.getData() != null) {
                    CFFundProductDetailData cfFundProductDetailData = response.getData();
                    String tradeDescState = cfFundProductDetailData.getTradeDescription();
                    // The hint is replaced only when the server sends a non-null description that
                    // differs from the one shown.
                    if (tradeDescState != null && !tradeDescState.equals(JijinPerformanceActivity.this.titlebar_jijin.getTitleHintText())) {
                        JijinPerformanceActivity.this.titlebar_jijin.setTitleHint(tradeDescState);
                    }
                    List<CFFundPerformances> cfFundPerformance = cfFundProductDetailData.getPerformances();
                    // A null row list keeps the rows already shown. An empty list clears them,
                    // which then leads to the no-data state.
                    if (cfFundPerformance != null) {
                        JijinPerformanceActivity.this.performances.clear();
                        JijinPerformanceActivity.this.performances.addAll(cfFundPerformance);
                        JijinPerformanceActivity.this.adapter.replaceAll(JijinPerformanceActivity.this.performances);
                        JijinPerformanceActivity.this.adapter.notifyDataSetChanged();
                    }
                    if (JijinPerformanceActivity.this.performances.size() == 0) {
                        JijinPerformanceActivity.this.showEmptyData();
                    } else {
                        JijinPerformanceActivity.this.initLayout();
                    }
                } else if (JijinPerformanceActivity.this.performances == null || JijinPerformanceActivity.this.performances.size() <= 0) {
                    JijinPerformanceActivity.this.showNetError(response.getRetdesc());
                }
                // These last three steps run on every response, success or not, so the refresh
                // indicator stops and the next request is allowed.
                JijinPerformanceActivity.this.updateDescVisibility();
                JijinPerformanceActivity.this.refresh.stopRefresh();
                JijinPerformanceActivity.this.requesting = false;
            }

            @Override // com.galmerex.android.service.CFBaseService.CFServiceListener
            public void onRequestComplete(CFBaseResponse response) {
                // The service passes the base response type, and this call expects it to be a
                // detail response, which it casts before handling.
                handleDetailResponse((CFFundProductDetailInfoResponse) response);
            }
        };
        CFProductService.getInstance().fundProductDetail(str, listener);
    }

    private void ensureEmptyView() {
        // The empty view is added only once; if the list already has one, listEmptyView stays null
        // and the other show methods would fail on it.
        View emptyView = this.listview.getEmptyView();
        if (emptyView == null) {
            this.listEmptyView = new EmptyView(this);
            this.listEmptyView.setEmptyIcon(R.drawable.blank_box);
            this.listEmptyView.setIconVisibility(View.GONE);
            this.listEmptyView.showReloadButton(false, null);
            // -1 is MATCH_PARENT for both width and height, so the empty view fills the list's
            // parent. The 100 dp bottom padding is converted to pixels for the screen's density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            this.listEmptyView.setPadding(0, 0, 0, Tools.getPixelByDip(this, 100));
            ((ViewGroup) this.listview.getParent()).addView(this.listEmptyView, lp);
            this.listview.setEmptyView(this.listEmptyView);
        }
    }

    /**
     * Shows the network icon, the server's message and a reload button. Tapping the button shows
     * loading and requests again, and the requesting guard still applies.
     */
    public void showNetError(String str) {
        this.listEmptyView.setIconVisibility(View.VISIBLE);
        this.listEmptyView.setEmptyIcon(R.drawable.blank_net);
        this.listEmptyView.setTextVisibility(View.VISIBLE);
        this.listEmptyView.setEmptyText(str);
        this.listEmptyView.showReloadButton(true, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                JijinPerformanceActivity.this.showLoading();
                JijinPerformanceActivity.this.requestPerformance();
            }
        });
    }

    /**
     * No-data state: box icon, a fixed text and no reload button.
     */
    public void showEmptyData() {
        this.listEmptyView.setIconVisibility(View.VISIBLE);
        this.listEmptyView.setEmptyIcon(R.drawable.blank_box);
        this.listEmptyView.setTextVisibility(View.VISIBLE);
        this.listEmptyView.showReloadButton(false, null);
        this.listEmptyView.setEmptyText("暂无数据");
    }

    /**
     * Hides the icon and the text but leaves the reload button as the last show method set it.
     */
    public void initLayout() {
        this.listEmptyView.setIconVisibility(View.GONE);
        this.listEmptyView.setTextVisibility(View.GONE);
    }

    @Override // com.galmerex.android.common.widget.view.RefreshableView.RefreshListener
    public void onRefresh(RefreshableView view) {
        requestPerformance();
    }

    /**
     * The description view follows the row list: it is visible with at least one row and gone with
     * none.
     */
    private void updateDescVisibility() {
        if (this.performances != null && !this.performances.isEmpty()) {
            this.view_desc.setVisibility(View.VISIBLE);
        } else {
            this.view_desc.setVisibility(View.GONE);
        }
    }
}
