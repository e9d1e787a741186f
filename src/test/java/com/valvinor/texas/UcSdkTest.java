/*
 * Tests the game screen's SDK side. It checks that the game start initialises payment, the UC SDK
 * and the WeChat API, that guest login answers Lua, and that an order asks the server for an id. A
 * positive numeric id starts a UC payment, and a paid result reaches the init callback. The exit
 * dialog finishes the game only when confirmed.
 */
package com.valvinor.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.uc.paysdk.SDKCore;

import com.valvinor.texas.sns.weixin.WeiXinAPICall;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class UcSdkTest extends GameTestBase {
	/**
	 * The server answers every request with id, so answer must be set before the order request is
	 * sent.
	 */
	private void order(String id) throws Exception {
		answer = id;
		serve(0);
		startGame();
		place(600);
	}

	/**
	 * The notify URL and product name both carry the chip count, so each order can be told apart
	 * in the SDKCore log.
	 */
	private void place(int chips) {
		SdkInterfaceImpl.androidOrderHandler("sms", url("/order?uid=7"), "http://pay.example/notify" + chips,
				"chips_" + chips, chips, chips + " chips", 1, 7);
	}

	@Test
	public void gameScreenStartInitialisesTheSdks() {
		startGame();
		assertTrue(logged("process", "支付初始化成功啦!"));
		assertTrue(logged("process", "UCGameSDKStatusCode SUCCESS"));
		assertNotNull(WeiXinAPICall.getInstance().getApi());
	}

	@Test
	public void guestLoginAnswersLua() {
		startGame();
		SdkInterfaceImpl.texasThirdPartyLoginHandle(5);
		idle();
		assertEquals("call 5 {\"success\":\"1\",\"openid\":\"\",\"extraData\":\"\",\"loginpf\":\"1\",\"loginway\":1}",
				lua().get(0));
	}

	@Test
	public void positiveOrderIdsStartEachOrdersUcPaymentWhichAnswersUnpaid() throws Exception {
		order("42");
		// A second order placed before the first payment starts; both must start payments, shown
		// by two unpaid answers.
		place(1200); // before the first order's payment starts
		waitFor("the pay answers", () -> ShadowLog.getLogsForTag("process").stream()
				.filter(item -> item.msg.equals("SDKError_pay==unpaid")).count() == 2);
		assertEquals("/order?uid=7", requests.get(0));
		assertTrue(logged("SDKCore", "pay cp_order_id=42"));
		assertTrue(logged("SDKCore", "pay app_name=口袋德州扑克"));
		for (int chips : new int[] { 600, 1200 }) {
			assertTrue(logged("SDKCore", "pay order_amount=" + chips));
			assertTrue(logged("SDKCore", "pay notify_url=http://pay.example/notify" + chips));
			assertTrue(logged("SDKCore", "pay product_name=" + chips + " chips"));
		}
	}

	@Test
	public void zeroOrNonNumericOrderIdStartsNoPayment() throws Exception {
		order("0");
		settle();
		answer = "no order";
		place(600);
		settle();
		assertEquals(2, requests.size());
		assertTrue(ShadowLog.getLogsForTag("SDKCore").isEmpty());
	}

	@Test
	public void paidOrderResultReachesInitCallback() throws Exception {
		// answerPaid is static state, reset in finally so an unpaid answer holds for later tests
		// even when this one fails.
		SDKCore.answerPaid(true);
		try {
			order("43");
			waitFor("the order result", () -> ShadowLog.getLogsForTag("process").stream()
					.anyMatch(item -> item.msg.startsWith("data={\"CP_ORDER_ID\":\"43\"")));
		} finally {
			SDKCore.answerPaid(false);
		}
	}

	@Test
	public void exitDialogFinishesGameOnlyWhenConfirmed() {
		startGame();
		// Back returns "true" and shows the exit dialog; the negative button keeps the game open
		// and the positive one finishes it.
		assertEquals("true", SdkInterfaceImpl.luaPressBack());
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(game.isFinishing());
		SdkInterfaceImpl.luaPressBack();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
	}
}
