// Stand-in for the Qiyu (qiyukf) customer-service SDK.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
