/*
 * Callback pair that reports whether a request succeeded or failed, each with a context and
 * bundle.
 */
package com.jalvirex.android.trade_bz.interfaces;

import android.content.Context;
import android.os.Bundle;

public interface IRequestAction {

    void onSuccess(Context context, Bundle bundle);

    void onFailed(Context context, Bundle bundle);

}
