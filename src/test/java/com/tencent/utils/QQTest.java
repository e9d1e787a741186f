/*
 * Tests QQ login, profile loading, logout and sharing against a local HTTP server that answers
 * every request with the body in answer. Each test calls a QQOpenRequests entry point, takes the
 * intent the game sent to the QQ app for a result, and feeds back a result code and data through
 * the game activity. It then checks what reached Lua, the stored session values and the requests
 * the server got.
 */
package com.tencent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valvinor.texas.GameTestBase;
import com.valvinor.texas.SdkInterfaceImpl;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class QQTest extends GameTestBase {
	private static final String PROFILE = "{\"ret\":0,\"nickname\":\"Nick\"}";
	private static final String SUCCESS = "{\"success\":\"1\",\"openid\":\"OID\",\"nickname\":\"Nick\",\"loginpf\":\"7\"}";
	private static final String FAIL = "{\"success\":\"0\"}";

	@Before
	public void startWithProfileServer() throws Exception {
		// Port 0 lets the system pick a free port; url("/") reads the real port back, so the
		// property can only be set after serve.
		serve(0);
		System.setProperty("qq.openapi.url", url("/"));
		startGame();
		// Each call removes one recorded start-for-result, so the loop empties the record and
		// askedQQ later sees only requests made by the test itself.
		while (shadowOf(game).getNextStartedActivityForResult() != null) {
			// the record of plain starts, such as the splash's
		}
	}

	/** What the game asked the QQ app for. */
	private IntentForResult askedQQ() {
		// Peeking waits without consuming, because the request can arrive after background work;
		// the get that follows consumes it, so a second askedQQ returns the next request.
		waitFor("a request to QQ", () -> shadowOf(game).peekNextStartedActivityForResult() != null);
		IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("com.tencent.mobileqq", asked.intent.getPackage());
		return asked;
	}

	/**
	 * receiveResult reaches AppActivity.onActivityResult, which hands the result to the registered
	 * SDK implementation; idle then runs whatever that posted to the main looper.
	 */
	private void qqAnswers(IntentForResult asked, int result, Intent data) {
		shadowOf(game).receiveResult(asked.intent, result, data);
		idle();
	}

	/**
	 * answer is set first because the profile request is made only after the authorization result
	 * below is delivered.
	 */
	private void loginAnsweredBy(String profile) {
		answer = profile;
		QQOpenRequests.loginQQ(3);
		idle();
		IntentForResult asked = askedQQ();
		assertEquals("get_simple_userinfo,add_topic", asked.intent.getStringExtra("scope"));
		// These five tokens are later expected, in this order, as pay token, pfkey, access token,
		// openid and pf.
		qqAnswers(asked, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0,\"pay_token\":\"PT\","
				+ "\"pfkey\":\"PK\",\"access_token\":\"AT\",\"expires_in\":\"7776000\",\"openid\":\"OID\",\"pf\":\"qq_m\"}"));
	}

	private void waitForLua(String call) {
		waitFor(call, () -> lua().contains(call));
	}

	/**
	 * A fresh login stores the session in QQOpenPayInfo and in the QQINFO preferences, fetches the
	 * profile with that session, and a second login then reports success without asking QQ again.
	 */
	@Test
	public void loginFillsSessionAndReportsProfileThenReusesTheSession() {
		loginAnsweredBy(PROFILE);
		waitForLua("call 3 " + SUCCESS);
		assertEquals(Arrays.asList("PT", "PK", "AT", "OID", "qq_m"), Arrays.asList(QQOpenPayInfo.qq_pay_token,
				QQOpenPayInfo.qq_pfkey, QQOpenPayInfo.qq_access_token, QQOpenPayInfo.qq_openid, QQOpenPayInfo.qq_pf));
		SharedPreferences prefs = game.getSharedPreferences("QQINFO", 0);
		assertEquals("OID", prefs.getString("OPEN_ID", null));
		assertEquals("PT", prefs.getString("PAY_TOKEN", null));
		// The request itself is the failure message, so a mismatch shows the actual path; the
		// consumer key may be any run of word characters.
		assertTrue(requests.get(0), requests.get(0).matches("/user/get_user_info\\?oauth_consumer_key=\\w+"
				+ "&access_token=AT&openid=OID"));
		QQOpenRequests.loginQQ(4);
		waitForLua("call 4 " + SUCCESS);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void cancelledOrFailedQQLoginFails() {
		QQOpenRequests.loginQQ(3);
		idle();
		qqAnswers(askedQQ(), Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("call 3 " + FAIL), lua());
		QQOpenRequests.loginQQ(3);
		idle();
		qqAnswers(askedQQ(), Activity.RESULT_OK, new Intent().putExtra("error_code", 110).putExtra("error_msg", "denied"));
		assertEquals(Arrays.asList("call 3 " + FAIL, "call 3 " + FAIL), lua());
	}

	/**
	 * Profile ret 100030 makes the game ask QQ again with only the get_simple_userinfo scope, then
	 * reload the profile; two server requests means one failed load and one reload.
	 */
	@Test
	public void expiredProfileTokenReAuthorisesThenReloads() {
		loginAnsweredBy("{\"ret\":100030}");
		IntentForResult reAuth = askedQQ();
		assertEquals("get_simple_userinfo", reAuth.intent.getStringExtra("scope"));
		// Must change before the result is delivered, since the reload is sent once
		// re-authorization answers.
		answer = PROFILE;
		qqAnswers(reAuth, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
		waitForLua("call 3 " + SUCCESS);
		assertEquals(2, requests.size());
	}

	@Test
	public void cancelledReAuthorisationFails() {
		loginAnsweredBy("{\"ret\":100030}");
		qqAnswers(askedQQ(), Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("call 3 " + FAIL), lua());
	}

	@Test
	public void otherProfileErrorShowsToastAndFails() {
		loginAnsweredBy("{\"ret\":1002,\"msg\":\"no\"}");
		waitForLua("call 3 " + FAIL);
		assertEquals("登录QQ失败，错误码：1002", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadUserInfoReportsTheSessionsProfile() {
		answer = PROFILE;
		QQOpenInterfaces.mTencent.setAccessToken("AT", "3600");
		QQOpenInterfaces.mTencent.setOpenId("OID");
		QQOpenRequests.loadUserInfo();
		// loadUserInfo takes no handle, so only the end of the reported string is matched.
		waitFor("the profile", () -> lua().stream().anyMatch(call -> call.endsWith(SUCCESS)));
		assertTrue(requests.get(0).endsWith("&access_token=AT&openid=OID"));
	}

	@Test
	public void logoutClearsTheSession() {
		answer = PROFILE;
		QQOpenInterfaces.mTencent.setAccessToken("AT", "3600");
		SdkInterfaceImpl.logout();
		QQOpenRequests.loginQQ(3);
		idle();
		askedQQ();
		assertTrue(requests.isEmpty());
	}

	@Test
	public void sharesReachQQAndQZoneAnswerIsHandled() {
		QQOpenRequests.shareToQQ("T&&S&&http://u.example&&http://i.example/p.png");
		idle();
		Intent toQQ = askedQQ().intent;
		assertEquals(1, toQQ.getIntExtra("req_type", 0));
		assertEquals(Arrays.asList("T", "S", "http://u.example", "http://i.example/p.png", "口袋德州扑克"),
				Arrays.asList(toQQ.getStringExtra("title"), toQQ.getStringExtra("summary"),
						toQQ.getStringExtra("targetUrl"), toQQ.getStringExtra("imageUrl"), toQQ.getStringExtra("appName")));
		QQOpenRequests.shareToQzone("T&&S&&http://u.example&&http://i.example/p.png");
		idle();
		IntentForResult toQZone = askedQQ();
		assertEquals(Arrays.asList("http://i.example/p.png"), toQZone.intent.getStringArrayListExtra("imageUrl"));
		qqAnswers(toQZone, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
		assertTrue(logged("Tencent", "complete login shareQzone ..."));
	}
}
