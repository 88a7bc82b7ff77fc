/*
 * Binds the views of a ranking fragment's layout to fields on the fragment through ButterKnife,
 * then clears them again. bind looks up each view id through the supplied finder and stores the
 * result on the target. unbind nulls the very same 42 fields, so the two methods must be kept in
 * step whenever a field is added or removed. Calls are expected in the order bind then unbind;
 * reading a field after unbind yields null.
 */
package com.galmerex.android.biz.jijin.performance.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.synchorizontalscrollview.LinkageHorizontalScrollView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;

/**
 * The type parameter lets this binder serve any subclass of PerformanceRankingFragment. Because
 * the fields are written as target.x from this class, they must be visible to it, which means at
 * least package-private in this package.
 */
public class PerformanceRankingFragment$$ViewBinder<T extends PerformanceRankingFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. findRequiredView throws when the id is absent from source, and
     * castView throws when the found view is not of the expected class; both put the description
     * string in the message. Lookups run top to bottom, so a failure leaves earlier fields
     * assigned and later ones untouched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Views come in groups of four: a title text, an up image, a down image and an enclosing
        // layout. Eight groups from one day to three years follow this same id scheme, and the
        // since-founded group comes last.
        target.lastOneDayTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_day_title_text, "field 'lastOneDayTitleText'"),
                R.id.ranking_last_one_day_title_text, "field 'lastOneDayTitleText'");
        // castView turns a type mismatch into an exception that names lastOneDayUpImage, rather
        // than a bare ClassCastException with no field name.
        target.lastOneDayUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_day_up_image, "field 'lastOneDayUpImage'"),
                R.id.ranking_last_one_day_up_image, "field 'lastOneDayUpImage'");
        target.lastOneDayDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_day_down_image, "field 'lastOneDayDownImage'"),
                R.id.ranking_last_one_day_down_image, "field 'lastOneDayDownImage'");
        // Layout entries skip castView and take the found view as a plain View. Any widget type
        // under this id is accepted; only its presence is checked.
        target.lastOneDayTitleTextLayout = (View) finder.findRequiredView(source, R.id.ranking_last_one_day_title_text_layout, "field 'lastOneDayTitleTextLayout'");
        // The one-week group has the same four-view shape. The description string is passed to
        // both calls and must match the field name, or error messages will point at the wrong
        // field.
        target.lastOneWeekTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_week_title_text, "field 'lastOneWeekTitleText'"),
                R.id.ranking_last_one_week_title_text, "field 'lastOneWeekTitleText'");
        target.lastOneWeekUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_week_up_image, "field 'lastOneWeekUpImage'"),
                R.id.ranking_last_one_week_up_image, "field 'lastOneWeekUpImage'");
        target.lastOneWeekDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_week_down_image, "field 'lastOneWeekDownImage'"),
                R.id.ranking_last_one_week_down_image, "field 'lastOneWeekDownImage'");
        target.lastOneWeekTitleTextLayout = (View) finder.findRequiredView(source, R.id.ranking_last_one_week_title_text_layout, "field 'lastOneWeekTitleTextLayout'");
        target.lastOneMonthTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_month_title_text, "field 'lastOneMonthTitleText'"),
                R.id.ranking_last_one_month_title_text, "field 'lastOneMonthTitleText'");
        target.lastOneMonthUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_month_up_image, "field 'lastOneMonthUpImage'"),
                R.id.ranking_last_one_month_up_image, "field 'lastOneMonthUpImage'");
        target.lastOneMonthDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_month_down_image, "field 'lastOneMonthDownImage'"),
                R.id.ranking_last_one_month_down_image, "field 'lastOneMonthDownImage'");
        target.lastOneMonthTitleTextLayout = (View) finder.findRequiredView(source, R.id.ranking_last_one_month_title_text_layout, "field 'lastOneMonthTitleTextLayout'");
        target.lastThreeMonthsTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_three_months_title_text, "field 'lastThreeMonthsTitleText'"),
                R.id.ranking_last_three_months_title_text, "field 'lastThreeMonthsTitleText'");
        target.lastThreeMonthsUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_three_months_up_image, "field 'lastThreeMonthsUpImage'"),
                R.id.ranking_last_three_months_up_image, "field 'lastThreeMonthsUpImage'");
        target.lastThreeMonthsDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_three_months_down_image, "field 'lastThreeMonthsDownImage'"),
                R.id.ranking_last_three_months_down_image, "field 'lastThreeMonthsDownImage'");
        target.lastThreeMonthsTitleTextLayout = (View) finder.findRequiredView(source, R.id.ranking_last_three_months_title_text_layout, "field 'lastThreeMonthsTitleTextLayout'");
        target.lastSixMonthsTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_six_months_title_text, "field 'lastSixMonthsTitleText'"),
                R.id.ranking_last_six_months_title_text, "field 'lastSixMonthsTitleText'");
        target.lastSixMonthsUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_six_months_up_image, "field 'lastSixMonthsUpImage'"),
                R.id.ranking_last_six_months_up_image, "field 'lastSixMonthsUpImage'");
        target.lastSixMonthsDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_six_months_down_image, "field 'lastSixMonthsDownImage'"),
                R.id.ranking_last_six_months_down_image, "field 'lastSixMonthsDownImage'");
        target.lastSixMonthsTitleTextLayout = (View) finder.findRequiredView(source, R.id.ranking_last_six_months_title_text_layout, "field 'lastSixMonthsTitleTextLayout'");
        // The one-year group follows the same pattern; only the id and field prefixes change.
        target.lastOneYearTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_year_title_text, "field 'lastOneYearTitleText'"),
                R.id.ranking_last_one_year_title_text, "field 'lastOneYearTitleText'");
        target.lastOneYearUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_year_up_image, "field 'lastOneYearUpImage'"),
                R.id.ranking_last_one_year_up_image, "field 'lastOneYearUpImage'");
        target.lastOneYearDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_one_year_down_image, "field 'lastOneYearDownImage'"),
                R.id.ranking_last_one_year_down_image, "field 'lastOneYearDownImage'");
        target.lastOneYearTitleTextLayout = (View) finder.findRequiredView(source, R.id.ranking_last_one_year_title_text_layout, "field 'lastOneYearTitleTextLayout'");
        target.lastTwoYearsTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_two_years_title_text, "field 'lastTwoYearsTitleText'"),
                R.id.ranking_last_two_years_title_text, "field 'lastTwoYearsTitleText'");
        target.lastTwoYearsUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_two_years_up_image, "field 'lastTwoYearsUpImage'"),
                R.id.ranking_last_two_years_up_image, "field 'lastTwoYearsUpImage'");
        target.lastTwoYearsDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_two_years_down_image, "field 'lastTwoYearsDownImage'"),
                R.id.ranking_last_two_years_down_image, "field 'lastTwoYearsDownImage'");
        target.lastTwoYearsTitleTextLayout = (View) finder.findRequiredView(source, R.id.ranking_last_two_years_title_text_layout, "field 'lastTwoYearsTitleTextLayout'");
        // Three years is the last of the eight period groups built on the ranking_last_ prefix.
        target.lastThreeYearsTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_three_years_title_text, "field 'lastThreeYearsTitleText'"),
                R.id.ranking_last_three_years_title_text, "field 'lastThreeYearsTitleText'");
        target.lastThreeYearsUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_three_years_up_image, "field 'lastThreeYearsUpImage'"),
                R.id.ranking_last_three_years_up_image, "field 'lastThreeYearsUpImage'");
        target.lastThreeYearsDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_last_three_years_down_image, "field 'lastThreeYearsDownImage'"),
                R.id.ranking_last_three_years_down_image, "field 'lastThreeYearsDownImage'");
        target.lastThreeYearsTitleTextLayout = (View) finder.findRequiredView(source, R.id.ranking_last_three_years_title_text_layout, "field 'lastThreeYearsTitleTextLayout'");
        // The since-founded group breaks the naming used above. Its layout id is
        // ranking_since_founded_text_layout and its field is sinceFoundedTextLayout, both without
        // "title", so a rename done by pattern would miss it.
        target.sinceFoundedTitleText = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_since_founded_title_text, "field 'sinceFoundedTitleText'"),
                R.id.ranking_since_founded_title_text, "field 'sinceFoundedTitleText'");
        target.sinceFoundedUpImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_since_founded_up_image, "field 'sinceFoundedUpImage'"),
                R.id.ranking_since_founded_up_image, "field 'sinceFoundedUpImage'");
        target.sinceFoundedDownImage = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_since_founded_down_image, "field 'sinceFoundedDownImage'"),
                R.id.ranking_since_founded_down_image, "field 'sinceFoundedDownImage'");
        // Like the other layout entries, this view is taken as a plain View with no type check.
        target.sinceFoundedTextLayout = (View) finder.findRequiredView(source, R.id.ranking_since_founded_text_layout, "field 'sinceFoundedTextLayout'");
        // Six views outside the period groups follow, each bound with a type check through
        // castView.
        target.headerLayout = (RelativeLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.performance_ranking_header_layout, "field 'headerLayout'"),
                R.id.performance_ranking_header_layout, "field 'headerLayout'");
        // LinkageHorizontalScrollView is a project class. The cast requires the layout to declare
        // that class, or a subclass, under this id.
        target.titleScrollView = (LinkageHorizontalScrollView) finder.castView((View) finder
                .findRequiredView(source, R.id.ranking_title_scroll_view, "field 'titleScrollView'"),
                R.id.ranking_title_scroll_view, "field 'titleScrollView'");
        target.contentLayout = (LinearLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.performance_ranking_content_layout, "field 'contentLayout'"),
                R.id.performance_ranking_content_layout, "field 'contentLayout'");
        // The list, refreshable view and empty view are all required lookups. Once bind returns
        // normally, the fragment can use them without null checks on these fields.
        target.listView = (ListView) finder.castView((View) finder
                .findRequiredView(source, R.id.performance_ranking_list_view, "field 'listView'"),
                R.id.performance_ranking_list_view, "field 'listView'");
        target.refreshableView = (RefreshableView) finder.castView((View) finder
                .findRequiredView(source, R.id.performance_ranking_refreshable_view, "field 'refreshableView'"),
                R.id.performance_ranking_refreshable_view, "field 'refreshableView'");
        // emptyView is the last lookup, so all 42 fields are set only after it succeeds.
        target.emptyView = (EmptyView) finder.castView((View) finder
                .findRequiredView(source, R.id.performance_ranking_empty_view, "field 'emptyView'"),
                R.id.performance_ranking_empty_view, "field 'emptyView'");
    }

    /**
     * Clears every field that bind sets, one assignment per field in the same order. Comparing the
     * two lists line by line shows whether they still match.
     */
    @Override
    public void unbind(T target) {
        // Setting the references to null drops the fragment's hold on the old views so they can be
        // collected once nothing else refers to them. target is dereferenced without a check, so a
        // null target throws NullPointerException here.
        target.lastOneDayTitleText = null;
        target.lastOneDayUpImage = null;
        target.lastOneDayDownImage = null;
        target.lastOneDayTitleTextLayout = null;
        target.lastOneWeekTitleText = null;
        target.lastOneWeekUpImage = null;
        target.lastOneWeekDownImage = null;
        target.lastOneWeekTitleTextLayout = null;
        target.lastOneMonthTitleText = null;
        target.lastOneMonthUpImage = null;
        target.lastOneMonthDownImage = null;
        target.lastOneMonthTitleTextLayout = null;
        target.lastThreeMonthsTitleText = null;
        target.lastThreeMonthsUpImage = null;
        target.lastThreeMonthsDownImage = null;
        target.lastThreeMonthsTitleTextLayout = null;
        target.lastSixMonthsTitleText = null;
        target.lastSixMonthsUpImage = null;
        target.lastSixMonthsDownImage = null;
        target.lastSixMonthsTitleTextLayout = null;
        target.lastOneYearTitleText = null;
        target.lastOneYearUpImage = null;
        target.lastOneYearDownImage = null;
        target.lastOneYearTitleTextLayout = null;
        target.lastTwoYearsTitleText = null;
        target.lastTwoYearsUpImage = null;
        target.lastTwoYearsDownImage = null;
        target.lastTwoYearsTitleTextLayout = null;
        target.lastThreeYearsTitleText = null;
        target.lastThreeYearsUpImage = null;
        target.lastThreeYearsDownImage = null;
        target.lastThreeYearsTitleTextLayout = null;
        target.sinceFoundedTitleText = null;
        target.sinceFoundedUpImage = null;
        target.sinceFoundedDownImage = null;
        target.sinceFoundedTextLayout = null;
        // The six views outside the period groups are cleared last, mirroring their place in bind.
        target.headerLayout = null;
        target.titleScrollView = null;
        target.contentLayout = null;
        target.listView = null;
        target.refreshableView = null;
        // After this line no bound field refers to a view. Code that runs later and reads these
        // fields must handle null or call bind again with a fresh source.
        target.emptyView = null;
    }
}
