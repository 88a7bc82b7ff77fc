// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): a request to Yixin.
package im.yixin.sdk.api;

public abstract class a {
    /** transaction */
    public String a_3;

    /** the request type */
    public abstract int a();
}
