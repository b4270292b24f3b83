/*
 * First cutting step: shows the photo stored as Temp.jpg under a CropImage1 editor, an animated
 * hint and a help panel, then snapshots the guard frame into MuscleTemp.png and opens
 * PrimerCorte_Photo. onCreate loads the bitmap, and the crop view receives it when it calls
 * onCropReady. The help panel's visibility is kept in the default shared preferences under
 * "desple". An interstitial ad appears on entry only when the starting intent's "publi" extra is
 * true.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.bramerel.editor.camera.funny.free.body.utils.CropImage1;
import com.bramerel.editor.camera.funny.free.body.utils.ViewSnapshot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Corte_Photo extends Anuncios implements CropImage1.CropSizeListener {
	
	public ImageView photoView, animView;
	LinearLayout despLayout, bannerLayout;
	FrameLayout guardFrame;
	
	/**
	 * showAd comes from the "publi" extra, showDesple from the "desple" preference.
	 */
	boolean showAd, showDesple;
	
	Bitmap tempBitmap, cropResult;
	CropImage1 cropView;
	
	AnimationDrawable animDrawable;
	
	ViewSnapshot capture;
	
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.corte_photo);
		
		photoView = (ImageView) findViewById(R.id.iv_foto);
		animView = (ImageView) findViewById(R.id.iv_anim);
		despLayout = (LinearLayout) findViewById(R.id.l_desp2);
		guardFrame = (FrameLayout) findViewById(R.id.f_guard);
		
		animView.setImageResource(R.anim.animacioncortar);
		
	    animDrawable = (AnimationDrawable) animView.getDrawable();
	    // Starting is posted to the view's queue so the animation begins once the view is
	    // attached, not during onCreate.
	    animView.post(new Runnable() {
	        public void run() {
	        	animDrawable.start();
	        }
	    });
		
		loadPhoto();		
		photoView.setImageBitmap(tempBitmap);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);		
		// Defaults to true, so the help panel shows on every visit until doDont stores false.
		showDesple = prefs.getBoolean("desple", true);
		
		if (showDesple)
			despLayout.setVisibility(View.VISIBLE);
			else despLayout.setVisibility(View.INVISIBLE);
		
		cropView = (CropImage1) findViewById(R.id.cropImage1);
		cropView.setListener(this);
		
		bannerLayout = (LinearLayout) findViewById(R.id.hueco_banner);
		showBanner(bannerLayout);
		
		// The starting intent must carry extras; a missing "publi" key reads as false and shows no
		// interstitial.
		showAd = getIntent().getExtras().getBoolean("publi");
		if (showAd) {
			showInterstitial(this);
		}	
	}
	
	public void setPhotoVisibility(int mode) {
		photoView.setVisibility(mode);
	}
	/**
	 * Loads Temp.jpg; below API 11 it is scaled to half width and height, e.g. 1000x750 to
	 * 500x375.
	 */
	private void loadPhoto() {
		tempBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoEditorFunny/Temp/Temp.jpg");
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, tempBitmap.getWidth()/2, tempBitmap.getHeight()/2, true);
	}
	
	/**
	 * Hides the panel and stores false with commit(), which writes synchronously, so later
	 * launches keep it hidden.
	 */
	public void doDont(View v) {
		despLayout.setVisibility(View.INVISIBLE);
		prefs.edit().putBoolean("desple", false).commit();
	}
	/**
	 * Hides the panel for this visit only; the preference is left as it was.
	 */
	public void doOk(View v) {
		despLayout.setVisibility(View.INVISIBLE);
	}	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Principal_Photo.class));
		overridePendingTransition(0,0);
		finish();
	}
	/**
	 * Snapshots guardFrame and writes it as PNG to MuscleTemp.png, which CorteFino_Photo and
	 * Cuerpo_Photo then read. PrimerCorte_Photo opens whether or not storage was mounted or the
	 * write succeeded.
	 */
	public void cropAndSave() {
		capture = new ViewSnapshot(this, guardFrame);
		cropResult = capture.capture();
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
						"/PhotoEditorFunny/Temp/");
			dir.mkdirs();
			File file = new File(dir, "MuscleTemp.png");
			
			try {
				FileOutputStream outputStream = new FileOutputStream(file);
				cropResult.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			guardFrame.destroyDrawingCache();
			guardFrame.setDrawingCacheEnabled(false);
		}
		
		startActivity(new Intent(this, PrimerCorte_Photo.class));
		finish();
	}
	@Override
	public void onCropReady() {
		cropView.setImage(tempBitmap);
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
