/*
 * Shows a single-line chat input inside a transparent full-screen dialog laid over the Cocos2d-x
 * GL view, and relays its events to Lua callbacks. showEditText creates the dialog and a
 * ScrollView container only when they are missing, rebuilds the EditText on every call, and stores
 * Lua function handles for focus, send and close in static fields. The key, click and focus
 * handlers post their Lua calls to the GL thread through runOnGLThread. hideEditText returns the
 * current text, releases the handles and resets them to zero, and tears down the dialog on the UI
 * thread. reheightEditText, setOnlineUserName and closeSoftInput act on the EditText built by the
 * most recent showEditText.
 */
package com.valvinor.texas.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.Const;
import org.cocos2dx.lua.vo.ShowChatDataObject;

/**
 * 聊天的编辑框助手
 */
public class ChatEditTextHelper {
    /**
     * The input built by the latest showEditText call; hideEditText reads it but does not clear
     * it.
     */
    static EditText edit = null;

    /**
     * 获得焦点时回调的lua函数
     */
    static int showFunc = 0;

    /**
     * 发送的方法
     */
    static int sendFunc = 0;

    /**
     * 关闭的方法
     */
    static int closeFunc = 0;

    /**
     * Created when showEditText finds it null, and reused until the UI-thread part of hideEditText
     * dismisses it and sets it back to null.
     */
    private static FullScreenDialog dialog;
    /**
     * scroll 是聊天面板的容器
     */
    static ScrollView sView = null;

    /**
     * 显示输入框
     *
     * @param msg obj 为 ShowChatDataObject；arg1 为 0 时请求焦点并弹出软键盘
     */
    public static void showEditText(Message msg) {
        // Only the first show after a hide builds the dialog; later shows reuse the same window.
        if (dialog == null) {
            dialog = new FullScreenDialog(AppActivity.context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.show();
        }
        // The height of the GL view, not of the whole screen, scales the input's height and
        // vertical margin below.
        int glheight = ((AppActivity) AppActivity.context)
                .getActivityViewHeight();// 当前Activity视图的高
        // A null container means nothing has been shown since the last hide, so it is built and
        // added to the dialog exactly once.
        if (sView == null) {
            sView = new ScrollView(AppActivity.context);

            // 触摸事件转发给游戏的GL视图
            sView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((Cocos2dxActivity) AppActivity.context).mGLSurfaceView.dispatchTouchEvent(event);
                    // Returning false lets the ScrollView handle the same touch itself after it
                    // has been forwarded to the GL view.
                    return false;
                }
            });
            dialog.addContentView(sView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        } else {//sView已存在，说明聊天输入框已经显示
            Log.v("EDITVIEW", "show edittext");
        }
        // Each call clears the old layout, so the container never holds more than one EditText.
        sView.removeAllViews();

