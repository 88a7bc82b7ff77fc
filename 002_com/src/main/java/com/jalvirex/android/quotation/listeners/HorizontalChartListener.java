/*
 * Drives the landscape stock chart screen by turning taps, radio changes, candle zoom/move and
 * cross-line callbacks into calls on the single StockChartHorizontalFragment passed in, which owns
 * every view, service and piece of chart state used here. register wires each event code to the
 * matching setter on the given view, and the framework then delivers those events back to this
 * object. Period switches follow one pattern: reset the rehab and indicator tabs, clear both chart
 * areas, set period, selection index, scale and count, then end with switchChartType. Rehab
 * buttons rewrite the service type and reload, and indicator buttons redraw the lower chart from
 * the current KLineBean.
 */
package com.jalvirex.android.quotation.listeners;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;

public class HorizontalChartListener extends ListenerControllerAdapter implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, CandleLine.CandleZoomMoveCallBack,
        CrossLine.CrossLineCallBack {
    /**
     * Target of every handler here; the chart state each handler reads or changes lives in this
     * fragment, not in the listener.
     */
    private StockChartHorizontalFragment horizontalFragment = null;
    private TKFragmentActivity activity = null;

    /**
     * The fragment must be non-null, because every handler dereferences it without a check.
     */
    public HorizontalChartListener(StockChartHorizontalFragment horizontalFragment,
            TKFragmentActivity activity) {
        this.horizontalFragment = horizontalFragment;
        this.activity = activity;
    }

    /**
     * Switches to period 0 with selection index 0 and the loading flag off. It hides the volume
     * chart and the deal list and shows the handicap panel. Checking the handicap radio button
     * changes the group's selection when it was not already checked, so if this listener is
     * registered on that group, onCheckedChanged runs and loads handicap details with type 0.
     */
    public void showMinuteChart() {
        // 显示分时图
        this.horizontalFragment.onRehabClick(this.horizontalFragment.getNoRehabTab());
        this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
        this.horizontalFragment.getChartView().clearIndicatorChart();
        this.horizontalFragment.getChartView().resetMainChart();
        this.horizontalFragment.setTabIndex(1);
        this.horizontalFragment.setChartPeriod(0);
        this.horizontalFragment.getHandicapDetailsGroup().setVisibility(View.VISIBLE);
        this.horizontalFragment.getHandicapView().setVisibility(View.VISIBLE);
        this.horizontalFragment.getDealDetailsListView().setVisibility(View.GONE);
        this.horizontalFragment.getChartView().hideVolumeChart();
        ((RadioButton) this.horizontalFragment.getHandicapDetailsGroup().findViewById(
                R.id.fragment_chart_horizontal_handicap_rb)).setChecked(true);
        this.horizontalFragment.setSelectedIndex(0);
        this.horizontalFragment.setScale(0f);
        this.horizontalFragment.resetCount(true);
        this.horizontalFragment.setLoading(false);
        // Puts the minute-period selector back to unchecked with its plain label, because a
        // non-minute period is now active.
        this.horizontalFragment.selectMinutePeriod(false, "分钟");
        // switchChartType gets the same number as setChartPeriod, with true, as in every period
        // switch; pageLoadChart passes false instead.
        this.horizontalFragment.switchChartType(0, true);
    }

    /**
     * Shared by the four minute-interval popup entries in onClick, which pass periods 9 to 12; for
     * example the 15-minute entry calls showChartPeriod(10). Unlike the other period switches it
     * uses selection index 6 and turns the loading flag on.
     */
    public void showChartPeriod(int period) {
        this.horizontalFragment.onRehabClick(this.horizontalFragment.getNoRehabTab());
        this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
        this.horizontalFragment.getChartView().clearIndicatorChart();
        this.horizontalFragment.getChartView().resetMainChart();
        this.horizontalFragment.setTabIndex(1);
        this.horizontalFragment.setChartPeriod(period);
        this.horizontalFragment.setSelectedIndex(6);
        // fqType -1 is the value the no-rehab button also sets, so a later pageLoadChart takes its
        // switchChartType path for this period.
        this.horizontalFragment.setFqType(-1);
        // The volume chart is drawn from the KLineBean the fragment holds at this point, before
        // the chart service's bean is replaced below.
        this.horizontalFragment.getChartView().showVolumeChart(this.horizontalFragment.getKLineBean());
        this.horizontalFragment.setScale(0f);
        this.horizontalFragment.resetCount(true);
        this.horizontalFragment.setLoading(true);
        // Stock type codes 67 to 70 have their kline bean reset on the QQQH chart service, and
        // every other type on the regular chart service; the day, week and month switches repeat
        // this four-way test.
        if (this.horizontalFragment.getStockTypeCode() == 69
                || this.horizontalFragment.getStockTypeCode() == 68
                || this.horizontalFragment.getStockTypeCode() == 67
                || this.horizontalFragment.getStockTypeCode() == 70) {
            this.horizontalFragment.getQQQHChartService().setNewKlineBean(new KLineBean());
        } else {
            this.horizontalFragment.getChartService().setNewKlineBean(new KLineBean());
        }
        this.horizontalFragment.switchChartType(period, true);
    }

    /**
     * Switches to period 1 with selection index 2 and the loading flag off, and hides the volume
     * chart and deal list. Unlike the K-line switches it leaves the fq type and the chart
     * services' kline beans as they are.
     */
    public void showFiveMinuteChart() {
        // 显示5日线
        this.horizontalFragment.onRehabClick(this.horizontalFragment.getNoRehabTab());
        this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
        this.horizontalFragment.getChartView().clearIndicatorChart();
        this.horizontalFragment.getChartView().resetMainChart();
        this.horizontalFragment.setTabIndex(1);
        this.horizontalFragment.setChartPeriod(1);
        this.horizontalFragment.getDealDetailsListView().setVisibility(View.GONE);
        this.horizontalFragment.getChartView().hideVolumeChart();
        this.horizontalFragment.setSelectedIndex(2);
        this.horizontalFragment.setScale(0f);
        this.horizontalFragment.resetCount(true);
        this.horizontalFragment.setLoading(false);
        this.horizontalFragment.selectMinutePeriod(false, "分钟");
        this.horizontalFragment.switchChartType(1, true);
        this.horizontalFragment.setTabIndex(1);
    }

    /**
     * Switches to period 2 with selection index 3, fq type -1 and the loading flag off. The volume
     * chart is shown with a null bean here, while the week and month switches pass the fragment's
     * current KLineBean.
     */
    public void showDayKChart() {
        // 显示日k线
        this.horizontalFragment.onRehabClick(this.horizontalFragment.getNoRehabTab());
        this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
        this.horizontalFragment.getChartView().clearIndicatorChart();
        this.horizontalFragment.getChartView().resetMainChart();

        this.horizontalFragment.onRehabClick(this.horizontalFragment.getNoRehabTab());
        this.horizontalFragment.getChartView().clearIndicatorChart();
        this.horizontalFragment.getChartView().resetMainChart();
        this.horizontalFragment.setTabIndex(1);
        this.horizontalFragment.setChartPeriod(2);
        this.horizontalFragment.setSelectedIndex(3);
        this.horizontalFragment.setFqType(-1);
        this.horizontalFragment.getChartView().showVolumeChart(null);
        this.horizontalFragment.setScale(0f);
        this.horizontalFragment.resetCount(true);
        this.horizontalFragment.setLoading(false);
        this.horizontalFragment.selectMinutePeriod(false, "分钟");
        if (this.horizontalFragment.getStockTypeCode() == 69
                || this.horizontalFragment.getStockTypeCode() == 68
                || this.horizontalFragment.getStockTypeCode() == 67
                || this.horizontalFragment.getStockTypeCode() == 70) {
            this.horizontalFragment.getQQQHChartService().setNewKlineBean(new KLineBean());
        } else {
            this.horizontalFragment.getChartService().setNewKlineBean(new KLineBean());
        }
        this.horizontalFragment.switchChartType(2, true);
    }

    /**
     * Same sequence as the day switch, with period 3 and selection index 4.
     */
    public void showWeekKChart() {
        // 显示周K线
        this.horizontalFragment.onRehabClick(this.horizontalFragment.getNoRehabTab());
        this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
        this.horizontalFragment.getChartView().clearIndicatorChart();
        this.horizontalFragment.getChartView().resetMainChart();

        this.horizontalFragment.setTabIndex(1);
        this.horizontalFragment.setChartPeriod(3);
        this.horizontalFragment.setSelectedIndex(4);
        this.horizontalFragment.setFqType(-1);
        this.horizontalFragment.getChartView().showVolumeChart(this.horizontalFragment.getKLineBean());
        this.horizontalFragment.setScale(0f);
        this.horizontalFragment.resetCount(true);
        this.horizontalFragment.setLoading(false);
        this.horizontalFragment.selectMinutePeriod(false, "分钟");
        if (this.horizontalFragment.getStockTypeCode() == 69
                || this.horizontalFragment.getStockTypeCode() == 68
                || this.horizontalFragment.getStockTypeCode() == 67
                || this.horizontalFragment.getStockTypeCode() == 70) {
            this.horizontalFragment.getQQQHChartService().setNewKlineBean(new KLineBean());
        } else {
            this.horizontalFragment.getChartService().setNewKlineBean(new KLineBean());
        }
        this.horizontalFragment.switchChartType(3, true);
    }

    /**
     * Same sequence as the week switch, with period 4 and selection index 5, so periods 2, 3 and 4
     * map to selection indexes 3, 4 and 5.
     */
    public void showMonthKChart() {
        // 显示月K线
        this.horizontalFragment.onRehabClick(this.horizontalFragment.getNoRehabTab());
        this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
        this.horizontalFragment.getChartView().clearIndicatorChart();
        this.horizontalFragment.getChartView().resetMainChart();

        this.horizontalFragment.setTabIndex(1);
        this.horizontalFragment.setChartPeriod(4);
        this.horizontalFragment.setSelectedIndex(5);
        this.horizontalFragment.setFqType(-1);
        this.horizontalFragment.getChartView().showVolumeChart(this.horizontalFragment.getKLineBean());
        this.horizontalFragment.setScale(0f);
        this.horizontalFragment.resetCount(true);
        this.horizontalFragment.setLoading(false);
        this.horizontalFragment.selectMinutePeriod(false, "分钟");
        if (this.horizontalFragment.getStockTypeCode() == 69
                || this.horizontalFragment.getStockTypeCode() == 68
                || this.horizontalFragment.getStockTypeCode() == 67
                || this.horizontalFragment.getStockTypeCode() == 70) {
            this.horizontalFragment.getQQQHChartService().setNewKlineBean(new KLineBean());
        } else {
            this.horizontalFragment.getChartService().setNewKlineBean(new KLineBean());
        }
        this.horizontalFragment.switchChartType(4, true);
    }

    /**
     * Runs through the candle zoom/move callback wired in register. It recomputes the
     * moving-average values at the fragment's current candle index, feeds the current KLineBean
     * back through onKLineData, then refreshes the chart view.
     */
    @Override
    public void calacCoordinates() {
        this.horizontalFragment.updateMaValues(this.horizontalFragment.getCurrentBean(),
                this.horizontalFragment.getCandleIndex());
        this.horizontalFragment.onKLineData(this.horizontalFragment.getKLineBean());
        this.horizontalFragment.refreshChartView();
    }

    /**
     * Cross-line hide callback; it hands over to the fragment's resetChartView.
     */
    @Override
    public void crossLineHideCallBack() {
        this.horizontalFragment.resetChartView();
    }

    /**
     * The index comes from the cross-line callback and is passed with the current bean, so the
     * fragment shows the values of that entry.
     */
    @Override
    public void crossLineShowCallBack(int index) {
        this.horizontalFragment.showCrossInfo(this.horizontalFragment.getCurrentBean(), index);
    }

    /**
     * Switches between the handicap view and the deal-details list. The number passed to
     * loadHandicapDetails selects the data set: 0 for the handicap button and 2 for the details
     * button. Other ids change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.fragment_chart_horizontal_handicap_rb) {
            // 加载五档数据
            this.horizontalFragment.getHandicapView().setVisibility(View.VISIBLE);
            this.horizontalFragment.getDealDetailsListView().setVisibility(View.GONE);
            this.horizontalFragment.loadHandicapDetails(0);
        } else if (checkedId == R.id.fragment_chart_horizontal_details_rb) {
            // 加载逐笔数据
            this.horizontalFragment.getHandicapView().setVisibility(View.GONE);
            this.horizontalFragment.getDealDetailsListView().setVisibility(View.VISIBLE);
            this.horizontalFragment.loadHandicapDetails(2);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap first clears the selection on all indicator views and marks the tapped view
        // selected, whatever its id, before branching.
        this.horizontalFragment.setIndicatorsSelected(false);
        v.setSelected(true);
        // No rehab: count goes back to 100, last count to 0, scale to 0, and the regular chart
        // service's kline bean is replaced by an empty one before reloading.
        if (v.getId() == R.id.fragment_chart_horizontal_no_rehabilitation) {
            this.horizontalFragment.setTabIndex(1);
            this.horizontalFragment.setCount(100);
            this.horizontalFragment.setLastCount(0);
            this.horizontalFragment.setFqType(-1);
            this.horizontalFragment.setScale(0f);
            this.horizontalFragment.setMainIndicatorsSelected(true);
            this.horizontalFragment.getChartService().setNewKlineBean(new KLineBean());
            this.horizontalFragment.resetCount(true);
            // Maps a rehab service type back to its plain counterpart: 6 to 2, 7 to 3 and 8 to 4.
            // Plain types 2, 3 and 4, and any other value, stay unchanged. For example, service
            // type 7 becomes 3, which is then passed to loadTimeData.
            switch (this.horizontalFragment.getChartParam().getServiceType()) {
                case 2:
                    this.horizontalFragment.getChartParam().setServiceType(2);
                    break;
                case 6:
                    this.horizontalFragment.getChartParam().setServiceType(2);
                    break;
                case 3:
                    this.horizontalFragment.getChartParam().setServiceType(3);
                    break;
                case 7:
                    this.horizontalFragment.getChartParam().setServiceType(3);
                    break;
                case 4:
                    this.horizontalFragment.getChartParam().setServiceType(4);
                    break;
                case 8:
                    this.horizontalFragment.getChartParam().setServiceType(4);
                    break;
                default:
                    break;
            }
            this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
            this.horizontalFragment.loadTimeData(this.horizontalFragment.getChartParam()
                    .getServiceType(), true);
        } else if (v.getId() == R.id.fragment_chart_horizontal_before_rehabilitation) {
            // Before rehab, with fq type 1: service types 2, 3 and 4 move to 6, 7 and 8, rehab
            // types keep their value, and others are left alone. For example, 3 becomes 7 and
            // loadKLineData is called with 7.
            this.horizontalFragment.setTabIndex(1);
            this.horizontalFragment.setCount(100);
            this.horizontalFragment.setLastCount(0);
            this.horizontalFragment.setFqType(1);
            this.horizontalFragment.setScale(0f);
            this.horizontalFragment.setMainIndicatorsSelected(true);
            this.horizontalFragment.getChartService().setNewKlineBean(new KLineBean());
            this.horizontalFragment.resetCount(true);
            switch (this.horizontalFragment.getChartParam().getServiceType()) {
                case 2:
                    this.horizontalFragment.getChartParam().setServiceType(6);
                    break;
                case 6:
                    this.horizontalFragment.getChartParam().setServiceType(6);
                    break;
                case 3:
                    this.horizontalFragment.getChartParam().setServiceType(7);
                    break;
                case 7:
                    this.horizontalFragment.getChartParam().setServiceType(7);
                    break;
                case 4:
                    this.horizontalFragment.getChartParam().setServiceType(8);
                    break;
                case 8:
                    this.horizontalFragment.getChartParam().setServiceType(8);
                    break;
                default:
                    break;
            }
            this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
            this.horizontalFragment.loadKLineData(this.horizontalFragment.getChartParam()
                    .getServiceType(), true);
        } else if (v.getId() == R.id.fragment_chart_horizontal_after_rehabilitation) {
            // After rehab uses the same service-type mapping as before rehab, so only fq type 2
            // tells the two apart on reload.
            this.horizontalFragment.setCount(100);
            this.horizontalFragment.setLastCount(0);
            this.horizontalFragment.setFqType(2);
            this.horizontalFragment.setScale(0f);
            this.horizontalFragment.setMainIndicatorsSelected(true);
            this.horizontalFragment.setTabIndex(1);
            this.horizontalFragment.getChartService().setNewKlineBean(new KLineBean());
            this.horizontalFragment.resetCount(true);
            switch (this.horizontalFragment.getChartParam().getServiceType()) {
                case 2:
                    this.horizontalFragment.getChartParam().setServiceType(6);
                    break;
                case 6:
                    this.horizontalFragment.getChartParam().setServiceType(6);
                    break;
                case 3:
                    this.horizontalFragment.getChartParam().setServiceType(7);
                    break;
                case 7:
                    this.horizontalFragment.getChartParam().setServiceType(7);
                    break;
                case 4:
                    this.horizontalFragment.getChartParam().setServiceType(8);
                    break;
                case 8:
                    this.horizontalFragment.getChartParam().setServiceType(8);
                    break;
                default:
                    break;
            }
            this.horizontalFragment.onIndicatorClick(this.horizontalFragment.getVolumeTab());
            this.horizontalFragment.loadKLineData(this.horizontalFragment.getChartParam()
                    .getServiceType(), true);
        } else if (v.getId() == R.id.fragment_chart_horizontal_VOLUM) {
            // Volume: tab index 1. The indicator area is cleared and the volume chart is drawn
            // from the current KLineBean.
            this.horizontalFragment.setTabIndex(1);
            this.horizontalFragment.getChartView().clearIndicatorChart();
            this.horizontalFragment.getChartView().showVolumeChart(this.horizontalFragment.getKLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_KDJ) {
            // The indicator buttons set tab indexes KDJ 2, MACD 3, DMI 4, WR 5, OBV 6, RSI 7 and
            // BOLL 8. Each one clears the indicator area, hides the volume chart and draws a
            // series that the regular chart service computes from the fragment's current
            // KLineBean.
            this.horizontalFragment.setTabIndex(2);
            this.horizontalFragment.getChartView().clearIndicatorChart();
            this.horizontalFragment.getChartView().hideVolumeChart();
            this.horizontalFragment.getChartView().showKDJ(this.horizontalFragment.getChartService().calcKDJ(
                    this.horizontalFragment.getKLineBean()));
            // KDJ, MACD and BOLL also update the indicator value readout at the current candle
            // index; DMI, WR, OBV and RSI skip this step.
            this.horizontalFragment.updateIndicatorValues(this.horizontalFragment.getCurrentBean(),
                    this.horizontalFragment.getCandleIndex());
        } else if (v.getId() == R.id.fragment_chart_horizontal_MACD) {
            this.horizontalFragment.setTabIndex(3);
            this.horizontalFragment.getChartView().clearIndicatorChart();
            this.horizontalFragment.getChartView().hideVolumeChart();
            this.horizontalFragment.getChartView().showMACD(this.horizontalFragment.getChartService().calcMACD(
                    this.horizontalFragment.getKLineBean()));
            this.horizontalFragment.updateIndicatorValues(this.horizontalFragment.getCurrentBean(),
                    this.horizontalFragment.getCandleIndex());
        } else if (v.getId() == R.id.fragment_chart_horizontal_BOLL) {
            this.horizontalFragment.setTabIndex(8);
            this.horizontalFragment.getChartView().clearIndicatorChart();
            this.horizontalFragment.getChartView().hideVolumeChart();
            this.horizontalFragment.getChartView().showBOLL(this.horizontalFragment.getChartService().calcBOLL(
                    this.horizontalFragment.getKLineBean(), 0, 0));
            this.horizontalFragment.updateIndicatorValues(this.horizontalFragment.getCurrentBean(),
                    this.horizontalFragment.getCandleIndex());
        } else if (v.getId() == R.id.fragment_chart_horizontal_DMI) {
            this.horizontalFragment.setTabIndex(4);
            this.horizontalFragment.getChartView().clearIndicatorChart();
            this.horizontalFragment.getChartView().hideVolumeChart();
            this.horizontalFragment.getChartView().showDMI(this.horizontalFragment.getChartService().calcDMI(
                    this.horizontalFragment.getKLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_WR) {
            this.horizontalFragment.setTabIndex(5);
            this.horizontalFragment.getChartView().clearIndicatorChart();
            this.horizontalFragment.getChartView().hideVolumeChart();
            this.horizontalFragment.getChartView().showWR(this.horizontalFragment.getChartService().calcWR(
                    this.horizontalFragment.getKLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_OBV) {
            this.horizontalFragment.setTabIndex(6);
            this.horizontalFragment.getChartView().clearIndicatorChart();
            this.horizontalFragment.getChartView().hideVolumeChart();
            this.horizontalFragment.getChartView().showOBV(this.horizontalFragment.getChartService().calcOBV(
                    this.horizontalFragment.getKLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_RSI) {
            this.horizontalFragment.setTabIndex(7);
            this.horizontalFragment.getChartView().clearIndicatorChart();
            this.horizontalFragment.getChartView().hideVolumeChart();
            this.horizontalFragment.getChartView().showRSI(this.horizontalFragment.getChartService().calcRSI(
                    this.horizontalFragment.getKLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_radio_fenshi) {
            // Period radio buttons delegate to the show methods above. The minute radio only opens
            // the popup whose entries are handled just below.
            this.showMinuteChart();
        } else if (v.getId() == R.id.fragment_chart_horizontal_radio_five_fenshi) {
            this.showFiveMinuteChart();
        } else if (v.getId() == R.id.fragment_chart_horizontal_radio_dayk) {
            this.showDayKChart();
        } else if (v.getId() == R.id.fragment_chart_horizontal_radio_weekk) {
            this.showWeekKChart();
        } else if (v.getId() == R.id.fragment_chart_horizontal_radio_monthk) {
            this.showMonthKChart();
        } else if (v.getId() == R.id.fragment_chart_horizontal_radio_minthk) {
            this.horizontalFragment.showMinutePopup();
        } else if (v.getId() == R.id.fragment_hq_min_select_five_hor) {
            // Each popup entry loads its minute period through showChartPeriod (5, 15, 30 and 60
            // minutes map to 9, 10, 11 and 12), then sets the popup label to the chosen interval.
            this.showChartPeriod(9);
            this.horizontalFragment.showMinuteSelection("5分");
        } else if (v.getId() == R.id.fragment_hq_min_select_fifteen_hor) {
            this.showChartPeriod(10);
            this.horizontalFragment.showMinuteSelection("15分");
        } else if (v.getId() == R.id.fragment_hq_min_select_thirty_hor) {
            this.showChartPeriod(11);
            this.horizontalFragment.showMinuteSelection("30分");
        } else if (v.getId() == R.id.fragment_hq_min_select_sixty_hor) {
            this.showChartPeriod(12);
            this.horizontalFragment.showMinuteSelection("60分");
        }
        // Runs for every tapped view, including period and popup buttons, so the fragment's rehab
        // and indicator handlers see each click after the branch above has run.
        this.horizontalFragment.onRehabClick(v);
        this.horizontalFragment.onIndicatorClick(v);
    }

    /**
     * Item clicks wired through register arrive here and are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void pageLoadChart() {
        // Returns while a page load is already in progress, so repeated requests from the chart
        // during one load start only one new load.
        if (this.horizontalFragment.getChartView().isPageLoading()) {
            return;
        }
        this.horizontalFragment.getChartView().startPageLoading();
        // With fq type -1 the next page goes through switchChartType, otherwise through
        // loadKLineData. Both get the current service type and false, where the tab handlers pass
        // true.
        if (this.horizontalFragment.getFqType() == -1) {
            this.horizontalFragment.switchChartType(this.horizontalFragment.getChartParam()
                    .getServiceType(), false);
        } else {
            this.horizontalFragment.loadKLineData(this.horizontalFragment.getChartParam()
                    .getServiceType(), false);
        }
    }

    @Override
    public void register(int event, View view) {
        // Event codes not matched here are ignored. Each branch casts the view to the type its
        // setter needs, so a view of another type throws ClassCastException.
        switch (event) {
            // checked-change event
            case 10066321:
                RadioGroup radioGroup = (RadioGroup) view;
                radioGroup.setOnCheckedChangeListener(this);
                break;
            // click event
            case 7974913:
                view.setOnClickListener(this);
                break;
            // item-click event
            case 7974916:
                AbsListView list = (AbsListView) view;
                list.setOnItemClickListener(this);
                break;
            // candle zoom/move event
            case 10066323:
                SimpleChartView sChartView = (SimpleChartView) view;
                sChartView.setCandleZoomMoveCallBack(this);
                break;
            // cross line event
            case 10066322:
                SimpleChartView sChartView1 = (SimpleChartView) view;
                sChartView1.setShowCrossLineCallBack(this);
                break;
            default:
                break;
        }
    }
}
