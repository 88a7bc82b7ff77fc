/*
 * Handles input on ListMoreActivity: header buttons, sortable column headers, row taps,
 * pull-to-refresh and swipe-back. Sort state lives in the activity. A column click changes its
 * sortBy and order, updates the three arrow images and then calls onDownRefresh to reload. Which
 * sort field is chosen depends on the list service the activity holds. Row taps open either
 * another ListMoreActivity for a grouped code or StockDetailsFragmentActivity with market-specific
 * extras. register attaches this object to views by numeric code.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.services.BondListServiceImpl;
import com.jalvirex.aqf.services.HSListServiceImpl;
import com.jalvirex.aqf.services.IndexListServiceImpl;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.services.PlateListServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

public class ListMoreController extends ListenerControllerAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshEvent.OnRefreshListener, SwipeBackLinearLayout.SwipeListener {
    private ListMoreActivity activity;

    /**
     * Re-read on every click so the arrows follow the current theme; when it is null, the blue
     * default drawables are used.
     */
    private ThemePlan theme;


    public ListMoreController(ListMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSwipeBack() {
        // Swiping back closes the screen like the back button, but without setting the animation
        // type first.
        activity.finish();

    }

    @Override
    public void onClick(View v) {
        theme = QuotationConfigUtils.getCurrentTheme();
        if (v.getId() == R.id.activity_list_more_btn_back) {
            activity.setAnimType(0);
            activity.finish();
        } else if (v.getId() == R.id.activity_list_more_btn_refresh) {
            activity.refresh();
        } else if (v.getId() == R.id.activity_list_more_title_col1_ll) {//名称代码
            // Order flips between 0 and 1: 0 becomes 1 with an up arrow, and any other value
            // becomes 0 with a down arrow. This column only toggles order; sortBy and the other
            // arrows stay as they were.
            if (activity.getOrder() == 0) {
                activity.setOrder(1);
                if (theme != null) {
                    activity.getArrowImgView1().setImageResource(theme.getArrowUpImgResourcesId());
                } else {
                    activity.getArrowImgView1().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                }
            } else {
                activity.setOrder(0);
                if (theme != null) {
                    activity.getArrowImgView1().setImageResource(theme.getArrowDownImgResourcesId());
                } else {
                    activity.getArrowImgView1().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            activity.onDownRefresh();
        } else if (v.getId() == R.id.activity_list_more_title_col2_ll) {//现价
            // For the four listed services, column 3's arrow resets to neutral and sortBy becomes
            // 2. Any other service keeps its current sortBy but still has its order toggled below.
            if (activity.getService() instanceof IndexListServiceImpl) {
                activity.getArrowImgView3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
                activity.setmSortBy(2);
            } else if (activity.getService() instanceof NewStockListServiceImpl) {
                activity.getArrowImgView3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
                activity.setmSortBy(2);
            } else if (activity.getService() instanceof BondListServiceImpl) {
                activity.getArrowImgView3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
                activity.setmSortBy(2);
            } else if (activity.getService() instanceof HSListServiceImpl) {
                activity.getArrowImgView3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
                activity.setmSortBy(2);
            }
            // Same toggle as column 1, shown on column 2's arrow; the reload then uses the new
            // sortBy and order together.
            if (activity.getOrder() == 0) {
                activity.setOrder(1);
                if (theme != null) {
                    activity.getArrowImgView2().setImageResource(theme.getArrowUpImgResourcesId());
                } else {
                    activity.getArrowImgView2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                }
            } else {
                activity.setOrder(0);
                if (theme != null) {
                    activity.getArrowImgView2().setImageResource(theme.getArrowDownImgResourcesId());
                } else {
                    activity.getArrowImgView2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            activity.onDownRefresh();
        } else if (v.getId() == R.id.activity_list_more_title_col3_ll) {//涨跌幅
            // Column 2's arrow resets and sortBy depends on the service. It is 1 for index and
            // bond lists and 62 for new-stock lists. For HS lists it is 8 when the title equals
            // the literal tested below, otherwise 1.
            if (activity.getService() instanceof IndexListServiceImpl) {
                activity.getArrowImgView2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
                activity.setmSortBy(1);
            } else if (activity.getService() instanceof NewStockListServiceImpl) {
                activity.getArrowImgView2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
                activity.setmSortBy(62);
            } else if (activity.getService() instanceof BondListServiceImpl) {
                activity.getArrowImgView2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
                activity.setmSortBy(1);
            } else if (activity.getService() instanceof HSListServiceImpl) {
                activity.getArrowImgView2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
                if (activity.getmTitle().equals("换手率"))
                    activity.setmSortBy(8);
                else
                    activity.setmSortBy(1);
            }
            if (activity.getOrder() == 0) {
                activity.setOrder(1);
                if (theme != null) {
                    activity.getArrowImgView3().setImageResource(theme.getArrowUpImgResourcesId());
                } else {
                    activity.getArrowImgView3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                }
            } else {
                activity.setOrder(0);
                if (theme != null) {
                    activity.getArrowImgView3().setImageResource(theme.getArrowDownImgResourcesId());
                } else {
                    activity.getArrowImgView3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            activity.onDownRefresh();
        }
    }

    @Override
    public void register(int listenerCode, View view) {
        // 7974916 attaches row clicks only when the view really is a ListView. 999 expects a
        // PullToRefreshListView and 998 a SwipeBackLinearLayout, and their casts throw on other
        // types.
        switch (listenerCode) {
            case 7974916:
                if (view instanceof ListView) {
                    ((ListView) view).setOnItemClickListener(this);
                }
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            case 999:
                PullToRefreshListView list = (PullToRefreshListView) view;
                list.setOnRefreshListener(this);
                break;
            case 998:
                SwipeBackLinearLayout linearLayout = (SwipeBackLinearLayout) view;
                linearLayout.setOnSwipeListener(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int type = activity.getType();
        // The adapter item must be a ListCacheBean; the animation type is reset before either
        // screen starts.
        ListCacheBean bean = (ListCacheBean) parent.getItemAtPosition(position);
        activity.setAnimType(0);
        // && binds tighter than ||, so this reads as (type 2 with an HS service), (type 3 with an
        // HS service), or any PlateListServiceImpl. For example, type 2 with IndexListServiceImpl
        // falls through to the detail page.
        if (type == 2
                && activity.getService() instanceof HSListServiceImpl
                || type == 3
                && activity.getService() instanceof HSListServiceImpl
                || activity.getService() instanceof PlateListServiceImpl) {

            // The nested list always uses HSListServiceImpl with type 9, the tapped code as
            // plateCode, sortBy 1, order 0 and column index 4.
            Intent intent = new Intent(activity, ListMoreActivity.class);
            intent.putExtra("class", HSListServiceImpl.class);
            intent.putExtra("title", bean.getName());
            intent.putExtra("subtitle", new String[]{"名称代码", "当前价", "涨跌幅"});
            intent.putExtra("type", 9);
            intent.putExtra("plateCode", bean.getCode());
            intent.putExtra("sortBy", 1);
            intent.putExtra("order", 0);
            intent.putExtra("sortByColIndex", 4);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, StockDetailsFragmentActivity.class);
            // For market SPIF, bean types 1, 2, 3 and 4 map to stockType 67, 68, 69 and 70; any
            // other type sends no stockType extra.
            if (bean.getMarket().equals("SPIF")) {
                intent.putExtra("stockName", bean.getName());
                if (bean.getType() == 1) {
                    intent.putExtra("stockType", "67");
                } else if (bean.getType() == 3) {
                    intent.putExtra("stockType", "69");
                } else if (bean.getType() == 2) {
                    intent.putExtra("stockType", "68");
                } else if (bean.getType() == 4) {
                    intent.putExtra("stockType", "70");
                }
                intent.putExtra("stockCode", bean.getCode());
                intent.putExtra("stockMarket", bean.getMarket());
                intent.putExtra("stockUPorDown", "" + bean.getCacheCol3());
            } else {
                intent.putExtra("stockName", bean.getName());
                // If the code contains SH, SZ or HK anywhere, its first two characters are
                // dropped; for example, SH600000 becomes 600000. Otherwise the code is sent
                // unchanged.
                if (bean.getCode().indexOf("SH") == -1 && bean.getCode().indexOf("SZ") == -1 && bean.getCode().indexOf("HK") == -1) {
                    intent.putExtra("stockCode", bean.getCode());
                } else {
                    intent.putExtra("stockCode", bean.getCode().substring(2, bean.getCode().length()));
                }
                intent.putExtra("stockMarket", bean.getMarket());
                intent.putExtra("stockType", "" + bean.getType());
                intent.putExtra("stockUPorDown", "" + bean.getCacheCol3());
            }

            activity.startActivity(intent);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshEvent refreshView) {
        // A pull-down reloads through onDownRefresh, the same call the column headers use; a
        // pull-up calls onUpRefresh instead.
        activity.onDownRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshEvent refreshView) {
        activity.onUpRefresh();
    }
}
