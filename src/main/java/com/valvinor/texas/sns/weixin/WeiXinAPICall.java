/*
 * Holds one shared WeChat API handle and sends web-page share messages, each with a thumbnail,
 * either to a chat or to the timeline. registerApp must run first, because it creates and
 * registers the handle and the send methods use it without a null check. setShareParams picks the
 * link and the thumbnail asset from the login type. Each send copies that asset into the cache
 * directory, wraps the link in a WXMediaMessage and hands it to the SDK.
 */
package com.valvinor.texas.sns.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvinor.texas.component.webview.WebViewActivity;
import com.valvinor.texas.utils.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WeiXinAPICall {
	/**
	 * 该值从微信申请获得
	 */
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static WeiXinAPICall instance;
	/**
	 * Null until registerApp runs and again after removeAppApi.
	 */
	private IWXAPI api;

	/**
	 * 0 selects the default link and the icon.png thumbnail in setShareParams; any other value
	 * selects shareol_icon.png.
	 */
	private int loginType = 0;
	private String shareURL = null;
	
	public String sharePhotoName=null;
	

	public static WeiXinAPICall getInstance(){
		if (instance==null) {
			instance = new WeiXinAPICall();
		}
		return instance;
	}
	public IWXAPI getApi(){
		return api;
	}
	/**
	 * Only a call made while api is null creates and registers the handle; later calls do nothing
	 * until removeAppApi clears it. The registration result is only logged.
	 */
	public void registerApp(Context context){
		if (api==null) {
			api = WXAPIFactory.createWXAPI(context, APP_ID, true);
			if (api.registerApp(APP_ID)) {
				Log.v("Texas","注册成功");
			} else {
				Log.v("Texas","注册失败");
			}
		}
	}
	public void removeAppApi(){
		api = null;
	}
	/**
	 * Does nothing when no handle is registered.
	 */
	public void handlerIntent(Intent intent, IWXAPIEventHandler handler){
		if (api!=null) {
			api.handleIntent(intent, handler);
		}
	}
	
	public void init_api(Context context){
	}
	
	public void handler_weixin_request(int request_type,Activity context, String title,String message){
		// Type 0 sends to a chat session; every other value, such as 1 or -1, goes to the
		// timeline.
		if (request_type == 0) {
			send_request_friends(context, title, message);
		}else {
			share_to_timeline(context,title,message);
		}
	}
	public void setWebViewActivity(WebViewActivity wv) {
	}
	/**
	 * For type 0 a null or empty URL falls back to the built-in link; other types store the URL as
	 * given, even null. The thumbnail name is always reset, so call setSharePhotoName afterwards
	 * to override it.
	 */
	public void setShareParams(int login_type, String share_url) {
		loginType = login_type;
		if (login_type == 0){
			if (share_url == null || share_url.isEmpty()){
				shareURL = "http://share.example/m/";
			}else {
				shareURL = share_url;
			}
		}else {
			shareURL = share_url;
		}
		if (login_type == 0){
			sharePhotoName = "icon.png";
		}else {
			sharePhotoName = "shareol_icon.png";
		}
	}
	public void share_to_timeline(Activity context,String title,String message){
		init_api(context);
		// Returns without sending if WeChat is not installed or does not support the API.
		if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()){
			return;
		}
		WXAppExtendObject appdata = new WXAppExtendObject();
		String filePath = getFilePath(context,sharePhotoName);
		appdata.extInfo = "com.valvinor.texas.MainActivity";
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareURL;

		WXMediaMessage msg = new WXMediaMessage();
		// Scales the cached copy of the asset to fit 150 by 150.
		msg.setThumbImage(Util.extractThumbNail(filePath, 150, 150, true));

		msg.title = title;
		msg.description = message;
		msg.mediaObject = webpage;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A millisecond timestamp serves as the transaction id, so two sends in the same
		// millisecond share it.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
		Log.v("Texas","Send api request");
	}
	public void setSharePhotoName(String name){
		// Null or empty names are ignored and the previous name is kept.
		if (name!= null && !name.isEmpty()){
			sharePhotoName = name;
		}
	}
	public void send_request_friends(Activity context,String title,String message){
		init_api(context);
		if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()){
			return;
		}
		String filePath = getFilePath(context,sharePhotoName);
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareURL;

		WXMediaMessage msg = new WXMediaMessage();
		msg.setThumbImage(Util.extractThumbNail(filePath, 150, 150, true));
		msg.title = title;
		msg.description = message;
		msg.mediaObject = webpage;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		Log.v("Texas","Send api request");
	}
	public void send_request_with_icon(Activity context,String title,String message,String icon){
		// Stores the icon without the null or empty check, and it stays set for later sends.
		sharePhotoName = icon;
		send_request_friends(context,title,message);
	}
    private String getDes() {
    	String des = "";
        if (loginType == 1) { // 联机用户
            des = "我刚在「口袋德州扑克」中分享了一局牌局。";
        } else {
            String deses[] = { 
                    "这款德州扑克内容丰富、体验流畅、还是竖版的太好玩了！你也快来玩吧！",
                    "亲，我在玩目前最流行的一款扑克游戏，你也快加入一起玩吧！",
            		"口袋德州扑克内容丰富、体验流畅、竖版操作，难得的佳作，快来一起体验吧！",
            		"这个我必须要推荐给你，太好玩了。快下载和我一起玩吧。" };
            // A random value from 0 to 999 is reduced modulo the four texts; for example, 522
            // gives index 2.
            int random = (int) (Math.random() * 1000);
            int index = random % deses.length;
            des = deses[index];
        }
        return des;
    }
	/**
	 * Copies the asset into the cache dir under its own name. An existing copy of that icon is
	 * reused. Any read or write error is rethrown as RuntimeException.
	 */
	private String getFilePath(Context context,String icon_image) {
		// The cached copy is keyed only by file name, so once it exists the asset is not copied
		// again.
		File file = new File(context.getCacheDir() + "/" + icon_image);
		if (!file.exists()) {
			InputStream inputStream = null;
			FileOutputStream fos = null;
			try {
				inputStream = context.getAssets().open(icon_image);
				int size = inputStream.available();  
				byte[] buffer = new byte[size];   
				inputStream.read(buffer);   
				inputStream.close();   
				fos = new FileOutputStream(file);

				fos.write(buffer);
				fos.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		// Returns the cache path whether the file was just copied or was already there.
		return file.getPath();
	}
}
