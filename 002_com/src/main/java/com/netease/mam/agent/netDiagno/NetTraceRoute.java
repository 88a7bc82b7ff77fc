/*
 * Builds traceroute text by running the system ping once per TTL, from the task's starting TTL up
 * to 30, and turning each run's output into one line of the form "ttl hop". It stops early once a
 * reply shows that the host itself answered.
 */
package com.netease.mam.agent.netDiagno;

import com.netease.mam.agent.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Traceroute without the native library: pings the host with a growing TTL, one line per hop,
 * until the host itself answers or the hop limit is reached.
 */
public class NetTraceRoute {
    private static final int MAX_HOPS = 30;

    public static String execTrace(TraceTask task) {
        StringBuilder result = new StringBuilder();
        // Starting at TTL 1 this runs at most 30 pings; a starting TTL above 30 returns an empty
        // string.
        for (int ttl = task.ttl; ttl <= MAX_HOPS; ttl++) {
            String out = ping(task.host, ttl);
            String hop = hopLine(out);
            // A run with no "from" line, including one that failed and gave empty output, is
            // written as "***", and the loop goes on.
            result.append(ttl).append(' ').append(hop == null ? "***" : hop).append('\n');
            if (out.contains(" bytes from ")) {
                break;
            }
        }
        return result.toString();
    }

    private static String hopLine(String out) {
        for (String line : out.split("\n")) {
            // Both a router's "From" line and the host's "bytes from" reply match, so the last
            // hop's line is the reply itself.
            if (line.contains("From ") || line.contains("from ")) {
                return line.trim();
            }
        }
        return null;
    }

    private static String ping(String host, int ttl) {
        StringBuilder out = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ping -c 1 -t " + ttl + " " + host);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
            reader.close();
            process.waitFor();
        } catch (IOException e) {
            LogUtils.logConsole(e.getMessage());
        } catch (InterruptedException e) {
            LogUtils.logConsole(e.getMessage());
        } finally {
            if (process != null) {
                // The process is destroyed even after an exception, so no ping is left running.
                process.destroy();
            }
        }
        return out.toString();
    }

    public static class TraceTask {
        final String host;
        final int ttl;

        public TraceTask(String host, int ttl) {
            this.host = host;
            this.ttl = ttl;
        }
    }
}
