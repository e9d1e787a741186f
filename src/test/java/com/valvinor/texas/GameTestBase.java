package com.valvinor.texas;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.valvinor.texas.sns.weixin.WeiXinAPICall;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the splash hands over to it; plays Lua and the servers the game talks to. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected AppActivity game;
	protected HttpServer server;
	/** The body every request to the server gets. */
	protected volatile String answer = "";
	/** Path and query of each request the server got. */
	protected final List<String> requests = new CopyOnWriteArrayList<>();

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	protected void serve(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	protected String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** A later launch: the splash opens the game screen with no report. */
	protected AppActivity startGame() {
		RuntimeEnvironment.getApplication().getSharedPreferences("AD_COUNT", 0).edit()
				.putString("First_Login", "1").commit();
		WeiXinAPICall.getInstance().removeAppApi();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		idle();
		return game;
	}

	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	protected static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Gives background work a second to hand its answer to the main thread, and runs it. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1000;
		waitFor("a second", () -> System.currentTimeMillis() > end);
	}

	protected static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
	}

	/** What reached Lua, as the engine stand-in logs it: "call HANDLE STRING", "release HANDLE". */
	protected static List<String> lua() {
		return ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").stream().map(item -> item.msg)
				.collect(Collectors.toList());
	}
}
