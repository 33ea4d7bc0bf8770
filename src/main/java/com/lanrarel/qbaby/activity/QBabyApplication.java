/*
 * Sets up process-wide state at start: records itself as the shared instance, gives the image
 * loader its default display options and starts the background service. Screens register with
 * addActivity so that exit() can finish them all in one pass.
 */
package com.lanrarel.qbaby.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanrarel.qbaby.activity.service.BackgroundRunningService;
import com.lanrarel.qbaby.activity.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: keeps the open screens so that exit() can close them all.
 */
public class QBabyApplication extends Application {

	/**
	 * Set in onCreate; it reads null before the application object has been created.
	 */
	private static QBabyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static QBabyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(GlobalUtils.getDisplayImageOptions()).build());
		startService(new Intent(this, BackgroundRunningService.class));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every added screen.
	 */
	public void exit() {
		// Screens finish in the order they were added; the list is then cleared so the same
		// screens are not finished twice.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
