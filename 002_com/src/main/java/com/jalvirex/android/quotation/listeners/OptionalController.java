/*
 * Connects the watchlist screen's UI events to OptionalFragment and two services. register
 * attaches this object as a click, footer, pull-to-refresh or swipe listener, chosen by a type
 * code, and onClick dispatches by view id. Sorting clicks advance a three-step direction held in
 * optionalService, set the header arrow image from the current theme, then load cached data into
 * the fragment's list. Edit-mode callbacks from editService update the delete-count and select-all
 * labels on the UI thread. The theme field is refreshed at the start of every onClick, before any
 * sort method reads it.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.fragments.OptionalFragment;
import com.jalvirex.android.quotation.views.OptionalListView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshOptionalListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.info.utils.StringUtils;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalController extends ListenerControllerAdapter
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener,
        OptionalListView.OptionalFooterListener,
        PullToRefreshEvent.OnRefreshListener, SwipeBackLinearLayout.SwipeListener,
        EditOptionalServiceImpl.EditOptionalAddAll {

    private OptionalFragment fragment;
    private TKFragmentActivity activity;
    private OptionalServiceImpl optionalService;

    private EditOptionalServiceImpl editService;

    /**
     * The activity is read from the fragment, so the fragment must already be attached and hosted
     * by a TKFragmentActivity; otherwise activity is null or the cast throws. Registering with
     * editService is what routes checkedChange, havaCheckAll and noChecked to this controller.
     */
    public OptionalController(OptionalFragment fragment, OptionalServiceImpl optionalService, EditOptionalServiceImpl editOptionalServiceImpl) {
        this.fragment = fragment;
        this.activity = (TKFragmentActivity) fragment.getActivity();
        this.optionalService = optionalService;
        this.editService = editOptionalServiceImpl;
        this.editService.setEditOptionalAddAll(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshEvent event) {
    }

    /**
     * Starts phone activation only when no phone is stored under KEY_ACTIVATE_PHOEN. It nests the
     * self-stock parameters inside an sso module request and sends it as AppMessage 50101 through
     * MessageManager. When a phone is already stored nothing happens. Any Throwable raised on the
     * way is swallowed, so a failure leaves the screen unchanged.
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

    private void sortByNowPrice() {

        // The name arrow is hidden and the header-column arrow is reset, so only the price arrow
        // can show a direction.
        fragment.getNameArrow().setVisibility(View.GONE);

        fragment.setSortArrowNormal();

        // Column 3 is the sort column tied to the price header.
        optionalService.setSortCol(3);

        int direction = optionalService.getSortDirection();

        // The direction cycles 0, 1, 2, 0. For example, a stored 2 becomes (2 + 1) % 3 = 0, which
        // resets the arrow, and a stored 0 becomes 1, which shows the down arrow.
        direction = (direction + 1) % 3;

        switch (direction) {
        case 0:
            fragment.setPriceArrowNormal();
            break;
        case 1:
            fragment.getNowPriceArrow().setVisibility(View.VISIBLE);

            // A null theme falls back to the blue drawables. theme is assigned in onClick just
            // before this method runs.
            if (theme != null) {
                fragment.getNowPriceArrow().setImageResource(
                        theme.getArrowDownImgResourcesId());
            } else {
                fragment.getNowPriceArrow()
                        .setImageResource(
                                R.drawable.theme_blue_common_functionbar_arrow_down);
            }
            break;
        case 2:
            // Step 2 only swaps the image to the up arrow and leaves visibility as an earlier step
            // set it.
            if (theme != null) {
                fragment.getNowPriceArrow().setImageResource(
                        theme.getArrowUpImgResourcesId());
            } else {
                fragment.getNowPriceArrow()
                        .setImageResource(
                                R.drawable.theme_blue_common_functionbar_arrow_up);
            }
            break;
        }

        // The new direction is stored after the arrow is updated, and the next click advances from
        // this value.
        optionalService.setSortDirection(direction);

        reloadOptionalData();

    }


    /**
     * Works like sortByNowPrice, but for the switchable value column, and it drives the sort arrow
     * instead of the price arrow. The column number comes from the header text's tag, which must
     * hold an Integer or the cast and unboxing throw.
     */
    private void sortByHeaderColumn() {

        fragment.getNameArrow().setVisibility(View.GONE);

        fragment.setPriceArrowNormal();

        int col = (Integer) fragment.getValueHeaderText().getTag();
        optionalService.setSortCol(col);

        int direction = optionalService.getSortDirection();

        // This is the same direction counter the price sort advances, held in optionalService.
        direction = (direction + 1) % 3;

        switch (direction) {
        case 0:
            fragment.setSortArrowNormal();
            break;
        case 1:
            fragment.getSortArrow().setVisibility(View.VISIBLE);
            if (theme != null) {
                fragment.getSortArrow()
                        .setImageResource(theme.getArrowDownImgResourcesId());
            } else {
                fragment.getSortArrow()
                        .setImageResource(
                                R.drawable.theme_blue_common_functionbar_arrow_down);
            }
            break;
        case 2:
            if (theme != null) {
                fragment.getSortArrow()
                        .setImageResource(theme.getArrowUpImgResourcesId());
            } else {
                fragment.getSortArrow()
                        .setImageResource(
                                R.drawable.theme_blue_common_functionbar_arrow_up);
            }
            break;
        }
        optionalService.setSortDirection(direction);

        reloadOptionalData();
    }


    /**
     * Fetches cached watchlist data with argument 1 and hands the result to the fragment as a raw
     * ArrayList. A failure callback leaves the current list as shown.
     */
    @SuppressWarnings("unchecked")
    private void reloadOptionalData() {

        optionalService.getDataCache(1, new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                fragment.showOptionalListView((ArrayList) obj);
            }

            @Override
            public void failCallBack(String errNo, String errMsg) {
            }

        });
    }

    @Override
    public void onSwipeBack() {
    }


    /**
     * Runs only when the delete label, editService and activity all exist. The text is set through
     * runOnUiThread, so any calling thread may use this method. A count of 3 shows 删除 (3).
     */
    public void updateDeleteCount(final int count) {
        if (fragment.getmDeleteText() != null && editService != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.getmDeleteText().setText("删除 (" + count + ")");
                }
            });
        }
    }

    /**
     * The list footer is shown while more rows load and hidden again when onListEnd reports the
     * end of the list.
     */
    @Override
    public void onLoadMore() {
        fragment.showScrollListViewFoot();
    }

    @Override
    public void onListEnd() {
        fragment.hidenScrollListViewFoot();
    }

    @Override
    public void checkedChange() {
        // The label count is the size of editService's selected delete list, read again on each
        // check change.
        int deleteCount =editService.getSelectedDeleteList().size();

        updateDeleteCount(deleteCount);
    }

    /**
     * editService calls this when every row is checked, and the select-all label switches to 取消.
     * noChecked switches it back to 全选.
     */
    @Override
    public void havaCheckAll() {
        if (fragment.getmEditLvTx() != null && editService != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.getmEditLvTx().setText("取消");
                }
            });
        }
    }

    @Override
    public void noChecked() {
        if (fragment.getmEditLvTx() != null && editService != null && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.getmEditLvTx().setText("全选");
                }
            });
        }
    }


    private ThemePlan theme;

    @Override
    public void onClick(View view) {

        // The theme is read again on each click, so sort arrows follow a theme change made since
        // the last click.
        theme = QuotationConfigUtils.getCurrentTheme();

        // 列表类型点击不做处理
        if (view.getId() == R.id.list_type_linearlayout) {

        } else if (view.getId() == R.id.now_price_linearlayout) {
            sortByNowPrice();

            // 排序
        } else if (view.getId() == R.id.sort_linearlayout) {
            sortByHeaderColumn();


        } else if (view.getId() == R.id.iv_search || view.getId() == R.id.optional_add) {

            // The search icon and the add button both open the stock search screen, with the
            // right-in/left-out transition applied.
            Intent intent = new Intent(activity, StockCodeSearchActivity.class);
            activity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
            activity.startActivity(intent);
        } else if (view.getId() == R.id.btn_finish_op_edit){
            fragment.closeEditview();

        } else if (view.getId() == R.id.iv_delete_zxgs){
            fragment.deleteOptional();
        } else if (view.getId() == R.id.btn_edit_zxg){
            fragment.showEditview();

        } else if (view.getId() == R.id.ibtn_refresh) {
            // 刷新
            fragment.loadOptionalList();
        }else if (view.getId() == R.id.img_back){
            //点击回退
            try {
                // Back sends AppMessage 50101 naming the home module. openPhoneActivation uses the
                // same message id with the sso module.
                JSONObject params = new JSONObject();
                params.put("moduleName","home");
                AppMessage appMessage = new AppMessage(50101,params);
                MessageManager.getInstance(activity).sendMessage(appMessage);
            } catch ( JSONException e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.active_phone_ll) {
            openPhoneActivation();
        } else if (view.getId() == R.id.optional_warn_checkall){
            // Toggles the edit adapter's check-all state by passing the opposite of isCheck to
            // putToCheckMap.
            if (fragment.getmEditAdapter().isCheck()) {
                fragment.getmEditAdapter().putToCheckMap(false);
            } else {
                fragment.getmEditAdapter().putToCheckMap(true);
            }

        }else if (view.getId() == R.id.fragement_optional_listfooter_active_phone_ll) {
            openPhoneActivation();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshEvent event) {
        // Pull-down refresh reloads the watchlist through the fragment, the same path the refresh
        // button takes.
        fragment.loadOptionalList();
    }

    @Override
    public void register(int type, View view) {

        // Each type code attaches this controller to one kind of listener. The view is cast to the
        // matching class, so a mismatched view throws ClassCastException. Unknown codes attach
        // nothing.
        switch (type) {
            // 点击事件
            case 7974913:
                view.setOnClickListener(this);
                break;
            // 自选股列表
            case 887:
                ((OptionalListView) view).setOptinalListViewFooterListener(this);
                break;
            // 自选股下拉刷新列表
            case 999:
                ((PullToRefreshOptionalListView) view).setOnRefreshListener(this);
                break;
            // 侧滑返回
            case 1001:
                ((SwipeBackLinearLayout)view).setOnSwipeListener(this);
                break;
        }
    }

}
