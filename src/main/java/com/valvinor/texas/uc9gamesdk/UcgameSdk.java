/*
 * Exposes the UC game SDK's activity under this package and adds no behavior of its own.
 */
package com.valvinor.texas.uc9gamesdk;

import cn.uc.gamesdk.sa.activity.UCSdkActivity;

public class UcgameSdk extends UCSdkActivity {
}
