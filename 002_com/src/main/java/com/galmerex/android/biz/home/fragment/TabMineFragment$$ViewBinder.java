/*
 * Finds each view the mine-tab fragment needs in an inflated layout, stores it in a field of that
 * fragment, and sends taps on many of these views to the fragment's one onClick method. bind must
 * run after the layout holding every listed id exists, and before the fragment reads any of these
 * fields. unbind later clears each field that bind set. Every click listener forwards only the
 * tapped view, so the fragment's onClick has to tell sources apart by view id. A missing id or a
 * view of the wrong class stops binding with an exception partway through.
 */
package com.galmerex.android.biz.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AssetsEyeTextView;
import com.galmerex.android.common.widget.view.AutoResizeImageView;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.common.widget.view.CircleRefreshView;
import com.galmerex.android.common.widget.view.MineItem;

import pl.droidsonroids.gif.GifImageView;

/**
 * The bound type T may be TabMineFragment or any subclass; because fields are written directly as
 * target.name, every bound field must be visible from this package, so none can be private.
 */
public class TabMineFragment$$ViewBinder<T extends TabMineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws IllegalStateException when the id is absent, and the quoted text
        // is used only in that message. No castView is needed because the field takes any View.
        target.layout_finance_jijin = (View) finder.findRequiredView(source, R.id.layout_finance_jijin, "field 'layout_finance_jijin'");
        // Reused for every view that gets both a field and a click listener, so each such view is
        // found once and used for both.
        View view;
        // The message names both the field and onClick, so a missing layout_finance_jijin_little
        // reports both uses of the view.
        view = (View) finder.findRequiredView(source, R.id.layout_finance_jijin_little, "field 'layout_finance_jijin_little' and method 'onClick'");
        target.layout_finance_jijin_little = (View) view;
        // The library's debouncing listener turns clicks off for all such listeners until a
        // re-enable posted to the main thread runs. Two taps in the same frame, even on two
        // different views here, reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The argument is the tapped view itself, so inside onClick this case shows up as
                // v.getId() == R.id.layout_finance_jijin_little.
                target.onClick(v);
            }
        });
        // castView checks the class of the found view. If the layout declared text_finance as an
        // ImageView, binding would throw IllegalStateException naming "field 'text_finance'"
        // rather than a bare ClassCastException. The outer cast then cannot fail.
        target.text_finance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_finance, "field 'text_finance'"), R.id.text_finance, "field 'text_finance'");
        target.text_finance_little = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_finance_little, "field 'text_finance_little'"), R.id.text_finance_little, "field 'text_finance_little'");
        // AssetsEyeTextView is a project view class, so the layout must use that class or a
        // subclass for this id, or castView fails here.
        target.text_finance_value = (AssetsEyeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_finance_value, "field 'text_finance_value'"), R.id.text_finance_value, "field 'text_finance_value'");
        target.text_finance_value_little = (AssetsEyeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_finance_value_little, "field 'text_finance_value_little'"), R.id.text_finance_value_little, "field 'text_finance_value_little'");
        target.text_jijin_value = (AssetsEyeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_jijin_value, "field 'text_jijin_value'"), R.id.text_jijin_value, "field 'text_jijin_value'");
        // Same find, store and listen steps as layout_finance_jijin_little. The listener sends the
        // view with id R.id.layout_wage to the shared onClick.
        view = (View) finder.findRequiredView(source, R.id.layout_wage, "field 'layout_wage' and method 'onClick'");
        target.layout_wage = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field type is AutoResizeTextView, so a plain TextView under this id in the layout
        // would fail the cast even though it looks the same.
        target.text_wage_value = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_wage_value, "field 'text_wage_value'"), R.id.text_wage_value, "field 'text_wage_value'");
        target.text_jieqian = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_jieqian, "field 'text_jieqian'"), R.id.text_jieqian, "field 'text_jieqian'");
        target.text_jieqian_value = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_jieqian_value, "field 'text_jieqian_value'"), R.id.text_jieqian_value, "field 'text_jieqian_value'");
        // This view is stored and also made clickable. text_family and text_family_value below are
        // stored only, so taps on them reach onClick only through this parent, if they fall inside
        // it.
        view = (View) finder.findRequiredView(source, R.id.layout_family, "field 'layout_family' and method 'onClick'");
        target.layout_family = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.text_family = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_family, "field 'text_family'"), R.id.text_family, "field 'text_family'");
        target.text_family_value = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_family_value, "field 'text_family_value'"), R.id.text_family_value, "field 'text_family_value'");
        target.text_gupiao = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_gupiao, "field 'text_gupiao'"), R.id.text_gupiao, "field 'text_gupiao'");
        target.text_gupiao_value = (AutoResizeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_gupiao_value, "field 'text_gupiao_value'"), R.id.text_gupiao_value, "field 'text_gupiao_value'");
        target.text_card = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_card, "field 'text_card'"), R.id.text_card, "field 'text_card'");
        // The balance, jinku and help values all use AssetsEyeTextView. The layout therefore needs
        // that class for each of the three ids.
        target.text_balance_value = (AssetsEyeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_balance_value, "field 'text_balance_value'"), R.id.text_balance_value, "field 'text_balance_value'");
        target.text_jinku_value = (AssetsEyeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_jinku_value, "field 'text_jinku_value'"), R.id.text_jinku_value, "field 'text_jinku_value'");
        target.text_help_value = (AssetsEyeTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_help_value, "field 'text_help_value'"), R.id.text_help_value, "field 'text_help_value'");
        target.icon_coupon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_coupon, "field 'icon_coupon'"), R.id.icon_coupon, "field 'icon_coupon'");
        target.icon_balance = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_balance, "field 'icon_balance'"), R.id.icon_balance, "field 'icon_balance'");
        target.text_coupon_value = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_coupon_value, "field 'text_coupon_value'"), R.id.text_coupon_value, "field 'text_coupon_value'");
        target.text_balance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_balance, "field 'text_balance'"), R.id.text_balance, "field 'text_balance'");
        target.text_help = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_help, "field 'text_help'"), R.id.text_help, "field 'text_help'");
        target.text_coupon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_coupon, "field 'text_coupon'"), R.id.text_coupon, "field 'text_coupon'");
        target.text_jinku_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_jinku_title, "field 'text_jinku_title'"), R.id.text_jinku_title, "field 'text_jinku_title'");
        target.text_assets_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_assets_hint, "field 'text_assets_hint'"), R.id.text_assets_hint, "field 'text_assets_hint'");
        // Typed as LinearLayout, so the fragment can use layout-specific members without casting,
        // but the layout must declare a LinearLayout or subclass.
        target.layout_assets_hint = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_assets_hint, "field 'layout_assets_hint'"), R.id.layout_assets_hint, "field 'layout_assets_hint'");
        // Both hint containers, this one and layout_content_unbind_hint, are clickable and report
        // their own ids. onClick has to handle them as separate cases.
        view = (View) finder.findRequiredView(source, R.id.layout_content_assets_hint, "field 'layout_content_assets_hint' and method 'onClick'");
        target.layout_content_assets_hint = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_content_unbind_hint, "field 'layout_content_unbind_hint' and method 'onClick'");
        target.layout_content_unbind_hint = (View) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.text_unbind_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_unbind_hint, "field 'text_unbind_hint'"), R.id.text_unbind_hint, "field 'text_unbind_hint'");
        target.layout_weixin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_weixin, "field 'layout_weixin'"), R.id.layout_weixin, "field 'layout_weixin'");
        // Here the field is cast from the same found view before the listener is set. If the cast
        // fails, no listener is attached and binding stops.
        view = (View) finder.findRequiredView(source, R.id.image_weixin_delete, "field 'image_weixin_delete' and method 'onClick'");
        target.image_weixin_delete = (ImageView) finder.castView(view, R.id.image_weixin_delete, "field 'image_weixin_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // text_weixin_start and image_weixin_delete both sit beside layout_weixin, but only these
        // two get listeners. layout_weixin itself is just stored.
        view = (View) finder.findRequiredView(source, R.id.text_weixin_start, "field 'text_weixin_start' and method 'onClick'");
        target.text_weixin_start = (TextView) finder.castView(view, R.id.text_weixin_start, "field 'text_weixin_start'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id circle_refresh differs from the field name. The message still quotes the
        // field, so a failure points at mCircleRefreshView.
        target.mCircleRefreshView = (CircleRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.circle_refresh, "field 'mCircleRefreshView'"), R.id.circle_refresh, "field 'mCircleRefreshView'");
        // The id is title_head_name while the field is title_login. onClick therefore sees
        // R.id.title_head_name when this view is tapped, not any id named after the field.
        view = (View) finder.findRequiredView(source, R.id.title_head_name, "field 'title_login' and method 'onClick'");
        // Assigned without any cast, so the field's declared type must be View or a supertype for
        // this to compile.
        target.title_login = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // title_not_login is stored but not clickable. Among the two title states, only the
        // title_head_name view has a listener here.
        target.title_not_login = (View) finder.findRequiredView(source, R.id.title_not_login, "field 'title_not_login'");
        target.title_head = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_head, "field 'title_head'"), R.id.title_head, "field 'title_head'");
        target.authenticationTipView = (View) finder.findRequiredView(source, R.id.authentication_tip_view, "field 'authenticationTipView'");
        target.title_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
        // The field image_mail holds the view with id icon_mail. The clickable mail target is
        // view_mail, bound further down without a field.
        target.image_mail = (View) finder.findRequiredView(source, R.id.icon_mail, "field 'image_mail'");
        // No cast at all, so dot_mail_mine must be declared as View or a supertype.
        target.dot_mail_mine = finder.findRequiredView(source, R.id.dot_mail_mine, "field 'dot_mail_mine'");
        // layout_calendar is found once, checked as a RelativeLayout, stored and then given a
        // listener, in that order.
        view = (View) finder.findRequiredView(source, R.id.layout_calendar, "field 'layout_calendar' and method 'onClick'");
        target.layout_calendar = (RelativeLayout) finder.castView(view, R.id.layout_calendar, "field 'layout_calendar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.text_calendar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_calendar, "field 'text_calendar'"), R.id.text_calendar, "field 'text_calendar'");
        // text_bind_phone and image_bind_phone_arrow each get their own listener. onClick receives
        // two different ids for what may be one action.
        view = (View) finder.findRequiredView(source, R.id.text_bind_phone, "field 'text_bind_phone' and method 'onClick'");
        target.text_bind_phone = (TextView) finder.castView(view, R.id.text_bind_phone, "field 'text_bind_phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.image_bind_phone_arrow, "field 'image_bind_phone_arrow' and method 'onClick'");
        target.image_bind_phone_arrow = (ImageView) finder.castView(view, R.id.image_bind_phone_arrow, "field 'image_bind_phone_arrow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id uses underscores but the field is authenticationText. The message quotes the
        // field name so that errors match the fragment's code.
        view = (View) finder.findRequiredView(source, R.id.authentication_text, "field 'authenticationText' and method 'onClick'");
        target.authenticationText = (TextView) finder.castView(view, R.id.authentication_text, "field 'authenticationText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // header_assets is stored only, while header_unlogin below also gets a listener. Only the
        // second header reports taps by itself.
        target.header_assets = (View) finder.findRequiredView(source, R.id.header_assets, "field 'header_assets'");
        view = (View) finder.findRequiredView(source, R.id.header_unlogin, "field 'header_unlogin' and method 'onClick'");
        target.header_unlogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // AutoResizeImageView is a project class, and castView enforces it for image_unlogin_head
        // before the listener is attached.
        view = (View) finder.findRequiredView(source, R.id.image_unlogin_head, "field 'image_unlogin_head' and method 'onClick'");
        target.image_unlogin_head = (AutoResizeImageView) finder.castView(view, R.id.image_unlogin_head, "field 'image_unlogin_head'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id assets_text maps to the field text_total_assets. A search for either name alone
        // will miss the other.
        target.text_total_assets = (AssetsEyeTextView) finder.castView((View) finder.findRequiredView(source, R.id.assets_text, "field 'text_total_assets'"), R.id.assets_text, "field 'text_total_assets'");
        target.text_yuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_yuan, "field 'text_yuan'"), R.id.text_yuan, "field 'text_yuan'");
        // image_eye is clickable and bound next to the AssetsEyeTextView fields, but this binder
        // only forwards the tap. Any change to those values happens in onClick.
        view = (View) finder.findRequiredView(source, R.id.image_eye, "field 'image_eye' and method 'onClick'");
        target.image_eye = (ImageView) finder.castView(view, R.id.image_eye, "field 'image_eye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The type is the support-library RecyclerView, so the layout must use that class and not
        // another list widget.
        target.recyclerViewMineAct = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewMineAct, "field 'recyclerViewMineAct'"), R.id.recyclerViewMineAct, "field 'recyclerViewMineAct'");
        view = (View) finder.findRequiredView(source, R.id.layout_activity, "field 'layout_activity' and method 'onClick'");
        // layout_activity, layout_more and item_feedback are all MineItem views with listeners.
        // Each reports its own id to onClick.
        target.layout_activity = (MineItem) finder.castView(view, R.id.layout_activity, "field 'layout_activity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_more, "field 'layout_more' and method 'onClick'");
        target.layout_more = (MineItem) finder.castView(view, R.id.layout_more, "field 'layout_more'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.item_feedback, "field 'item_feedback' and method 'onClick'");
        target.item_feedback = (MineItem) finder.castView(view, R.id.item_feedback, "field 'item_feedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.text_record = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_record, "field 'text_record'"), R.id.text_record, "field 'text_record'");
        // imageview_titlebar_mine is stored as mViewTitleBar with no cast or listener, so its
        // layout class is not checked here.
        target.mViewTitleBar = (View) finder.findRequiredView(source, R.id.imageview_titlebar_mine, "field 'mViewTitleBar'");
        target.line_top_card = (View) finder.findRequiredView(source, R.id.line_top_card, "field 'line_top_card'");
        target.layout_card_trade_record = (View) finder.findRequiredView(source, R.id.layout_card_trade_record, "field 'layout_card_trade_record'");
        // GifImageView comes from the gif library imported above, and the layout must declare that
        // class for gif_imageview.
        target.gif_imageview = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_imageview, "field 'gif_imageview'"), R.id.gif_imageview, "field 'gif_imageview'");
        ((View) finder.findRequiredView(source, R.id.layout_help, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // From here to the end of bind, views get a listener but no field. The
                    // fragment cannot reach them later through this binder, and unbind has nothing
                    // to clear for them.
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_transaction_record, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.view_mail, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // view_mail is the clickable mail area. The icon stored as image_mail earlier
                    // has no listener of its own.
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_balance, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // layout_balance reports taps while its child views text_balance,
                    // text_balance_value and icon_balance were stored without listeners.
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_jieqian, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_gupiao, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_card_info, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_coupon, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_all_assets_mine, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // layout_all_assets_mine and assets_title each report their own ids. This is
                    // separate from image_eye and header_assets, which are handled above.
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.assets_title, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_jinku, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_finance, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // layout_finance and layout_jijin are clickable here, while
                    // layout_finance_jijin was stored without a listener and
                    // layout_finance_jijin_little has its own.
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_jijin, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.img_amount_tips, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // This is the last listener. Once bind reaches here, every field listed
                        // above is set and every listener is attached.
                        target.onClick(v);
                    }
                });
    }

    /**
     * Clears each field bind assigned, so the fragment stops holding views from a layout that is
     * being discarded. The listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        // The order of these assignments does not matter, since each only clears a reference and
        // none reads another field.
        target.layout_finance_jijin = null;
        target.layout_finance_jijin_little = null;
        target.text_finance = null;
        target.text_finance_little = null;
        target.text_finance_value = null;
        target.text_finance_value_little = null;
        target.text_jijin_value = null;
        target.layout_wage = null;
        target.text_wage_value = null;
        target.text_jieqian = null;
        target.text_jieqian_value = null;
        target.layout_family = null;
        target.text_family = null;
        target.text_family_value = null;
        target.text_gupiao = null;
        target.text_gupiao_value = null;
        target.text_card = null;
        target.text_balance_value = null;
        target.text_jinku_value = null;
        target.text_help_value = null;
        target.icon_coupon = null;
        target.icon_balance = null;
        target.text_coupon_value = null;
        target.text_balance = null;
        target.text_help = null;
        target.text_coupon = null;
        target.text_jinku_title = null;
        target.text_assets_hint = null;
        target.layout_assets_hint = null;
        target.layout_content_assets_hint = null;
        target.layout_content_unbind_hint = null;
        target.text_unbind_hint = null;
        target.layout_weixin = null;
        target.image_weixin_delete = null;
        target.text_weixin_start = null;
        // The names cleared here match the field names, not the layout ids: mCircleRefreshView
        // here, for example, not circle_refresh.
        target.mCircleRefreshView = null;
        target.title_login = null;
        target.title_not_login = null;
        target.title_head = null;
        target.authenticationTipView = null;
        target.title_name = null;
        target.image_mail = null;
        target.dot_mail_mine = null;
        target.layout_calendar = null;
        target.text_calendar = null;
        target.text_bind_phone = null;
        target.image_bind_phone_arrow = null;
        target.authenticationText = null;
        target.header_assets = null;
        target.header_unlogin = null;
        target.image_unlogin_head = null;
        target.text_total_assets = null;
        target.text_yuan = null;
        target.image_eye = null;
        target.recyclerViewMineAct = null;
        target.layout_activity = null;
        target.layout_more = null;
        target.item_feedback = null;
        target.text_record = null;
        target.mViewTitleBar = null;
        target.line_top_card = null;
        target.layout_card_trade_record = null;
        // Any field added to bind needs a matching null here, or the fragment keeps that view
        // after unbind.
        target.gif_imageview = null;
    }
}
