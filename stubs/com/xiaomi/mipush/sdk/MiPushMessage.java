// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk; its one-letter names kept): one pushed message.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private final String messageId;
    private final String title;
    private final Map<String, String> extra;

    public MiPushMessage(String messageId, String title, Map<String, String> extra) {
        this.messageId = messageId;
        this.title = title;
        this.extra = extra;
    }

    /** message id */
    public String i() { return messageId; }
    /** title */
    public String j() { return title; }
    /** extra fields */
    public Map<String, String> m() { return extra; }
}
