package com.galmerex.android;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: the phone's Toast.makeText takes a null text (a toast that is then given a view of its own,
 * as BindPhoneActivity's result toast is), while Robolectric's ShadowToast calls text.toString(). Use with
 * {@code @Config(shadows = ShadowTextlessToast.class)}.
 */
@Implements(Toast.class)
public class ShadowTextlessToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
