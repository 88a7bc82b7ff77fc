/*
 * Runs the system ping command for a PingTask and returns everything it wrote to standard output
 * as one newline-joined string. Before the command is built, PingTask cuts the host down to the
 * text inside its first parentheses, if there are any. Errors are only logged, so callers get
 * whatever output was read before the failure, or an empty string.
 */
package com.netease.mam.agent.netDiagno;

import com.netease.mam.agent.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetPing {

    public static String execPing(PingTask pingTask) {
        Process process = null;
        BufferedReader bufferedReader = null;
        String pingResultInfo = "";
        try {
            // The command is one string, so Runtime.exec splits it on whitespace, and the host
            // becomes a single argument.
            String command = "ping -c " + pingTask.sendCount + " " + pingTask.getHost();
            process = Runtime.getRuntime().exec(command);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = "";
            while ((str = bufferedReader.readLine()) != null) {
                pingResultInfo += str + "\n";
            }
            bufferedReader.close();
            process.waitFor();
        } catch (IOException ioe) {
            LogUtils.logConsole(ioe.getMessage());
        } catch (InterruptedException e) {
            LogUtils.logConsole(e.getMessage());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                process.destroy();
            } catch (Exception e) {
                // ignored
            }
        }
        return pingResultInfo;
    }

    public static class PingTask {
        private static final String MATCH_PING_HOST_IP = "(?<=\\().*?(?=\\))";
        private String host;
        public int sendCount;

        public String getHost() {
            return host;
        }

        public PingTask(String host, int packageCount) {
            this.host = host;
            this.sendCount = packageCount;
            Pattern regex = Pattern.compile(MATCH_PING_HOST_IP);
            Matcher matcher = regex.matcher(host);
            if (matcher.find()) {
                this.host = matcher.group();
            }
        }
    }
}
