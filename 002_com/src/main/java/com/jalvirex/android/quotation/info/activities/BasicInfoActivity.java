/*
 * Base for the info screens: it pairs each activity switch with one of three slide or fade
 * transitions, and it keeps resources on a default configuration. startActivity records the caller
 * in the shared static mList and then applies the entering transition. finish applies the matching
 * reverse transition after the superclass call. The chosen transition is held in a static field,
 * so setAnimType on any instance changes it for every screen built on this class.
 */
package com.jalvirex.android.quotation.info.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.info.R;

import java.util.ArrayList;

public abstract class BasicInfoActivity extends TKFragmentActivity
{
    public static ArrayList<BasicInfoActivity> mList = new ArrayList<BasicInfoActivity>();

    public static final int LEFT_RIGHT_ANIM = 0;
    public static final int TOP_BOTTOM_ANIM = 1;
    public static final int ALPHA_FADE_ANIM = 2;

    /**
     * Defaults to 0, LEFT_RIGHT_ANIM, so screens slide horizontally unless setAnimType picks
     * another; a value outside 0 to 2 matches no case and leaves the system transition in place.
     */
    private static int animType;

    @Override
    public void finish()
    {
        super.finish();
        // These pairs mirror the ones in startActivity: left-right opens with right_in/left_out
        // and closes with left_in/right_out, so closing reverses the opening motion.
        switch (animType)
        {
            case LEFT_RIGHT_ANIM:
                this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case TOP_BOTTOM_ANIM:
                this.overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
                break;
            case ALPHA_FADE_ANIM:
                this.overridePendingTransition(R.anim.fade, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected int initStatusBarColor()
    {
        return R.color.theme_color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Resources getResources()
    {

        // Every call resets the configuration to defaults before returning, so settings such as
        // the user's font scale are replaced on each resource lookup.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }

    public void setAnimType(int animType)
    {
        this.animType = animType;
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);

        // Adds this activity the first time it starts another, so it appears at most once;
        // subclasses remove that entry in onDestroy.
        if (!mList.contains(this))
        {
            mList.add(this);
        }
        switch (animType)
        {
            case LEFT_RIGHT_ANIM:
                this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case TOP_BOTTOM_ANIM:
                this.overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                break;
            case ALPHA_FADE_ANIM:
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade);
                break;
        }
    }
}
