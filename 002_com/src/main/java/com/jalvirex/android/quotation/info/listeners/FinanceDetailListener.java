/*
 * Closes the finance detail screen on a back click and, when a season radio button is chosen,
 * reads that season's label from string resources and passes it to the activity's
 * setDataToFragments. register attaches this object to the view the framework hands over under one
 * of two numeric ids. Views under any other id get no listener.
 */
package com.jalvirex.android.quotation.info.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.FinanceDetailFragmentActivity;

public class FinanceDetailListener extends ListenerControllerAdapter
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private FinanceDetailFragmentActivity activity;

    public FinanceDetailListener(FinanceDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void register(int id, View viewById) {
        switch (id) {
            case 7974913:
                viewById.setOnClickListener(this);
                break;
            case 7974914:
                ((RadioGroup) viewById).setOnCheckedChangeListener(this);
                break;
        }
    }

    @Override//RadioGroup监听事件--设置季度汇总
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id outside these five buttons falls through without any call, so the fragments
        // keep their previous data.
        if (checkedId == R.id.rb_seasonAll) {
            activity.setDataToFragments(activity.getResources().getString(R.string.finance_table_season_all));
        } else if (checkedId == R.id.rb_seasonFirst) {
            activity.setDataToFragments(activity.getResources().getString(R.string.finance_table_season_first));
        } else if (checkedId == R.id.rb_seasonHalf) {
            activity.setDataToFragments(activity.getResources().getString(R.string.finance_table_season_half));
        } else if (checkedId == R.id.rb_seasonThird) {
            activity.setDataToFragments(activity.getResources().getString(R.string.finance_table_season_third));
        } else if (checkedId == R.id.rb_seasonYear) {
            activity.setDataToFragments(activity.getResources().getString(R.string.finance_table_season_year));
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored.
        if (view.getId() == R.id.activity_info_finance_details_back_img) {
            activity.finish();
        }
    }
}
