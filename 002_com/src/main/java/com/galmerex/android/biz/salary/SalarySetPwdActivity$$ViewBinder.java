/*
 * Binds the two views of the password screen that display the title and the amount, after the base
 * binder has bound its own fields.
 */
package com.galmerex.android.biz.salary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity$$ViewBinder;

public class SalarySetPwdActivity$$ViewBinder<T extends SalarySetPwdActivity>
        extends BasePwdActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass fields are bound first. If either view below is missing from the layout,
        // findRequiredView fails.
        super.bind(finder, target, source);
        target.text_title = finder.castView((View) finder.findRequiredView(source,
                R.id.text_title, "field 'text_title'"), R.id.text_title, "field 'text_title'");
        target.text_money = finder.castView((View) finder.findRequiredView(source,
                R.id.text_money, "field 'text_money'"), R.id.text_money, "field 'text_money'");
    }

    @Override
    public void unbind(T target) {
        // The base fields are released first, then the two views are nulled so the activity no
        // longer holds them.
        super.unbind(target);

        target.text_title = null;
        target.text_money = null;
    }
}
