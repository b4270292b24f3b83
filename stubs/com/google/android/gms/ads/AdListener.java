/*
 * Stand-in for AdMob's AdListener (not served by any registry here): the callbacks an ad
 * answers with, all empty.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
