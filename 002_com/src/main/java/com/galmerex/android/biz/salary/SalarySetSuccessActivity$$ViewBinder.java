/*
 * Binds the success screen's five text views and its two buttons, and routes both button clicks to
 * the activity's onClick. unbind nulls the same seven fields so the binder holds no views.
 */
package com.galmerex.android.biz.salary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class SalarySetSuccessActivity$$ViewBinder<T extends SalarySetSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if any of these IDs is missing from the layout, so the layout
        // must contain all seven views.
        target.text_shouyi_date = finder.castView((View) finder.findRequiredView(source, R.id.text_shouyi_date, "field 'text_shouyi_date'"), R.id.text_shouyi_date, "field 'text_shouyi_date'");
        target.text_daozhang_date = finder.castView((View) finder.findRequiredView(source, R.id.text_daozhang_date, "field 'text_daozhang_date'"), R.id.text_daozhang_date, "field 'text_daozhang_date'");
        target.text_goumai_hint = finder.castView((View) finder.findRequiredView(source, R.id.text_goumai_hint, "field 'text_goumai_hint'"), R.id.text_goumai_hint, "field 'text_goumai_hint'");
        target.text_shouyi_hint = finder.castView((View) finder.findRequiredView(source, R.id.text_shouyi_hint, "field 'text_shouyi_hint'"), R.id.text_shouyi_hint, "field 'text_shouyi_hint'");
        target.text_daozhang_hint = finder.castView((View) finder.findRequiredView(source, R.id.text_daozhang_hint, "field 'text_daozhang_hint'"), R.id.text_daozhang_hint, "field 'text_daozhang_hint'");
        View view;
        // The view looked up here is used twice, once cast into the field and once to attach the
        // click listener.
        view = (View) finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
        target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
        // ButterKnife's debouncing listener drops a click that closely follows another. A quick
        // double tap opens the detail screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.return_home, "field 'return_home' and method 'onClick'");
        target.return_home = finder.castView(view, R.id.return_home, "field 'return_home'");
        // Both buttons share the activity's single onClick. That method tells them apart by
        // comparing the clicked view with these fields.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Listeners stay attached to the views. Only the activity's references are released here.
     */
    @Override
    public void unbind(T target) {
        target.text_shouyi_date = null;
        target.text_daozhang_date = null;
        target.text_goumai_hint = null;
        target.text_shouyi_hint = null;
        target.text_daozhang_hint = null;
        target.see_order = null;
        target.return_home = null;
    }
}
