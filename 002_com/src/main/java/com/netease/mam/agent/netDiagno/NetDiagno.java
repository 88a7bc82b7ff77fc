/*
 * Queues diagnosis requests and owns the single worker thread that consumes them. init must be
 * called first: it creates the singleton with a queue bounded by the AgentConfig queue size.
 * Before init, get returns null. The first diagno call starts a one-thread executor running a
 * DiagnoTask on the shared queue. stop ends that task and clears the running flag, so a later
 * diagno call starts a fresh worker.
 */
package com.netease.mam.agent.netDiagno;

import com.netease.mam.agent.AgentConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class NetDiagno {

    private DiagnoTask task;
    private ExecutorService executorService;

    private static NetDiagno diagno;
    private static volatile boolean running = false;
    private BlockingQueue<DiagnoInfo> diagnoQueue;
    private AgentConfig config;
    public void diagno(String domain,String reason, DiagnoType type){
        if (!running) {
            NetDiagno.get().start();
        }
        // Only NSINFO requests may be queued without a host; other types drop a null or blank
        // domain without any notice.
        if(!type.equals(DiagnoType.NSINFO) ) {
            if(domain == null){
                return;
            }
            domain = domain.trim();
            if(domain.equals("")) {
                return;
            }
        }
        // Uses offer rather than put, so when the bounded queue is full the request is discarded
        // instead of blocking the caller.
        diagnoQueue.offer(new DiagnoInfo(domain,reason, type));
    }
    private NetDiagno(AgentConfig config){
        this.diagnoQueue = new LinkedBlockingQueue<DiagnoInfo>(config.getQueueSize());
        this.config =config;
    }

    private void start(){

            running = true;
            task = new DiagnoTask(diagnoQueue);
            executorService = Executors.newFixedThreadPool(1);
            executorService.submit(task);

    }

    public void stop(){
        if (running) {
            task.stop();
            executorService.shutdown();
            running = false;
        }
    }

    public static NetDiagno get() {
        return diagno;
    }

    public static synchronized NetDiagno init(final AgentConfig config) {
        if (diagno == null){
            diagno = new NetDiagno(config);
        }
        return diagno;
    }

    public static enum DiagnoType{
        NETDIAGNO,PING,TRACEROUTE,NSINFO
    }
}
