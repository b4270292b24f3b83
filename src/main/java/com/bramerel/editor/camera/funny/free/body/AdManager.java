/*
 * Keeps one shared AdMob interstitial for the app and builds banner views on request. getInstance
 * creates the single instance once, which at once requests the interstitial, and on later calls
 * only swaps in the new context. The listener records load success or failure in two volatile
 * flags, which a background thread in Principal_Photo polls. It also requests a new ad after each
 * close and resets Aviso.adCounter when an ad opens. showInterstitial shows the ad when it is
 * loaded; otherwise, after a failure, it increments Aviso.adCounter and hands over to Anuncios.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
	private static AdManager instance;
	private InterstitialAd interstitial;
	/**
	 * Set only by onAdLoaded and cleared only in setupInterstitial, which runs from the
	 * constructor, so once true it stays true for this instance.
	 */
	private volatile boolean interstitialLoaded;
	/**
	 * Set on any load failure and never cleared afterwards.
	 */
	private volatile boolean adFailed;
	private Context context;

	public static AdManager getInstance(Context c) {
		if (instance == null)
			instance = new AdManager(c);
		else
			instance.context = c;
		return instance;
	}

	private AdManager(Context c) {
		this.context = c;
		setupInterstitial();
	}

	/**
	 * Adds a new smart-banner AdView to the given layout and starts its load; every call adds one
	 * more view.
	 */
	public void addBanner(LinearLayout banner) {
		AdView adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		banner.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	private void setupInterstitial() {
		interstitialLoaded = false;
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			

			@Override
			public void onAdClosed() {
				AdRequest adRequest=new AdRequest.Builder().build();
				// Requests a fresh ad after each close so the next showInterstitial has one to
				// show.
				interstitial.loadAd(adRequest);
				
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adFailed = true;
			}

			@Override
			public void onAdLoaded() {
				interstitialLoaded = true;

			}

			@Override
			public void onAdOpened() {
				Aviso.adCounter = 0;
				super.onAdOpened();
			}

		});
	}
	public boolean isInterstitialLoaded(){
		return interstitialLoaded;
	}

	public boolean hasAdFailed() {
		return adFailed;
	}

	public void showInterstitial() {
		if (instance != null)
			if (interstitial.isLoaded()) {
				interstitial.show();
			} else {
				// fall back to the other ad source when the interstitial could not load
				if (hasAdFailed()) {
					Aviso.adCounter = Aviso.adCounter + 1;
					// The stored context must be an Activity here, or the cast throws
					// ClassCastException.
					new Anuncios().showInterstitial((Activity) context);
				}
			}
	}
	
}
