/*
 * Shows the cut-out image stored as MuscleTemp.png in the PhotoEditorFunny/Temp folder, with a
 * banner, and routes the user onward. Fine cut opens CorteFino_Photo, done opens Genero_Photo with
 * "publi" true, and cancel or back reopen Corte_Photo with "publi" false. Every route finishes
 * this screen without a transition animation.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class PrimerCorte_Photo extends Anuncios {

	ImageView cutPreview;
	Bitmap cutBitmap;
	LinearLayout bannerSlot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.primercorte_photo);
		cutPreview = (ImageView) findViewById(R.id.iv_corte);
		bannerSlot = (LinearLayout) findViewById(R.id.hueco_banner);
		showBanner(bannerSlot);
		// loadCutBitmap must run before setImageBitmap because it is what fills cutBitmap.
		loadCutBitmap();
		cutPreview.setImageBitmap(cutBitmap);

	}

	private void loadCutBitmap() {
		String cutPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PhotoEditorFunny/Temp/MuscleTemp.png";
		cutBitmap = BitmapFactory.decodeFile(cutPath);
		// Below Honeycomb the bitmap is halved in each dimension with filtering, e.g. 800×1120
		// becomes 400×560, a quarter of the pixels.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
			cutBitmap = Bitmap.createScaledBitmap(cutBitmap,
					cutBitmap.getWidth() / 2, cutBitmap.getHeight() / 2, true);
	}

	public void doFineCut(View v) {
		startActivity(new Intent(this, CorteFino_Photo.class));
		overridePendingTransition(0, 0);
		finish();
	}

	public void doDone(View v) {
		Intent i = new Intent(this, Genero_Photo.class);
		// "publi" true makes Genero_Photo show an interstitial on arrival.
		i.putExtra("publi",true);
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();

	}

	public void doCancel(View v) {
		Intent i = new Intent(this, Corte_Photo.class);
		// Cancel and back both pass false here, unlike doDone.
		i.putExtra("publi",false);
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, Corte_Photo.class);
		i.putExtra("publi",false);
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
