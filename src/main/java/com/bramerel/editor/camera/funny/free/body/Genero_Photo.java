/*
 * Asks the user to pick men or women and shows a banner; it also shows an interstitial when the
 * caller passed "publi" as true. Each choice starts Cuerpo_Photo with "genero" set to "men" or
 * "women" and finishes this screen, and back returns to PrimerCorte_Photo.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class Genero_Photo extends Anuncios {
	boolean showAd;
	LinearLayout bannerSlot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.genero_photo);
		bannerSlot = (LinearLayout) findViewById(R.id.hueco_banner);
		Bundle extras= getIntent().getExtras();
		// getBoolean yields false when the key is missing; PrimerCorte_Photo.doDone passes true,
		// so arriving from there triggers showInterstitial.
		showAd = extras.getBoolean("publi");
		showBanner(bannerSlot);
		if(showAd)showInterstitial(this);
	}

	public void doMen(View v) {
		Intent i = new Intent(this, Cuerpo_Photo.class);
		i.putExtra("genero", "men");
		startActivity(i);
		overridePendingTransition(0, 0);
		// finish() removes this screen from the back stack after the switch, and
		// overridePendingTransition(0, 0) drops the transition animation.
		finish();
	}

	public void doWomen(View v) {
		Intent i = new Intent(this, Cuerpo_Photo.class);
		i.putExtra("genero", "women");
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, PrimerCorte_Photo.class);
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}
	
	   @Override
	    protected void onStart() {
	    	super.onStart();
	    	EasyTracker.getInstance(this).activityStart(this);
	    }
	    @Override
	    protected void onStop() {
	    	super.onStop();
	    	EasyTracker.getInstance(this).activityStop(this);
	    }
}
