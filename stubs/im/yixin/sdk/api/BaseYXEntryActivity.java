// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): the screen Yixin answers to.
package im.yixin.sdk.api;

import android.app.Activity;

public abstract class BaseYXEntryActivity extends Activity {
    protected abstract d a();

    public abstract void a(b response);

    public abstract void a(im.yixin.sdk.api.a request);
}
