/*
 * Global-layout listener that infers the soft keyboard from the gap between the root view's height
 * and the bottom of the visible window frame. A KeyboardCallbackAdapter gets only the first
 * detected keyboard height and is ignored after that. Other callbacks get a visibility report on
 * every layout pass and never get the height; KeyboardVisibilityCallback leaves that hook empty.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Starts true and turns false the first time the keyboard is detected, so it gates a one-time
     * height capture rather than tracking current visibility.
     */
    private boolean keyboardShown = true;

    private int keyboardHeight;

    @NonNull
    private final View rootView;

    @NonNull
    private final KeyboardCallback callback;

    public interface KeyboardCallback {

        void onKeyboardVisibilityChanged(boolean visible);

        void onKeyboardHeightChanged(int height);
    }

    // Callbacks of this type only receive the keyboard height
    public static abstract class KeyboardCallbackAdapter implements KeyboardCallback {
    }

    public static abstract class KeyboardVisibilityCallback implements KeyboardCallback {

        @Override
        public void onKeyboardHeightChanged(int height) {
        }
    }

    public KeyboardVisibilityListener(@NonNull View rootView,
                                      @NonNull KeyboardCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        if (callback instanceof KeyboardCallbackAdapter && !keyboardShown) {
            return;
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // Whatever lies below the visible frame counts as keyboard. Example: a screen of 1920 with
        // a frame bottom of 1100 gives 820, which is above 1920/3 = 640, so the keyboard counts as
        // shown.
        int keypadHeight = screenHeight - r.bottom;
        boolean isShow = keypadHeight > screenHeight / 3;
        if (isShow) {
            if (keyboardShown) {
                keyboardHeight = keypadHeight;
                keyboardShown = false;
                if (callback instanceof KeyboardCallbackAdapter) {
                    this.callback.onKeyboardHeightChanged(keyboardHeight);
                }
            }
            if (!(callback instanceof KeyboardCallbackAdapter)) {
                this.callback.onKeyboardVisibilityChanged(true);
            }
        } else {
            if (!(callback instanceof KeyboardCallbackAdapter)) {
                this.callback.onKeyboardVisibilityChanged(false);
            }
        }
    }
}
