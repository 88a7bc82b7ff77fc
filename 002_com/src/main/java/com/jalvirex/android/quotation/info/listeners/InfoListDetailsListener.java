/*
 * Handles the article detail screen. A back click or a swipe on the SwipeBackLinearLayout closes
 * the activity, and the text-size button toggles the body text between two sizes. Each toggle
 * reads the current size from getTextsizeTemp, applies the other size to the content TextView,
 * swaps the button image, saves the new size in the activity's preferences under "size", and
 * stores it back with setTextsizeTemp so the next click flips it again.
 */
package com.jalvirex.android.quotation.info.listeners;

import android.view.View;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.info.views.swipeback.SwipeBackLinearLayout;

public class InfoListDetailsListener extends ListenerControllerAdapter
        implements View.OnClickListener, SwipeBackLinearLayout.OnSwipeListener {
    private InfoListDetailsActivity activity;

    public InfoListDetailsListener(InfoListDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void register(int id, View viewById) {
        switch (id) {
            case 7974913:
                viewById.setOnClickListener(this);
                break;
            case 1000:
                ((SwipeBackLinearLayout) viewById).setOnSwipeListener(this);
                break;
        }
    }

    @Override
    public void onSwipe() {
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.activity_info_list_details_back_img) {
            this.activity.finish();
        } else if (viewId == R.id.text_size_small) {
            // Only the two known sizes are toggled. If the current value equals neither constant,
            // the click changes nothing.
            if (this.activity.getTextsizeTemp() == InfoListDetailsActivity.BIGTEXTSIZE) {
                this.activity.getImageViewSmall().setBackgroundResource(InfoListDetailsActivity.SMILETEXTSIZEIMG);
                setContentTextSize(InfoListDetailsActivity.SMILETEXTSIZE);
                // commit writes synchronously on the calling thread, so the size is saved before
                // the in-memory value is updated below.
                this.activity.getTextsizePreferences().edit().putInt("size", InfoListDetailsActivity.SMILETEXTSIZE)
                        .commit();
                this.activity.setTextsizeTemp(InfoListDetailsActivity.SMILETEXTSIZE);
            } else if (this.activity.getTextsizeTemp() == InfoListDetailsActivity.SMILETEXTSIZE) {
                this.activity.getImageViewSmall().setBackgroundResource(InfoListDetailsActivity.BIGTEXTSIZEIMG);
                setContentTextSize(InfoListDetailsActivity.BIGTEXTSIZE);
                this.activity.getTextsizePreferences().edit().putInt("size", InfoListDetailsActivity.BIGTEXTSIZE)
                        .commit();
                this.activity.setTextsizeTemp(InfoListDetailsActivity.BIGTEXTSIZE);
            }
        }
    }

    /**
     * TextView.setTextSize takes the float as scaled pixels (sp).
     */
    private void setContentTextSize(float size) {
        this.activity.getContentTv().setTextSize(size);
    }
}
