// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): the API that talks to the Yixin client.
package im.yixin.sdk.api;

public interface d {
    /** sends a request; false when it could not be handed to Yixin */
    boolean a(im.yixin.sdk.api.a request);
}
