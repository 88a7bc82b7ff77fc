/*
 * Attaches debounced click listeners to the six relationship views of FamilyRelationshipActivity:
 * father, mother, daughter, son, love and other. Each listener forwards the clicked view to
 * target.onClick. No view is stored in a field, so unbind has nothing to clear.
 */
package com.galmerex.android.biz.family;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class FamilyRelationshipActivity$$ViewBinder<T extends com.galmerex.android.biz.family.FamilyRelationshipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails binding if the layout lacks father_view; the same holds for each
        // of the six ids below.
        view = finder.findRequiredView(source, R.id.father_view, "method 'onClick'");
        // The debounce state in DebouncingOnClickListener is shared by all its instances. A tap on
        // one relationship therefore also blocks an immediate tap on another until it re-enables.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    // target.onClick switches on v.getId(), which lets one method serve all six
                    // views.
                    target.onClick(v);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.mother_view, "method 'onClick'");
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
        view = finder.findRequiredView(source, R.id.daughter_view, "method 'onClick'");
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
        view = finder.findRequiredView(source, R.id.son_view, "method 'onClick'");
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
        view = finder.findRequiredView(source, R.id.love_view, "method 'onClick'");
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
        view = finder.findRequiredView(source, R.id.other_view, "method 'onClick'");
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
    }

    /**
     * Empty because bind stores no views in target fields.
     */
    @Override
    public void unbind(T target) {
    }
}
