/*
 * Closes the landscape stock detail activity when its cancel view is tapped. register attaches the
 * click listener for id 7974913; other ids are ignored.
 */
package com.jalvirex.android.quotation.listeners;

import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;

public class StockDetailHorizontalController extends ListenerControllerAdapter implements
                View.OnClickListener {

    private TKFragmentActivity activity = null;

    public StockDetailHorizontalController(TKFragmentActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        // Any other view registered for clicks is ignored.
        if (view.getId() == R.id.quntation_detial_horizontal_cancel) {
            activity.finish();
        }

    }

    @Override
    public void register(int id, View view) {

        switch (id) {

            // click listener
            case 7974913:

                view.setOnClickListener(this);

                break;

            default:

                break;

        }

    }

}
