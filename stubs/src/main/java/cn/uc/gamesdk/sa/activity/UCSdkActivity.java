/*
 * Stand-in for UC 9game SDK's own activity (billing SDK, not served by any registry): a plain
 * activity with no SDK screens.
 */
package cn.uc.gamesdk.sa.activity;

import android.app.Activity;

public class UCSdkActivity extends Activity {
}
