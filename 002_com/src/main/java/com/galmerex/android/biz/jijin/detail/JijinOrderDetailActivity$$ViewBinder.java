/*
 * Connects an order-detail screen's fields to the views in its inflated layout and sends clicks on
 * several of those views to one handler. The bind method looks up each id through the supplied
 * finder, casts the view to the field's declared type and stores it on the target. For clickable
 * ids it also attaches a debouncing listener that calls the target's onClick with the clicked
 * view. The unbind method sets every field that bind filled back to null, so the target's fields
 * are only usable between a bind call and the matching unbind.
 */
package com.galmerex.android.biz.jijin.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.LineChartJijin;
import com.galmerex.android.common.widget.view.RefreshableView;

/**
 * T is bounded by the activity type, so the same binder also accepts a subclass of that activity
 * and writes into the fields it inherits.
 */
public class JijinOrderDetailActivity$$ViewBinder<T extends JijinOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * obj is the source the finder searches, such as the activity or a root view. t is final
     * because the anonymous click listeners created below capture it and call it later.
     */
    @Override // butterknife.ButterKnife.ViewBinder
    public void bind(ButterKnife.Finder finder, final T t, Object obj) {
        // findRequiredView fails with the quoted description instead of returning null when the id
        // is absent, and castView fails the same way when the view is not of the field's type. A
        // layout missing any one of these ids therefore stops binding at that id, and the fields
        // after it stay unset.
        t.refreshView = (RefreshableView) finder.castView((View) finder.findRequiredView(obj, R.id.refreshView, "field 'refreshView'"), R.id.refreshView, "field 'refreshView'");
        // Clickable ids are looked up once into a local View, so the same instance is both cast
        // into the field and given the listener. The description names both the field and the
        // method, so a failed lookup mentions both.
        View view = (View) finder.findRequiredView(obj, R.id.text_in, "field 'text_in' and method 'onClick'");
        t.text_in = (TextView) finder.castView(view, R.id.text_in, "field 'text_in'");
        // The debouncing listener ignores rapid repeated clicks, so a fast double tap on this view
        // normally reaches onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // Every clickable view in this binder forwards to the same t.onClick. That method
                // has to tell the sources apart from the view it receives, for example by its id.
                t.onClick(view2);
            }
        });
        // Same pattern as text_in: the field is assigned first, then the listener is attached.
        // There are eleven clickable ids in all: text_in, text_out, money_per_help, jijin_record,
        // jijin_fenhong, left_tab, right_tab and text_1 to text_4.
        View view2 = (View) finder.findRequiredView(obj, R.id.text_out, "field 'text_out' and method 'onClick'");
        t.text_out = (TextView) finder.castView(view2, R.id.text_out, "field 'text_out'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                t.onClick(view3);
            }
        });
        // Plain display fields need no listener, so the lookup and the cast are done inline and
        // the result goes straight into the field.
        t.buy_not_hint = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.buy_not_hint, "field 'buy_not_hint'"), R.id.buy_not_hint, "field 'buy_not_hint'");
        t.money_yesterday_hint = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.money_yesterday_hint, "field 'money_yesterday_hint'"), R.id.money_yesterday_hint, "field 'money_yesterday_hint'");
        // The money and line text fields are typed as AutoResizeTextView, so the layout must
        // declare that class at these ids. An ordinary TextView at one of these ids would fail in
        // castView.
        t.money_yesterday = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.money_yesterday, "field 'money_yesterday'"), R.id.money_yesterday, "field 'money_yesterday'");
        t.money_all = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.money_all, "field 'money_all'"), R.id.money_all, "field 'money_all'");
        t.money_sure = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.money_sure, "field 'money_sure'"), R.id.money_sure, "field 'money_sure'");
        t.profit_all = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.profit_all, "field 'profit_all'"), R.id.profit_all, "field 'profit_all'");
        t.money_hold = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.money_hold, "field 'money_hold'"), R.id.money_hold, "field 'money_hold'");
        t.money_per = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.money_per, "field 'money_per'"), R.id.money_per, "field 'money_per'");
        // money_per_help is an ImageView, yet it routes its clicks to the same onClick as the text
        // views.
        View view3 = (View) finder.findRequiredView(obj, R.id.money_per_help, "field 'money_per_help' and method 'onClick'");
        t.money_per_help = (ImageView) finder.castView(view3, R.id.money_per_help, "field 'money_per_help'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view4) {
                t.onClick(view4);
            }
        });
        t.money_per_time = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.money_per_time, "field 'money_per_time'"), R.id.money_per_time, "field 'money_per_time'");
        // jijin_record and jijin_fenhong are LinearLayout rows, so the whole row takes the click.
        // The hint and arrow views bound later for these rows are only fields and get no listener.
        View view4 = (View) finder.findRequiredView(obj, R.id.jijin_record, "field 'jijin_record' and method 'onClick'");
        t.jijin_record = (LinearLayout) finder.castView(view4, R.id.jijin_record, "field 'jijin_record'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view5) {
                t.onClick(view5);
            }
        });
        t.jijin_record_hint = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_record_hint, "field 'jijin_record_hint'"), R.id.jijin_record_hint, "field 'jijin_record_hint'");
        View view5 = (View) finder.findRequiredView(obj, R.id.jijin_fenhong, "field 'jijin_fenhong' and method 'onClick'");
        t.jijin_fenhong = (LinearLayout) finder.castView(view5, R.id.jijin_fenhong, "field 'jijin_fenhong'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view6) {
                t.onClick(view6);
            }
        });
        t.jijin_fenhong_hint = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_fenhong_hint, "field 'jijin_fenhong_hint'"), R.id.jijin_fenhong_hint, "field 'jijin_fenhong_hint'");
        // left_tab and right_tab are the two clickable tab labels. Their underline views,
        // left_line and right_line, are bound a few lines below without listeners.
        View view6 = (View) finder.findRequiredView(obj, R.id.left_tab, "field 'left_tab' and method 'onClick'");
        t.left_tab = (TextView) finder.castView(view6, R.id.left_tab, "field 'left_tab'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view7) {
                t.onClick(view7);
            }
        });
        View view7 = (View) finder.findRequiredView(obj, R.id.right_tab, "field 'right_tab' and method 'onClick'");
        t.right_tab = (TextView) finder.castView(view7, R.id.right_tab, "field 'right_tab'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view8) {
                t.onClick(view8);
            }
        });
        // left_line and right_line are declared as plain View, so no castView is needed and the
        // result of findRequiredView is stored directly.
        t.left_line = (View) finder.findRequiredView(obj, R.id.left_line, "field 'left_line'");
        t.right_line = (View) finder.findRequiredView(obj, R.id.right_line, "field 'right_line'");
        t.root_tab1 = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.root_tab1, "field 'root_tab1'"), R.id.root_tab1, "field 'root_tab1'");
        // text_1 to text_4 follow the same lookup, cast and listener pattern and all share the
        // single onClick.
        View view8 = (View) finder.findRequiredView(obj, R.id.text_1, "field 'text_1' and method 'onClick'");
        t.text_1 = (TextView) finder.castView(view8, R.id.text_1, "field 'text_1'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view9) {
                t.onClick(view9);
            }
        });
        View view9 = (View) finder.findRequiredView(obj, R.id.text_2, "field 'text_2' and method 'onClick'");
        t.text_2 = (TextView) finder.castView(view9, R.id.text_2, "field 'text_2'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view10) {
                t.onClick(view10);
            }
        });
        View view10 = (View) finder.findRequiredView(obj, R.id.text_3, "field 'text_3' and method 'onClick'");
        t.text_3 = (TextView) finder.castView(view10, R.id.text_3, "field 'text_3'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view11) {
                t.onClick(view11);
            }
        });
        View view11 = (View) finder.findRequiredView(obj, R.id.text_4, "field 'text_4' and method 'onClick'");
        t.text_4 = (TextView) finder.castView(view11, R.id.text_4, "field 'text_4'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view12) {
                t.onClick(view12);
            }
        });
        // The three jijin_line text fields are AutoResizeTextView, but jijin_line3_title is a
        // plain TextView. Each must match the class the layout declares at that id.
        t.jijin_line1_text = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_line1_text, "field 'jijin_line1_text'"), R.id.jijin_line1_text, "field 'jijin_line1_text'");
        t.jijin_line2_text = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_line2_text, "field 'jijin_line2_text'"), R.id.jijin_line2_text, "field 'jijin_line2_text'");
        t.jijin_line3_text = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_line3_text, "field 'jijin_line3_text'"), R.id.jijin_line3_text, "field 'jijin_line3_text'");
        t.jijin_line3_title = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_line3_title, "field 'jijin_line3_title'"), R.id.jijin_line3_title, "field 'jijin_line3_title'");
        t.jijin_gupiao = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_gupiao, "field 'jijin_gupiao'"), R.id.jijin_gupiao, "field 'jijin_gupiao'");
        t.jijin_gupiao_hint = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_gupiao_hint, "field 'jijin_gupiao_hint'"), R.id.jijin_gupiao_hint, "field 'jijin_gupiao_hint'");
        t.no_data = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.no_data, "field 'no_data'"), R.id.no_data, "field 'no_data'");
        t.list2Title = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.list2Title, "field 'list2Title'"), R.id.list2Title, "field 'list2Title'");
        t.tab1_top_three = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.tab1_top_three, "field 'tab1_top_three'"), R.id.tab1_top_three, "field 'tab1_top_three'");
        t.jijin_order_time = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_order_time, "field 'jijin_order_time'"), R.id.jijin_order_time, "field 'jijin_order_time'");
        // LineChartJijin, TitleBarJijin and EmptyView are the app's own widget classes, and the
        // same type check in castView applies to them.
        t.lineChartJijin = (LineChartJijin) finder.castView((View) finder.findRequiredView(obj, R.id.lineChartJijin, "field 'lineChartJijin'"), R.id.lineChartJijin, "field 'lineChartJijin'");
        t.titlebar_jijin = (TitleBarJijin) finder.castView((View) finder.findRequiredView(obj, R.id.titlebar_jijin, "field 'titlebar_jijin'"), R.id.titlebar_jijin, "field 'titlebar_jijin'");
        t.emptyView = (EmptyView) finder.castView((View) finder.findRequiredView(obj, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
        t.jijin_order_root = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_order_root, "field 'jijin_order_root'"), R.id.jijin_order_root, "field 'jijin_order_root'");
        // jijin_full and jijin_empty are separate LinearLayout containers, each with its own
        // required id.
        t.jijin_full = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_full, "field 'jijin_full'"), R.id.jijin_full, "field 'jijin_full'");
        t.jijin_empty = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_empty, "field 'jijin_empty'"), R.id.jijin_empty, "field 'jijin_empty'");
        t.jijin_empty_title = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_empty_title, "field 'jijin_empty_title'"), R.id.jijin_empty_title, "field 'jijin_empty_title'");
        t.jijin_empty_hint = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.jijin_empty_hint, "field 'jijin_empty_hint'"), R.id.jijin_empty_hint, "field 'jijin_empty_hint'");
        t.arrow_record = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.arrow_record, "field 'arrow_record'"), R.id.arrow_record, "field 'arrow_record'");
        t.arrow_fenhong = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.arrow_fenhong, "field 'arrow_fenhong'"), R.id.arrow_fenhong, "field 'arrow_fenhong'");
    }

    /**
     * Clears only the field references. The listeners set in bind stay attached to their views and
     * keep holding t until those views are released. Calling bind again after this repeats every
     * lookup.
     */
    @Override // butterknife.ButterKnife.ViewBinder
    public void unbind(T t) {
        // Fields are nulled in the same order bind assigns them. Any field added to bind needs a
        // matching line here, or the target keeps that view after unbinding.
        t.refreshView = null;
        t.text_in = null;
        t.text_out = null;
        t.buy_not_hint = null;
        t.money_yesterday_hint = null;
        t.money_yesterday = null;
        t.money_all = null;
        t.money_sure = null;
        t.profit_all = null;
        t.money_hold = null;
        t.money_per = null;
        t.money_per_help = null;
        t.money_per_time = null;
        t.jijin_record = null;
        t.jijin_record_hint = null;
        t.jijin_fenhong = null;
        t.jijin_fenhong_hint = null;
        t.left_tab = null;
        t.right_tab = null;
        t.left_line = null;
        t.right_line = null;
        t.root_tab1 = null;
        t.text_1 = null;
        t.text_2 = null;
        t.text_3 = null;
        t.text_4 = null;
        t.jijin_line1_text = null;
        t.jijin_line2_text = null;
        t.jijin_line3_text = null;
        t.jijin_line3_title = null;
        t.jijin_gupiao = null;
        t.jijin_gupiao_hint = null;
        t.no_data = null;
        t.list2Title = null;
        t.tab1_top_three = null;
        t.jijin_order_time = null;
        t.lineChartJijin = null;
        t.titlebar_jijin = null;
        t.emptyView = null;
        t.jijin_order_root = null;
        t.jijin_full = null;
        t.jijin_empty = null;
        t.jijin_empty_title = null;
        t.jijin_empty_hint = null;
        t.arrow_record = null;
        t.arrow_fenhong = null;
    }
}
