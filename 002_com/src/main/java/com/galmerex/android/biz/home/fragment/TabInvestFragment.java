package com.galmerex.android.biz.home.fragment;

import android.support.v4.app.Fragment;

/**
 * The invest tab's page; its name is the page name that statistics give tab 2.
 */
public class TabInvestFragment extends Fragment {
}
