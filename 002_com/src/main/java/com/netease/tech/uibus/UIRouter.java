/*
 * Checks and opens a Uri, given as Uri or string, with Bundle extras.
 */
package com.netease.tech.uibus;

import android.net.Uri;
import android.os.Bundle;

public interface UIRouter {
    boolean verifyUri(Uri uri);

    boolean openUri(Uri uri, Bundle bundle);

    boolean openUri(String uri, Bundle bundle);
}
