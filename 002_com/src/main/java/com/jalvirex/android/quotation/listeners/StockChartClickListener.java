/*
 * Handles taps on the portrait stock chart screen and passes them to the StockChartFragment given
 * at construction. Period tabs unlock tab switching and switch to a fixed tab index, and minute
 * entries pass periods 9 to 12 with their label. The rehab popup entries build a
 * StockDetailChartServiceParam and reload whichever day, week or month child fragment is current.
 * register wires click and checked-change events; checked changes arrive but do nothing.
 */
package com.jalvirex.android.quotation.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.chartfragments.DayKChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.MonthKChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.WeekKChartFragment;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;

public class StockChartClickListener extends ListenerControllerAdapter implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Every handler acts on this fragment, so it must be non-null.
     */
    private StockChartFragment chartFragment = null;
    private TKFragmentActivity activity = null;

    public StockChartClickListener(StockChartFragment chartFragment, TKFragmentActivity activity) {
        this.chartFragment = chartFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fenshi, pankou, five_fenshi, dayk, weekk and monthk radios map in order to tab
        // indexes 0 to 5. Each one first clears the tab-switch lock, then switches, then resets
        // the minute radio to unchecked with its plain label.
        if (v.getId() == R.id.fragment_chart_radio_fenshi) {
            this.chartFragment.setTabSwitchLocked(false);
            this.chartFragment.switchTab(0);
            this.chartFragment.setMinuteRadioChecked(false, "分钟");
        } else if (v.getId() == R.id.fragment_chart_radio_pankou) {
            this.chartFragment.setTabSwitchLocked(false);
            this.chartFragment.switchTab(1);
            this.chartFragment.setMinuteRadioChecked(false, "分钟");
        } else if (v.getId() == R.id.fragment_chart_radio_five_fenshi) {
            this.chartFragment.setTabSwitchLocked(false);
            this.chartFragment.switchTab(2);
            this.chartFragment.setMinuteRadioChecked(false, "分钟");
        } else if (v.getId() == R.id.fragment_chart_radio_dayk) {
            this.chartFragment.setTabSwitchLocked(false);
            this.chartFragment.switchTab(3);
            this.chartFragment.setMinuteRadioChecked(false, "分钟");
        } else if (v.getId() == R.id.fragment_chart_radio_weekk) {
            this.chartFragment.setTabSwitchLocked(false);
            this.chartFragment.switchTab(4);
            this.chartFragment.setMinuteRadioChecked(false, "分钟");
        } else if (v.getId() == R.id.fragment_chart_radio_monthk) {
            this.chartFragment.setTabSwitchLocked(false);
            this.chartFragment.switchTab(5);
            this.chartFragment.setMinuteRadioChecked(false, "分钟");
        } else if (v.getId() == R.id.fragment_chart_radio_minutesk) {
            this.chartFragment.showMinutePopup();
        } else if (v.getId() == R.id.fragment_hq_min_select_five) {
            // Minute popup entries map 5, 15, 30 and 60 minutes to periods 9, 10, 11 and 12, the
            // same numbers the landscape listener passes to showChartPeriod.
            this.chartFragment.selectMinuteChart(9, "5分");
        } else if (v.getId() == R.id.fragment_hq_min_select_fifteen) {
            this.chartFragment.selectMinuteChart(10, "15分");
        } else if (v.getId() == R.id.fragment_hq_min_select_thirty) {
            this.chartFragment.selectMinuteChart(11, "30分");
        } else if (v.getId() == R.id.fragment_hq_min_select_sixty) {
            this.chartFragment.selectMinuteChart(12, "60分");
        } else if (v.getId() == R.id.fragment_hq_ror_select_bfq) {
            // When no child fragment is current, a rehab entry only closes the popup. Otherwise
            // the fq label is set and the service type is chosen by the child's type: day 2, week
            // 3 and month 4 without rehab, and 6, 7 and 8 with either rehab. A current fragment of
            // any other type gets the new label but no reload.
            if (this.chartFragment.getCurrentFragment() != null) {
                this.chartFragment.getFqValueView().setText("不复权");
                StockDetailChartServiceParam param = new StockDetailChartServiceParam();
                param.setFqtype(-1);
                if (this.chartFragment.getCurrentFragment() instanceof DayKChartFragment) {
                    this.chartFragment.setDayKLabel("不复权");
                    param.setServiceType(2);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                } else if (this.chartFragment.getCurrentFragment() instanceof WeekKChartFragment) {
                    this.chartFragment.setWeekKLabel("不复权");
                    param.setServiceType(3);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                } else if (this.chartFragment.getCurrentFragment() instanceof MonthKChartFragment) {
                    this.chartFragment.setMonthKLabel("不复权");
                    param.setServiceType(4);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                }
            }
            // The popup closes in every case, whether or not a reload happened.
            this.chartFragment.dismissRorPopup();
        } else if (v.getId() == R.id.fragment_hq_ror_select_qfq) {
            if (this.chartFragment.getCurrentFragment() != null) {
                this.chartFragment.getFqValueView().setText("前复权");
                StockDetailChartServiceParam param = new StockDetailChartServiceParam();
                // Before and after rehab share service types 6, 7 and 8, and only fqtype 1 or 2
                // tells them apart. For example, after rehab on a week chart sends service type 7
                // with fqtype 2.
                param.setFqtype(1);
                if (this.chartFragment.getCurrentFragment() instanceof DayKChartFragment) {
                    this.chartFragment.setDayKLabel("前复权");
                    param.setServiceType(6);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                } else if (this.chartFragment.getCurrentFragment() instanceof WeekKChartFragment) {
                    this.chartFragment.setWeekKLabel("前复权");
                    param.setServiceType(7);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                } else if (this.chartFragment.getCurrentFragment() instanceof MonthKChartFragment) {
                    this.chartFragment.setMonthKLabel("前复权");
                    param.setServiceType(8);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                }
            }
            this.chartFragment.dismissRorPopup();
        } else if (v.getId() == R.id.fragment_hq_ror_select_hfq) {
            if (this.chartFragment.getCurrentFragment() != null) {
                this.chartFragment.getFqValueView().setText("后复权");
                StockDetailChartServiceParam param = new StockDetailChartServiceParam();
                param.setFqtype(2);
                if (this.chartFragment.getCurrentFragment() instanceof DayKChartFragment) {
                    this.chartFragment.setDayKLabel("后复权");
                    param.setServiceType(6);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                } else if (this.chartFragment.getCurrentFragment() instanceof WeekKChartFragment) {
                    this.chartFragment.setWeekKLabel("后复权");
                    param.setServiceType(7);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                } else if (this.chartFragment.getCurrentFragment() instanceof MonthKChartFragment) {
                    this.chartFragment.setMonthKLabel("后复权");
                    param.setServiceType(8);
                    this.chartFragment.getCurrentFragment().loadROR(param);
                }
            }
            this.chartFragment.dismissRorPopup();
        } else if (v.getId() == R.id.fragment_chart_layout_fq) {
            // Tapping the fq layout opens the popup whose three entries are handled in the
            // branches above.
            this.chartFragment.showRorPopup();
        }
    }

    /**
     * Checked changes wired through register are accepted and ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void register(int event, View view) {
        // Only the click and checked-change codes are handled, and other codes are ignored. A
        // checked-change view that is not a RadioGroup throws ClassCastException.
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
        }
    }

}
