// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge; its one-letter names kept where the files give no other): the handler of calls that name no handler;
// there is nothing to do for them, so they get an empty answer.
package com.github.lzyzsd.jsbridge;

import android.content.Context;

public class DefaultHandler implements b {
    @Override
    public void a(String data, d function, Context context) {
        if (function != null) {
            function.a("");
        }
    }
}
