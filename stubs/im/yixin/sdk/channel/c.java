// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): a request from the Yixin client.
package im.yixin.sdk.channel;

public class c {
}
