/*
 * Lists one direction of transfer records a page at a time: incoming when the "recordType"
 * argument is "2", outgoing otherwise. createContentView sets up the list, a non-selectable
 * loading footer and a text empty view, then asks for the first page. Each successful response
 * appends to that direction's list, updates its total and page count, and calls refreshList, which
 * hands the records to the adapter and picks the footer text. onScroll asks for the next page when
 * the list bottom is reached, more records remain and no request is pending.
 */
package com.galmerex.android.biz.mine.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.mine.adapter.InOutRecordAdapter;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKOrderPageDetailResult;
import com.galmerex.android.service.param.CFHKOrderPageDetailParam;
import com.galmerex.android.service.response.CFHKOrderPageDetailResponse;

import java.util.ArrayList;

import unnamed.ListScrollHelper;

/**
 * 转入/转出记录
 */

public class InOutRecordFragment extends BaseFragment implements AbsListView.OnScrollListener {

    // 参数 "recordType"："2"：转入记录，其余：转出记录
    private String recordType;
    /**
     * Records gathered for each direction; only the list matching recordType is filled, since
     * recordType is fixed when the view is created.
     */
    private ArrayList<CFHKOrderPageDetailResult> inList = new ArrayList<CFHKOrderPageDetailResult>();
    private ArrayList<CFHKOrderPageDetailResult> outList = new ArrayList<CFHKOrderPageDetailResult>();

    // 转入/转出已加载页数
    private int inPage;
    private int outPage;
    private ListView listView;
    private InOutRecordAdapter adapter;

    // 总的条数
    private double inTotal;
    /**
     * Along with inTotal, holds the totals reported by the server as doubles; hasMore compares
     * them with the list sizes.
     */
    private double outTotal;
    /**
     * Request flags for each direction; isLoading is true while either is set, which blocks
     * refreshList and new page requests.
     */
    private boolean inLoading;
    private boolean outLoading;
    /**
     * Set once the list content has overflowed one screen; only then does the footer show the
     * no-more text, so a short list ends without a footer.
     */
    private boolean reachedEnd;
    // Footer View
    private TextView footerText;
    private LinearLayout footerView;
    /**
     * Placeholder created in ensureEmptyView; its wait text is replaced by the no-records text
     * after the first response.
     */
    private TextView emptyText;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    private boolean isLoading() {
        if (inLoading || outLoading) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads recordType before the adapter is built with it. The footer is added right away, so the
     * loading text shows while the first page loads.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            recordType = getArguments().getString("recordType");
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_inout_record, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new InOutRecordAdapter(activity, recordType);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        footerView = (LinearLayout) View.inflate(activity, R.layout.loading_tiem, null);
        footerText = (TextView) footerView.findViewById(R.id.loading);
        listView.addFooterView(footerView, null, false);
        ensureEmptyView();
        // 请求数据
        requestRecords();
        return view;
    }

    /**
     * 确认emptyview 有没有设置
     */
    private void ensureEmptyView() {
        if (listView.getEmptyView() == null) {
            LinearLayout layout = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(params);

            LinearLayout.LayoutParams textlayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textlayoutParams.setMargins(Tools.getPixelByDip(activity, 20), 0,
                    Tools.getPixelByDip(activity, 20), 0);
            emptyText = new TextView(activity);
            emptyText.setLayoutParams(textlayoutParams);
            emptyText.setText("请稍候...");
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            emptyText.setTextColor(activity.getResources().getColor(R.color.b2_666));
            emptyText.setPadding(0, 20, 0, 0);
            layout.addView(emptyText);

            ViewGroup parent = (ViewGroup) listView.getParent();
            parent.addView(layout, params);
            listView.setEmptyView(layout);
        }
    }

