/*
 * Binds every view field of the success screen from its inflated layout and attaches click
 * handling to go_to_set, see_order and return_home, each forwarding to the target's onClick. That
 * onClick compares the clicked view against these same fields, so click handling depends on this
 * binding. Every lookup is required, so bind needs the full layout present, and unbind clears each
 * field it set.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.RelativeLayout;

import com.galmerex.android.R;

public class BuyGushouSuccessActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.buy.BuyGushouSuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts the found view to the field's declared type; the description string
        // names the field in the error raised if the view is missing.
        target.calendar_set = finder.castView((View) finder.findRequiredView(source, R.id.calendar_set, "field 'calendar_set'"), R.id.calendar_set, "field 'calendar_set'");
        // go_to_set is looked up into the shared local view, so the same instance both fills the
        // field and receives the listener.
        view = finder.findRequiredView(source, R.id.go_to_set, "field 'go_to_set' and method 'onClick'");
        target.go_to_set = finder.castView(view, R.id.go_to_set, "field 'go_to_set'");
        // The debouncing listener suppresses rapid repeat taps before forwarding to
        // target.onClick; since onClick matches by reference, the listener must sit on the very
        // view stored in the field, as it does here.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // mPopupView and imageView are only handed to the popup displayer in the activity; binding
        // them here is what gives that loader real views.
        target.mPopupView = finder.castView((View) finder.findRequiredView(source, R.id.popup_activity_view, "field 'mPopupView'"), R.id.popup_activity_view, "field 'mPopupView'");
        target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
        target.see_order = finder.castView(view, R.id.see_order, "field 'see_order'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // return_home and see_order follow the same pattern; the activity sends return_home to the
        // index page and see_order to the order detail.
        view = finder.findRequiredView(source, R.id.return_home, "field 'return_home' and method 'onClick'");
        target.return_home = finder.castView(view, R.id.return_home, "field 'return_home'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.result_time = finder.castView((View) finder.findRequiredView(source, R.id.result_time, "field 'result_time'"), R.id.result_time, "field 'result_time'");
        // The period_return_* views form the block shown when settleMethod is 2, while the
        // title_/hint_ views under result_time serve every other value; both blocks are bound
        // whichever one is shown.
        target.period_return_result_time = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.period_return_result_time, "field 'period_return_result_time'"), R.id.period_return_result_time, "field 'period_return_result_time'");
        target.title_1 = finder.castView((View) finder.findRequiredView(source, R.id.title_1, "field 'title_1'"), R.id.title_1, "field 'title_1'");
        target.hint_1 = finder.castView((View) finder.findRequiredView(source, R.id.hint_1, "field 'hint_1'"), R.id.hint_1, "field 'hint_1'");
        target.title_2 = finder.castView((View) finder.findRequiredView(source, R.id.title_2, "field 'title_2'"), R.id.title_2, "field 'title_2'");
        target.hint_2 = finder.castView((View) finder.findRequiredView(source, R.id.hint_2, "field 'hint_2'"), R.id.hint_2, "field 'hint_2'");
        target.title_3 = finder.castView((View) finder.findRequiredView(source, R.id.title_3, "field 'title_3'"), R.id.title_3, "field 'title_3'");
        target.hint_3 = finder.castView((View) finder.findRequiredView(source, R.id.hint_3, "field 'hint_3'"), R.id.hint_3, "field 'hint_3'");
        // Titles and hints are paired by number, and the activity's fill methods write them by
        // those pairs.
        target.period_return_title1 = finder.castView((View) finder.findRequiredView(source, R.id.period_return_title1, "field 'period_return_title1'"), R.id.period_return_title1, "field 'period_return_title1'");
        target.period_return_hint1 = finder.castView((View) finder.findRequiredView(source, R.id.period_return_hint1, "field 'period_return_hint1'"), R.id.period_return_hint1, "field 'period_return_hint1'");
        target.period_return_title2 = finder.castView((View) finder.findRequiredView(source, R.id.period_return_title2, "field 'period_return_title2'"), R.id.period_return_title2, "field 'period_return_title2'");
        target.period_return_hint2 = finder.castView((View) finder.findRequiredView(source, R.id.period_return_hint2, "field 'period_return_hint2'"), R.id.period_return_hint2, "field 'period_return_hint2'");
        target.period_return_title3 = finder.castView((View) finder.findRequiredView(source, R.id.period_return_title3, "field 'period_return_title3'"), R.id.period_return_title3, "field 'period_return_title3'");
        target.period_return_hint3 = finder.castView((View) finder.findRequiredView(source, R.id.period_return_hint3, "field 'period_return_hint3'"), R.id.period_return_hint3, "field 'period_return_hint3'");
        target.period_return_title4 = finder.castView((View) finder.findRequiredView(source, R.id.period_return_title4, "field 'period_return_title4'"), R.id.period_return_title4, "field 'period_return_title4'");
        target.period_return_hint4 = finder.castView((View) finder.findRequiredView(source, R.id.period_return_hint4, "field 'period_return_hint4'"), R.id.period_return_hint4, "field 'period_return_hint4'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so after unbind the activity holds no references
        // to the views.
        target.calendar_set = null;
        target.go_to_set = null;
        target.mPopupView = null;
        target.imageView = null;
        target.see_order = null;
        target.return_home = null;
        target.result_time = null;
        target.period_return_result_time = null;
        target.title_1 = null;
        target.hint_1 = null;
        target.title_2 = null;
        target.hint_2 = null;
        target.title_3 = null;
        target.hint_3 = null;
        target.period_return_title1 = null;
        target.period_return_hint1 = null;
        target.period_return_title2 = null;
        target.period_return_hint2 = null;
        target.period_return_title3 = null;
        target.period_return_hint3 = null;
        target.period_return_title4 = null;
        target.period_return_hint4 = null;
    }
}
