/*
 * Runs as the consumer of the diagnosis queue. It blocks for each request, runs the request
 * through NetDiagnoService and hands the result to DataCollector. It loops until stop() is called
 * or the thread is interrupted.
 */
package com.netease.mam.agent.netDiagno;

import com.netease.mam.agent.AgentConfig;
import com.netease.mam.agent.collector.DataCollector;
import com.netease.mam.agent.util.LogUtils;

import java.util.concurrent.BlockingQueue;

public class DiagnoTask implements Runnable{
    private BlockingQueue<DiagnoInfo> diagnoQueue;
    private AgentConfig config;
    /**
     * Volatile so that a stop() call made on another thread is seen by the worker loop.
     */
    private volatile boolean stop = false;

    public DiagnoTask(BlockingQueue<DiagnoInfo> diagnoQueue) {
        this.diagnoQueue = diagnoQueue;
    }

    @Override
    public void run() {
        while (!stop && !Thread.currentThread().isInterrupted()) {
            try {
                DiagnoInfo diagnoInfo = diagnoQueue.take();
                NetDiagnoResult data = null;
                // The flag is checked again after the blocking take and again after the diagnosis,
                // so a request pulled just before stop() is neither run nor reported.
                if (!stop) {
                    data = getResult(diagnoInfo);
                }
                if (!stop) {
                    DataCollector.get().addData(data);
                }
            } catch (InterruptedException e) {
                LogUtils.logConsole(e.getMessage());
            }
        }
    }

    private NetDiagnoResult getResult(DiagnoInfo diagnoInfo) {
        return NetDiagnoService.getInstance().diagno(diagnoInfo);
    }
    public void stop(){
        stop = true;
    }
}
