package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;

/**
 * One reveal animation of a view: set its duration, interpolator and listener, then start it.
 */
public class ViewAnimator {

    private final Animator animator;

    ViewAnimator(Animator animator) {
        this.animator = animator;
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /**
     * Replaces any listener set before.
     */
    public void setListener(Animator.AnimatorListener listener) {
        animator.removeAllListeners();
        animator.addListener(listener);
    }

    public void start() {
        animator.start();
    }
}
