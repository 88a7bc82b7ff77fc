// Stand-in for the Qiyu (qiyukf) customer-service SDK: base of its dark screens.
package com.qiyukf.nim.uikit.common.activity;

public class BlackFragmentActivity extends BaseFragmentActivity {
}
