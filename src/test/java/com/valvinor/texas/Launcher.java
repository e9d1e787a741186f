package com.valvinor.texas;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone does: its Application, then the manifest's launcher activity, then
 * each activity it hands over to. Not a test; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int step = 0; next != null && step < 2; step++) {
			Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(shown, next).setup().get();
			System.out.println("showing: " + activity.getClass().getName());
			next = null;
			for (int wait = 0; next == null && wait < 100; wait++) {
				shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				next = shadowOf(activity).getNextStartedActivity();
			}
		}
	}
}
