package com.netease.mam.agent.tracer;

import com.netease.mam.agent.collector.DataCollector;

import java.net.SocketTimeoutException;
import java.util.Collections;
import java.net.UnknownHostException;

/**
 * Records the request running on the calling thread, step by step; when it is read to its end or
 * fails, the finished TransactionState goes to the DataCollector.
 */
public class Tracer {
    private static final ThreadLocal<TransactionState> current = new ThreadLocal<TransactionState>();

    /**
     * Starts recording the request with this id; false when it is already being recorded.
     */
    public static boolean requestStart(int id) {
        TransactionState state = current.get();
        if (state != null && state.id == id) {
            return false;
        }
        state = new TransactionState();
        state.id = id;
        state.setRequestStartTime(System.currentTimeMillis());
        current.set(state);
        return true;
    }

    public static void url(String url) {
        TransactionState state = current.get();
        if (state != null) state.setUrl(url);
    }

    public static void ip(String ip) {
        TransactionState state = current.get();
        if (state != null) state.setIps(Collections.singletonList(ip));
    }

    public static void httpDns(boolean httpDns) {
        TransactionState state = current.get();
        if (state != null) state.setHttpDns(httpDns);
    }

    public static void requestHeader(String name, String value) {
        TransactionState state = current.get();
        if (state != null) state.getRequestHeaders().put(name, value);
    }

    public static void requestEnd() {
        TransactionState state = current.get();
        if (state != null) state.setRequestEndTime(System.currentTimeMillis());
    }

    public static void bytesSend(long bytes) {
        TransactionState state = current.get();
        if (state != null) state.setSendBytes(bytes);
    }

    public static void status(int code) {
        TransactionState state = current.get();
        if (state != null) state.setStatusCode(code);
    }

    public static void responseHeader(String name, String value) {
        TransactionState state = current.get();
        if (state != null) state.getResponseHeaders().put(name, value);
    }

    public static void responseEnd() {
        TransactionState state = current.get();
        if (state != null) state.setResponseEndTime(System.currentTimeMillis());
    }

    public static void bytesReceived(long bytes) {
        TransactionState state = current.get();
        if (state != null) state.setReceivedBytes(bytes);
    }

    /**
     * The response is read to its end: the request is recorded.
     */
    public static void readEnd() {
        TransactionState state = current.get();
        if (state != null) {
            current.remove();
            state.setReadEndTime(System.currentTimeMillis());
            collect(state);
        }
    }

    /**
     * The request failed: it is recorded with the error.
     */
    public static void exception(Exception e) {
        TransactionState state = current.get();
        if (state != null) {
            current.remove();
            addState(state, e);
        }
    }

    /**
     * Records a request of another thread (an asynchronous call), with its error if it failed.
     */
    public static void addState(TransactionState state, Exception e) {
        if (e != null) {
            state.setErrorCode(errorCode(e));
            state.setErrorMsg(String.valueOf(e.getMessage()));
        }
        if (state.getReadEndTime() == 0) {
            state.setReadEndTime(System.currentTimeMillis());
        }
        collect(state);
    }

    private static int errorCode(Exception e) {
        if (e instanceof UnknownHostException) return -2;
        if (e instanceof SocketTimeoutException) return -3;
        return -1;
    }

    private static void collect(TransactionState state) {
        DataCollector collector = DataCollector.get();
        if (collector != null) {
            collector.addData(state);
        }
    }
}