    /**
     * 请求更多
     */
    private void requestRecords() {
        // The direction is marked as loading before the request is sent, so onScroll cannot send a
        // second request for the same page.
        CFHKOrderPageDetailParam pageDetailParam = new CFHKOrderPageDetailParam();
        // The page after those loaded, of this direction: 转入 is type "2", 转出 type "1".
        if ("2".equals(recordType)) {
            inLoading = true;
            pageDetailParam.pageNo = String.valueOf(inPage + 1);
            pageDetailParam.type = "2";
        } else {
            outLoading = true;
            pageDetailParam.pageNo = String.valueOf(outPage + 1);
            pageDetailParam.type = "1";
        }
        CFInsuranceService.getInstance().HKGetOrderPageDetail(pageDetailParam, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFHKOrderPageDetailResponse pageDetailResponse = (CFHKOrderPageDetailResponse) response;
                if (pageDetailResponse.isSuccess()) {

                    if ("2".equals(recordType)) {
                        // getData() is used without a null check. A null result list skips the
                        // update.
                        inLoading = false;
                        ArrayList<CFHKOrderPageDetailResult> result = (ArrayList<CFHKOrderPageDetailResult>) pageDetailResponse.getData().getResult();
                        if (result != null) {
                            inList.addAll(result);
                            inTotal = pageDetailResponse.getData().getTotalCount();
                            inPage++;

                            refreshList();
                        }
                    } else {
                        outLoading = false;
                        ArrayList<CFHKOrderPageDetailResult> result = (ArrayList<CFHKOrderPageDetailResult>) pageDetailResponse.getData().getResult();
                        if (result != null) {
                            outList.addAll(result);
                            outTotal = pageDetailResponse.getData().getTotalCount();
                            outPage++;

                            refreshList();
                        }
                    }
                } else {

                    // On failure the page count is unchanged, so the next request asks for the
                    // same page again; refreshList still runs so the wait text is replaced.
                    if ("2".equals(recordType)) {
                        inLoading = false;
                    } else {
                        outLoading = false;
                    }

                    refreshList();
                }
            }
        });
    }
    /**
     * Does nothing while a request is pending. The footer is removed and re-added so it appears at
     * most once: with the loading text while more pages exist, with the no-more text when none
     * remain after the list filled a screen, and not at all otherwise.
     */
    private void refreshList() {
        if (!isLoading()) {
            // Records reach the adapter only when the server total is above 0, so an empty result
            // leaves the adapter untouched and the empty view shows.
            if ("2".equals(recordType) && inTotal > 0) {
                adapter.setRecords(inList);
                adapter.notifyDataSetChanged();
            } else if (outTotal > 0) {
                adapter.setRecords(outList);
                adapter.notifyDataSetChanged();
            }
            listView.removeFooterView(footerView);
            if (hasMore()) {
                listView.addFooterView(footerView, null, false);
                footerText.setText(activity.getResources().getString(R.string.loading));
            } else if (reachedEnd) {
                listView.addFooterView(footerView, null, false);
                footerText.setText("没有更多啦~");
            }
            if ("2".equals(recordType)) {
                emptyText.setText("暂无转入记录");
            } else {
                emptyText.setText("暂无转出记录");
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 列表内容超过一屏
        if (totalItemCount > visibleItemCount) {
            if (!reachedEnd) {
                reachedEnd = true;
            }
        }
        // Each time the bottom is reached and more records exist, the next page is asked, unless
        // a request is still pending.
        if (ListScrollHelper.isScrolledToBottom(view)) {
            if (hasMore() && !isLoading()) {
                requestRecords();
            }
        }
    }
    /**
     * True while the loaded list is non-empty and shorter than the total. With 20 of 45 loaded it
     * returns true; with 45 of 45 it returns false. An empty list gives false whatever the total,
     * so paging never continues after an empty first page.
     */
    private boolean hasMore() {
        boolean hasMore = false;
        if ("2".equals(recordType)) {
            if (inList.size() != 0) {
                if (inList.size() >= inTotal) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
            } else {
                hasMore = false;
            }
        } else {
            if (outList.size() != 0) {
                if (outList.size() >= outTotal) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
            } else {
                hasMore = false;
            }
        }
        return hasMore;
    }
    /**
     * Clears both record lists when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        inList.clear();
        outList.clear();
    }
}
