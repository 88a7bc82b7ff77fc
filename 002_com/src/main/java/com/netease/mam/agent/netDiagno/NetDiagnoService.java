/*
 * Runs the network checks for one DiagnoInfo and packs them into a NetDiagnoResult. diagno clears
 * three per-run text fields and records the start time, host, reason and mobile network type. It
 * then dispatches by type: PING runs the system ping, TRACEROUTE uses the tracepath native library
 * when it loaded, NSINFO fetches a resolver-info page over HTTP, and any other type runs all
 * three. All results go through instance fields of the one shared instance, so diagno calls must
 * not overlap, as they do not under DiagnoTask's single thread.
 */
package com.netease.mam.agent.netDiagno;

import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.util.LogUtils;
import com.netease.mam.agent.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetDiagnoService {

    private static NetDiagnoService instance;
    private String tracerouteResult;

    private String pingResult;
    private String nsInfo;
    private final int pingCount = 10;
    private static boolean loaded = false;
    static{
        try {
            System.loadLibrary("tracepath");
            loaded = true;
            LogUtils.logConsole("libtracepath.so loaded");
        } catch (UnsatisfiedLinkError e) {
            LogUtils.logConsole(e.getMessage());
        }catch (Exception e) {
            LogUtils.logConsole(e.getMessage());
        }
    }

    //默认使用jni的traceroute工具
    public static boolean useJni = true;

    /**
     * Holder idiom: the JVM creates the instance thread-safely when getInstance first touches this
     * class.
     */
    public static class HolderClass{
        private static final NetDiagnoService instance = new NetDiagnoService();
    }
    private NetDiagnoService(){
        tracerouteResult = "";
        pingResult = "";
        nsInfo = "";
    }

    public static NetDiagnoService getInstance(){
        instance = HolderClass.instance;
        return instance;
    }

    public NetDiagnoResult diagno(DiagnoInfo diagnoInfo){
        tracerouteResult = "";
        pingResult = "";
        nsInfo = "";
        NetDiagnoResult diagnoResult = new NetDiagnoResult();
        NetworkUtils.synNetworkTypeInMobile(MamAgent.get().getAgentContext());
        diagnoResult.setDiagnoseStart(System.currentTimeMillis());
        diagnoResult.setDormain(diagnoInfo.host);
        diagnoResult.setNetEnvironment(NetworkUtils.getNetworkTypeInMobile().ordinal());
        diagnoResult.setDiagnoseReason(diagnoInfo.reason);
        switch (diagnoInfo.type) {
            case PING:
                getPingResultUseJava(diagnoInfo.host);
                break;
            case TRACEROUTE:
                getTraceroute(diagnoInfo.host);
                break;
            case NSINFO:
                getNsInfo(diagnoInfo.host);
                break;
            default:
                getTraceroute(diagnoInfo.host);
                getPingResultUseJava(diagnoInfo.host);
                getNsInfo(diagnoInfo.host);
                break;
        }
        diagnoResult.setDiagnoseEnd(System.currentTimeMillis());
        diagnoResult.setNsinfo(nsInfo);
        diagnoResult.setTraceRouteResult(tracerouteResult);
        diagnoResult.setPingResult(pingResult);
        return diagnoResult;
    }

    private void getNsInfo(String host) {
        // The response is decoded as GB2312 and joined line by line with newlines. On any failure
        // the field holds an error message instead, so it is never null.
        nsInfo= "";
        try {
            URL url = new URL("http://nstool.example/info.js");
            HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
            httpURLConnection.connect();
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "GB2312"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                nsInfo += line + "\n";
            }
            inputStream.close();
        } catch (Exception e) {
            LogUtils.logConsole("get nsInfo error: "+e.getMessage());
            nsInfo = "can't get nsInfo: "+e.getMessage();
        }
    }

    /**
     * Sends ten echo requests. The first-reply pattern alone cannot trigger the placeholder,
     * because it is added only when the output is completely empty. Non-empty failure text from
     * ping is therefore kept as is.
     */
    private void getPingResultUseJava(String host) {
        String execResult = NetPing.execPing(new NetPing.PingTask(host, pingCount));
        Pattern regex = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");
        Matcher matcher = regex.matcher(execResult);
        boolean find = matcher.find();
        if (!find && execResult.length() == 0) {
            execResult = execResult + "unknown host or network error\n";
        }
        this.pingResult = execResult;
    }

    private void getTraceroute(String host){
        tracerouteResult = "";
        if (useJni && loaded) {    //traceroute by jni if the library is loaded
            try {
                startJNICTraceRoute(host);
            } catch (UnsatisfiedLinkError ule) { //traceroute by java code if the jni call fails
                LogUtils.logConsole("c调用失败,改调JAVA代码");
                getTracerouteUseRuntime(host);
            }
        }else {
            getTracerouteUseRuntime(host);
        }
    }
    private void getTracerouteUseRuntime(String host){
        tracerouteResult = NetTraceRoute.execTrace(new NetTraceRoute.TraceTask(host, 1));
    }
    /**
     * This native method returns void. On the JNI path, text can only reach tracerouteResult
     * through the public printTraceInfo, which appends to that field.
     */
    public native void startJNICTraceRoute(String host);

    /**
     * Adds a newline only to text containing "ms" or "***", such as a hop timing line; any other
     * text is appended unchanged.
     */
    public void printTraceInfo(String traceInfo){
        String traceResult = traceInfo;
        if(traceInfo.contains("ms") || traceInfo.contains("***") ){
            traceResult = traceInfo+"\n";
        }
        tracerouteResult += traceResult;
    }

}
