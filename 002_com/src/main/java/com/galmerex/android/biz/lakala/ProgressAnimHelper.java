/*
 * Animates the width of the web screen's progress line in two linear stages, sized as percentages
 * of the screen width. The line grows from 0 to 80 percent over 800 ms while a page loads, then
 * from 80 to 100 percent over 200 ms once it finishes, and afterwards collapses to zero width.
 * onPageStarted restarts the first stage. onPageFinished starts the second stage at once, or
 * leaves it to the first stage's end listener. The shared pendingSecondStage flag records whether
 * the finish has been reported for the current load.
 */
package com.galmerex.android.biz.lakala;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

public class ProgressAnimHelper {
    WidthAnimator firstStage;
    WidthAnimator secondStage;
    /**
     * Set by onPageFinished and cleared by onPageStarted for non-redirect URLs. The first stage's
     * end listener starts the second stage only while it is true.
     */
    private boolean pendingSecondStage;

    public ProgressAnimHelper(LakaLaWebViewActivity activity) {
        setupAnimations(activity);
    }

    /**
     * Assumes the view already has layout params, and writes the width in pixels.
     */
    private void setViewWidth(View mView, int mWidth) {
        ViewGroup.LayoutParams mParams = mView.getLayoutParams();
        mParams.width = mWidth;
        mView.setLayoutParams(mParams);
    }

    private void setupAnimations(LakaLaWebViewActivity activity) {
        final View progressView = activity.getProgressLine();
        // On a screen 1080 px wide this stage animates from 0 to 864 px, and secondStage from 864
        // to 1080 px.
        firstStage = new WidthAnimator(progressView, 0, 80);

        firstStage.setDuration(800);

        secondStage = new WidthAnimator(progressView, 80, 100);
        secondStage.setDuration(200);

        firstStage.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (pendingSecondStage) {
                    secondStage.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        secondStage.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if(progressView != null) {
                    // The 50 ms delay lets a load that starts right after a finish keep the bar.
                    // The reset to zero happens only if neither stage is running by then.
                    progressView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressView != null) {
                                if (!firstStage.isRunning() && !secondStage.isRunning()) {
                                    setViewWidth(progressView, 0);
                                }
                            }
                        }
                    }, 50);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void onPageStarted(String url) {
        // redirect pages leave the running progress untouched
        if (url == null || !url.contains("m/redirect.html?target=")) {
            // A null URL still clears the pending flag, but it does not restart the bar.
            pendingSecondStage = false;

            if (!TextUtils.isEmpty(url)) {
                completeProgress();
            }
        }
    }

    private void completeProgress() {
        // end() jumps the second stage to its final width and fires its end listener. That
        // listener's delayed reset then finds the first stage running and skips.
        if (secondStage.isRunning()) {
            secondStage.end();
        }
        if (!firstStage.isRunning()) {
            firstStage.start();
        }
    }

    public void onPageFinished(String url) {
        // If the first stage is still running, its end listener starts the second stage, because
        // the flag is now true.
        pendingSecondStage = true;
        if (!firstStage.isRunning()) {
            secondStage.start();
        }
    }

    private class WidthAnimator {

        ValueAnimator animator;
        int endWidth;
        int startWidth;
        View view;
        Animator.AnimatorListener listener;

        /**
         * Pixel widths are fixed from the display width at construction. The view must be non-null
         * here because its context supplies the display metrics.
         */
        WidthAnimator(View view, int startPercent, int endPercent) {
            this.view = view;
            DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
            startWidth = (int) (startPercent * dm.widthPixels / 100.0);
            endWidth = (int) (endPercent * dm.widthPixels / 100.0);
            setupAnimator();
        }

        private void setupAnimator() {
            this.animator = ValueAnimator.ofInt(startWidth, endWidth);

            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        // Reads from the stored animator rather than the callback argument; both
                        // are the same object.
                        int mWidth = (Integer) animator.getAnimatedValue();
                        ViewGroup.LayoutParams mParams = view.getLayoutParams();
                        mParams.width = mWidth;
                        view.setLayoutParams(mParams);
                    }
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (view != null) {
                        // Snapping to the start width on start and to the end width on end means
                        // that an early end() still leaves the bar at its target. A cancel sets no
                        // width.
                        setViewWidth(view, startWidth);
                    }
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (view != null) {
                        setViewWidth(view, endWidth);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
        }

        void setDuration(long millis) {
            if (animator != null) {
                animator.setDuration(millis);
            }
        }

        public void setListener(Animator.AnimatorListener listener) {
            this.listener = listener;
        }

        /**
         * Starting a stage that is already running does nothing, so repeated page events do not
         * send it back to its beginning.
         */
        void start() {
            if (!isRunning()) {
                animator.start();
            }
        }

        void end() {
            animator.end();
        }

        boolean isRunning() {
            return animator.isRunning();
        }
    }

}