        LinearLayout layout = new LinearLayout(
                AppActivity.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        sView.addView(layout);

        // msg.obj must be a ShowChatDataObject; any other type throws ClassCastException here.
        ShowChatDataObject data = (ShowChatDataObject) msg.obj;
        // 再次显示时先释放上一次的lua函数
        if (showFunc != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(showFunc);
        }
        if (sendFunc != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(sendFunc);
        }
        if (closeFunc != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(closeFunc);
        }
        // A handle of 0 means no Lua function is held; the non-zero handles from the previous show
        // were released just above, before these lines overwrite them.
        showFunc = data.showFunc;
        sendFunc = data.sendMessage;
        closeFunc = data.closeFunc;

        // A fresh EditText is built on each show, so any text typed before is dropped.
        edit = new EditText(AppActivity.context);
        edit.setSingleLine();
        edit.setBackgroundColor(Color.TRANSPARENT);
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, final int keyCode, KeyEvent event) {
                Log.e(Const.LOGTAG, "keycode = " + keyCode + ", event.getAction() = " + event.getAction());
                boolean result = false;
                // Acts on key-up only and consumes the event, so the back key calls the Lua close
                // function with the current text instead of doing its default work.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("DEBUG", "keyBack clicked");

                    ((Cocos2dxActivity) AppActivity.context).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(closeFunc,
                                    edit.getText().toString());

                        }
                    });
                    result = true;
                } else if (KeyEvent.KEYCODE_ENTER == keyCode
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e(Const.LOGTAG, "enter press:" + keyCode);
                    // The text is captured before the field is cleared, because the Runnable runs
                    // later on the GL thread and must still send what was typed.
                    final String text = edit.getText().toString();
                    // After a send, touches on the container are no longer forwarded to the GL
                    // view.
                    sView.setOnTouchListener(null);
                    edit.setText("");

                    ((Cocos2dxActivity) AppActivity.context).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v(Const.LOGTAG, text);
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sendFunc, text);
                        }
                    });
                    result = true;
                }
                return result;
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Cocos2dxActivity) AppActivity.context)
                        .runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // A tap on the input also stops touch forwarding, which keeps the
                                // GL view from reacting to taps meant for the text field.
                                sView.setOnTouchListener(null);
                            }
                        });
            }
        });
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus calls the Lua show function with an empty string; the screen
                // metrics read here are only logged.
                if (hasFocus) {
                    Log.e("DEBUG", "on onFocusChange");
                    DisplayMetrics dm = new DisplayMetrics();
                    AppActivity.context.getWindowManager()
                            .getDefaultDisplay().getMetrics(dm);
                    int tscreenWidth = dm.widthPixels;
                    int tscreenHeight = dm.heightPixels;
                    Log.e("DEBUG", "tscreenWidth = " + tscreenWidth
                            + " tscreenHeight = " + tscreenHeight);
                    ((Cocos2dxActivity) AppActivity.context)
                            .runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(showFunc, "");
                                }
                            });

                } else {
                    Log.v(Const.LOGTAG, "lose focus change");
                }

            }
        });
        // Width is 53.12% of the screen width and height is 8.2% of the GL view height; for
        // example, 1080 and 1920 give (int)573.696 = 573 px and (int)157.44 = 157 px.
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
                (int) (AppActivity.screenWidth * 0.5312),
                (int) (glheight * 0.082));
        Log.e("DEBUG", "currHeight = " + msg.arg1);
        params0.leftMargin = (int) (AppActivity.screenWidth * 0.1381);
        int pTop = (int) (AppActivity.screenWidth * 0.1381)
                + (int) (AppActivity.screenWidth * 0.6481) - 210;

        // Screens with a ratio under 1.6 centre the box at 44% of the GL height, all others at
        // 52.3%. For 1920/1080 ≈ 1.78 the else branch runs: 1004 − 157/2 = 1004 − 78 = 926 px. A
        // ratio of exactly 1.6 also takes the else branch here.
        if ((float) AppActivity.screenHeight
                / (float) (AppActivity.screenWidth) < 1.6) {
            params0.topMargin = (int) (glheight * 0.44) - ((int) (glheight * 0.082) / 2);
            pTop = (int) (glheight * 0.447);
        } else {
            params0.topMargin = ((int) (glheight * 0.523) - ((int) (glheight * 0.082) / 2));
            pTop = (int) (glheight * 0.523);
        }
        layout.addView(edit, params0);
        // An arg1 of 0 focuses the new input and forces the soft keyboard open; any other value
        // leaves both unchanged.
        if (msg.arg1 == 0) {
            edit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) AppActivity.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the text as read on the caller's thread, or an empty string when nothing is shown.
     * The Lua handles are released at once, while the views are removed later on the UI thread.
     */
    public static String hideEditText(Message msg) {
        String text = "";
        if (edit != null && sView != null) {

            text = edit.getText().toString();
            Log.v(Const.LOGTAG, "text = " + text);

            AppActivity.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check is repeated inside the Runnable because several hide calls
                    // can queue teardowns; only the first one finds sView set and dismisses the
                    // dialog.
                    if (sView != null) {
                        sView.removeAllViews();
                        sView.clearFocus();
                        sView.setOnTouchListener(null);
                        dialog.hide();
                        dialog.dismiss();
                        dialog = null;
                        sView = null;
                    }
                }
            });

            // Resetting each handle to 0 keeps the next showEditText from releasing it a second
            // time.
            if (showFunc != 0) {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(showFunc);
                showFunc = 0;
            }
            if (sendFunc != 0) {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(sendFunc);
                sendFunc = 0;
            }
            if (closeFunc != 0) {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(closeFunc);
                closeFunc = 0;
            }
        }
        return text;
    }

    /**
     * Recomputes only the top margin, this time from the full screen height rather than the GL
     * view height. Ratios up to and including 1.6 centre the box at 44%, all others at 52.3%; for
     * a height of 1920 the else branch gives 1004 − 78 = 926 px.
     */
    public static void reheightEditText() {
        if ((float) AppActivity.screenHeight
                / (float) (AppActivity.screenWidth) <= 1.6F) {
            LinearLayout.LayoutParams mm =
                    (LinearLayout.LayoutParams) edit
                            .getLayoutParams();
            mm.topMargin = ((int) (AppActivity.screenHeight * 0.44) - ((int) (AppActivity.screenHeight * 0.082) / 2));
            edit.setLayoutParams(mm);
        } else {
            LinearLayout.LayoutParams mm =
                    (LinearLayout.LayoutParams) edit
                            .getLayoutParams();
            mm.topMargin = ((int) (AppActivity.screenHeight * 0.523) - ((int) (AppActivity.screenHeight * 0.082) / 2));
            edit.setLayoutParams(mm);
        }
    }

    /**
     * Replaces the input's text with the String in msg.obj, moves the cursor to its end, then
     * focuses the input and forces the keyboard open; it does nothing when no input has been
     * built.
     */
    public static void setOnlineUserName(Message msg) {
        String text = (String) msg.obj;

        if (edit != null) {
            edit.setText(text.toString());
            Editable etext = edit.getText();
            // The cursor is moved only when the text is Spannable, so the cast below cannot fail.
            if (etext instanceof Spannable) {
                Spannable spanText = (Spannable) etext;
                Selection.setSelection(spanText, etext.length());
            }

            edit.requestFocus();
            InputMethodManager tInputMethodManager = (InputMethodManager) AppActivity
                    .context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            tInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard attached to the input's window; the flag value of 0 adds no extra hiding
     * conditions.
     */
    public static void closeSoftInput() {
        if (edit != null) {
            InputMethodManager tInputMethodManager = (InputMethodManager) AppActivity
                    .context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            tInputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(),
                    0); // 隐藏键盘
        }
    }
}
