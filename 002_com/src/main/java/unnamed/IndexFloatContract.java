/*
 * Contract for a floating button. The view receives a FloatEventListener through ResultCallback
 * and exposes its Activity, and the listener receives event data together with the button layout.
 */
package unnamed;

import android.app.Activity;

import com.galmerex.android.common.model.eventtype.IndexFloatActEvent;
import com.galmerex.android.common.widget.view.SuspendButtonLayout;

public interface IndexFloatContract {

    interface FloatEventListener {

        void onFloatEventUpdated(IndexFloatActEvent event, SuspendButtonLayout buttonLayout);
    }

    interface FloatView extends ResultCallback<IndexFloatContract.FloatEventListener> {

        Activity getActivity();
    }
}
