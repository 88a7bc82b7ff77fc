/*
 * A singleton that counts shakes from the accelerometer. Readings closer than 70 ms to the last
 * processed one are skipped. Each processed reading computes a speed from the change since the
 * last one, and speeds of at least 3000 add to number. Reaching count reports count to the
 * listener. A timer posted in start() reports 0 after timeOut seconds unless hasDone is already
 * set. Call setCount, setTimeOut and setOnShakeListener before start(); stop() uses the manager
 * and handler that start() creates.
 */
package com.galmerex.android.plugin.publicserviceimpl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.galmerex.android.app.UserSessionManager;

public class ShakeManagerService implements SensorEventListener {

	private static ShakeManagerService shakeManagerService = new ShakeManagerService();

	private ShakeManagerService() {

	}

	public static ShakeManagerService getInstance() {
		return shakeManagerService;
	}

	// 速度阈值，当摇晃速度达到这值后产生作用
	private static final int SPEED_SHRESHOLD = 3000;
	// 两次检测的时间间隔
	private static final int UPTATE_INTERVAL_TIME = 70;
	// 传感器管理器
	private SensorManager sensorManager;
	// 传感器
	private Sensor sensor;
	private Context mContext;
	// 上次加速度传感器获得的数据
	private float lastX;
	private float lastY;
	private float lastZ;
	// 上次检测时间
	private long lastUpdateTime;
	/**
	 * Number of qualifying shakes needed for success.
	 */
	private int count;
	private int number;
	/**
	 * Timeout in seconds for the timer posted in start().
	 */
	private int timeOut;
	/**
	 * Set on success so a timer that already fired, or is about to, does not also report 0.
	 */
	private boolean hasDone = false;
	private OnShakeListener onShakeListener;
	private Handler handler;

	public void setCount(int count) {
		this.count = count;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void start() {
		// lastX, lastY, lastZ and lastUpdateTime are not reset, so the first reading after a start
		// is compared with values left from an earlier run.
		number = 0;
		hasDone = false;
		mContext = UserSessionManager.getInstance().getContext();
		// 获得传感器管理器
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		// 获得加速度传感器
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// 注册
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		handler = new Handler(mContext.getMainLooper());
		// Example: timeOut 10 posts the timeout check 10000 ms later.
		handler.postDelayed(runnable, timeOut * 1000);
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (!hasDone) {
				onShakeListener.setCount(0);
				stop();
			}

		}
	};

	/**
	 * Unregisters the sensor and removes any pending timeout runnable.
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// 现在检测时间
		long currentUpdateTime = System.currentTimeMillis();
		// 两次检测的时间间隔
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// 判断是否达到了检测时间间隔
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;
		// 现在的时间变成last时间
		lastUpdateTime = currentUpdateTime;

		// 获得x,y,z坐标
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// 获得x,y,z的变化值
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		// 将现在的坐标变成last坐标
		lastX = x;
		lastY = y;
		lastZ = z;

		// The change is divided by the elapsed ms and scaled by 10000. Example: a change of (3, 4,
		// 0) over 100 ms gives 5 / 100 * 10000 = 500, which is not counted. A change of length 30
		// over 100 ms gives 3000, which counts.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		// 达到速度阈值，计一次
		if (speed >= SPEED_SHRESHOLD) {
			number++;
		}
		// With count 0, the first processed reading succeeds.
		if (number >= count) {
			onShakeListener.setCount(count);
			stop();
			hasDone = true;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void setOnShakeListener(OnShakeListener onShakeListener) {
		this.onShakeListener = onShakeListener;
	}

	public interface OnShakeListener {
		public void setCount(int count);
	}
}
