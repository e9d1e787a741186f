package com.valvinor.texas.sdk;

/**
 * Receives the body of the order request on the UI thread.
 */
public interface ValvinorSdkOrderInterface {
	void HttpGetDataFinish(String data);
}
