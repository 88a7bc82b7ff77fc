/*
 * Binds FamilyRelatedAccountActivity's two RelatedAccountView options and its title text by
 * resource id. Clicks on both options reach target.onClick through debounced listeners, and unbind
 * clears the three fields.
 */
package com.galmerex.android.biz.family;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class FamilyRelatedAccountActivity$$ViewBinder<T extends com.galmerex.android.biz.family.FamilyRelatedAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.first_way_view, "field 'firstWayView' and method 'onClick'");
        target.firstWayView = finder.castView(view, R.id.first_way_view, "field 'firstWayView'");
        // The listener goes on the same view that was cast into firstWayView, so the field and the
        // click source are one view.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    target.onClick(v);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.second_way_view, "field 'secondWayView' and method 'onClick'");
        target.secondWayView = finder.castView(view, R.id.second_way_view, "field 'secondWayView'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    target.onClick(v);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the references; the click listeners set in bind remain on the
        // views.
        target.firstWayView = null;
        target.secondWayView = null;
        target.titleText = null;
    }
}
