/*
 * A fragment with a description text and an image; tapping the image may log an analytics event
 * and then opens the customer service dialog for the configured tag. The host sets the tag and the
 * event through setters. The click listener reads those fields only at click time, so the setters
 * can run any time before the tap. setDescVisibility and setDescText write to text_desc directly,
 * so the views must already be bound.
 */
package com.galmerex.android.biz.creditor.consult;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;

import java.util.HashMap;

public class ConsultKefuFragment extends BaseFragment {


    @Bind(R.id.text_desc)
    TextView text_desc;

    @Bind(R.id.consult_kefu)
    ImageView consult_kefu;

    private String serviceTag;
    private String eventId;
    private HashMap eventParams;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_kefu;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        consult_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty event id skips the logging but still opens the dialog.
                if (!TextUtils.isEmpty(eventId)) {
                    MobileAnalysis.onEvent(eventId, eventParams);
                }

                CustomServiceDialogActivity.startWithTelNumber(activity, serviceTag);
            }
        });
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setAnalysisEvent(String eventId, HashMap eventParams) {
        this.eventId = eventId;
        this.eventParams = eventParams;
    }

    public void setDescVisibility(int visibility) {
        text_desc.setVisibility(visibility);
    }

    public void setDescText(String text) {
        text_desc.setText(text);
    }
}
