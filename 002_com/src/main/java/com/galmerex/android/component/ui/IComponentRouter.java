/*
 * Lets one component say whether it handles a uri, and open it from a string or a parsed Uri.
 */
package com.galmerex.android.component.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the uris of one component.
 */
public interface IComponentRouter {

    boolean openUri(Context context, String url, Bundle bundle);

    boolean openUri(Context context, Uri uri, Bundle bundle);

    boolean verifyUri(Uri uri);
}
