/*
 * Stand-in for UC 9game SDK's callback type (billing SDK, not served by any registry).
 */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
