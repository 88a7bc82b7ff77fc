// Stand-in for the Qiyu (qiyukf) customer-service SDK: base of its screens.
package com.qiyukf.nim.uikit.common.activity;

public class BaseFragmentActivity extends android.support.v4.app.FragmentActivity {
}
