/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, served by no registry): WeChat's answer, read from
 * the Intent WeChat answers with.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("wx_errcode");
		errStr = bundle.getString("wx_errstr");
		transaction = bundle.getString("wx_transaction");
	}
}
