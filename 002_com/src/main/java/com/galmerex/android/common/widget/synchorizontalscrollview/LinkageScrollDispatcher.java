/*
 * Mirrors the touched view's scroll offset onto one main view and any number of linked views,
 * skipping the touched one. alignToMain snaps a single view to the main view's current horizontal
 * offset.
 */
package com.galmerex.android.common.widget.synchorizontalscrollview;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LinkageScrollDispatcher {

    /**
     * LinkageHorizontalScrollView writes this on every touch event. It stays null until a view
     * using this dispatcher is touched.
     */
    LinkageHorizontalScrollView touchedView;

    @NonNull
    private final LinkageHorizontalScrollView mainView;

    private final List<LinkageHorizontalScrollView> linkedViews;

    public LinkageScrollDispatcher(@NonNull LinkageHorizontalScrollView mainView) {
        this.mainView = mainView;
        linkedViews = new ArrayList<>();
    }

    void syncScroll(int l, int t) {
        // The touched view is already at (l, t), so it is skipped both here and in the loop below.
        if (touchedView != mainView){
            mainView.smoothScrollTo(l, t);
        }
        for (LinkageHorizontalScrollView view : linkedViews) {
            if (touchedView != view)
                view.smoothScrollTo(l, t);
        }
    }

    public void addLinkedView(@NonNull LinkageHorizontalScrollView view){
        linkedViews.add(view);
    }

    public void alignToMain(@NonNull final LinkageHorizontalScrollView target) {
        // The offset is read now, so the posted scroll uses the main view's position at the time
        // of the call. The vertical offset is always forced to 0.
        final int mainScrollX = mainView.getScrollX();
        if (target.getScrollX() != mainScrollX){
            target.post(new Runnable() {
                @Override
                public void run() {
                    target.scrollTo(mainScrollX, 0);
                }
            });
        }
    }
}
