/*
 * Starts a WeChat login and passes the returned authorization code to a Lua callback. loginWX
 * re-creates and registers the API object on each call. It shows a toast if that object is null or
 * WeChat is not installed; otherwise it stores the Lua handle and sends an auth request.
 * call_lua_back later receives the code through WXEntryActivity.onResp and invokes the stored
 * handle on the GL thread.
 */
package com.valvinor.texas.wxapi;

import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class WeixinManager {
    static IWXAPI wxApi;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String API_KEY = "YOUR_WECHAT_API_KEY";
    /**
     * Lua handle for the login result; 0 means no login request has stored one.
     */
    static int lua_call_back = 0;
    public static void regist_weixin() {
        wxApi = WXAPIFactory.createWXAPI(AppActivity.context, APP_ID, true);
        wxApi.registerApp(APP_ID);
    }
    public static void loginWX(int call_back) {
        regist_weixin();
        if (wxApi == null) {
            AppActivity.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.context, "微信初始化失敗請重試", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Log.i("www", "重新的微信登录界面啊" + wxApi.isWXAppInstalled());
            if(wxApi.isWXAppInstalled()){
                // The callback is stored only when a request is actually sent.
                lua_call_back = call_back;
                wxApi.registerApp(APP_ID);
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_message,snsapi_userinfo,snsapi_friend,snsapi_contact";
                req.state = "xxx";
                wxApi.sendReq(req);
            }else{
                AppActivity.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppActivity.context, "未安装微信客户端", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
    public static void call_lua_back(final String code) {

        Log.i("www", "脚本回调啦" + lua_call_back);
        // Runs only when loginWX has stored a handle; the call and its release both run on the GL
        // thread.
        if (lua_call_back != 0) {
            ((Cocos2dxActivity) AppActivity.context).runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    Log.i("www", "调用了aaLUA的方法" + code);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(lua_call_back, code);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(lua_call_back);
                }
            });
        }
    }
}
