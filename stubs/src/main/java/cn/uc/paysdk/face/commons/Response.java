/*
 * Stand-in for UC pay SDK's answer (billing SDK, not served by any registry): type 100 answers
 * init, type 101 carries an order result as JSON.
 */
package cn.uc.paysdk.face.commons;

public class Response {
	public static final int LISTENER_TYPE_INIT = 100;
	public static final int LISTENER_TYPE_PAY = 101;

	private final int type;
	private final String data;
	private String message;

	public Response(int type, String data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	/** What the game answers back to the SDK ("00": result taken). */
	public void setMessage(String message) {
		this.message = message;
	}
}
