/*
 * Shows six relationship choices and opens FamilyRelatedAccountActivity with the Relationship that
 * matches the tapped view. The page keeps no state of its own and needs no data setup.
 */
package com.galmerex.android.biz.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.annotation.Relationship;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 家庭关系选择页面
 */
public class FamilyRelationshipActivity extends BaseActivity {
    /**
     * Starts with no extras, since the page reads nothing from its intent.
     */
    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, FamilyRelationshipActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_relationship;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("家庭关系选择");
        titleBar.bindBackButton();
        return true;
    }

    /**
     * Left empty because the page only reacts to clicks.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({
            R.id.father_view,
            R.id.mother_view,
            R.id.daughter_view,
            R.id.son_view,
            R.id.love_view,
            R.id.other_view
    })
    @Override
    public void onClick(View v) {
        // Each case maps one view id to one Relationship constant, whose label becomes the next
        // page's title and dialog text. Adding a choice needs its id here, in @OnClick and in the
        // layout.
        switch (v.getId()) {
            case R.id.father_view:
                FamilyRelatedAccountActivity.start(this, Relationship.FATHER);
                break;
            case R.id.mother_view:
                FamilyRelatedAccountActivity.start(this, Relationship.MOTHER);
                break;
            case R.id.daughter_view:
                FamilyRelatedAccountActivity.start(this, Relationship.DAUGHTER);
                break;
            case R.id.son_view:
                FamilyRelatedAccountActivity.start(this, Relationship.SON);
                break;
            case R.id.love_view:
                FamilyRelatedAccountActivity.start(this, Relationship.LOVE);
                break;
            case R.id.other_view:
                FamilyRelatedAccountActivity.start(this, Relationship.OTHER);
        }
    }
}
