/*
 * Binds the seven views of the result screen into the activity's fields by id and attaches click
 * handlers to the product row and the view-details text. Both handlers forward to the activity's
 * single onClick, and unbind sets every bound field back to null.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galmerex.android.R;

public class OutResultActivity$$ViewBinder<T extends OutResultActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.result_title, "field 'result_title'");
        target.result_title = finder.castView(view, R.id.result_title, "field 'result_title'");
        view = finder.findRequiredView(source, R.id.result_text, "field 'result_text'");
        target.result_text = finder.castView(view, R.id.result_text, "field 'result_text'");
        // The description names the method because this view also gets a listener; a missing id
        // fails with that text.
        view = finder.findRequiredView(source, R.id.result_product, "field 'result_product' and method 'onClick'");
        target.result_product = finder.castView(view, R.id.result_product, "field 'result_product'");
        // The listener goes on the raw view, and the activity's onClick tells the two sources
        // apart by comparing with result_product and to_see, so those fields are set before the
        // listener.
        view.setOnClickListener(new ResultProductClickListener(this, target));
        view = finder.findRequiredView(source, R.id.to_see, "field 'to_see' and method 'onClick'");
        target.to_see = finder.castView(view, R.id.to_see, "field 'to_see'");
        view.setOnClickListener(new SeeDetailClickListener(this, target));
        view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
        target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
        view = finder.findRequiredView(source, R.id.get_money, "field 'get_money'");
        target.get_money = finder.castView(view, R.id.get_money, "field 'get_money'");
        view = finder.findRequiredView(source, R.id.factorage, "field 'factorage'");
        target.factorage = finder.castView(view, R.id.factorage, "field 'factorage'");
    }

    @Override public void unbind(T target) {
        target.result_title = null;
        target.result_text = null;
        target.result_product = null;
        target.to_see = null;
        target.product_name = null;
        target.get_money = null;
        target.factorage = null;
    }

    /**
     * The ButterKnife base class drops clicks that follow too quickly and passes the rest to
     * doClick, which calls the activity's onClick.
     */
    static class ResultProductClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final OutResultActivity target;

        /**
         * The binder argument is not stored; only the target activity is kept.
         */
        ResultProductClickListener(OutResultActivity$$ViewBinder<?> binder, OutResultActivity target) {
            this.target = target;
        }

        @Override public void doClick(View v) {
            target.onClick(v);
        }
    }

    /**
     * Same forwarding as the product row handler, for the to_see view.
     */
    static class SeeDetailClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final OutResultActivity target;

        SeeDetailClickListener(OutResultActivity$$ViewBinder<?> binder, OutResultActivity target) {
            this.target = target;
        }

        @Override public void doClick(View v) {
            target.onClick(v);
        }
    }
}
