/*
 * Stand-in for Tapjoy's connect call (not served by any registry here): it connects nowhere.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.d("TapjoyConnect", "not connected: stand-in");
	}
}
