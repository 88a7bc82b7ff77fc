/*
 * Keeps reconnecting on a background thread until the ConnectManager reports it is authenticated
 * or the thread is interrupted. The wait between attempts grows with the attempt count.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.util.Log;

public class ReconnectionThread extends Thread {
	private ConnectManager mConnectManager;
	private int waiting;
	private String serverIp;
	private int port;

	ReconnectionThread(ConnectManager connectManager, String serverIp, int port) {
		this.mConnectManager = connectManager;
		waiting = 0;
		this.serverIp = serverIp;
		this.port = port;
	}

	@Override
	public void run() {
		try {
			// Being interrupted during sleep ends the thread through the catch.
			while(!isInterrupted() && !mConnectManager.isAuthed()) { // 未认证成功前持续重连
				Thread.sleep(waiting()*1000);
                Log.d("断线重连！！！");
				mConnectManager.connect(serverIp, port);
				waiting++;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private int waiting() {
		// Seconds to wait: counts 0–7 give 10, 8–13 give 60, 14–20 give 300, and later counts give
		// 600. For example, the ninth attempt (waiting is 8) waits one minute.
		return waiting > 20 ? 600 : (waiting > 13 ? 300 : (waiting <= 7 ? 10 : 60));
	}
}
