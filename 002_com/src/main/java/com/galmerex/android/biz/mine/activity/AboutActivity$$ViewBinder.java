/*
 * Finds the version text and logo views by id for AboutActivity, casting text_version to its field
 * type, and clears both fields on unbind; a missing id makes findRequiredView fail with the quoted
 * field description.
 */
package com.galmerex.android.biz.mine.activity;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.galmerex.android.R;

public class AboutActivity$$ViewBinder< T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        target.text_version = finder.castView(finder.findRequiredView(source, R.id.text_version, "field 'text_version'"), R.id.text_version, "field 'text_version'");
        target.logo = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    }

    @Override
    public void unbind(T target) {
        target.text_version = null;
        target.logo = null;
    }
}
