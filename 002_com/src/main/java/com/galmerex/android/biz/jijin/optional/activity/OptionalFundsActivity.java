/*
 * Shows the signed-in user's selected funds and lets them open, delete, search for or bulk-edit
 * them. onResume checks the session: without one it launches login for a result, otherwise
 * setupLayout requests the list from CFProductService. Pull-to-refresh and the error view's reload
 * button go through the same path. The response handler switches between the list, the empty-data
 * layout and the error empty view. It enables the title bar's edit text only when funds exist.
 * Single deletions come from a long-press dialog, and the edit text hands a copy of all items to
 * OptionalFundsEditActivity.
 */
package com.galmerex.android.biz.jijin.optional.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.biz.jijin.search.activity.FundsSearchActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundProSelectedData;
import com.galmerex.android.service.model.CFFundProSelectedDetail;
import com.galmerex.android.service.param.CFFundProSelectedOprateInfoParam;
import com.galmerex.android.service.response.CFFundProSelectedInfoResponse;

import java.util.LinkedList;
import java.util.List;

import unnamed.OptionalFundsAdapter;

public class OptionalFundsActivity extends BaseActivity
        implements OptionalFundsAdapter.OnFundItemListener, RefreshableView.RefreshListener {

    /**
     * These are request codes for startActivityForResult. onActivityResult acts only on
     * REQUEST_FOR_LOGIN, and REQUEST_FOR_ADD is only passed on to the fund search screen.
     */
    private static final int REQUEST_FOR_LOGIN = 2672;
    private static final int REQUEST_FOR_ADD = 2673;

    @Bind(R.id.optional_funds_empty_view)
    EmptyView emptyView;
    @Bind(R.id.optional_funds_list_view)
    ListView listView;
    @Bind(R.id.optional_funds_empty_data_layout)
    RelativeLayout emptyDataLayout;
    @Bind(R.id.optional_funds_refreshable_view)
    RefreshableView refreshableView;

    /**
     * Set to true the first time a non-empty list arrives and never reset. After that, failed
     * requests leave the existing list on screen instead of showing the error empty view.
     */
    private boolean hasData = false;//标识是否有数据

    /**
     * True while a list request is in flight. setupLayout ignores calls until the response clears
     * it, so overlapping triggers such as resume, login result and refresh send one request.
     */
    private boolean loading = false;
    //标识是不是第一次显示该页面loading
    private boolean firstLoad = true;

    private OptionalFundsAdapter adapter;
    private TextView rightText;
    private ImageView rightImage;
    private TextView footerText;

    @Override protected int getLayoutId() {
        return R.layout.activity_optional_funds;
    }

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, OptionalFundsActivity.class));
    }

    @Override protected boolean shouldShowTitleBar(TitleBar topBar) {
        topBar.setTitleText("我的自选");
        topBar.showRightText();
        topBar.setRightText("编辑");
        // rightText must be stored before setRightTextEnabled below dereferences it. Editing
        // starts disabled until a non-empty list arrives.
        rightText = topBar.getRightText();
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightImage = topBar.getRightTextLeftImage();
        // Both title bar views share this activity's onClick, which tells them apart by view id.
        rightImage.setOnClickListener(this);
        rightImage.setImageResource(R.drawable.icon_search);
        rightImage.setVisibility(View.VISIBLE);
        setRightTextEnabled(false);

        return true;
    }

    private void setRightTextEnabled(boolean enable) {
        rightText.setEnabled(enable);
    }

    /**
     * createFooterText must build footerText inside initLayout before any response can reach the
     * footer's setVisibility call.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        initList();
        initLayout();
    }

    private void initList() {
        refreshableView.setRefreshEnabled(true);
        refreshableView.enableUpdateTime();
        // This activity is registered as the refresh listener, so each pull calls onRefresh and
        // from there setupLayout.
        refreshableView.setRefreshListener(this, 40);

        //adapter初始化
        adapter = new OptionalFundsAdapter(this);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    private void initLayout() {
        // list footer text
        createFooterText();
        // The footer is added once and kept hidden; only a successful non-empty response makes it
        // visible.
        listView.addFooterView(footerText);
        footerText.setVisibility(View.GONE);
    }

    private void setupLayout() {
        // After a successful login, onActivityResult calls setupLayout and sets loading before
        // onResume runs. The onResume call that follows then returns here without sending a second
        // request.
        if (!loading) {
            // Only the first request shows the blocking loading indicator; later ones rely on the
            // refresh header.
            if (firstLoad) {
                showLoading();
            }
            loading = true;
            CFProductService.getInstance().fundProductSelected(new CFBaseService.CFServiceListener() {

                @Override public void onRequestComplete(CFBaseResponse response) {
                    handleResponse((CFFundProSelectedInfoResponse) response);
                }

                public void handleResponse(CFFundProSelectedInfoResponse response) {
                    loading = false;
                    if (firstLoad) {
                        firstLoad = false;
                        dismissLoading();
                    }
                    // View updates are skipped once the activity is finishing, although loading
                    // and firstLoad have already been reset above.
                    if (!isFinishing()) {
                        refreshableView.stopRefresh();
                        if (!response.isSuccess()) {
                            if (refreshableView.isRefreshing()) {
                                AlertMessage.show(OptionalFundsActivity.this, response.getRetdesc());
                            }
                            // Only when no list has ever been shown does a failure replace the
                            // screen with the error empty view. Its reload button starts a
                            // refresh.
                            if (!hasData) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setEmptyText(response.getRetdesc());
                                emptyView.setEmptyIcon(R.drawable.blank_net);
                                emptyView.showReloadButton(true, new View.OnClickListener() {

                                    @Override public void onClick(View v) {
                                        refreshableView.startRefresh();
                                    }
                                });
                            }
                            AlertMessage.show(OptionalFundsActivity.this, response.getRetdesc());
                        } else {
                            CFFundProSelectedData responseData = response.getData();
                            // A null data object, a null fund list and an empty fund list all fall
                            // through to the empty-data layout with editing disabled.
                            if (responseData != null) {
                                List<CFFundProSelectedDetail> funds = responseData.getSelectedFunds();
                                //有产品数据
                                if (funds != null && funds.size() > 0) {
                                    hasData = true;
                                    emptyView.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    emptyDataLayout.setVisibility(View.GONE);
                                    footerText.setVisibility(View.VISIBLE);
                                    setRightTextEnabled(true);
                                    // The early return keeps the empty-data branch below from
                                    // running once the list has been shown.
                                    showFunds(funds);
                                    return;
                                }
                            }

                            showEmptyData();
                            setRightTextEnabled(false);//没有自选数据时是不可编辑状态
                        }
                    }
                }
            });
        }
    }

    private void showEmptyData() {
        listView.setVisibility(View.GONE);
        emptyDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the adapter's contents with the new list and redraws it; the only caller passes a
     * non-empty list.
     */
    private void showFunds(@NonNull List<CFFundProSelectedDetail> dataList) {
        adapter.replaceAll(dataList);
        adapter.notifyDataSetChanged();
    }

    private TextView createFooterText() {
        // Builds the footer in code. The dip paddings are converted to pixels for the current
        // screen, and the text size is given in sp.
        footerText = new TextView(this);
        footerText.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText.setPadding(0, Tools.getPixelFByDip(this, 58.5f), 0, Tools.getPixelFByDip(this, 48.3f));
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.4f);
        footerText.setTextColor(ContextCompat.getColor(this, R.color.b3_999));
        footerText.setText(getString(R.string.funds_bottom_text));
        footerText.setLineSpacing(Tools.getPixelByDip(this, 7), 1f);
        return footerText;
    }

    /**
     * The annotation binds the empty-state add text. The title bar views reach here through
     * setOnClickListener(this) in shouldShowTitleBar.
     */
    @OnClick(R.id.option_funds_empty_add_text) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_funds_empty_add_text:
                FundsSearchActivity.openFundsSearchForResult(this, REQUEST_FOR_ADD);
                MobileAnalysis.onEvent("cl_fund_selected_add");
                break;
            case R.id.textview_right_titlebar:
                // The items are copied into a LinkedList because OptionalFundsEditActivity.start
                // takes one and puts it in the intent as a Serializable extra.
                LinkedList<CFFundProSelectedDetail> funds = new LinkedList<>();
                funds.addAll(adapter.getItems());
                OptionalFundsEditActivity.start(this, funds);
                break;
            case R.id.image_view_right_text_left_image:
            case R.id.imageView_right_titlebar:
                FundsSearchActivity.openFundsSearchForResult(this, REQUEST_FOR_ADD);
                break;
        }
    }

    @Override public void onRefresh(RefreshableView view) {
        setupLayout();
    }

    @Override public void onItemClick(@NonNull View itemView, @NonNull CFFundProSelectedDetail detail) {
        // Opens the fund detail screen for the tapped row, passing its code and name.
        JijinProductDetailActivity.start(this, detail.getFundCode(), detail.getName());
    }

    @Override public void onItemLongClick(@NonNull View itemView, @NonNull final CFFundProSelectedDetail detail) {
        showDialogWithTwoButtons("", "确认删除该基金吗?", "确认", new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialogInterface, int i) {
                // After the user confirms the deletion dialog, this fund's code is sent with
                // operateType -1 while the loading indicator covers the screen.
                showLoading();
                CFFundProSelectedOprateInfoParam param = new CFFundProSelectedOprateInfoParam();
                param.fundCodes = detail.getFundCode();
                param.operateType = -1;

                CFProductService.getInstance().fundProductSelectedOprate(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {

                    @Override public void onRequestComplete(CFBaseResponse response) {
                        if (!isFinishing()) {
                            dismissLoading();

                            if (response.isSuccess()) {
                                // On success the fund is removed from the list returned by the
                                // adapter. The edit text stays enabled only while items remain;
                                // for example, deleting the only fund shows the empty-data layout
                                // and disables editing.
                                List<CFFundProSelectedDetail> funds = adapter.getItems();
                                funds.remove(detail);
                                if (funds.size() <= 0) {
                                    showEmptyData();
                                    setRightTextEnabled(false);
                                } else {
                                    setRightTextEnabled(true);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // On failure the list is left unchanged and the server's
                                // description is shown.
                                showShortAlert(response.getRetdesc());
                            }
                        }
                    }
                });
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the edit, search or
        // detail screens.
        loadIfLoggedIn();
    }

    private void loadIfLoggedIn() {
        if(!UserSessionManager.getInstance().isSessionActive()) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_FOR_LOGIN);
        } else {
            setupLayout();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result from the login screen closes this activity, since the list needs an
        // active session.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_FOR_LOGIN:
                        setupLayout();
                        break;
                }
                break;
            default:
                if(requestCode == REQUEST_FOR_LOGIN) {
                    finish();
                }
                break;
        }
    }
}
