/*
 * Tests the splash screen, MainActivity. On a first launch (no First_Login in AD_COUNT) it saves
 * "1", sends one start report to the stats server and then opens AppActivity and finishes. On a
 * later launch it opens the game once about 2.5 s have passed, with no report. A pause holds the
 * handover back until resume.
 */
package com.valvinor.texas;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Build;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

public class LaunchTest extends GameTestBase {
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AD_COUNT", 0);
	}

	/**
	 * Consumes the next started intent, so a later null from getNextStartedActivity proves there
	 * was no second start.
	 */
	private void assertGameOpened(MainActivity splash) {
		assertEquals(AppActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstLaunchSavesFlagReportsStartAndOpensGame() throws Exception {
		serve(80); // the test hosts file points the stats server's host at this machine
		ShadowBuild.setModel("Pixel 7 Pro");
		// The model is set first because the report carries it.
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the game screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals("1", prefs().getString("First_Login", null));
		assertEquals(1, requests.size());
		String report = requests.get(0);
		// The report is a GET whose query carries the device id, appid 9, version 1.0, the model
		// with its spaces encoded as %20, the network kind and, last, the system version.
		assertTrue(report, report.startsWith("/pkpoker/mobile/api.php?c=home&a=onlogs&s=start&dvid="));
		assertTrue(report, report.contains("&appid=9&version=1.0&dvName=Pixel%207%20Pro&netWork="));
		assertTrue(report, report.endsWith("&SystemVersion=" + Build.VERSION.RELEASE));
		assertGameOpened(splash);
	}

	@Test
	public void firstLaunchPausedWhileReportingReportsAndOpensGameOnce() throws Exception {
		serve(80);
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000)); // the report is on its way
		splash.pause().resume();
		waitFor("the game screen", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
		settle();
		assertEquals(1, requests.size());
		assertGameOpened(splash.get());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void firstLaunchOpensGameAlthoughNoReportCanBeSent() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("the game screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals("1", prefs().getString("First_Login", null));
		assertGameOpened(splash);
	}

	@Test
	public void laterLaunchOpensGameAfterItsDelayWithoutReport() throws Exception {
		serve(80);
		prefs().edit().putString("First_Login", "1").commit();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertGameOpened(splash);
		assertTrue(requests.isEmpty());
	}

	@Test
	public void pauseHoldsTheStepBackUntilResume() {
		prefs().edit().putString("First_Login", "1").commit();
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
		splash.pause();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		splash.resume();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNotNull(shadowOf(splash.get()).peekNextStartedActivity());
	}
}
