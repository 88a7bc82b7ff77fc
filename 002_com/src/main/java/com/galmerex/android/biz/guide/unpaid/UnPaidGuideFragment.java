/*
 * Builds its bar in code, hidden at first, and listens on the default EventBus from onCreate to
 * onDestroy. Each UnPaidGuideFragmentEvent shows or hides the bar. A tap opens MineFinanceActivity
 * and hides the bar.
 */
package com.galmerex.android.biz.guide.unpaid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.model.eventtype.unpaid.UnPaidGuideFragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The bar that tells the user an order of this kind (1 finance, 2 transfer) waits to be paid and
 * leads to the orders. An added order shows it; a paid check, a close of its kind or a close of
 * all hides it.
 */
public class UnPaidGuideFragment extends Fragment {

    private static final String KEY_TYPE = "type";
    private TextView guideView;
    private int type;

    /**
     * The kind goes in the arguments so it survives the fragment being recreated.
     */
    public static UnPaidGuideFragment newInstance(int type) {
        UnPaidGuideFragment fragment = new UnPaidGuideFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the kind is 0.
        type = getArguments() == null ? 0 : getArguments().getInt(KEY_TYPE);
        // Registered here and unregistered in onDestroy; the two must stay matched, or the bus
        // keeps holding this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        guideView = new TextView(inflater.getContext());
        guideView.setText("您有待支付的订单，点击查看");
        guideView.setTextColor(0xFFFFFFFF);
        guideView.setBackgroundColor(0xFFFF7E3F);
        guideView.setGravity(Gravity.CENTER);
        guideView.setPadding(20, 20, 20, 20);
        // Starts hidden, and only an add event shows it.
        guideView.setVisibility(View.GONE);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MineFinanceActivity.class));
                // Hidden on tap so it is gone when the user comes back, until the next add event.
                guideView.setVisibility(View.GONE);
            }
        });
        return guideView;
    }

    @Subscribe
    public void onEventMainThread(UnPaidGuideFragmentEvent event) {
        // Registration happens in onCreate, before the view exists, so an event that arrives in
        // that gap is ignored.
        if (guideView == null) {
            return;
        }
        // Any action that is not listed leaves the bar as it is.
        switch (event.getActionType()) {
            case UnPaidGuideFragmentEvent.ACTION_FINANCE_OR_TRANSFER_ADD:
                guideView.setVisibility(View.VISIBLE);
                break;
            case UnPaidGuideFragmentEvent.ACTION_FINANCE_OR_TRANSFER_CLOSE:
            case UnPaidGuideFragmentEvent.ACTION_PAID_CHECKED:
            case UnPaidGuideFragmentEvent.ACTION_ALL_CLOSE:
                guideView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
