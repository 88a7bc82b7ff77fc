// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge; its one-letter names kept where the files give no other): a handler of the page's calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;

public interface b {
    void a(String data, d function, Context context);
}
