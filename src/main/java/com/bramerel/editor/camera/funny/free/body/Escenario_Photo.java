/*
 * Background picker: shows six choices, passes the picked number (1 to 6) and the gender string to
 * FotoFinal_Photo, and closes itself. An interstitial ad is requested each time the screen is
 * created.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class Escenario_Photo extends Anuncios {
	
	/**
	 * Only passed on, forward to FotoFinal_Photo and back to Cuerpo_Photo, which reads it in
	 * onCreate to choose its drawing set.
	 */
	String gender;
	
	LinearLayout bannerLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.escenario_photo);
		
		bannerLayout = (LinearLayout) findViewById(R.id.hueco_banner);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			gender = extras.getString("genero");
		}
		
		showBanner(bannerLayout);
		showInterstitial(this);
	}
	/**
	 * Back reopens Cuerpo_Photo with the same gender, with no transition animation.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Cuerpo_Photo.class);
		intent.putExtra("genero", gender);
		startActivity(intent);
		overridePendingTransition(0,0);
		finish();
	}
	/**
	 * doBack1 to doBack6 differ only in the "escenario" number they send; FotoFinal_Photo maps 1
	 * to 6 onto backgrounds f1 to f6.
	 */
	public void doBack1(View v) {
		Intent intent = new Intent(this, FotoFinal_Photo.class);
		intent.putExtra("escenario", 1);
		intent.putExtra("genero", gender);
		startActivity(intent);
		overridePendingTransition(0,0);
		finish();	
	}
	public void doBack2(View v) {
		Intent intent = new Intent(this, FotoFinal_Photo.class);
		intent.putExtra("escenario", 2);
		intent.putExtra("genero", gender);
		startActivity(intent);
		overridePendingTransition(0,0);
		finish();	
	}
	public void doBack3(View v) {
		Intent intent = new Intent(this, FotoFinal_Photo.class);
		intent.putExtra("escenario", 3);
		intent.putExtra("genero", gender);
		startActivity(intent);
		overridePendingTransition(0,0);
		finish();	
	}
	public void doBack4(View v) {
		Intent intent = new Intent(this, FotoFinal_Photo.class);
		intent.putExtra("escenario", 4);
		intent.putExtra("genero", gender);
		startActivity(intent);
		overridePendingTransition(0,0);
		finish();	
	}
	public void doBack5(View v) {
		Intent intent = new Intent(this, FotoFinal_Photo.class);
		intent.putExtra("escenario", 5);
		intent.putExtra("genero", gender);
		startActivity(intent);
		overridePendingTransition(0,0);
		finish();	
	}
	public void doBack6(View v) {
		Intent intent = new Intent(this, FotoFinal_Photo.class);
		intent.putExtra("escenario", 6);
		intent.putExtra("genero", gender);
		startActivity(intent);
		overridePendingTransition(0,0);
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
