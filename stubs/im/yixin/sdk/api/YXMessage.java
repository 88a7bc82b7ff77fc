// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): a message to share.
package im.yixin.sdk.api;

public class YXMessage {
    public interface YXMessageData {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public YXMessageData messageData;

    public YXMessage(YXMessageData messageData) {
        this.messageData = messageData;
    }
}
