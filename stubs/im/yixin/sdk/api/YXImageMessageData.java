// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): an image to share.
package im.yixin.sdk.api;

public class YXImageMessageData implements YXMessage.YXMessageData {
    public byte[] imageData;
}
