// Stand-in for the Yixin SDK (im.yixin.sdk; its one-letter names kept, the files give no other): a web page to share.
package im.yixin.sdk.api;

public class YXWebPageMessageData implements YXMessage.YXMessageData {
    public String webPageUrl;
}
