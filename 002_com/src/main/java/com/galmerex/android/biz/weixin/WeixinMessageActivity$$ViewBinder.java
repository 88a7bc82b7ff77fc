/*
 * Binds the views of WeixinMessageActivity's layout to its fields with ButterKnife and routes
 * three of those views' clicks to the activity's single onClick(View). bind must run after the
 * activity's layout exists, because every lookup uses findRequiredView, so each id below has to be
 * present in the source. unbind later clears the same field references. The activity tells the
 * clicked views apart by id.
 */
package com.galmerex.android.biz.weixin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class WeixinMessageActivity$$ViewBinder<T extends WeixinMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view by id in source, casts it to the target field's type and stores it; the
   * quoted text only names the member for the lookup's error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_weixin_title, "field 'textWeixinTitle'");
    target.textWeixinTitle = finder.castView(view, R.id.text_weixin_title, "field 'textWeixinTitle'");
    view = finder.findRequiredView(source, R.id.text_weixin_subtitle, "field 'textWeixinSubtitle'");
    target.textWeixinSubtitle = finder.castView(view, R.id.text_weixin_subtitle, "field 'textWeixinSubtitle'");
    view = finder.findRequiredView(source, R.id.text_weixin_number, "field 'textWeixinNumber'");
    target.textWeixinNumber = finder.castView(view, R.id.text_weixin_number, "field 'textWeixinNumber'");
    view = finder.findRequiredView(source, R.id.image_has_open, "field 'image_has_open'");
    target.image_has_open = finder.castView(view, R.id.image_has_open, "field 'image_has_open'");
    // text_know gets both a field and a click listener; all three listeners call the same
    // target.onClick, whose switch on the view id picks the action.
    view = finder.findRequiredView(source, R.id.text_know, "field 'text_know' and method 'onClick'");
    target.text_know = finder.castView(view, R.id.text_know, "field 'text_know'");
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap doesn't trigger the
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_message_binding_info_text, "field 'bindingInfoText'");
    target.bindingInfoText = finder.castView(view, R.id.wechat_message_binding_info_text, "field 'bindingInfoText'");
    view = finder.findRequiredView(source, R.id.wechat_message_close_text, "field 'closeText' and method 'onClick'");
    target.closeText = finder.castView(view, R.id.wechat_message_close_text, "field 'closeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_step1, "field 'textStep1'");
    target.textStep1 = finder.castView(view, R.id.text_step1, "field 'textStep1'");
    view = finder.findRequiredView(source, R.id.image_weixin_guide1, "field 'imageWeixinGuide1'");
    target.imageWeixinGuide1 = finder.castView(view, R.id.image_weixin_guide1, "field 'imageWeixinGuide1'");
    view = finder.findRequiredView(source, R.id.image_weixin_guide2, "field 'imageWeixinGuide2'");
    target.imageWeixinGuide2 = finder.castView(view, R.id.image_weixin_guide2, "field 'imageWeixinGuide2'");
    view = finder.findRequiredView(source, R.id.text_step2, "field 'textStep2'");
    target.textStep2 = finder.castView(view, R.id.text_step2, "field 'textStep2'");
    view = finder.findRequiredView(source, R.id.layout_open_weixin, "field 'layoutOpenWeixin'");
    target.layoutOpenWeixin = finder.castView(view, R.id.layout_open_weixin, "field 'layoutOpenWeixin'");
    view = finder.findRequiredView(source, R.id.layout_to_open, "field 'layout_to_open'");
    target.layout_to_open = finder.castView(view, R.id.layout_to_open, "field 'layout_to_open'");
    // text_open_weixin only gets a listener and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.text_open_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets each of the 13 fields assigned in bind back to null; the click listeners set in bind are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.textWeixinTitle = null;
    target.textWeixinSubtitle = null;
    target.textWeixinNumber = null;
    target.image_has_open = null;
    target.text_know = null;
    target.bindingInfoText = null;
    target.closeText = null;
    target.textStep1 = null;
    target.imageWeixinGuide1 = null;
    target.imageWeixinGuide2 = null;
    target.textStep2 = null;
    target.layoutOpenWeixin = null;
    target.layout_to_open = null;
  }
}
