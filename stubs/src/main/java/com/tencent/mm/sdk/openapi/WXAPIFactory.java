/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, served by no registry): WeChat is an app that can't
 * be had here. Requests go to package com.tencent.mm as an Intent (action com.tencent.mm.openapi.REQ)
 * carrying the request's fields under "wx_" keys; WeChat's answer is an Intent whose "wx_type" names
 * the answer (1 sign-in, 2 share) with "wx_errcode", "wx_errstr", "wx_transaction" and "wx_code".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return isWXAppInstalled();
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Bundle answer = intent == null ? null : intent.getExtras();
				if (answer == null || !answer.containsKey("wx_type")) {
					return false;
				}
				BaseResp resp = answer.getInt("wx_type") == SendAuth.TYPE ? new SendAuth.Resp()
						: new SendMessageToWX.Resp();
				resp.fromBundle(answer);
				handler.onResp(resp);
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Bundle fields = new Bundle();
				req.toBundle(fields);
				fields.putString("wx_app_id", registeredAppId);
				context.startActivity(new Intent(WECHAT_PACKAGE + ".openapi.REQ").setPackage(WECHAT_PACKAGE)
						.putExtras(fields).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}
		};
	}
}
