// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): the receiver that registers the app with Yixin.
package im.yixin.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class YXAPIBaseBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        i.a(context, a());
    }

    /** the app id */
    protected abstract String a();

    protected void a(im.yixin.sdk.channel.b message) {
    }

    protected void a(im.yixin.sdk.channel.c request) {
    }
}
