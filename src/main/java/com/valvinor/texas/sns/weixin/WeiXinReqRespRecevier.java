/*
 * Receives broadcasts carrying WeChat SDK intents and hands each one to a new API handle. The SDK
 * then calls back onReq or onResp, which only log.
 */
package com.valvinor.texas.sns.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinReqRespRecevier extends BroadcastReceiver implements IWXAPIEventHandler{

	@Override
	public void onReq(BaseReq req) {
		Log.v("WeChatInfo","rep info transaction = "+ req.transaction);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.v("WeChatInfo","resp info errorcode = "+resp.errCode +
				" errormessage = "+resp.errStr);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// The result is not acted on either way.
		if (api.handleIntent(intent, this)) {
		}
	}

}
