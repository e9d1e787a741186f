/*
 * Stand-in for UC pay SDK's error answer (billing SDK, not served by any registry).
 */
package cn.uc.paysdk.face.commons;

public class SDKError {
	private final String message;

	public SDKError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "SDKError: " + message;
	}
}
