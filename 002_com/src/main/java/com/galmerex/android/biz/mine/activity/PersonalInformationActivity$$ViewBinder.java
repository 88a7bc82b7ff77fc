/*
 * Connects PersonalInformationActivity to its inflated layout for ButterKnife. bind looks up each
 * required view in the source by resource id, casts it where the field type needs it, and stores
 * it directly in the target's fields. It also wires three views to the target's onViewClicked
 * through debouncing click listeners. unbind clears the seven stored view references so the
 * activity no longer holds them.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.CircleImageView;

public class PersonalInformationActivity$$ViewBinder<T extends PersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent and puts the quoted description in its
        // message; castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.portrait_img, "field 'portraitImage'");
        target.portraitImage = finder.castView(view, R.id.portrait_img, "field 'portraitImage'");
        view = finder.findRequiredView(source, R.id.account_name_text, "field 'accountNameText'");
        target.accountNameText = finder.castView(view, R.id.account_name_text, "field 'accountNameText'");
        // This view is both stored in a field and given a click listener, so its description names
        // both uses.
        view = finder.findRequiredView(source, R.id.bind_phone_layout, "field 'bindPhoneLayout' and method 'onViewClicked'");
        target.bindPhoneLayout = view;
        // The debouncing listener drops a rapid repeated tap, so onViewClicked runs once for a
        // quick burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.bind_phone_line_view, "field 'bindPhoneLineView'");
        target.bindPhoneLineView = view;
        view = finder.findRequiredView(source, R.id.bind_tip_layut, "field 'bindTipLayout'");
        target.bindTipLayout = view;
        view = finder.findRequiredView(source, R.id.bind_layout, "field 'bindLayout'");
        target.bindLayout = view;
        view = finder.findRequiredView(source, R.id.bind_phone_text, "field 'bindPhoneText'");
        target.bindPhoneText = finder.castView(view, R.id.bind_phone_text, "field 'bindPhoneText'");
        // The portrait row and the title bar's left image are only click targets and are not kept
        // in fields.
        view = finder.findRequiredView(source, R.id.portrait_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.imageView_left_titlebar, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.portraitImage = null;
        target.accountNameText = null;
        target.bindPhoneLayout = null;
        target.bindPhoneLineView = null;
        target.bindTipLayout = null;
        target.bindLayout = null;
        target.bindPhoneText = null;
    }
}
