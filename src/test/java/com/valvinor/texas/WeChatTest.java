/*
 * Exercises the game's WeChat path under Robolectric, with WeChat simulated by installing package
 * com.tencent.mm and reading the Intents the game starts. A share first starts WXEntryActivity,
 * and running that activity sends the request Intent to WeChat, while a login sends its request
 * directly. WeChat's answer is replayed by creating WXEntryActivity with "wx_" extras. The tests
 * then check what reached the Lua bridge, a toast or the log.
 */
package com.valvinor.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.valvinor.texas.wxapi.WXEntryActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends GameTestBase {
	private static final int RED_ICON = Color.rgb(0xC6, 0x28, 0x28); // assets/icon.png
	private static final int BLUE_ICON = Color.rgb(0x15, 0x65, 0xC0); // assets/shareol_icon.png

	/**
	 * Lets WXAPIFactory's getPackageInfo lookup succeed, so isWXAppInstalled returns true.
	 */
	private static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = weChat.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	/** WeChat's answer, as it opens WXEntryActivity with it. */
	private static void weChatAnswers(int type, int errCode, String code) {
		// Type 1 is read as a sign-in answer carrying "wx_code", and any other type as a share
		// answer.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_type", type)
				.putExtra("wx_errcode", errCode).putExtra("wx_code", code)).create();
		// The Lua callbacks may be posted to the main looper through runOnGLThread, so the looper
		// is run before anything is asserted.
		idle();
	}

	/** Runs the share the Lua call posted through WXEntryActivity; returns what went to WeChat. */
	private Intent shareThroughEntry() {
		idle();
		Intent entry = shadowOf(game).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
		// Setting up the entry activity is what calls sendReq, so the next started activity is the
		// WeChat request, or null when WeChat is absent.
		Robolectric.buildActivity(WXEntryActivity.class, entry).setup();
		return shadowOf(game).getNextStartedActivity();
	}

	/**
	 * Decodes the PNG bytes that setThumbImage stored.
	 */
	private static Bitmap thumb(Intent request) {
		byte[] png = request.getByteArrayExtra("wx_thumb");
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	@Test
	public void timelineShareReachesWeChatAndItsAnswerCallsLua() {
		installWeChat();
		startGame();
		SdkInterfaceImpl.shareWechatToTimeline("", "icon.png", "Title", "Text", 9);
		Intent request = shareThroughEntry();
		assertEquals("com.tencent.mm", request.getPackage());
		// Scene 1 is WXSceneTimeline, and scene 0 is a chat session.
		assertEquals(1, request.getIntExtra("wx_scene", -1));
		// The empty URL argument still yields this page URL.
		assertEquals("http://share.example/m/", request.getStringExtra("wx_webpage_url"));
		assertEquals("Title", request.getStringExtra("wx_title"));
		assertEquals("Text", request.getStringExtra("wx_description"));
		Bitmap thumb = thumb(request);
		assertEquals(150, thumb.getWidth());
		assertEquals(150, thumb.getHeight());
		// (75,75) is the centre of the 150 by 150 thumb, and its colour tells the two icons apart.
		assertEquals(RED_ICON, thumb.getPixel(75, 75));
		weChatAnswers(2, 0, null);
		// On errCode 0, handle 9 gets an empty string, shown as "call 9 ", and is then released.
		assertEquals(Arrays.asList("call 9 ", "release 9"), lua());
	}

	@Test
	public void friendShareSendsTheIconAskedForAndCancelCallsNothing() {
		installWeChat();
		startGame();
		SdkInterfaceImpl.shareWeChatToFriends("http://x.example/t", "shareol_icon.png", "T", "D", 8);
		Intent request = shareThroughEntry();
		assertEquals(0, request.getIntExtra("wx_scene", -1));
		assertEquals("http://x.example/t", request.getStringExtra("wx_webpage_url"));
		assertEquals(BLUE_ICON, thumb(request).getPixel(75, 75));
		// A second share with another icon must not reuse the first thumb.
		SdkInterfaceImpl.shareWeChatToFriends("http://x.example/t", "icon.png", "T", "D", 8);
		assertEquals(RED_ICON, thumb(shareThroughEntry()).getPixel(75, 75));
		// -2 is a user cancel, so Lua gets neither a call nor a release.
		weChatAnswers(2, -2, null);
		assertTrue(lua().isEmpty());
	}

	@Test
	public void weChatLoginSendsAuthAndTheCodeReachesLua() {
		installWeChat();
		startGame();
		SdkInterfaceImpl.wechatLogin(4);
		Intent request = shadowOf(game).getNextStartedActivity();
		assertEquals(1, request.getIntExtra("wx_type", -1));
		assertEquals("snsapi_message,snsapi_userinfo,snsapi_friend,snsapi_contact",
				request.getStringExtra("wx_scope"));
		weChatAnswers(1, 0, "C0DE");
		// containsAll checks both entries without fixing their order.
		assertTrue(lua().toString(), lua().containsAll(Arrays.asList("call 4 C0DE", "release 4")));
	}

	@Test
	public void withoutWeChatNothingIsSent() {
		startGame();
		SdkInterfaceImpl.shareWechatToTimeline("", "icon.png", "Title", "Text", 9);
		// Without WeChat installed, nothing is sent to com.tencent.mm.
		assertNull(shareThroughEntry());
		WXEntryActivity.weixinLogin(4);
		idle();
		assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void receiverReadsWeChatAnswerBroadcast() {
		startGame();
		// The answer arrives as a broadcast rather than through WXEntryActivity, and the game's
		// receiver logs its error code and message.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.openapi.RESP")
				.putExtra("wx_type", 2).putExtra("wx_errcode", -2).putExtra("wx_errstr", "cancelled"));
		idle();
		assertTrue(logged("WeChatInfo", "resp info errorcode = -2 errormessage = cancelled"));
	}
}
