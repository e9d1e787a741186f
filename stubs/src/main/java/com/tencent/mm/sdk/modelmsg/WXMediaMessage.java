/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, served by no registry): a shared message with its
 * thumb, kept as PNG bytes.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
	public interface IMediaObject {
		void toBundle(Bundle bundle);
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		thumbData = out.toByteArray();
	}

	void toBundle(Bundle bundle) {
		bundle.putString("wx_title", title);
		bundle.putString("wx_description", description);
		bundle.putByteArray("wx_thumb", thumbData);
		mediaObject.toBundle(bundle);
	}
}
