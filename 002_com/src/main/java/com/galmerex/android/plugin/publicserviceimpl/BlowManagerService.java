/*
 * A singleton that records from the microphone into a cache file and polls its peak amplitude
 * every SPACE ms on the main looper. Each poll converts the amplitude to decibels, and polls at or
 * above db add to number. Reaching count reports count to the listener and stops. The timeout or a
 * failed start reports 0 instead. Call the setters and setOnBlowListener before start(), since
 * updateMicStatus() calls the listener directly.
 */
package com.galmerex.android.plugin.publicserviceimpl;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.common.config.AppConfig;
import com.galmerex.android.app.UserSessionManager;

import java.io.File;

public class BlowManagerService {

	private static BlowManagerService shakeManagerService = new BlowManagerService();

	private BlowManagerService() {

	}

	public static BlowManagerService getInstance() {
		return shakeManagerService;
	}

	private OnBlowListener onBlowListener;
	/**
	 * Decibel threshold a single poll must reach to be counted.
	 */
	private int db;
	/**
	 * Number of loud polls needed before success is reported.
	 */
	private int count;
	/**
	 * Timeout in seconds, measured from when recording starts.
	 */
	private int timeOut;
	private Context mContext;
	private Handler handler;
	public static final int MAX_LENGTH=600000;

	private int SPACE = 100;// ms
	private int BASE = 600;
	private long startTime;
	private long endTime;
	/**
	 * Loud polls so far; start() resets it to 0.
	 */
	private int number;
	private MediaRecorder mMediaRecorder;

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDb(int db) {
		this.db = db;
	}
	
	public void start() {
		mContext = UserSessionManager.getInstance().getContext();
		handler = new Handler(mContext.getMainLooper());
		number = 0;
		
		if (mMediaRecorder == null) { 
			mMediaRecorder = new MediaRecorder(); 
		}

		try {
			// Deletes any previous file so each start() records into a new one.
			File saveFile=new File(AppConfig.cachePath+"record");
			if(saveFile.exists()){
				saveFile.delete();
			}
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);  
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);  
			mMediaRecorder.setOutputFile(saveFile.getAbsolutePath());  
			// 600000 ms, that is ten minutes.
			mMediaRecorder.setMaxDuration(MAX_LENGTH); 
			mMediaRecorder.prepare(); 
			mMediaRecorder.start(); 
			startTime = System.currentTimeMillis();
			updateMicStatus();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed start reports 0 so the caller still gets a result.
			if (mMediaRecorder != null) {
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
			if (onBlowListener != null) {
				onBlowListener.setCount(0);
			}
		}
	}

	public void stop() {
		if(mMediaRecorder!=null){
			try{
				mMediaRecorder.stop();
				mMediaRecorder.reset();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				mMediaRecorder.release();
				mMediaRecorder=null;
			}
		}
	}

	private void updateMicStatus() {
		endTime = System.currentTimeMillis();
		// Example: timeOut 5 reports 0 once more than 5000 ms have passed.
		if ((endTime - startTime) > timeOut * 1000) {
			onBlowListener.setCount(0);
			stop();
		} else {
			if (mMediaRecorder != null) {
				// getMaxAmplitude returns the peak since the previous call. Example: peak 6000 /
				// BASE 600 gives ratio 10, and 20 * log10(10) = 20 dB. Integer division means any
				// peak below 1200 gives ratio 0 or 1, which leaves 0 dB.
				int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
				double db = 0;
				if (ratio > 1)
					db = 20 * Math.log10(ratio);
				if ((int) db >= BlowManagerService.this.db) {
					number++;
				}
				// With count 0, the very first poll succeeds.
				if (number >= count) {
					onBlowListener.setCount(count);
					stop();
				} else {
					// The polling chain ends once mMediaRecorder is null, because that branch
					// posts nothing more.
					handler.postDelayed(runnable, SPACE);
				}
			}
		}
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			updateMicStatus();
		}
	};

	

	public void setOnBlowListener(OnBlowListener onBlowListener) {
		this.onBlowListener = onBlowListener;
	}

	public interface OnBlowListener {
		public void setCount(int count);
	}
}
