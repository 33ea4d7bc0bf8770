/*
 * Runs the service's timer task by hand, one run per minute, while setting the app's process
 * importance and the lock state. A foreground, unlocked check resets the count, so 28 background
 * runs on each side of it close nothing. A locked screen counts as background, and the 29th run in
 * a row finishes every open screen.
 */
package com.lanrarel.qbaby;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.KeyguardManager;
import android.content.Context;

import com.lanrarel.qbaby.activity.FoodActivity;
import com.lanrarel.qbaby.activity.GuideActivity;
import com.lanrarel.qbaby.activity.service.BackgroundRunningService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.TimerTask;

public class BackgroundRunningServiceTest extends AppTest {

	/**
	 * Makes this package the only running process with the given importance, and sets the
	 * keyguard's restricted-input flag to the locked value.
	 */
	private static void appIs(int importance, boolean locked) {
		Context app = RuntimeEnvironment.getApplication();
		RunningAppProcessInfo process = new RunningAppProcessInfo("com.lanrarel.qbaby", 1, null);
		process.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(locked);
	}

	private static void checks(TimerTask check, int minutes) {
		for (int i = 0; i < minutes; i++) {
			check.run();
		}
	}

	@Test
	public void twentyNinthBackgroundMinuteClosesEveryScreen() throws Exception {
		GuideActivity guide = start(GuideActivity.class, null);
		FoodActivity food = start(FoodActivity.class, null);
		BackgroundRunningService service = Robolectric.buildService(BackgroundRunningService.class).create().get();
		// The task is the service's first anonymous class; its constructor takes the enclosing
		// service as its outer instance.
		java.lang.reflect.Constructor<?> task = Class.forName(BackgroundRunningService.class.getName() + "$1")
				.getDeclaredConstructor(BackgroundRunningService.class);
		task.setAccessible(true);
		TimerTask check = (TimerTask) task.newInstance(service);

		appIs(RunningAppProcessInfo.IMPORTANCE_CACHED, false);
		checks(check, 28);
		appIs(RunningAppProcessInfo.IMPORTANCE_FOREGROUND, false);
		checks(check, 1);
		appIs(RunningAppProcessInfo.IMPORTANCE_CACHED, false);
		checks(check, 28);
		assertFalse(guide.isFinishing() || food.isFinishing());
		// Foreground importance with a locked screen still counts as background, which makes this
		// the 29th background minute.
		appIs(RunningAppProcessInfo.IMPORTANCE_FOREGROUND, true);
		checks(check, 1);
		assertTrue(guide.isFinishing() && food.isFinishing());
	}
}
