/*
 * Sends one stored payload by HTTP POST to the endpoint chosen by its data-type header,
 * gzip-compressed when the config asks for it, after checking that the current network type is
 * allowed. Any failure, including a non-200 status, is rethrown as a RuntimeException carrying
 * only the message, which is how Harvest learns that the row was not sent.
 */
package com.netease.mam.agent.handler;

import com.netease.mam.agent.AgentConfig;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.util.LogUtils;
import com.netease.mam.agent.util.NetworkUtils;
import com.netease.mam.agent.util.PackUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DefaultDataHandler implements DataHandler {

    private static final int HTTP_CONNECTION_TIMEOUT = 5000;
    private static final int HTTP_READ_TIMEOUT = 30000;
    private AgentConfig config;

    public DefaultDataHandler(AgentConfig config) {
        this.config = config;
    }

    @Override
    public void handle(Map<String, String> headers, String body) {
        try {
            NetworkUtils.synNetworkTypeInMobile(MamAgent.get().getAgentContext());
            // Compares enum ordinals, so the current network must come at or after the configured
            // upload network in the enum's declared order.
            if (NetworkUtils.getNetworkTypeInMobile().ordinal() < config.getUploadNetwork().ordinal()) {
                throw new Exception("Network Type not allowed!");
            }
            byte[] payload = body.getBytes("utf-8");
            if (MamAgent.get().getConfig().isCompressed()) {
                payload = PackUtils.compressionGzipData(payload);
                headers.put("X-MAM-Compressed", "true");
            }
            String url = null;
            // The type header only routes the request and is removed before sending; an unknown or
            // empty type leaves url null, so new URL fails into the catch below.
            String dataType = headers.get("X-NAPM-DataType");
            if (dataType.equals("I")) {
                url = config.getTraceCollectorUrl();
            } else if (dataType.equals("D")){
                url = config.getNetDiagnoUrl();
            } else if (dataType.equals("H")) {
                url = config.getStateUrl();
            }

            headers.remove("X-NAPM-DataType");

            HttpURLConnection connection = null;
            long countTotal = 0;
            URL endPoint = new URL(url);
            connection = (HttpURLConnection) endPoint.openConnection();
            connection.setRequestMethod("POST");

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    connection.addRequestProperty(entry.getKey(), entry.getValue());
                    // countTotal only feeds the log line; for example, headers totalling 120
                    // characters plus a 400-byte payload log size=520.
                    countTotal += entry.getKey().length();
                    countTotal += entry.getValue().length();
                }
            }
            countTotal += payload.length;

            LogUtils.logConsole("try to send monitor data, size=" + countTotal + ", data type: " + dataType);

            connection.setDoOutput(true);
            connection.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
            connection.setReadTimeout(HTTP_READ_TIMEOUT);
            connection.getOutputStream().write(payload);

            int statusCode = connection.getResponseCode();
            if (statusCode == 200) {
                LogUtils.logConsole("Send successful");
            } else {
                throw new Exception("status code: " + statusCode);
            }
        } catch (Exception e) {
            LogUtils.logConsole("Send failed :");
            // Rethrowing stops Harvest before it deletes the row and makes it cancel its upload
            // task.
            throw new RuntimeException(e.getMessage());
        }
    }
}
