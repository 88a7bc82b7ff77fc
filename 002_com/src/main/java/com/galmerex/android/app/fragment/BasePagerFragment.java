/*
 * Pager fragment base that reports page start and end to analytics only while the page is both
 * resumed and marked visible by setUserVisibleHint. onResume, onPause and setUserVisibleHint
 * update the two flags and then call trackPageStart or trackPageEnd. The pageStarted flag keeps
 * each reported end paired with an earlier start.
 */
package com.galmerex.android.app.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.galmerex.android.analysis.MobileAnalysis;

import java.util.HashMap;

public abstract class BasePagerFragment extends BaseFragment {

    private boolean resumed;
    /**
     * Set only by setUserVisibleHint, so it stays false for a fragment that never receives a
     * visible hint.
     */
    protected boolean userVisible;

    protected String analysisAlias = "";
    protected HashMap analysisParams;
    private boolean pageStarted;
    private boolean useSuperAnalysis = true;

    public BasePagerFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        trackPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        trackPageEnd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // onUserVisible runs before the page-start check, on every visible hint, even while the
        // fragment is paused.
        if (userVisible) {
            onUserVisible();
            trackPageStart();
        } else {
            trackPageEnd();
        }
    }

    protected void onUserVisible() {

    }

    /**
     * Example: a true hint arriving before onResume fails isPageVisible, and the later onResume
     * starts the page.
     */
    private void trackPageStart() {
        if (useSuperAnalysis && isPageVisible()) {
            onPageStarted();
            MobileAnalysis.onPageStart(this.getClass().getSimpleName(), analysisAlias, analysisParams);
            pageStarted = true;
        }
    }

    /**
     * Only ends a page that was started, so onPause followed by a false hint reports one end, not
     * two.
     */
    private void trackPageEnd() {
        if (useSuperAnalysis && pageStarted) {
            onPageEnded();
            MobileAnalysis.onPageEnd(this.getClass().getSimpleName(), analysisAlias, analysisParams);
            pageStarted = false;
        }
    }

    protected boolean isPageVisible() {
        return userVisible && resumed;
    }

    public void setUseSuperAnalysis(boolean useSuperAnalysis) {
        this.useSuperAnalysis = useSuperAnalysis;
    }

    protected void onPageStarted() {

    }

    protected void onPageEnded() {

    }

    /**
     * Null or empty text is shown as an empty string.
     */
    protected void setTextOrEmpty(@NonNull TextView textView, @Nullable String text) {
        text = TextUtils.isEmpty(text) ? "" : text;
        textView.setText(text);
    }

    public void setAnalysisAlias(String analysisAlias) {
        this.analysisAlias = analysisAlias;
    }
}
