/*
 * Drives the "more" news list screen. register wires the back and refresh buttons, list item
 * clicks, pull-to-refresh gestures and swipe-back onto the views it is handed, and each event is
 * forwarded to InfoListMoreActivity. Pulling down and the refresh button both call onDownRefresh,
 * while pulling up calls onUpRefresh. Tapping a row reads the InfoBean at that position from the
 * list's InfoListAdapter. It then opens InfoListDetailsActivity with the article's id, title,
 * media, publish time and a detail service type derived from the list's own type.
 */
package com.jalvirex.android.quotation.info.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.info.activities.InfoListMoreActivity;
import com.jalvirex.android.quotation.info.adapters.InfoListAdapter;
import com.jalvirex.android.quotation.info.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.info.views.pulltorefresh.PullToRefreshView;
import com.jalvirex.android.quotation.info.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.info.beans.InfoBean;

public class InfoListMoreListener extends ListenerControllerAdapter
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshView.OnRefreshListener, SwipeBackLinearLayout.OnSwipeListener {
    private InfoListMoreActivity activity;

    public InfoListMoreListener(InfoListMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void register(int id, View viewById) {
        switch (id) {
            case 7974913:
                viewById.setOnClickListener(this);
                break;
            case 7974916:
                ((AbsListView) viewById).setOnItemClickListener(this);
                break;
            case 999:
                ((PullToRefreshListView) viewById).setOnRefreshListener(this);
                break;
            case 1000:
                ((SwipeBackLinearLayout) viewById).setOnSwipeListener(this);
                break;
        }
    }

    @Override
    public void onSwipe() {
        activity.finish();
    }

    @Override //下拉刷新
    public void onPullDown(PullToRefreshView view) {
        this.activity.onDownRefresh();
    }

    @Override //上拉刷新
    public void onPullUp(PullToRefreshView view) {
        activity.onUpRefresh();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.activity_info_list_more_btn_back) {
            this.activity.finish();
        } else if (viewId == R.id.activity_info_list_more_btn_refresh) {
            this.activity.onDownRefresh();
        }
    }

    @Override //点击条目
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, InfoListDetailsActivity.class);
        // position is used directly as the index into the adapter's list. The adapter must be an
        // InfoListAdapter holding InfoBean items, or the casts throw.
        InfoBean bean = (InfoBean) ((InfoListAdapter) parent.getAdapter()).getList().get(position);
        intent.putExtra("id", bean.getId());
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("media", bean.getMedia());
        // Prefers infopubldate and falls back to publdate when it is null or empty. For example, a
        // bean with infopubldate "" sends its publdate.
        intent.putExtra("updateTime", ((bean.getInfopubldate() == null) || (bean.getInfopubldate().equals(""))) ? bean.getPubldate() : bean.getInfopubldate());
        // List service types 1, 3 and 5 map to detail types 2, 4 and 6. Any other value adds no
        // serviceType extra.
        if (this.activity.getServiceType() == 1) {
            intent.putExtra("serviceType", 2);
        } else if (this.activity.getServiceType() == 3) {
            intent.putExtra("serviceType", 4);
        } else if (this.activity.getServiceType() == 5) {
            intent.putExtra("serviceType", 6);
        }
        this.activity.startActivity(intent);
    }
}
