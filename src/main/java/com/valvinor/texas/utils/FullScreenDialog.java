package com.valvinor.texas.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog with no title that fills the screen; the chat box lays its views over the game in it.
 */
public class FullScreenDialog extends Dialog {
	public FullScreenDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
	}
}
