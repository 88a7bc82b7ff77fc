// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): makes the API. There is no Yixin client on this
// phone, so no request can be handed over (false), as the SDK reports then.
package im.yixin.sdk.api;

import android.content.Context;

public class i {
    public static d a(Context context, String appId) {
        return new d() {
            @Override
            public boolean a(im.yixin.sdk.api.a request) {
                return false;
            }
        };
    }
}
