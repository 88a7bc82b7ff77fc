package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose users override only the callbacks they need.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
}
