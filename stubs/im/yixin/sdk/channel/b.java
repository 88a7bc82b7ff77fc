// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): a message from the Yixin client.
package im.yixin.sdk.channel;

public class b {
}
