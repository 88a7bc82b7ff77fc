/*
 * Connects TabIndexFragment's fields to views in its layout by id, and routes clicks on three of
 * them to the fragment's onClick. bind looks up each required view in source through the Finder,
 * casts it to the field's declared type and assigns it straight to the target, so every one of
 * these fields must be reachable from this package. unbind sets the same 23 fields back to null.
 * bind needs the layout to be inflated already.
 */
package com.galmerex.android.biz.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.biz.home.index.view.IndexIntroduceView;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.common.widget.view.CircleRefreshView;
import com.galmerex.android.common.widget.view.CustomZoomListView;
import com.galmerex.android.common.widget.view.IndexMessageView;
import com.galmerex.android.common.widget.view.SuspendButtonLayout;
import com.galmerex.android.common.widget.view.ToastTextView;
import com.galmerex.android.common.widget.wave.WaveView;

/**
 * T only has to extend TabIndexFragment, so the same binder serves subclasses of it.
 */
public class TabIndexFragment$$ViewBinder<T extends TabIndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * If a view is missing, findRequiredView fails, and the quoted text naming the field (and the
   * click method, where one is bound) goes into that error. castView likewise names the field when
   * the view has a different type. One local variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview_index, "field 'mListView'");
    target.mListView = (CustomZoomListView) finder.castView(view, R.id.listview_index, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.view_top_placeholder, "field 'view_top_placeholder'");
    // Fields declared as plain View are assigned without castView, since no narrower type is
    // needed.
    target.view_top_placeholder = view;
    view = (View) finder.findRequiredView(source, R.id.imageview_titlebar, "field 'mViewTitleBar' and method 'onClick'");
    target.mViewTitleBar = (ImageView) finder.castView(view, R.id.imageview_titlebar, "field 'mViewTitleBar'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, then forwards to the fragment's single onClick. That method can tell the views apart by
    // v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern: the portrait container fills its field and also forwards clicks to onClick.
    view = (View) finder.findRequiredView(source, R.id.layout_header_Headportrait, "field 'layout_header_Headportrait' and method 'onClick'");
    target.layout_header_Headportrait = (LinearLayout) finder.castView(view, R.id.layout_header_Headportrait, "field 'layout_header_Headportrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.header_Headportrait, "field 'mHeadPortrait'");
    target.mHeadPortrait = (CircleImageView) finder.castView(view, R.id.header_Headportrait, "field 'mHeadPortrait'");
    view = (View) finder.findRequiredView(source, R.id.image_msg_index, "field 'image_msg_index'");
    target.image_msg_index = (ImageView) finder.castView(view, R.id.image_msg_index, "field 'image_msg_index'");
    view = (View) finder.findRequiredView(source, R.id.dot_mail_mine, "field 'dot_mail_mine'");
    target.dot_mail_mine = (ImageView) finder.castView(view, R.id.dot_mail_mine, "field 'dot_mail_mine'");
    view = (View) finder.findRequiredView(source, R.id.circle_refresh, "field 'mCircleRefreshView'");
    target.mCircleRefreshView = (CircleRefreshView) finder.castView(view, R.id.circle_refresh, "field 'mCircleRefreshView'");
    view = (View) finder.findRequiredView(source, R.id.wave_view, "field 'mWaveView'");
    target.mWaveView = (WaveView) finder.castView(view, R.id.wave_view, "field 'mWaveView'");
    view = (View) finder.findRequiredView(source, R.id.layout_toastview, "field 'mLayoutToastView'");
    target.mLayoutToastView = (FrameLayout) finder.castView(view, R.id.layout_toastview, "field 'mLayoutToastView'");
    view = (View) finder.findRequiredView(source, R.id.toastview_index, "field 'mToastView'");
    target.mToastView = (ToastTextView) finder.castView(view, R.id.toastview_index, "field 'mToastView'");
    view = (View) finder.findRequiredView(source, R.id.view_index_message, "field 'view_index_message'");
    target.view_index_message = (IndexMessageView) finder.castView(view, R.id.view_index_message, "field 'view_index_message'");
    view = (View) finder.findRequiredView(source, R.id.suspendButton, "field 'suspendButton'");
    target.suspendButton = (SuspendButtonLayout) finder.castView(view, R.id.suspendButton, "field 'suspendButton'");
    // view_pull_activity, layout_header_content_index, mLayoutUnLogin, mLogo and image_pull_act
    // are likewise kept as plain View fields.
    view = (View) finder.findRequiredView(source, R.id.view_pull_activity, "field 'view_pull_activity'");
    target.view_pull_activity = view;
    view = (View) finder.findRequiredView(source, R.id.layout_header_content_index, "field 'layout_header_content_index'");
    target.layout_header_content_index = view;
    view = (View) finder.findRequiredView(source, R.id.image_back_pull_index, "field 'image_back_pull_index'");
    target.image_back_pull_index = (ImageView) finder.castView(view, R.id.image_back_pull_index, "field 'image_back_pull_index'");
    view = (View) finder.findRequiredView(source, R.id.circle_refresh_pull_index, "field 'mCircleRefreshViewPull'");
    target.mCircleRefreshViewPull = (CircleRefreshView) finder.castView(view, R.id.circle_refresh_pull_index, "field 'mCircleRefreshViewPull'");
    view = (View) finder.findRequiredView(source, R.id.layout_header_unlogin, "field 'mLayoutUnLogin'");
    target.mLayoutUnLogin = view;
    view = (View) finder.findRequiredView(source, R.id.image_index_logo, "field 'mLogo'");
    target.mLogo = view;
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.view_introduce, "field 'view_introduce'");
    target.view_introduce = (IndexIntroduceView) finder.castView(view, R.id.view_introduce, "field 'view_introduce'");
    view = (View) finder.findRequiredView(source, R.id.image_pull_act, "field 'image_pull_act'");
    target.image_pull_act = view;
    // The message layout is the third and last view whose clicks go to onClick.
    view = (View) finder.findRequiredView(source, R.id.layout_msg, "field 'layout_msg' and method 'onClick'");
    target.layout_msg = (RelativeLayout) finder.castView(view, R.id.layout_msg, "field 'layout_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field that bind set, in the same order. The click listeners stay attached to the
   * views, so only the fragment's references are dropped.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.view_top_placeholder = null;
    target.mViewTitleBar = null;
    target.layout_header_Headportrait = null;
    target.mHeadPortrait = null;
    target.image_msg_index = null;
    target.dot_mail_mine = null;
    target.mCircleRefreshView = null;
    target.mWaveView = null;
    target.mLayoutToastView = null;
    target.mToastView = null;
    target.view_index_message = null;
    target.suspendButton = null;
    target.view_pull_activity = null;
    target.layout_header_content_index = null;
    target.image_back_pull_index = null;
    target.mCircleRefreshViewPull = null;
    target.mLayoutUnLogin = null;
    target.mLogo = null;
    target.title_name = null;
    target.view_introduce = null;
    target.image_pull_act = null;
    target.layout_msg = null;
  }
}
