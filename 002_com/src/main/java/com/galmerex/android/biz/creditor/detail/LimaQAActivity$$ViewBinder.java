/*
 * Binds LimaQAActivity's single text field to the qa_text view by id with Butter Knife, and clears
 * it again on unbind.
 */
package com.galmerex.android.biz.creditor.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class LimaQAActivity$$ViewBinder<T extends LimaQAActivity> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj)
    {
        t.qa_text = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.qa_text, "field 'qa_text'"), R.id.qa_text, "field 'qa_text'");
    }

    @Override
    public void unbind(T t)
    {
        // After this, qa_text is null until bind runs again.
        t.qa_text = null;
    }
}
