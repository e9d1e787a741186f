package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import com.valvinor.texas.manager.SDKInterfaceManager;
import com.valvinor.texas.sns.weixin.WeiXinAPICall;
import com.valvinor.texas.utils.ChatEditTextHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.vo.ShowChatDataObject;

/**
 * The game screen, opened by the splash. It starts the SDK implementation that the splash
 * registered, hands it its lifecycle and results, and holds the chat box entry points Lua calls.
 */
public class AppActivity extends Cocos2dxActivity {
	private static final int HANDLE_SHOW_CHAT_EDIT = 1;
	private static final int HANDLE_SET_CHAT_NAME = 2;
	private static final int HANDLE_REHEIGHT_CHAT_EDIT = 3;
	private static final int HANDLE_CLOSE_SOFT_INPUT = 4;

	/** The running game activity. */
	public static Activity context = null;
	public static int screenWidth;
	public static int screenHeight;

	// Lua calls the chat entry points on the GL thread; the views are touched on the UI thread.
	private static Handler chatHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_SHOW_CHAT_EDIT:
				ChatEditTextHelper.showEditText(msg);
				break;
			case HANDLE_SET_CHAT_NAME:
				ChatEditTextHelper.setOnlineUserName(msg);
				break;
			case HANDLE_REHEIGHT_CHAT_EDIT:
				ChatEditTextHelper.reheightEditText();
				break;
			case HANDLE_CLOSE_SOFT_INPUT:
				ChatEditTextHelper.closeSoftInput();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		WeiXinAPICall.getInstance().registerApp(this);
		SDKInterfaceManager.getInterfaceImpl().initInterface(this);
	}

	public int getActivityViewHeight() {
		return mGLSurfaceView.getHeight();
	}

	/**
	 * focus 0 gives the field focus and the soft keyboard; closeFunc gets the text on Back.
	 */
	public static void showChatEditText(int showFunc, int sendFunc, int closeFunc, int focus) {
		ShowChatDataObject data = new ShowChatDataObject();
		data.showFunc = showFunc;
		data.sendMessage = sendFunc;
		data.closeFunc = closeFunc;
		Message msg = new Message();
		msg.what = HANDLE_SHOW_CHAT_EDIT;
		msg.arg1 = focus;
		msg.obj = data;
		chatHandler.sendMessage(msg);
	}

	/**
	 * Returns the typed text and removes the chat box.
	 */
	public static String hideChatEditText() {
		return ChatEditTextHelper.hideEditText(new Message());
	}

	public static void setChatOnlineUserName(String name) {
		Message msg = new Message();
		msg.what = HANDLE_SET_CHAT_NAME;
		msg.obj = name;
		chatHandler.sendMessage(msg);
	}

	public static void reheightChatEditText() {
		chatHandler.sendEmptyMessage(HANDLE_REHEIGHT_CHAT_EDIT);
	}

	public static void closeChatSoftInput() {
		chatHandler.sendEmptyMessage(HANDLE_CLOSE_SOFT_INPUT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKInterfaceManager.getInterfaceImpl().activityResultHandler(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKInterfaceManager.getInterfaceImpl().onSNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKInterfaceManager.getInterfaceImpl().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKInterfaceManager.getInterfaceImpl().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKInterfaceManager.getInterfaceImpl().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKInterfaceManager.getInterfaceImpl().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKInterfaceManager.getInterfaceImpl().onDestroy(this);
	}
}
