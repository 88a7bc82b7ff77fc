/*
 * Binds the six view fields of the dividend-method screen to the views found in the source by
 * resource id. It also hooks the two option rows to the activity's onClick, and unbind clears the
 * fields again. Each lookup uses findRequiredView, so binding stops with an error as soon as one
 * of these ids is missing from the layout.
 */
package com.galmerex.android.biz.jijin.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class JijinFenhongActivity$$ViewBinder<T extends JijinFenhongActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.duihao1, "field 'duihao1'");
        target.duihao1 = finder.castView(view, R.id.duihao1, "field 'duihao1'");
        view = finder.findRequiredView(source, R.id.duihao2, "field 'duihao2'");
        target.duihao2 = finder.castView(view, R.id.duihao2, "field 'duihao2'");
        // Only the two option rows get click listeners. Both route to the same target.onClick,
        // which tells them apart by comparing the clicked view with these bound fields.
        view = finder.findRequiredView(source, R.id.fenhong_xianjin, "field 'fenhong_xianjin' and method 'onClick'");
        target.fenhong_xianjin = finder.castView(view, R.id.fenhong_xianjin, "field 'fenhong_xianjin'");
        // ButterKnife's DebouncingOnClickListener drops further clicks on any bound view until the
        // current one has been handled, so a quick double tap cannot open two confirmation
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.fenhong_again, "field 'fenhong_again' and method 'onClick'");
        target.fenhong_again = finder.castView(view, R.id.fenhong_again, "field 'fenhong_again'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.fenhong_back_to, "field 'fenhong_back_to'");
        target.fenhong_back_to = finder.castView(view, R.id.fenhong_back_to, "field 'fenhong_back_to'");
        view = finder.findRequiredView(source, R.id.fenhong_date, "field 'fenhong_date'");
        target.fenhong_date = finder.castView(view, R.id.fenhong_date, "field 'fenhong_date'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same six fields bind assigned. The click listeners stay attached to the views
        // themselves.
        target.duihao1 = null;
        target.duihao2 = null;
        target.fenhong_xianjin = null;
        target.fenhong_again = null;
        target.fenhong_back_to = null;
        target.fenhong_date = null;
    }
}
