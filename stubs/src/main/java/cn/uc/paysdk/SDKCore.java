/*
 * Stand-in for UC pay SDK's core (billing SDK, not served by any registry). No payment can be made
 * here: pay logs the order it got and answers unpaid. Only a test's own call to answerPaid may make
 * it answer paid, with the order result built from the order Intent.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore {
	private static final String TAG = "SDKCore";
	private static Application environment;
	private static boolean paid = false;

	public static void registerEnvironment(Application application) {
		environment = application;
	}

	/** For tests only: whether the next payments answer paid. */
	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void pay(Activity activity, Intent order, SDKCallbackListener listener) throws JSONException {
		Bundle extras = order.getExtras();
		for (String key : extras.keySet()) {
			Log.i(TAG, "pay " + key + "=" + extras.get(key));
		}
		if (environment == null) {
			listener.onErrorResponse(new SDKError("pay environment not registered"));
		} else if (!paid) {
			listener.onErrorResponse(new SDKError("unpaid"));
		} else {
			JSONObject result = new JSONObject();
			result.put("CP_ORDER_ID", order.getStringExtra("cp_order_id"));
			result.put("TRADE_ID", "T" + System.currentTimeMillis());
			result.put("PAY_MONEY", order.getStringExtra("order_amount"));
			result.put("PAY_TYPE", "999");
			result.put("ORDER_STATUS", "S");
			result.put("ORDER_FINISH_TIME",
					new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
			result.put("PRO_NAME", order.getStringExtra("product_name"));
			Response response = new Response(Response.LISTENER_TYPE_PAY, result.toString());
			listener.onSuccessful(0, response);
			SDKCallbackListener callback = UCGameSdk.defaultSdk().getPayCallback();
			if (callback != null) {
				callback.onSuccessful(0, response);
			}
		}
	}
}
