/*
 * Fetches the quote panel of one contract as a list of NDOContractBean. A call with the panel
 * service type, or the timer's no-argument getDataList, leads to newNDOContractDetailPanKou. That
 * method reads the security ID from the stored parameter and sends RequestNDO60003 with a field
 * list and a property-to-position map. The reply's bean list or error goes to the caller's
 * ICallBack. onResume starts a timer that repeats the fetch and notifies observers, and onStop
 * ends it.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.RequestNDO60003;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class NDOContractDetailPanKouServiceImpl extends BasicListService {

  /**
   * The only service type that getDataList and refreshData act on; any other value does nothing
   * and never calls back.
   */
  public static final int NDO_CONTRACT_DETAIL_PAN_KOU_TYPE = 1;//期权盘口
  private static final String PANKOU_TIMER_NAME = "NDOContractPanKouServiceImplTimer";//盘口定时器名称
  /**
   * Set through setNDOContractDetailPanKouParam and read on every fetch; a fetch before it is set
   * throws.
   */
  protected BasicServiceParameter _param = null;
  protected TKFragmentActivity mActivity = null;
  private String mFragmentName = "期权合约详情";
  private List<String> mModules = null;

  /**
   * Lets the first timer run fetch outside refresh hours; nothing shown resets it.
   */
  private boolean isFirst = true;

  public NDOContractDetailPanKouServiceImpl(TKFragmentActivity activity) {
    mActivity = activity;
  }

  @Override
  public void getDataList(int serviceType, ICallBack callBack) {
    switch (serviceType) {
      case NDO_CONTRACT_DETAIL_PAN_KOU_TYPE:
        newNDOContractDetailPanKou(callBack);
        break;
      default:
        break;
    }
  }
  private void newNDOContractDetailPanKou(final ICallBack callBack) {
    // Throws ParamterWrongException if no parameter has been set.
    NDOContractDetailPanKouServiceParam notePanKouServiceParam = (NDOContractDetailPanKouServiceParam) getNDOContractDetailPanKouParam();
    String securityID = notePanKouServiceParam.getSecurityID();
    // Maps each NDOContractBean property name to a position; RequestNDO60003 receives it together
    // with the bean class to fill the beans.
    Map<String, Integer> listMap = new HashMap<String, Integer>();
    listMap.put("code", 1);//合约代码
    listMap.put("name", 2);//合约名称
    listMap.put("currentPrice", 3);//合约现价
    listMap.put("changeAmount", 4);//涨跌
    listMap.put("changeRatio", 5);//涨跌幅

    listMap.put("open", 6);//开盘价
    listMap.put("close", 7);//昨收
    listMap.put("invisibleFluctuate", 8);
    listMap.put("clearing", 9);
    listMap.put("expire", 10);//到期时间
    listMap.put("type", 11);//合约类型
    listMap.put("unit", 12);
    listMap.put("status", 13);//合约状态


    listMap.put("outVol", 14);
    listMap.put("inVol", 15);
    listMap.put("averagePrice", 16);//均价
    listMap.put("high", 17);//最高
    listMap.put("low", 18);//最低
    listMap.put("currentVolume", 19);//现手
    listMap.put("totalVolume", 20);//总量
    listMap.put("amount", 21);//总额

    listMap.put("position", 22);
    listMap.put("positionDifference", 23);
    listMap.put("surplus", 24);

    // Field ids are sent as one colon-separated string, 25 in all, in this order.
    StringBuffer code = new StringBuffer(32);
    code.append("24");
    code.append(":34");
    code.append(":39");
    code.append(":2");
    code.append(":3");
    code.append(":1");
    code.append(":9");
    code.append(":12");
    code.append(":40");
    code.append(":36");
    code.append(":37");
    code.append(":41");
    code.append(":42");
    code.append(":43");
    code.append(":19");
    code.append(":18");
    code.append(":17");
    code.append(":10");
    code.append(":11");
    code.append(":25");
    code.append(":6");
    code.append(":14");
    code.append(":44");
    code.append(":45");
    code.append(":46");


    final Parameter parameter = new Parameter();
    parameter.addParameter("field", code.toString());
    parameter.addParameter("SecurityID", securityID);
    mActivity.startTask(new RequestNDO60003(parameter, new ResponseAction() {

      @Override
      protected void onServerError(final Context context, final Bundle bundle) {
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }

      @Override
      protected void onOK(final Context context, final Bundle bundle) {
        // The parsed beans are read under the request name and passed on as they are.
        List<NDOContractBean> NDOContractBeans = bundle.getParcelableArrayList("RequestNDO60003");
        callBack.successCallBack(NDOContractBeans);
      }

      @Override
      protected void onNetError(final Context context, final Bundle bundle) {
        // Both error paths forward the reply's errorCode and errorInfo unchanged.
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }

      @Override
      protected void onInternalError(final Context context, final Bundle bundle) {
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }
    }, listMap, NDOContractBean.class));
  }
  @Override
  public void getDataList(BasicServiceParameter param, ICallBack callBack) {

  }

  /**
   * Used by the timer, always for the panel type.
   */
  public void getDataList(ICallBack callBack) { //定时刷新时无参调用
    newNDOContractDetailPanKou(callBack);
  }

  @Override
  public void getDataCache(int serviceType, ICallBack callBack) {

  }

  @Override
  public void getDataCache(BasicServiceParameter param, ICallBack callBack) {

  }

  @Override
  public void refreshData(ICallBack callBack) {

  }

  @Override
  public void refreshData(int serviceType, ICallBack callBack) {
    // Refreshing repeats the full fetch, since the getDataCache methods do nothing.
    getDataList(serviceType, callBack);
  }

  @Override
  public void onResume() {
    //进入详情页面，加载定时器
    startTimer(PANKOU_TIMER_NAME, mTkFragmentActivity, "is_trade_date", new TimerTask() {
      // The first run fetches unconditionally and switches refreshtime to the configured price
      // interval. Later runs fetch only when DateUtils.isRefreshTime allows. Results reach
      // observers with code 0, and failures are ignored.
      public void run() {
        if (isFirst) {
          getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object results) {
              notifyDataObserver(0, results);
            }

            @Override
            public void failCallBack(String code, String mssage) {
            }
          });//异步获取数据
          refreshtime = QuotationConfigUtils.sPriceRefreshInterval;
          isFirst = false;
        } else {
          if (DateUtils.isRefreshTime(System.currentTimeMillis(), "AB")) {
            getDataList(new ICallBack() {
              @Override
              public void successCallBack(Object results) {
                notifyDataObserver(0, results);
              }

              @Override
              public void failCallBack(String code, String mssage) {
              }
            });
          }
        }
      }
    }, refreshtime);

  }

  @Override
  public void onStop() {
    stopTimer(PANKOU_TIMER_NAME);
  }

  public void setNDOContractDetailPanKouParam(BasicServiceParameter _param) {
    this._param = _param;
    // A value that VerifyUtils.isNull rejects throws ParamterWrongException.
    if (VerifyUtils.isNull(this._param)) {
      throw new ParamterWrongException();
    }
  }

  public BasicServiceParameter getNDOContractDetailPanKouParam() {
    if (this._param != null) {
      return this._param;
    }
    throw new ParamterWrongException();
  }

}
