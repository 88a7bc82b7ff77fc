/*
 * Shows a news list with pull-to-refresh and load-more. onActivityCreated wires the refresh layout
 * and seeds newsList, from IndexNewsTicker's rows when hosted in MainActivity or else from the
 * rows passed in the arguments. It then hands that same list to a LimaNewsAdapter and requests
 * news if the list is still empty. requestNews sends the IDs of the first and last rows as bounds,
 * and its callback clears or extends newsList before notifying the adapter. The loading flag keeps
 * a single request in flight, and canLoadMore reports noMoreData to the layout.
 */
package com.galmerex.android.biz.news.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.news.adapter.LimaNewsAdapter;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFNewsListData;
import com.galmerex.android.service.model.CFNewsListRow;
import com.galmerex.android.service.param.CFNewsListInfoParam;
import com.galmerex.android.service.response.CFNewsListInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.IndexNewsTicker;
import unnamed.PageTracker;
import unnamed.AnimatorEndListener;

public class NewsFragment extends BaseFragment implements LimaRefreshLayout.RefreshProxyListener,
        LimaRefreshLayout.ScrollProxyListener,
        LimaRefreshLayout.EmptyReloadProxyListener {

    @Bind(R.id.refresh_layout)
    LimaRefreshLayout refreshLayout;

    private ListView listView;

    private LimaNewsAdapter adapter;

    /**
     * The adapter holds this very list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CFNewsListRow> newsList = new ArrayList<>();

    /**
     * Set only by a 201 reply to a load-more and cleared by any successful reply.
     */
    private boolean noMoreData = false;

    @Bind(R.id.refresh_tip_text)
    TextView refreshTipText;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    private ObjectAnimator upToDateAnimator;

    /**
     * The footer's text, switched between the loading string and the all-loaded message.
     */
    private TextView loadingText;

    /**
     * 是否正在加载中
     */
    private boolean loading;

    public static NewsFragment newInstance(Bundle args) {
        NewsFragment fragment = new NewsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadIfEmpty();
    }

    /**
     * The loading indicator is shown only outside MainActivity, and the request is a refresh
     * without the refresh tip.
     */
    private void loadIfEmpty(){
        if (newsList.isEmpty()) {
            if(!(activity instanceof MainActivity))
                showLoading();
            requestNews(true, false);
        }
    }

    private void setupViews() {
        refreshLayout.setScrollProxyListener(this);
        refreshLayout.setEmptyReloadProxyListener(this);
        refreshLayout.setRefreshProxyListener(this, 37);
        refreshLayout.setRefreshEnabled(true);
        loadingText = (TextView) refreshLayout.getFooterView().findViewById(R.id.loading);
        listView = refreshLayout.getListView();

        // Seeding happens only when arguments exist, even inside MainActivity. There the ticker's
        // rows replace the list whenever the ticker has any.
        Bundle newsArgs = getArguments();
        if (newsArgs != null) {
            if(activity instanceof MainActivity){
                ArrayList<CFNewsListRow> newsRows = IndexNewsTicker.getInstance().getNewsRows();
                if(newsRows != null){
                    newsList.clear();
                    newsList.addAll(newsRows);
                }
            }else{
                ArrayList<CFNewsListRow> clickRows = (ArrayList<CFNewsListRow>) newsArgs.getSerializable("rows");

                String clickNewsId = newsArgs.getString("clickNewsId");

                // Rows opened from a tapped item are reordered so the tapped news and the one
                // after it lead the list. Without a clicked ID the passed rows are ignored.
                if (clickRows != null && !TextUtils.isEmpty(clickNewsId)) {
                    ArrayList<CFNewsListRow> rows = reorderAroundNews(clickRows, clickNewsId);
                    if (rows != null) {
                        newsList.clear();
                        newsList.addAll(rows);
                    }
                }
            }
        }

        adapter = new LimaNewsAdapter(activity, newsList);
        listView.setAdapter(adapter);
        refreshLayout.stopRefresh();
        // The load-more footer is shown only when at least 10 rows are present.
        refreshLayout.getFooterView().setVisibility(newsList.size() < 10 ? View.GONE : View.VISIBLE);
    }

    /**
     * 将最后一条匹配的新闻及其下一条移到列表顶部
     */
    private ArrayList<CFNewsListRow> reorderAroundNews(ArrayList<CFNewsListRow> news, String newsId) {
        // The loop does not break, so the last row with the ID wins: for [A, B, C, D] and C the
        // result is [C, D, A, B]. If the match is the last row or no row matches, clickRow or
        // nextRow stays null and the list comes back unchanged. The list returned is the passed
        // list itself, modified in place.
        int clickIndex = -1;
        CFNewsListRow clickRow = null;
        CFNewsListRow nextRow = null;
        for (int i = 0; i < news.size(); ++i) {
            CFNewsListRow item = news.get(i);
            if (item != null && newsId.equals(item.getNewsId())) {
                clickIndex = i;
                clickRow = item;
            }
        }
        if (clickIndex + 1 < news.size()) {
            nextRow = news.get(clickIndex + 1);
        }

        if (clickRow != null && nextRow != null) {
            news.remove(clickRow);
            news.remove(nextRow);
            news.add(0, nextRow);
            news.add(0, clickRow);
        }

        return news;
    }

    private void requestNews(final boolean refresh, final boolean show) {
        if(loading) return;
        // A call made while another request runs has already returned above. The footer is set
        // before the has-more check, so a load-more with nothing left still leaves the footer
        // visible.
        refreshLayout.getFooterView().setVisibility(refresh ? View.GONE : View.VISIBLE);
        if (!refresh && !refreshLayout.getHasMore()) {
            return;
        }
        loading = true;
        // moreType 1 asks for a refresh and 2 for more rows. maxId and minId are the IDs of the
        // first and last rows, or "0" for both when the list is empty.
        int moreType = refresh ? 1 : 2;
        String maxId = "0";
        String minId = "0";
        if (newsList.isEmpty()) {
            maxId = "0";
            minId = "0";
        } else {
            CFNewsListRow firstNews = newsList.get(0);
            maxId = firstNews.getNewsId();

            CFNewsListRow lastNews = newsList.get(newsList.size() - 1);
            minId = lastNews.getNewsId();
        }

        CFNewsListInfoParam newsParam = new CFNewsListInfoParam(moreType, 1, maxId, minId);
        CFProductService.getInstance().newsList(newsParam, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleNewsResponse((CFNewsListInfoResponse) response);
            }

            public void handleNewsResponse(CFNewsListInfoResponse response) {
                // The flag is cleared before the activity check, so a reply that arrives after the
                // screen closes does not block later requests.
                loading = false;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                dismissLoading();
                refreshLayout.stopRefresh();

                CFNewsListData responseData = response.getData();
                if (response.isSuccess() && responseData != null) {
                    noMoreData = false;
                    refreshLayout.hideEmptyView();
                    List<CFNewsListRow> datas = response.getData().getRows();
                    // A refresh replaces the list with the reply's rows, while a load-more appends
                    // them after the current last row.
                    if (refresh) {
                        newsList.clear();
                    }
                    appendNews(datas, refresh, show);
                    if (refresh && newsList.isEmpty()) {
                        refreshLayout.showEmptyView(R.drawable.blank_box, "暂无快讯");
                    }
                    refreshLayout.setRefreshEnabled(true);
                } else {
                    // If no rows are shown, a failure puts the server's description in the empty
                    // view. If rows are shown, a 201 on load-more marks the end and sets the
                    // footer to "已全部加载完毕" (all loaded), and any other failure only shows a toast.
                    if (newsList.isEmpty()) {
                        refreshLayout.showEmptyView(R.drawable.blank_net, response.getRetdesc());
                    } else {
                        if (201 == response.getRetcode()
                                && !refresh) {
                            noMoreData = true;
                            refreshLayout.updateHasMoreByScroll();
                            loadingText.setText("已全部加载完毕");
                        } else {
                            showShortToast(response.getRetdesc());
                        }
                    }
                    refreshLayout.stopRefresh();
                }
            }

        });
    }

    /**
     * Null or empty data adds nothing, but the adapter is still notified, so a refresh that
     * returns no rows clears the screen. A refresh also puts the footer text back to the loading
     * string after an earlier all-loaded message.
     */
    private void appendNews(List<CFNewsListRow> datas, boolean refresh, boolean show) {
        if (datas != null && !datas.isEmpty()) {
            newsList.addAll(datas);
        }
        adapter.notifyDataSetChanged();
        refreshLayout.updateHasMoreByScroll();
        if (refresh) {
            loadingText.setText(R.string.loading);
        }
        if(show)
            showRefreshTip();
    }

    @Override
    public void onScrollToBottom() {
        requestNews(false, false);
    }

    @Override
    public boolean canLoadMore() {
        return !noMoreData;
    }

    @Override
    public void onReload(View view) {
        refreshLayout.startRefresh();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // A pull refresh passes show as true, so a successful reply plays the refresh tip.
        requestNews(true, true);
    }

    private void showRefreshTip() {
        if (activity == null || activity.isFinishing()
                || refreshTipText == null
                || layoutContent == null) {
            return;
        }

        if (upToDateAnimator == null) {
            initRefreshAnimation();
        }
        // A tip that is already visible or still animating is left alone, so rapid refreshes do
        // not restart it.
        if (refreshTipText.getVisibility() == View.VISIBLE ||
                upToDateAnimator.isRunning()) {
            return;
        }
        refreshTipText.setVisibility(View.VISIBLE);
        upToDateAnimator.start();
    }

    private void initRefreshAnimation() {
        Resources resources = activity.getResources();
        int height = resources.getDimensionPixelSize(R.dimen.news_up2date_height);
        // After a 1600 ms delay the content slides up by the tip height over 200 ms. The update
        // listener keeps bottomMargin equal to the translation, so a 48 px height drives both from
        // 0 to -48.
        upToDateAnimator = ObjectAnimator.ofFloat(layoutContent, View.TRANSLATION_Y, 0, -height);
        upToDateAnimator.setStartDelay(1600);
        upToDateAnimator.setDuration(200);
        upToDateAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the tip and resetting translation and margin to 0 happen in the same
                // callback.
                if (activity == null || activity.isFinishing()
                        || refreshTipText == null
                        || layoutContent == null) {
                    return;
                }
                refreshTipText.setVisibility(View.GONE);
                layoutContent.setTranslationY(0);
                setContentBottomMargin(0);
            }
        });
        // 更改bottomMargin来实现界面缩小的效果
        upToDateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                setContentBottomMargin((int) translationY);
            }
        });
    }

    /**
     * The cast requires layoutContent's parent to be a FrameLayout. setLayoutParams is called
     * again so the changed margin causes a new layout pass.
     */
    private void setContentBottomMargin(int bottomMargin) {
        if (layoutContent != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutContent
                    .getLayoutParams();
            if (lp != null) {
                lp.bottomMargin = bottomMargin;
                layoutContent.setLayoutParams(lp);
            }
        }
    }

    /**
     * Sends every news ID the adapter has bound so far, as a JSON set under key p0 of the
     * op_news_list_ids event. Before setupViews creates the adapter, it does nothing.
     */
    public void reportNewsListIds() {
        if(adapter != null) {
            HashSet<String> ids = adapter.getNewsIds();
            String idsJson = JsonSerializer.getInstance().serialize(ids);
            HashMap<String, String> params = new HashMap<>();
            params.put("p0", idsJson);
            MobileAnalysis.onEvent("op_news_list_ids", params);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activityCreated) {
            PageTracker.trackTab(isVisibleToUser, 1, 0);
        }
    }

    /**
     * Retries only while the empty view is on screen, as a refresh that plays the tip.
     */
    public void retryIfEmpty(){
        if(activity == null || activity.isFinishing())
            return;
        EmptyView emptyView = refreshLayout.getEmptyView();
        if(emptyView == null || emptyView.getVisibility() != View.VISIBLE)
            return;
        if(refreshLayout != null){
            requestNews(true, true);
        }
    }
}
