/*
 * Loads chart data for one security and turns it into chart beans. getDataList reads the service
 * type and security ID from the detail parameter. It then sends Request60006 for the intraday
 * chart, or Request60008 for day, week or month candles. The parsing methods build a
 * TimeSharingBean or KLineBean with prices, volume bars and axis labels. Each result goes to the
 * caller's ICallBack and is then cached in mCacheMap under its service type, where getCachList can
 * read it. onResume starts a named timer that repeats the fetch and hands results to observers,
 * and onStop stops the timers by name.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60006;
import com.jalvirex.aqf.requests.Request60008;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class NDOContractDetailChartServiceImpl extends BasicDetailService {

  /**
   * Service-type codes read from the detail parameter; getDataList sends a request only for 0, 2,
   * 3 and 4, and the five-day code is used only when building the bottom axis labels.
   */
  public static final int NOW_TIME_SHARINGPLAN = 0; //分时图
  public static final int FIVE_TIME_SHARINGPLAN = 1; //五日分时图
  public static final int DAY_K_LINE = 2;//日线
  public static final int WEEK_K_LINE = 3;//周线
  public static final int MONTH_K_LINE = 4;//月
  /**
   * Index stride between the date labels of the five-day chart: label i reads the point at i *
   * 240.
   */
  public static final int HS_POINT = 240;
  private static final String CHART_TIMER_NAME = "NDOContractChartServiceImplTimer";
  private static final String TIME_QUOTES_NAME = "timeQuotesNametimer"; //五分钟的定时器名称
  /**
   * True until the first timer run, which fetches without the trading-time check; nothing sets it
   * back to true, so later onResume calls skip that unconditional fetch.
   */
  private boolean isFirst = true;
  /**
   * Holds the last successful chart bean per service type; a new success for the same type
   * replaces the old entry.
   */
  private Map<Integer, StockDetailChartBean> mCacheMap = new HashMap<Integer, StockDetailChartBean>();//缓存数据

  public NDOContractDetailChartServiceImpl(TKFragmentActivity mTkFragmentActivity) {
    this.mTkFragmentActivity = mTkFragmentActivity;
  }

  @Override
  public void getDataList(BasicServiceParameter param, ICallBack callBack) {
  }

  @Override
  public void getDataList(ICallBack callBack) {
    // The type and security ID come from the parameter held by the base service, so it must be set
    // before this runs. Any other type, five-day included, reaches default, sends nothing and
    // never calls back.
    NDOContractDetailChartServiceParam chartParam = (NDOContractDetailChartServiceParam) getDetailParam();
    switch (chartParam.getServiceType()) {
      case NOW_TIME_SHARINGPLAN: //分时图
        getTimeSharingData(callBack, chartParam.getSecurityID());
        break;
      case DAY_K_LINE: //日线
        getKLineData(callBack, chartParam.getSecurityID(), "day", chartParam.getCount());
        break;
      case WEEK_K_LINE: //周线图
        getKLineData(callBack, chartParam.getSecurityID(), "week", chartParam.getCount());
        break;
      case MONTH_K_LINE: //月线
        getKLineData(callBack, chartParam.getSecurityID(), "month", chartParam.getCount());
        break;
      default:
        break;
    }
  }

  /**
   * K线
   *
   * @param callBack
   * @param securityID
   * @param type        day,week,month
   * @param count
   */
  private void getKLineData(final ICallBack callBack, String securityID, String type, String count) {
    // Request60008 gets the security ID, the period name and the number of bars wanted, passed
    // through as given.
    Parameter parameter = new Parameter();
    parameter.addParameter("SecurityID", securityID);
    parameter.addParameter("type", type);
    parameter.addParameter("count", count);
    mTkFragmentActivity.startTask(new Request60008(parameter, new ResponseAction() {
      @Override
      protected void onOK(Context context, Bundle bundle) {
        JSONArray jsonArray = null;
        try {
          // The reply is a JSON array string stored under the request name; if it can't be parsed,
          // the error is only printed and the callback is never called.
          jsonArray = new JSONArray(bundle.getString("Request60008"));
        } catch (JSONException e) {
          e.printStackTrace();//暂不处理
        }
        if (jsonArray != null) {
          // The "same" value from the reply is copied onto the KLineBean unchanged.
          String same = bundle.getString("same");
          figureKLineDataParsing(jsonArray, same, callBack);
        }
      }

      @Override
      protected void onServerError(Context context, Bundle bundle) {
        // All three error paths pass the reply's errorCode and errorInfo to the caller in the same
        // way.
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }

      @Override
      protected void onNetError(Context context, Bundle bundle) {
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }

      @Override
      protected void onInternalError(Context context, Bundle bundle) {
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }
    }));
  }

  /**
   * 分时图
   *
   * @param callBack
   * @param securityID
   */
  private void getTimeSharingData(final ICallBack callBack, String securityID) {
    Parameter parameter = new Parameter();
    parameter.addParameter("SecurityID", securityID);
    // Request60006 takes only the security ID; its reply and failures follow the same path as the
    // K-line request.
    mTkFragmentActivity.startTask(new Request60006(parameter, new ResponseAction() {
      @Override
      protected void onOK(Context context, Bundle bundle) {
        JSONArray jsonArray = null;
        try {
          jsonArray = new JSONArray(bundle.getString("Request60006"));
        } catch (JSONException e) {
          e.printStackTrace();//暂不处理
        }
        if (jsonArray != null) {
          figureDataParsing(jsonArray, callBack);
        }
      }

      @Override
      protected void onServerError(Context context, Bundle bundle) {
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }

      @Override
      protected void onNetError(Context context, Bundle bundle) {
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }

      @Override
      protected void onInternalError(Context context, Bundle bundle) {
        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
      }
    }));
  }

  /**
   * Reads each row as [date, open, high, close, low, volume, unused, MA5, MA10, MA20] and turns it
   * into a candle, three moving-average entries and a volume bar. Along the way it tracks the
   * highest high, lowest positive low and largest volume for the axes. Volume is divided by 100,
   * as a long for the candle and as a float for the bar and the maximum. A parse error such as a
   * short row reports -999 to the callback.
   */
  public final void figureKLineDataParsing(JSONArray jsonArray, String same, ICallBack callBack) {
    StockDetailChartServiceParam chartParam = (StockDetailChartServiceParam) getDetailParam();

    KLineBean kLineBean = new KLineBean();
    kLineBean.setSame(same);
    Histogram.HistogramBean histogramBean;

    float maxPrice = 0;

    float minPrice = 0;
    float maxVolume = 0;
    try {
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONArray item = jsonArray.getJSONArray(i);

        CandleLine.CandleLineBean candleLineDataBean = new CandleLine.CandleLineBean();
        candleLineDataBean.setOpenPrice((float) item.getDouble(1));
        candleLineDataBean.setClosePrice((float) item.getDouble(3));
        candleLineDataBean.setHeightPrice((float) (item.getDouble(2)));
        candleLineDataBean.setLowPrice((float) (item.getDouble(4)));

        candleLineDataBean.setIndex(i);

        candleLineDataBean.setTurnover(item.getLong(5) / 100); //转化一下，要不成交量太大了

        kLineBean.getDates().add(item.getString(0));

        // The first row seeds all three extremes; later rows can only widen them.
        if (i == 0) {
          maxPrice = candleLineDataBean.getHeightPrice();
          minPrice = candleLineDataBean.getLowPrice();
          maxVolume = (float) item.optDouble(5) / 100;
        } else {
          if (candleLineDataBean.getHeightPrice() > maxPrice) {
            maxPrice = candleLineDataBean.getHeightPrice();
          }
          // A low of 0 or below never lowers the minimum, so bars without a low don't stretch the
          // price axis down to zero; only the first row's low is taken as is.
          if (candleLineDataBean.getLowPrice() < minPrice && candleLineDataBean.getLowPrice() > 0) {
            minPrice = candleLineDataBean.getLowPrice();
          }
          if (maxVolume > item.optDouble(5) / 100) { //大的取值
          } else {
            maxVolume = (float) item.optDouble(5) / 100;
          }
        }

        kLineBean.getCandleLineDataList().add(candleLineDataBean);

        kLineBean.getMa5DataList().add(item.getString(7));
        kLineBean.getMa10DataList().add(item.getString(8));
        kLineBean.getMa20DataList().add(item.getString(9));
        //成交量
        histogramBean = new Histogram.HistogramBean(candleLineDataBean.getClosePrice() - candleLineDataBean.getOpenPrice(), (float) item.getDouble(5) / 100); //本期收盘价-开盘价=涨跌
        kLineBean.getTurnovers().add(histogramBean);
      }
      //计算K线图坐标轴数据
      calacCandleChartCoordinatesValues(kLineBean, maxPrice, minPrice, maxVolume);
      // The callback runs before the bean is cached, so getCachList called from inside it still
      // returns the previous bean.
      callBack.successCallBack(kLineBean);
      mCacheMap.put(chartParam.getServiceType(), kLineBean);
    } catch (Exception e) {
      e.printStackTrace();
      callBack.failCallBack("-999", "计算K线数据错误," + e.getMessage());
    }
  }

  /**
   * 计算K线坐标值
   *
   * @param kLineBean
   */
  public final void calacCandleChartCoordinatesValues(KLineBean kLineBean, float maxPrice, float minPrice, float maxVolume) {
    StockDetailChartServiceParam chartParam = (StockDetailChartServiceParam) getDetailParam();
    kLineBean.getLeftScale().clear();
    kLineBean.getBottomScale().clear();
    //左边的纬度
    int latitudeNums = chartParam.getLatitudeNums();
    //左边的范围为最大最小值
    float n = (maxPrice - minPrice) / (latitudeNums - 1);
    for (int i = 0; i < latitudeNums; i++) {
      String s = NumberUtils.format(maxPrice - n * i, chartParam.getStockType());
      kLineBean.getLeftScale().add(s);
    }

    //底部的经度
    int longitudeNums = chartParam.getLongitudeNums();
    for (int i = 0; i < longitudeNums; i++) {
      // Label i uses the bar at size * i / longitudeNums with integer division, and the last label
      // uses the final bar: 100 bars and 5 labels read bars 0, 20, 40, 60 and 99.
      int min = kLineBean.getDates().size();
      if (i == longitudeNums - 1) {
        min = kLineBean.getDates().size() - 1;
      } else {
        min = min * i / longitudeNums;
      }
      if (min < kLineBean.getDates().size()) {
        String minStr = kLineBean.getDates().get(min);
        try {
          // A date in yyyyMMdd form becomes yyyy-MM; a string shorter than six characters is kept
          // whole.
          minStr = minStr.substring(0, 4) + "-" + minStr.substring(4, 6); //只显示年月
        } catch (Exception e) {
          //ok，不截取了
        }
        kLineBean.getBottomScale().add(minStr);
      } else {
        kLineBean.getBottomScale().add("");
      }
    }
    kLineBean.setYMaxTurnover(maxVolume + "");
    kLineBean.setYMinTurnover("0");
    kLineBean.setYMaxPrice(kLineBean.getLeftScale().get(0));
    kLineBean.setYMinPrice(kLineBean.getLeftScale().get(kLineBean.getLeftScale().size() - 1));

  }

  /**
   * 分时数据
   */
  private void figureDataParsing(JSONArray jsonArray, ICallBack callBack) {
    // Each row is read as [time, price, average, volume, previous close]. An empty array reports a
    // failure rather than drawing an empty chart.
    StockDetailChartServiceParam detailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();

    if (jsonArray.length() == 0) {
      // 分时没数据的情况
      callBack.failCallBack("-999", "暂时无分时数据！");
    } else {
      try {
        TimeSharingBean timeSharingBean = new TimeSharingBean();
        Histogram.HistogramBean histogramBean;

        float maxPrice = 0; //最大值
        float minPrice = 0; //最小值
        float maxVolume = 0; //最大量

        if (jsonArray.length() > 0) {
          float preheightPrice = 0; //上一条的价格
          for (int j = 0; j < jsonArray.length(); j++) {
            JSONArray item = jsonArray.optJSONArray(j);
            // Rows that aren't JSON arrays are skipped and add no point.
            if (item != null) {
              preheightPrice = 0;
              //　计算最大值、最小值和最大量
              if (j == 0) {
                // The first point has no predecessor, so its change is taken as 0.
                preheightPrice = (float) item.optDouble(1); //第一条没有上一条，涨跌按0算
                maxPrice = (float) item.optDouble(1);
                minPrice = (float) item.optDouble(1);
                maxVolume = (float) item.optDouble(3);
              } else {
                // Later points compare with the row before, so a bar holds the point-to-point
                // price change: 10.00 then 10.03 gives +0.03, with the row's volume as its height.
                preheightPrice = (float) jsonArray.optJSONArray(j - 1).optDouble(1);
                if (jsonArray.optJSONArray(j).optDouble(1) > maxPrice) { //大的取值
                  maxPrice = (float) jsonArray.optJSONArray(j).optDouble(1);
                }
                // As with candles, only positive prices can lower the minimum.
                if (jsonArray.optJSONArray(j).optDouble(1) < minPrice && jsonArray.optJSONArray(j).optDouble(1) > 0) { //小的取值
                  minPrice = (float) jsonArray.optJSONArray(j).optDouble(1);
                }
                if (maxVolume > jsonArray.optJSONArray(j).optDouble(3)) { //大的取值
                } else {
                  maxVolume = (float) jsonArray.optJSONArray(j).optDouble(3);
                }
              }
              histogramBean = new Histogram.HistogramBean((float) item.optDouble(1) - preheightPrice, (float) item.optDouble(3));
              timeSharingBean.getDates().add(item.optString(0));
              timeSharingBean.getPrices().add(item.optString(1));
              timeSharingBean.getAverages().add(item.optString(2));
              timeSharingBean.getTurnovers().add(histogramBean);
              // Every row carries the previous close, and the last row's value is the one the axes
              // use.
              timeSharingBean.setYesterday(item.optString(4));
            }
          }
          //计算分时图坐标轴,左边的上下
          calacTimeChartCoordinatesValues(timeSharingBean, maxPrice, minPrice, maxVolume);
          callBack.successCallBack(timeSharingBean);
          mCacheMap.put(detailChartServiceParam.getServiceType(), timeSharingBean);
        } else {
          //客户端暂时加从盘口取昨收的逻辑
          List<Integer> filds = new ArrayList<Integer>();
          filds.add(12);
          StockDetailPanKouServiceParam stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
          stockDetailPanKouServiceParam.setStockCode(detailChartServiceParam.getStockCode());
          stockDetailPanKouServiceParam.setStockMarket(detailChartServiceParam.getStockMarket());

          StockPanKouServiceImpl stockPanKouService = new StockPanKouServiceImpl(mTkFragmentActivity);
          stockDetailPanKouServiceParam.setFieldList(filds);
          stockPanKouService.setDetailParam(stockDetailPanKouServiceParam);

          stockPanKouService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object results) {
              List<StockDetailPanKouBean> bs = (ArrayList<StockDetailPanKouBean>) results;
              if (bs.size() > 0) {
                String yestodayPrice = "" + bs.get(0).getDataMap().get("12");
                //昨收
                timeSharingBean.setYesterday(yestodayPrice);
                //最大值
                float maxPrice = Float.valueOf(yestodayPrice) + 0.20f; //暂时这么写吧
                float minPrice = Float.valueOf(yestodayPrice) - 0.20f;
                calacTimeChartCoordinatesValues(timeSharingBean, maxPrice, minPrice, 0);
                callBack.successCallBack(timeSharingBean);
                mCacheMap.put(detailChartServiceParam.getServiceType(), timeSharingBean);
              }

            }

            @Override
            public void failCallBack(String code, String mssage) {

            }
          });

        }
      } catch (Exception e) {
        e.printStackTrace();
        callBack.failCallBack("-999", "计算分时数据错误," + e.getMessage());
      }
    }
  }

  /**
   * 计算分时坐标值
   *
   * @param timeSharingBean
   */
  public final void calacTimeChartCoordinatesValues(TimeSharingBean timeSharingBean, float maxPrice, float minPrice, float maxVolume) {
    StockDetailChartServiceParam detailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
    timeSharingBean.getLeftScale().clear();
    timeSharingBean.getRightScale().clear();
    timeSharingBean.getBottomScale().clear();
    // Builds a scale symmetric around the previous close: the larger of the two percentage moves,
    // made negative, is the bottom, and its opposite is the top. Example: close 10, max 10.5 and
    // min 9.8 give +5% and -2%, so -5%. Five latitudes give an offset of -2.5, right labels 5%,
    // 2.5%, 0%, -2.5%, -5% and left labels 10.5, 10.25, 10, 9.75, 9.5. An unparsable close throws
    // here and makes the caller report -999.
    float yesterday = Float.parseFloat(timeSharingBean.getYesterday()); //昨收
    float maxChangePercent = (maxPrice - yesterday) / yesterday * 100; //最大涨跌幅
    float minChangePercent = (minPrice - yesterday) / yesterday * 100; //最小涨跌幅
    float absMaxPercent = Math.abs(maxChangePercent) > Math.abs(minChangePercent) ? maxChangePercent : minChangePercent; //最大涨跌幅
    if (absMaxPercent > 0) {
      absMaxPercent = -absMaxPercent; //涨跌保持一致
    }
    //计算分时坐标轴,左边的上下
    int latitudeNums = detailChartServiceParam.getLatitudeNums();
    int step = latitudeNums - 1;
    float offset = 2 * absMaxPercent / step; //步长

    for (int i = latitudeNums - 1; i >= 0; i--) {
      //因两边对称
      String percent = absMaxPercent - offset * i + "";
      percent = NumberUtils.format(percent, detailChartServiceParam.getStockType());
      timeSharingBean.getRightScale().add(percent + "%");

      // Each price is derived from the already formatted percent, so the left and right labels
      // stay in step.
      String s = yesterday * Float.parseFloat(percent) / 100 + yesterday + "";
      s = NumberUtils.format(s, detailChartServiceParam.getStockType());
      timeSharingBean.getLeftScale().add(s);
    }
    //底部的经度
    int longitudeNums = detailChartServiceParam.getLongitudeNums();
    String minStr;
    switch (detailChartServiceParam.getServiceType()) {
      case NOW_TIME_SHARINGPLAN://分时图
        for (int i = 0; i < longitudeNums; i++) {
          String s = "";
          // Labels appear only at the first, middle and last positions, and the rest stay empty.
          // The middle one needs more than two positions, and stock type -2 gets a different
          // midday break and close time. With five positions, labels fall at 0, 2 and 4.
          if (detailChartServiceParam.getStockType() != -2) {
            if (i == 0) {
              s = "9:30";
            } else if (i == longitudeNums / 2 && longitudeNums > 2) {
              s = "11:30/13:00";
            } else if (i == longitudeNums - 1) {
              s = "15:00";
            }
          } else {
            if (i == 0) {
              s = "9:30";
            } else if (i == longitudeNums / 2 && longitudeNums > 2) {
              s = "12:00/13:00";
            } else if (i == longitudeNums - 1) {
              s = "16:00";
            }
          }
          timeSharingBean.getBottomScale().add(s);
        }
        break;
      case FIVE_TIME_SHARINGPLAN://五日分时图
        for (int i = 0; i < longitudeNums; i++) {
          // Each label reads the point 240 steps further on and shows its date as MM-dd, from
          // characters 4 to 8; positions past the data stay empty.
          int min = i * HS_POINT;
          if (min < timeSharingBean.getDates().size()) {
            String date = timeSharingBean.getDates().get(min);
            minStr = date.substring(4, 6) + "-" + date.substring(6, 8);
            timeSharingBean.getBottomScale().add(minStr);
          } else {
            timeSharingBean.getBottomScale().add("");
          }
        }
        break;
      default:
        break;
    }
    timeSharingBean.setYMaxTurnover(maxVolume + "");
    timeSharingBean.setYMinTurnover("0");
    // The price bounds are the top and bottom left labels, so the chart range matches the
    // displayed scale.
    timeSharingBean.setYMaxPrice(timeSharingBean.getLeftScale().get(0));
    timeSharingBean.setYMinPrice(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1));
  }

  /**
   * Returns null when that type hasn't loaded successfully yet.
   */
  public final StockDetailChartBean getCachList(int fieldCode) {
    return mCacheMap.get(fieldCode);
  }

  @Override
  public void onResume() {
    // refreshtime is read when onResume runs, so the interval set inside the first run only
    // applies to later onResume calls.
    startTimer(CHART_TIMER_NAME, mTkFragmentActivity, "is_trade_date", new TimerTask() {
      public void run() {
        // The first run fetches regardless of time, and later runs fetch only when
        // DateUtils.isRefreshTime accepts the current time for "AB". Successes go to observers
        // under code 0, and failures are dropped.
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
    }, refreshtime); //时间变量

  }

  @Override
  public void onStop() {
    // Stops the chart timer and the TIME_QUOTES_NAME timer by name.
    stopTimer(CHART_TIMER_NAME);
    stopTimer(TIME_QUOTES_NAME);
  }
}
