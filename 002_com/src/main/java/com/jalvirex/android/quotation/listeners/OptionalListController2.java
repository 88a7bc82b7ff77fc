/*
 * Handles events for a three-column watchlist panel hosted by OptionalListFragment. Clicks open
 * the search, edit or phone activation screens, title-column clicks in a ListModule change the
 * sort, and item clicks open stock details. register and onListItemEvent attach this controller to
 * views and list modules by numeric codes. All three sort methods advance the same three-step
 * direction kept in optionalService, and each change ends with reloadSortedData putting cached
 * rows into listPanel. The theme field is refreshed in onMoreClick before the sort methods read
 * it.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.listfragments.OptionalListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ThreeColList2Section;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.info.utils.StringUtils;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalListController2 extends BaseListItemListener implements
        View.OnClickListener,
        ListModule.ItemClickListener,
        ListModule.MoreClickListener,
        PullToRefreshEvent.OnRefreshListener{

    private OptionalListFragment fragment;
    private ThreeColList2Section listPanel;

    private TKFragmentActivity activity;
    private OptionalServiceImpl optionalService;

    /**
     * The activity is passed in rather than read from the fragment, so construction does not
     * depend on the fragment being attached.
     */
    public OptionalListController2(OptionalListFragment fragment,ThreeColList2Section listPanel,TKFragmentActivity activity,
                                  OptionalServiceImpl optionalService) {
        this.fragment = fragment;
        this.listPanel = listPanel;
        this.activity = activity;
        this.optionalService = optionalService;
    }





    @Override
    public void onPullUpToRefresh(PullToRefreshEvent event) {
    }

    /**
     * The first title column sorts by column 4. The other two column arrows are hidden first, so
     * only column 1 can show a direction.
     */
    private void sortByCol4() {

         listPanel.getCol2Image().setVisibility(View.GONE);
         listPanel.getCol3Image().setVisibility(View.GONE);

        optionalService.setSortCol(4);

        int direction = optionalService.getSortDirection();

        // The direction advances 0 to 1 to 2 and back to 0. For example, from a stored 1 the step
        // is (1 + 1) % 3 = 2, which swaps the column 1 image to the up arrow.
        direction = (direction + 1) % 3;

        switch (direction) {
            case 0:
                // Step 0 hides the arrow, so no direction is drawn for this column.
                listPanel.getCol1Image().setVisibility(View.GONE);
                break;
            case 1:
                listPanel.getCol1Image().setVisibility(View.VISIBLE);

                // Without a theme, the blue arrow drawables are used.
                if (theme != null) {
                    listPanel.getCol1Image().setImageResource(
                            theme.getArrowDownImgResourcesId());
                } else {
                    listPanel.getCol1Image()
                            .setImageResource(
                                    R.drawable.theme_blue_common_functionbar_arrow_down);
                }
                break;
            // Step 2 changes only the image and leaves visibility as an earlier step set it.
            case 2:
                if (theme != null) {
                    listPanel.getCol1Image().setImageResource(
                            theme.getArrowUpImgResourcesId());
                } else {
                    listPanel.getCol1Image()
                            .setImageResource(
                                    R.drawable.theme_blue_common_functionbar_arrow_up);
                }
                break;
        }

        // Storing the direction in the service is what lets the next click continue the cycle.
        optionalService.setSortDirection(direction);

        reloadSortedData();
    }

    /**
     * Follows the same cycle as sortByCol4, but the second title column sorts by column 3 and
     * drives the column 2 arrow.
     */
    private void sortByCol3() {
        listPanel.getCol1Image().setVisibility(View.GONE);
        listPanel.getCol3Image().setVisibility(View.GONE);

        optionalService.setSortCol(3);

        int direction = optionalService.getSortDirection();

        direction = (direction + 1) % 3;

        switch (direction) {
            case 0:
                listPanel.getCol2Image().setVisibility(View.GONE);
                break;
            case 1:
                listPanel.getCol2Image().setVisibility(View.VISIBLE);

                if (theme != null) {
                    listPanel.getCol2Image().setImageResource(
                            theme.getArrowDownImgResourcesId());
                } else {
                    listPanel.getCol2Image()
                            .setImageResource(
                                    R.drawable.theme_blue_common_functionbar_arrow_down);
                }
                break;
            case 2:
                if (theme != null) {
                    listPanel.getCol2Image().setImageResource(
                            theme.getArrowUpImgResourcesId());
                } else {
                    listPanel.getCol2Image()
                            .setImageResource(
                                    R.drawable.theme_blue_common_functionbar_arrow_up);
                }
                break;
        }

        optionalService.setSortDirection(direction);

        reloadSortedData();
    }
    /**
     * The third title column sorts by whatever column number its text view's tag holds. The tag
     * must be an Integer, or the cast and unboxing throw.
     */
    private void sortByHeaderTag() {

        listPanel.getCol1Image().setVisibility(View.GONE);
        listPanel.getCol2Image().setVisibility(View.GONE);

        int col = (Integer) listPanel.getCol3Text().getTag();
        optionalService.setSortCol(col);

        int direction = optionalService.getSortDirection();

        direction = (direction + 1) % 3;

        switch (direction) {
            case 0:
                listPanel.getCol3Image().setVisibility(View.GONE);
                break;
            case 1:
                listPanel.getCol3Image().setVisibility(View.VISIBLE);

                if (theme != null) {
                    listPanel.getCol3Image().setImageResource(
                            theme.getArrowDownImgResourcesId());
                } else {
                    listPanel.getCol3Image()
                            .setImageResource(
                                    R.drawable.theme_blue_common_functionbar_arrow_down);
                }
                break;
            case 2:
                if (theme != null) {
                    listPanel.getCol3Image().setImageResource(
                            theme.getArrowUpImgResourcesId());
                } else {
                    listPanel.getCol3Image()
                            .setImageResource(
                                    R.drawable.theme_blue_common_functionbar_arrow_up);
                }
                break;
        }

        optionalService.setSortDirection(direction);

        reloadSortedData();
    }


    /**
     * Reads cached data with argument 1 and replaces listPanel's rows with the raw ArrayList
     * result. On failure the panel keeps its rows.
     */
    @SuppressWarnings("unchecked")
    private void reloadSortedData() {

        optionalService.getDataCache(1, new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                listPanel.setData((ArrayList) obj);
            }

            @Override
            public void failCallBack(String errNo, String errMsg) {
            }

        });
    }


    private ThemePlan theme;

    /**
     * The search icon and the add button both open StockCodeSearchActivity, and the edit button
     * opens EditOptionalActivity as a separate screen. Other ids are ignored.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_search  
                || view.getId() == R.id.optional_add) {

            Intent intent = new Intent(activity, StockCodeSearchActivity.class);
            activity.startActivity(intent);

        } else if (view.getId() == R.id.btn_edit_zxg) {

            Intent intent = new Intent(activity, EditOptionalActivity.class);
            activity.startActivity(intent);

        } else if (view.getId() == R.id.active_phone_ll) {
            openPhoneActivation();
        }

    }

    /**
     * Sends the sso module request (AppMessage 50101 wrapping the self-stock parameters) only when
     * no phone is stored under KEY_ACTIVATE_PHOEN. JSON errors are printed, and any other
     * Throwable is swallowed.
     */
    private void openPhoneActivation() {
        try {
            String sso_login_phone = PreferencesUtil.getString(activity,
                    "KEY_ACTIVATE_PHOEN");
            if (StringUtils.isEmptyAsString(sso_login_phone)) {
                JSONObject passJson = new JSONObject();
                JSONObject paramsJson = new JSONObject();
                try {
                    passJson.put("moduleName", "self-stock");
                    passJson.put("toPage", "");
                    passJson.put("isLoad", "");
                    passJson.put("acct_type", "104");

                    paramsJson.put("moduleName", "sso");
                    paramsJson.put("params", passJson);

                    AppMessage message = new AppMessage(
                            50101, paramsJson);
                    MessageManager.getInstance(activity).sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshEvent event) {
        fragment.onRefresh();
    }

    /**
     * The pull-to-refresh view must be a PullToRefreshScrollView, or the cast throws. Codes other
     * than the two handled attach nothing.
     */
    @Override
    public void register(int type, View view) {
        switch (type) {
            // 点击事件
            case 7974913:
                view.setOnClickListener(this);
                break;
            // 下拉刷新
            case 999:
                ((PullToRefreshScrollView) view)
                        .setOnRefreshListener(this);
                break;
        }
    }

    /**
     * List modules report 1001 to receive item clicks and 1002 to receive title or more clicks,
     * which then arrive at onItemClick and onMoreClick.
     */
    @Override
    public void onListItemEvent(int event, ListModule target) {
        switch (event){
            // 列表项点击
            case 1001:
                target.setItemClickListener((ListModule.ItemClickListener)this);
                break;
            // 更多点击
            case 1002:
                target.setMoreClickListener((ListModule.MoreClickListener)this);
                break;
        }
    }

    @Override
    public void onMoreClick(ListModule listModule, View button, String title) {
        // The theme is read here, before the sort methods choose arrow images from it.
        theme = QuotationConfigUtils.getCurrentTheme();

        // Each of the three title column containers maps to its own sort method. Clicks from any
        // other button change nothing.
        if (button.getId() == R.id.module_three_col_2_title_col1_ll) {
            sortByCol4();
        } else if (button.getId() == R.id.module_three_col_2_title_col2_ll) {
            sortByCol3();
        } else if (button.getId() == R.id.module_three_col_2_title_col3_ll) {
            sortByHeaderTag();
        }
    }

    /**
     * The fragment is paused before the details screen opens. The item must be an OptionalBean.
     * Its type and change ratio are turned into strings by concatenation, so the details screen
     * receives them as String extras.
     */
    @Override
    public void onItemClick(ListModule listModule, Object item) {
        fragment.onFragmentPause();

        OptionalBean stockInfo = (OptionalBean)item;

        Intent intent = new Intent(activity, StockDetailsFragmentActivity.class);
        intent.putExtra("stockName",stockInfo.getName());
        intent.putExtra("stockCode",stockInfo.getCode());
        intent.putExtra("stockMarket",stockInfo.getMarket());
        intent.putExtra("stockType",""+stockInfo.getType());
        intent.putExtra("stockUPorDown",""+stockInfo.getChangeRatio());
        activity.startActivity(intent);

        // The click count is recorded after startActivity returns, keyed by name, market and code.
        fragment.getService().insertClickedCount(stockInfo.getName(), stockInfo.getMarket(),
                stockInfo.getCode());
    }

}
