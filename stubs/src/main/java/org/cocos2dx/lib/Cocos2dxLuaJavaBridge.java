/*
 * Stand-in for the cocos2d-x Lua bridge (the engine is not served by any registry). The Lua side is
 * not here: each call is logged under the tag Cocos2dxLuaJavaBridge with the function handle and the
 * string, so a run can read what reached Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "call " + luaFunctionId + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "release " + luaFunctionId);
		return 0;
	}
}
