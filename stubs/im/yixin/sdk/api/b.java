// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): Yixin's response.
package im.yixin.sdk.api;

public abstract class b {
    /** the response type */
    public abstract int a();
}
