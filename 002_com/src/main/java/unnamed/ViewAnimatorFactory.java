package unnamed;

import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Builds the circular reveal of a view.
 */
public class ViewAnimatorFactory {

    /**
     * The circle is centred at (centerX, centerY) in the view's own coordinates and grows from
     * startRadius to endRadius. The view must be attached when the animator starts.
     */
    public static ViewAnimator createRevealAnimator(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new ViewAnimator(ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius));
    }
}
