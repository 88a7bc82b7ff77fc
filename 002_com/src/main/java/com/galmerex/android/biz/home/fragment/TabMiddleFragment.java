package com.galmerex.android.biz.home.fragment;

import android.support.v4.app.Fragment;

/**
 * The middle tab's page with its sub-tabs; statistics read which sub-tab shows now and which
 * showed before.
 */
public class TabMiddleFragment extends Fragment {

    private int currentSubTab;
    private int lastSubTab;

    public int getCurrentSubTab() {
        return currentSubTab;
    }

    public int getLastSubTab() {
        return lastSubTab;
    }
}
