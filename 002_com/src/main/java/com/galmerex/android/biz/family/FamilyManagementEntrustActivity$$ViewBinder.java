/*
 * Connects FamilyManagementEntrustActivity to its layout. bind looks up each required view by
 * resource id and casts it into the matching field of the target. It also attaches a debounced
 * click listener to know_text that forwards clicks to target.onClick. unbind clears the view
 * fields so the activity no longer holds those views.
 */
package com.galmerex.android.biz.family;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class FamilyManagementEntrustActivity$$ViewBinder<T extends com.galmerex.android.biz.family.FamilyManagementEntrustActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView call fails when the id is absent from source. The description
        // string, such as field 'titleText', names the member in that failure message.
        View view;
        view = finder.findRequiredView(source, R.id.trustee_avatar_image, "field 'trusteeAvatarImage'");
        // castView converts the found View to the type of the target field. A layout whose view
        // has a different type fails here, not later.
        target.trusteeAvatarImage = finder.castView(view, R.id.trustee_avatar_image, "field 'trusteeAvatarImage'");
        view = finder.findRequiredView(source, R.id.entrust_avatar_image, "field 'entrustAvatarImage'");
        target.entrustAvatarImage = finder.castView(view, R.id.entrust_avatar_image, "field 'entrustAvatarImage'");
        view = finder.findRequiredView(source, R.id.avatar_border_image, "field 'avatarBorder'");
        target.avatarBorder = finder.castView(view, R.id.avatar_border_image, "field 'avatarBorder'");
        view = finder.findRequiredView(source, R.id.trustee_name_text, "field 'trusteeNameText'");
        target.trusteeNameText = finder.castView(view, R.id.trustee_name_text, "field 'trusteeNameText'");
        view = finder.findRequiredView(source, R.id.entrust_name_text, "field 'entrustNameText'");
        target.entrustNameText = finder.castView(view, R.id.entrust_name_text, "field 'entrustNameText'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.first_item_text, "field 'firstItemText'");
        target.firstItemText = finder.castView(view, R.id.first_item_text, "field 'firstItemText'");
        view = finder.findRequiredView(source, R.id.second_item_text, "field 'secondItemText'");
        target.secondItemText = finder.castView(view, R.id.second_item_text, "field 'secondItemText'");
        view = finder.findRequiredView(source, R.id.third_item_text, "field 'thirdItemText'");
        target.thirdItemText = finder.castView(view, R.id.third_item_text, "field 'thirdItemText'");
        // know_text is bound only for its click, so it gets no field and does not appear in
        // unbind.
        view = finder.findRequiredView(source, R.id.know_text, "method 'onClick'");
        // DebouncingOnClickListener lets one click through and ignores further clicks until it
        // re-enables, so a quick double tap calls target.onClick only once.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View v
                ) {
                    target.onClick(v);
                }
            }
        );
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields only drops the activity's references; the click listener set on
        // know_text in bind stays on that view.
        target.trusteeAvatarImage = null;
        target.entrustAvatarImage = null;
        target.avatarBorder = null;
        target.trusteeNameText = null;
        target.entrustNameText = null;
        target.titleText = null;
        target.firstItemText = null;
        target.secondItemText = null;
        target.thirdItemText = null;
    }
}
