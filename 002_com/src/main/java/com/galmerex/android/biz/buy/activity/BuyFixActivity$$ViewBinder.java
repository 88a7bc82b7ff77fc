/*
 * Connects BuyFixActivity's view fields and click handling to its inflated layout using Butter
 * Knife. bind looks up each required view by resource id in the given source, casts it to the
 * field's type, stores it on the activity, and for eleven of the views attaches a debouncing
 * listener that forwards the click to the activity's single onClick(View) method. unbind later
 * sets every bound field back to null, so bind must run before the activity touches these fields
 * and unbind after it stops using them.
 */
package com.galmerex.android.biz.buy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.ObservableScrollView;

/**
 * Assigns fields directly on the target, so each bound field on BuyFixActivity must be visible
 * from this package; T lets the same binder serve subclasses of the activity.
 */
public class BuyFixActivity$$ViewBinder<T extends BuyFixActivity> implements ViewBinder<T> {

    /**
     * Each listener class only holds the activity and calls the same onClick(View), so the
     * activity must tell the source apart by the view passed in, such as by its id.
     * DebouncingOnClickListener drops a click that arrives before it re-enables clicks on the next
     * main-thread pass, so a fast double tap on one of these views reaches onClick once.
     */
    class ImagePlusClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        ImagePlusClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // The view passed here is the clicked view itself, which lets the shared handler in
            // the activity branch on it.
            target.onClick(view);
        }
    }

    class LinPlusClickListener3 extends DebouncingOnClickListener {
        final BuyFixActivity target;

        LinPlusClickListener3(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Bound to lin_plus, separate from image_plus's listener, so both the icon and its
            // container reach onClick with different views.
            target.onClick(view);
        }
    }

    class LinMinusClickListener3 extends DebouncingOnClickListener {
        final BuyFixActivity target;

        LinMinusClickListener3(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Set on lin_minus only; image_minus is bound as a field but gets no listener, so
            // minus taps reach onClick through the container.
            target.onClick(view);
        }
    }

    class AgreementCheckedClickListener2 extends DebouncingOnClickListener {
        final BuyFixActivity target;

        AgreementCheckedClickListener2(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Forwards taps on agreement_checked, the only ImageView here besides image_plus that
            // receives a listener.
            target.onClick(view);
        }
    }

    class TextAgreementClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        TextAgreementClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    class TextBuyClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        TextBuyClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // Forwards taps on text_buy; the debouncing in the base class is what keeps a double
            // tap from reaching onClick twice.
            target.onClick(view);
        }
    }

    class TextZoneClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        TextZoneClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    class InsuranceOneClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        InsuranceOneClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            // The five insurance listeners differ only in the view they are attached to; the
            // activity sees one of text_insurance_1 to text_insurance_5 as the argument.
            target.onClick(view);
        }
    }

    class InsuranceTwoClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        InsuranceTwoClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    class InsuranceThreeClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        InsuranceThreeClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    class InsuranceFourClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        InsuranceFourClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    class InsuranceFiveClickListener extends DebouncingOnClickListener {
        final BuyFixActivity target;

        InsuranceFiveClickListener(BuyFixActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
    }

    /**
     * source is the object the finder searches, so the activity or its root view. Every lookup
     * here is required: a missing id makes findRequiredView throw with the description string, and
     * a view of the wrong class makes castView throw, leaving fields after that point unassigned.
     */
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // The description names the field so a failure message points at observeView rather than
        // at a bare id.
        target.observeView = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.observeView, "field 'observeView'"), R.id.observeView, "field 'observeView'");
        target.text_amount_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_amount_hint, "field 'text_amount_hint'"), R.id.text_amount_hint, "field 'text_amount_hint'");
        target.edit_amount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_amount, "field 'edit_amount'"), R.id.edit_amount, "field 'edit_amount'");
        // For views with both a field and a handler, the view is found once with a description
        // naming both, cast into the field, and only then given a listener, so a failed cast stops
        // before any listener is set.
        View view = (View) finder.findRequiredView(source, R.id.image_plus, "field 'image_plus' and method 'onClick'");
        target.image_plus = (ImageView) finder.castView(view, R.id.image_plus, "field 'image_plus'");
        // Listener is attached to the found view instead of the field; both refer to the same
        // object once the cast succeeds.
        view.setOnClickListener(new ImagePlusClickListener(target));
        // lin_plus is declared as a plain View, so no castView step is needed and the listener is
        // set through the field.
        target.lin_plus = (View) finder.findRequiredView(source, R.id.lin_plus, "field 'lin_plus' and method 'onClick'");
        target.lin_plus.setOnClickListener(new LinPlusClickListener3(target));
        // image_minus is bound only as a field, with no click handler of its own.
        target.image_minus = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_minus, "field 'image_minus'"), R.id.image_minus, "field 'image_minus'");
        target.lin_minus = (View) finder.findRequiredView(source, R.id.lin_minus, "field 'lin_minus' and method 'onClick'");
        target.lin_minus.setOnClickListener(new LinMinusClickListener3(target));
        // text_cal_amount and text_bank_amount are display-only fields with no listener.
        target.text_cal_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_cal_amount, "field 'text_cal_amount'"), R.id.text_cal_amount, "field 'text_cal_amount'");
        target.text_bank_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_bank_amount, "field 'text_bank_amount'"), R.id.text_bank_amount, "field 'text_bank_amount'");
        View view2 = (View) finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
        target.agreement_checked = (ImageView) finder.castView(view2, R.id.agreement_checked, "field 'agreement_checked'");
        view2.setOnClickListener(new AgreementCheckedClickListener2(target));
        View view3 = (View) finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement' and method 'onClick'");
        target.text_agreement = (TextView) finder.castView(view3, R.id.text_agreement, "field 'text_agreement'");
        view3.setOnClickListener(new TextAgreementClickListener(target));
        // The buy button follows the same find, cast, then listen order as the other clickable
        // views.
        View view4 = (View) finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
        target.text_buy = (TextView) finder.castView(view4, R.id.text_buy, "field 'text_buy'");
        view4.setOnClickListener(new TextBuyClickListener(target));
        // Purchaser contact fields, text_purchaser_info and the three EditTexts, are bound without
        // listeners; text_zone between them is clickable.
        target.text_purchaser_info = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_purchaser_info, "field 'text_purchaser_info'"), R.id.text_purchaser_info, "field 'text_purchaser_info'");
        target.edit_tel = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_tel, "field 'edit_tel'"), R.id.edit_tel, "field 'edit_tel'");
        target.edit_email = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_email, "field 'edit_email'"), R.id.edit_email, "field 'edit_email'");
        View view5 = (View) finder.findRequiredView(source, R.id.text_zone, "field 'text_zone' and method 'onClick'");
        target.text_zone = (TextView) finder.castView(view5, R.id.text_zone, "field 'text_zone'");
        view5.setOnClickListener(new TextZoneClickListener(target));
        target.edit_address = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'"), R.id.edit_address, "field 'edit_address'");
        target.text_cal_result = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_cal_result, "field 'text_cal_result'"), R.id.text_cal_result, "field 'text_cal_result'");
        // The five insurance options must be AutoResizeTextView in the layout; a plain TextView
        // under these ids fails in castView.
        View view6 = (View) finder.findRequiredView(source, R.id.text_insurance_1, "field 'text_insurance_1' and method 'onClick'");
        target.text_insurance_1 = (AutoResizeTextView) finder.castView(view6, R.id.text_insurance_1, "field 'text_insurance_1'");
        view6.setOnClickListener(new InsuranceOneClickListener(target));
        View view7 = (View) finder.findRequiredView(source, R.id.text_insurance_2, "field 'text_insurance_2' and method 'onClick'");
        target.text_insurance_2 = (AutoResizeTextView) finder.castView(view7, R.id.text_insurance_2, "field 'text_insurance_2'");
        view7.setOnClickListener(new InsuranceTwoClickListener(target));
        View view8 = (View) finder.findRequiredView(source, R.id.text_insurance_3, "field 'text_insurance_3' and method 'onClick'");
        target.text_insurance_3 = (AutoResizeTextView) finder.castView(view8, R.id.text_insurance_3, "field 'text_insurance_3'");
        view8.setOnClickListener(new InsuranceThreeClickListener(target));
        View view9 = (View) finder.findRequiredView(source, R.id.text_insurance_4, "field 'text_insurance_4' and method 'onClick'");
        target.text_insurance_4 = (AutoResizeTextView) finder.castView(view9, R.id.text_insurance_4, "field 'text_insurance_4'");
        view9.setOnClickListener(new InsuranceFourClickListener(target));
        View view10 = (View) finder.findRequiredView(source, R.id.text_insurance_5, "field 'text_insurance_5' and method 'onClick'");
        target.text_insurance_5 = (AutoResizeTextView) finder.castView(view10, R.id.text_insurance_5, "field 'text_insurance_5'");
        // After this line all twenty-three fields are non-null, assuming no lookup threw.
        view10.setOnClickListener(new InsuranceFiveClickListener(target));
    }

    /**
     * Reverses bind by clearing each field set there, so later code in the activity must not read
     * them without a null check.
     */
    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners set in bind stay attached to their views
        // and still hold the activity.
        target.observeView = null;
        target.text_amount_hint = null;
        target.edit_amount = null;
        target.image_plus = null;
        target.lin_plus = null;
        target.image_minus = null;
        target.lin_minus = null;
        target.text_cal_amount = null;
        target.text_bank_amount = null;
        target.agreement_checked = null;
        target.text_agreement = null;
        target.text_buy = null;
        target.text_purchaser_info = null;
        target.edit_tel = null;
        target.edit_email = null;
        target.text_zone = null;
        target.edit_address = null;
        target.text_cal_result = null;
        // The insurance views are cleared last, matching the order they were bound in bind.
        target.text_insurance_1 = null;
        target.text_insurance_2 = null;
        target.text_insurance_3 = null;
        target.text_insurance_4 = null;
        target.text_insurance_5 = null;
    }
}
