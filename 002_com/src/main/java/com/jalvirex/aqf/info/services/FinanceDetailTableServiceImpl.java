/*
 * Loads one of three financial tables for a stock. getDataList reads the stored InfoParam, keeps
 * the callback and dispatches on the service type to a profit, debt or cash-flow request. Each
 * request sends stock_code and market, is handed to the activity given to the constructor, and
 * routes every ResponseAction outcome to the same callback. A success is unpacked from a bundle
 * key that differs per table, and a null table there is reported as a failure with an empty code
 * and a string-resource message. setDetailParam must be called with an InfoParam before
 * getDataList.
 */
package com.jalvirex.aqf.info.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.FinanceTable;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.info.interfaces.ICallBack;
import com.jalvirex.aqf.info.request.CashFlowTableHandler;
import com.jalvirex.aqf.info.request.DebtTableHandler;
import com.jalvirex.aqf.info.request.ProfitTableAction;

public class FinanceDetailTableServiceImpl extends BasicDetailService {
    /**
     * These constants are compared with InfoParam.getServiceType(); any other value makes
     * getDataList start no request, so the callback is never called.
     */
    public static final int GET_DETAIL_PROFIT = 11;
    public static final int GET_DETAIL_DEBT = 22;
    public static final int GET_DETAIL_CASH_FLOW = 33;
    /**
     * Both fields are overwritten on each getDataList call, and the response handlers read them
     * only when a response arrives, so a second call made before the first finishes sends the
     * earlier response to the newer callback.
     */
    private ICallBack mICallBack;
    private InfoParam mInfoParam;

    /**
     * The activity runs the request tasks and also supplies the resources for the null-table
     * message.
     */
    public FinanceDetailTableServiceImpl(TKFragmentActivity handler) {
        this.mTkFragmentActivity = handler;
    }

    /**
     * Builds its parameters from mInfoParam, so getDataList must have set that field first.
     */
    private void getDetailCashFlow() {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());
        // Each of the four outcomes makes exactly one callback call; the three error paths pass on
        // the bundle's errorCode and errorInfo strings unchanged.
        CashFlowTableHandler tableHandler = new CashFlowTableHandler(parameter, new ResponseAction() {
            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // The cast assumes the handler stored a FinanceTable under this key; a missing key
                // yields null and takes the else branch.
                FinanceTable object = (FinanceTable) bundle.getSerializable("bundle_key_detail_table_cash_flow_data");
                if (object != null) {
                    mICallBack.successCallBack(object);
                } else {
                    // An empty error code marks a response that succeeded but carried no table.
                    mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(
                            R.string.errorInfo_bundle_null));
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }
        }, mTkFragmentActivity);
        // Hands the handler to the activity to run; the result comes back through the
        // ResponseAction methods above.
        mTkFragmentActivity.startTask(tableHandler);
    }

    /**
     * 获取负债详情的数据
     */
    private void getDetailDebt() {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());
        DebtTableHandler tableHandler = new DebtTableHandler(parameter, new ResponseAction() {
            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // Same flow as the cash-flow request; only the handler class and this bundle key
                // differ.
                FinanceTable object = (FinanceTable) bundle.getSerializable("bundle_key_detail_table_debt_data");
                if (object != null) {
                    mICallBack.successCallBack(object);
                } else {
                    mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(
                            R.string.errorInfo_bundle_null));
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }
        }, mTkFragmentActivity);
        mTkFragmentActivity.startTask(tableHandler);
    }

    /**
     * 获取利润详情的数据
     */
    private void getDetailProfit() {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());
        ProfitTableAction tableHandler = new ProfitTableAction(parameter, new ResponseAction() {
            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // The profit table is read from its own key, so a handler that stored it under
                // another key would be reported as a failure.
                FinanceTable object = (FinanceTable) bundle.getSerializable("bundle_key_detail_table_profit_data");
                if (object != null) {
                    mICallBack.successCallBack(object);
                } else {
                    mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(
                            R.string.errorInfo_bundle_null));
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }
        }, mTkFragmentActivity);
        mTkFragmentActivity.startTask(tableHandler);
    }

    @Override
    public void getDataList(ICallBack callBack) {
        // Throws ParamErrorException if no parameter was set, and ClassCastException if the stored
        // parameter is another BasicServiceParameter subclass.
        mInfoParam = (InfoParam) getDetailParam();
        this.mICallBack = callBack;
        // For example, serviceType 22 runs getDetailDebt, while 0, the default, matches no case
        // and does nothing.
        switch (mInfoParam.getServiceType()) {
            case GET_DETAIL_PROFIT:
                getDetailProfit();
                break;
            case GET_DETAIL_DEBT:
                getDetailDebt();
                break;
            case GET_DETAIL_CASH_FLOW:
                getDetailCashFlow();
                break;
        }
    }

    /**
     * No lifecycle work is done, so requests already started are not cancelled when the screen
     * stops or resumes.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }
}
