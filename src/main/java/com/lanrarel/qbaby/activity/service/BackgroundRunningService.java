/*
 * Runs a watchdog that exits the app after it has stayed out of sight for a while. Each start
 * replaces the single Timer. Its task fires every minute after a one-minute delay and calls
 * isBackgroundRunning. That check both reports the state and updates the shared counter time: it
 * adds one while the app's process is neither foreground nor visible, or the screen is locked, and
 * resets the counter to zero once the app is shown. When the counter reaches 29 the task asks
 * QBabyApplication to exit, and onDestroy cancels the timer.
 */
package com.lanrarel.qbaby.activity.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lanrarel.qbaby.activity.QBabyApplication;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BackgroundRunningService extends Service {

	private static final String	TAG		= "Service";
	/**
	 * Counts consecutive checks that found the app hidden or locked. Only the timer task changes
	 * it, through isBackgroundRunning, and a restart of the service does not reset it.
	 */
	private int					time	= 0;
	private Timer				timer;

	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "ServiceDemo onBind");
		// Returning null means clients cannot bind; the service works through start requests.
		return null;
	}

	@Override
	public void onCreate() {
		Log.v(TAG, "ServiceDemo onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v(TAG, "ServiceDemo onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "ServiceDemo onStartCommand");
		// 再次启动时先停掉上一次的计时器，只留一个在计数
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The check bumps or resets time as a side effect, so it must run before time is
				// compared. Trace: if the app is hidden at every tick, time is 1 at the first tick
				// at 60 s and reaches 29 at the 29th tick, about 29 minutes after the start, and
				// exit is called.
				if (isBackgroundRunning()) {
					if (time == 29) {
						// 后台运行计数达到29次（每分钟检测一次）时退出应用
						QBabyApplication.getInstance().exit();
					}
				}
			}
		};
		// The first check runs one minute after the start and then every minute after that; Timer
		// runs the task on its own background thread.
		timer.schedule(task, 1000 * 60, 1000 * 60);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Returns true when a process whose name starts with the package name is neither foreground
	 * nor visible, or when the keyguard restricts input. The first matching process decides the
	 * result, so later processes of the app are not looked at.
	 */
	private boolean isBackgroundRunning() {
		String packageName = "com.lanrarel.qbaby";
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (activityManager != null) {
			List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
			for (RunningAppProcessInfo process : processes) {
				if (process.processName.startsWith(packageName)) {
					boolean isBackground = process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
							&& process.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE;
					// A locked screen counts as background even while the app's process is
					// foreground.
					boolean isLockedState = keyguardManager.inKeyguardRestrictedInputMode();
					if (isBackground || isLockedState) {
						time += 1;
						return true;
					} else {
						// 如果检测到已进入展示前台的状态，则初始化离开时间标识符
						time = 0;
						return false;
					}
				}
			}
			// 未找到本应用进程时保持计数不变
			return false;
		}
		// Without an ActivityManager the state cannot be read, so the count starts over.
		time = 0;
		return false;
	}
}
