/*
 * Stand-in for UC 9game SDK's entry point (billing SDK, not served by any registry). It keeps the
 * callbacks the game sets, answers init at once, and shows a plain exit dialog.
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

public class UCGameSdk {
	/** Exit answers: the player confirmed, or went on playing. */
	private static final int EXIT_CONFIRMED = 10;
	private static final int EXIT_CANCELED = 11;

	private static UCGameSdk sdk;
	private SDKCallbackListener payCallback;
	private UCCallbackListener<String> statusCallback;

	public static UCGameSdk defaultSdk() {
		if (sdk == null) {
			sdk = new UCGameSdk();
		}
		return sdk;
	}

	/** Type 1: payment callbacks (init result, order results). */
	public void setCallback(int type, SDKCallbackListener listener) {
		payCallback = listener;
	}

	/** Type 0: SDK status callbacks. */
	public void setCallback(int type, UCCallbackListener<String> listener) {
		statusCallback = listener;
	}

	public SDKCallbackListener getPayCallback() {
		return payCallback;
	}

	public void init(Activity activity, Bundle params) {
		if (payCallback != null) {
			payCallback.onSuccessful(0, new Response(Response.LISTENER_TYPE_INIT, null));
		}
		if (statusCallback != null) {
			statusCallback.callback(0, "init success");
		}
	}

	public void exit(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(EXIT_CONFIRMED, "exit");
					}
				})
				.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(EXIT_CANCELED, "continue");
					}
				}).show();
	}
}
