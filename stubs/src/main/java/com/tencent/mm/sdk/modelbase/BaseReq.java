/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, served by no registry): a request to WeChat,
 * written into the Intent that goes to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("wx_type", getType());
		bundle.putString("wx_transaction", transaction);
	}
}
