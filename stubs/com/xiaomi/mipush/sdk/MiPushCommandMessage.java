// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk; its one-letter names kept): the result of a command.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> arguments, long resultCode) {
        this.command = command;
        this.arguments = arguments;
        this.resultCode = resultCode;
    }

    /** command */
    public String a() { return command; }
    /** command arguments */
    public List<String> b() { return arguments; }
    /** result code, 0 on success */
    public long c() { return resultCode; }
}
