/*
 * A static slot that keeps one TKMainActivity fragment adapter reachable from any page; it is null
 * until some code assigns it.
 */
package com.android.thinkive.invest_sd.constants;

import com.android.thinkive.invest_sd.activities.TKMainActivity;

/**
 * 需要跨页面保留的对象
 */
public class SpecialMemory {
    public static TKMainActivity.FragmentAdapter adapterOfMainActivity;
}
