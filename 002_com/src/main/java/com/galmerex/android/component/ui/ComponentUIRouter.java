/*
 * Acts as one process-wide router that passes a uri to component routers registered at runtime.
 * openUri tries them in registration order and stops at the first that both accepts and opens the
 * uri. verifyUri only asks whether any router accepts it.
 */
package com.galmerex.android.component.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a uri to the first registered component router that accepts it.
 */
public class ComponentUIRouter implements IComponentRouter {

    private static ComponentUIRouter instance = new ComponentUIRouter();

    private final List<IComponentRouter> routers = new ArrayList<>();

    private ComponentUIRouter() {
    }

    public static ComponentUIRouter getInstance() {
        return instance;
    }

    public void registerUI(IComponentRouter router) {
        // A second registration of the same router is ignored, so no router is tried twice for one
        // uri.
        if (!routers.contains(router)) {
            routers.add(router);
        }
    }

    public void unregisterUI(IComponentRouter router) {
        routers.remove(router);
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle) {
        // A null or empty string returns false without asking any router.
        return !TextUtils.isEmpty(url) && openUri(context, Uri.parse(url), bundle);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        for (IComponentRouter router : routers) {
            // A router that accepts the uri but fails to open it does not end the search; the next
            // router still gets a turn.
            if (router.verifyUri(uri) && router.openUri(context, uri, bundle)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        for (IComponentRouter router : routers) {
            if (router.verifyUri(uri)) {
                return true;
            }
        }
        return false;
    }
}
