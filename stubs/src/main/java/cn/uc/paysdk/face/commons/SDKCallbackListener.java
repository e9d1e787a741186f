/*
 * Stand-in for UC pay SDK's listener (billing SDK, not served by any registry).
 */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError error);
}
