/*
 * Dispatches every click on the stock detail screen by view id. Taps can navigate (back, search,
 * warning setup, diagnosis), toggle the stock's optional-list membership, toggle the normal or
 * margin trade mode, or send trade requests. Membership state is kept in the Integer tag of the
 * operate layout, 101 before adding and 102 after, and the cached operateLayout field is shared
 * with the popup's remove action so both paths leave the tag in step with the label and icon.
 * Trade requests are JSON objects wrapped in an AppMessage and sent through MessageManager.
 * register attaches this object as the click, pull-to-refresh and swipe-back listener.
 */
package com.jalvirex.android.quotation.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.ShareManager.util.ShareUtilToUse;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.DiagnoseActivity;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailController extends ListenerControllerAdapter implements View.OnClickListener,
                PullToRefreshEvent.OnRefreshListener,
                SwipeBackLinearLayout.SwipeListener {

    private StockDetailsFragmentActivity activity		= null;
    /**
     * Stays null until the operate view is tapped, or until the popup's remove action finds it by
     * id.
     */
    private LinearLayout	             operateLayout	= null;

    public StockDetailController(StockDetailsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeBack() {

        // Swipe-back finishes without calling setAnimType(0), unlike the back button below.
        activity.finish();

    }

    @Override
    public void onClick(View view) {

        // The chain is compared in order, and a view whose id matches no branch is ignored.
        if(view.getId() == R.id.quntation_detial_wrap_back) {

            activity.setAnimType(0);

            activity.finish();

        } else if(view.getId() == R.id.quntation_detial_wrap_refresh) {

            activity.refresh();

        } else if(view.getId() == R.id.quntation_detial_wrap_search) {

            Intent intent = new Intent(activity, StockCodeSearchActivity.class);

            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

            activity.startActivity(intent);

        } else if(view.getId() == R.id.quntation_detial_wrap_operate_ll) {

            // Cached so the dialog callbacks below and the popup's remove action can update the
            // same view's tag.
            operateLayout = (LinearLayout) view;

            // tag 101: not in the optional list yet, 102: already added
            if((Integer) operateLayout.getTag() == 101) {

                // A new service instance is created for each action; the stock's name, type,
                // market and code come from the activity.
                OptionalServiceImpl optionalService = new OptionalServiceImpl(activity);

                optionalService.addOptional(activity.getName(), activity.getType(), activity.getMarket(), activity.getCode(), 0);

                ToastUtils.Toast(activity, "添加成功");

                // Label, icon and tag are switched together, so the next tap on this view takes
                // the 102 branch.
                activity.getmStockOperateTv().setText("删除自选");

                activity.getmStockOperateImg().setImageResource(R.drawable.
                                                                        theme_gray_add_optional_de);

                // Only this line moves the state from 101 to 102; the reverse happens only inside
                // a confirmed dialog.
                operateLayout.setTag(102);

            } else if((Integer) operateLayout.getTag() == 102) {

                activity.hideMoreOperate();

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                // The dialog cannot be cancelled with the back key, so only the two buttons close
                // it; the entry is deleted only on confirm.
                alertDialogBuilder.setTitle("删除" + activity.getName() + " ?").setCancelable(false)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                OptionalServiceImpl optionalService = new OptionalServiceImpl(activity);

                                optionalService.deleteOptional(activity.getName(),
                                        activity.getMarket(),
                                        activity.getCode());

                                activity.getmStockOperateTv().setText("添加自选");

                                activity.getmStockOperateImg().setImageResource(R.drawable.
                                                                                        theme_gray_add_optional);

                                // Setting the tag back to 101 makes the next tap add the stock
                                // again.
                                operateLayout.setTag(101);

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        });

                alertDialogBuilder.create().show();

            }

        } else if(view.getId() == R.id.quntation_detial_wrap_buy_ll) {

            try {

                // A buy request carries module, function number, type, market and code, and is
                // sent as message 50101; the sell branch below differs only in the type value.
                JSONObject params = new JSONObject();

                params.put("moduleName", "trade");

                params.put("funcNo", "60250");

                params.put("type", "buy");

                params.put("market", activity.getMarket());

                params.put("code", activity.getCode());

                AppMessage msg = new AppMessage(50101, params);

                MessageManager messageManager = MessageManager.getInstance(activity);

                messageManager.sendMessage(msg);

            } catch(JSONException e) {

                // The exception is only printed, so a failed build sends no message and the user
                // gets no notice.
                e.printStackTrace();

            }

        } else if(view.getId() == R.id.quntation_detial_wrap_sell_ll) {

            try {

                // Same payload as buy, with type "sell".
                JSONObject params = new JSONObject();

                params.put("moduleName", "trade");

                params.put("funcNo", "60250");

                params.put("type", "sell");

                params.put("market", activity.getMarket());

                params.put("code", activity.getCode());

                AppMessage msg = new AppMessage(50101, params);

                MessageManager messageManager = MessageManager.getInstance(activity);

                messageManager.sendMessage(msg);

            } catch(JSONException e) {

                e.printStackTrace();

            }

        } else if(view.getId() == R.id.more_operate_pop_add_ware_ll) {

            // Launches the warning setup screen with the stock's name, code, market and type, then
            // closes the popup.
            activity.setAnimType(0);

            Intent intent = new Intent(activity, EarlyWarnActivity.class);

            intent.putExtra("stockName", activity.getName());

            intent.putExtra("stockCode", activity.getCode());

            intent.putExtra("stockMarket", activity.getMarket());

            intent.putExtra("type", activity.getType());

            activity.startActivity(intent);

            activity.hideMoreOperate();

        } else if(view.getId() == R.id.more_operate_pop_share_ll) {
            activity.hideMoreOperate();

            // The share link is read from the quotation config key SHARE_LINK_ADRESS each time.
            ShareUtilToUse.showShare(activity, "","",QuotationConfigUtils.getConfigValue("SHARE_LINK_ADRESS"));

        } else if(view.getId() == R.id.more_operate_pop_cancel_optional_ll) {

            // The same confirm-and-delete flow as the 102 branch, but started from the popup,
            // where operateLayout may not have been cached yet.
            activity.hideMoreOperate();

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            alertDialogBuilder.setTitle("删除" + activity.getName() + " ?").setCancelable(false)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            OptionalServiceImpl optionalService = new OptionalServiceImpl(activity);

                            optionalService.deleteOptional(activity.getName(),
                                    activity.getMarket(),
                                    activity.getCode());

                            activity.getmStockOperateTv().setText("添加自选");

                            activity.getmStockOperateImg().setImageResource(R.drawable.
                                                                                    theme_gray_add_optional);

                            // operateLayout is set only by a tap on the operate view, so it is
                            // looked up here if that view was never tapped.
                            if(operateLayout == null) {
                                operateLayout = (LinearLayout) activity.findViewById(R.id.quntation_detial_wrap_operate_ll);
                            }

                            // findViewById returns null when the current layout has no such view,
                            // so the tag is set only when the view exists.
                            if(operateLayout != null) {
                                operateLayout.setTag(101);
                            }

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();

                        }
                    });

            alertDialogBuilder.create().show();

        } else if(view.getId() == R.id.more_operate_pop_securities_margin_trading_ll) {

            // The flag and the button set always change together: normal mode switches to the
            // margin buttons and clears the flag, and the other way round.
            if(activity.isNormaltrade()) {

                activity.changeBuyToSmt();

                activity.setNormaltrade(false);

            } else {

                activity.changeSmtToBuy();

                activity.setNormaltrade(true);

            }

        } else if(view.getId() == R.id.more_operate_pop_rongbuy_danbao_ll) {

            try {

                // Margin variants build the buy or sell payload and add marginTradMark from the
                // activity; only the type differs between the six branches (dbbuy, rzbuy, quanbuy,
                // dbsell, rzsell, quansell).
                JSONObject params = new JSONObject();

                params.put("moduleName", "trade");

                params.put("funcNo", "60250");

                params.put("type", "dbbuy");

                params.put("market", activity.getMarket());

                params.put("code", activity.getCode());

                params.put("marginTradMark", activity.getMarginTradMarkType());

                AppMessage msg = new AppMessage(50101, params);

                MessageManager messageManager = MessageManager.getInstance(activity);

                messageManager.sendMessage(msg);

            } catch(JSONException e) {

                e.printStackTrace();

            }

        } else if(view.getId() == R.id.more_operate_pop_rongbuy_rizibuy_ll) {

            try {

                // Same as above with type "rzbuy".
                JSONObject params = new JSONObject();

                params.put("moduleName", "trade");

                params.put("funcNo", "60250");

                params.put("type", "rzbuy");

                params.put("market", activity.getMarket());

                params.put("code", activity.getCode());

                params.put("marginTradMark", activity.getMarginTradMarkType());

                AppMessage msg = new AppMessage(50101, params);

                MessageManager messageManager = MessageManager.getInstance(activity);

                messageManager.sendMessage(msg);

            } catch(JSONException e) {

                e.printStackTrace();

            }

        } else if(view.getId() == R.id.more_operate_pop_rongbuy_mjhq_ll) {

            try {

                // Same as above with type "quanbuy".
                JSONObject params = new JSONObject();

                params.put("moduleName", "trade");

                params.put("funcNo", "60250");

                params.put("type", "quanbuy");

                params.put("market", activity.getMarket());

                params.put("code", activity.getCode());

                params.put("marginTradMark", activity.getMarginTradMarkType());

                AppMessage msg = new AppMessage(50101, params);

                MessageManager messageManager = MessageManager.getInstance(activity);

                messageManager.sendMessage(msg);

            } catch(JSONException e) {

                e.printStackTrace();

            }

        } else if(view.getId() == R.id.more_operate_pop_rongbuy_danbaosell_ll) {

            try {

                // Same as above with type "dbsell".
                JSONObject params = new JSONObject();

                params.put("moduleName", "trade");

                params.put("funcNo", "60250");

                params.put("type", "dbsell");

                params.put("market", activity.getMarket());

                params.put("code", activity.getCode());

                params.put("marginTradMark", activity.getMarginTradMarkType());

                AppMessage msg = new AppMessage(50101, params);

                MessageManager messageManager = MessageManager.getInstance(activity);

                messageManager.sendMessage(msg);

            } catch(JSONException e) {

                e.printStackTrace();

            }

        } else if(view.getId() == R.id.more_operate_pop_rongbuy_rizisell_ll) {

            try {

                // Same as above with type "rzsell".
                JSONObject params = new JSONObject();

                params.put("moduleName", "trade");

                params.put("funcNo", "60250");

                params.put("type", "rzsell");

                params.put("market", activity.getMarket());

                params.put("code", activity.getCode());

                params.put("marginTradMark", activity.getMarginTradMarkType());

                AppMessage msg = new AppMessage(50101, params);

                MessageManager messageManager = MessageManager.getInstance(activity);

                messageManager.sendMessage(msg);

            } catch(JSONException e) {

                e.printStackTrace();

            }

        } else if(view.getId() == R.id.more_operate_pop_rongbuy_mjhqsell_ll) {

            try {

                // Same as above with type "quansell".
                JSONObject params = new JSONObject();

                params.put("moduleName", "trade");

                params.put("funcNo", "60250");

                params.put("type", "quansell");

                params.put("market", activity.getMarket());

                params.put("code", activity.getCode());

                params.put("marginTradMark", activity.getMarginTradMarkType());

                AppMessage msg = new AppMessage(50101, params);

                MessageManager messageManager = MessageManager.getInstance(activity);

                messageManager.sendMessage(msg);

            } catch(JSONException e) {

                e.printStackTrace();

            }

        } else if(view.getId() == R.id.quntation_detial_wrap_rongsell_ll) {

            // The tapped view is handed to the activity, which decides how to show the margin sell
            // options.
            activity.showRongSell(view);

        } else if(view.getId() == R.id.quntation_detial_wrap_rongbuy_ll) {

            activity.showRongBuy(view);

        }else if(view.getId()==R.id.quntation_detial_wrap_diagnose_ll){
            // The diagnosis screen receives only the stock code, in a Bundle; market and name are
            // not passed.
            Intent intent = new Intent(activity, DiagnoseActivity.class);

            Bundle bundle = new Bundle();

            bundle.putString("code", activity.getCode());

            intent.putExtras(bundle);

            activity.startActivity(intent);
        }

    }

    @Override
    public void register(int id, View view) {

        // Id 999 needs a PullToRefreshScrollView and id 1000 a SwipeBackLinearLayout, or the cast
        // throws; other ids are ignored.
        switch(id) {

            // click listener
            case 7974913:

                view.setOnClickListener(this);

                break;

            // pull to refresh
            case 999:

                ((PullToRefreshScrollView) view).setOnRefreshListener(this);

                break;

            // swipe back
            case 1000:

                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);

                break;

            default:

                break;

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshEvent event) {

        // Pull-down does the same reload as the refresh button; pull-up below does nothing.
        activity.refresh();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshEvent event) {
    }

}
