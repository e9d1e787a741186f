package com.valvinor.texas.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * What the game activity hands to the SDK side: its start and its lifecycle.
 */
public interface SDKInterface {
	void initInterface(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onSNewIntent(Intent data);

	void activityResultHandler(int requestCode, int resultCode, Intent data);
}
