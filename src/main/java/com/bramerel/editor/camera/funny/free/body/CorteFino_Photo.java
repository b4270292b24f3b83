/*
 * Second cutting step: shows the cut image saved as MuscleTemp.png inside a scalable frame with a
 * CropImage2 editor, then snapshots that frame back over the same file and opens Genero_Photo.
 * onCreate loads the photo bitmap, and the crop view receives it only when it calls onCropReady.
 * Buttons toggle the frame scale between 0.8 and 1.2 and switch fine-cut mode, which also decides
 * whether the underlying photo view is visible. External storage carries the hand-off: Corte_Photo
 * writes the file read here, and Cuerpo_Photo reads the file written here.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.bramerel.editor.camera.funny.free.body.utils.CropImage2;
import com.bramerel.editor.camera.funny.free.body.utils.ViewSnapshot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CorteFino_Photo extends Anuncios implements CropImage2.FineCropSizeListener {
	
	ImageView photoView, zoomView, fineCutView; 
	FrameLayout guardFrame;
	
	LinearLayout bannerLayout;
	
	/**
	 * Public flag, flipped by each tap on the fine-cut button; doFineCut swaps the button image to
	 * match it.
	 */
	public boolean fineCutOn = false;
	/**
	 * False means the frame sits at scale 0.8, true at 1.2, on API 11 and up; doDone resets it to
	 * false.
	 */
	boolean zoomOn = false;
	Bitmap photoBitmap, resultBitmap;
	
	CropImage2 cropView;
	
	ViewSnapshot capture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.cortefino_photo);
		// The listener lets the crop view report when it is ready; onCropReady then passes it
		// photoBitmap.
		cropView = (CropImage2) findViewById(R.id.cropImage2);
		cropView.setListener(this);
		photoView = (ImageView) findViewById(R.id.iv_foto2);
		zoomView = (ImageView) findViewById(R.id.iv_zoom);
		fineCutView = (ImageView) findViewById(R.id.iv_finecut);
		guardFrame = (FrameLayout) findViewById(R.id.f_guardi);
		bannerLayout = (LinearLayout) findViewById(R.id.hueco_banner);
		loadPhoto();
		// The frame starts at the 0.8 scale. doZoom switches between 0.8 and 1.2, and doDone sets
		// it back to 0.8 before capturing. Scaling a view needs API 11, so older versions keep 1.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			guardFrame.setScaleX(0.8f);
		    guardFrame.setScaleY(0.8f);
		}
		showBanner(bannerLayout);
	}
	
	/**
	 * Reads the PNG left by the previous step. Below API 11 both sides are halved with filtering,
	 * e.g. 800x600 becomes 400x300.
	 */
	private void loadPhoto() {
		photoBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoEditorFunny/Temp/MuscleTemp.png");
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
			photoBitmap = Bitmap.createScaledBitmap(photoBitmap, photoBitmap.getWidth()/2, photoBitmap.getHeight()/2, true);
		photoView.setImageBitmap(photoBitmap);		
	}
	
	/**
	 * The photo is made visible before the toggle, so turning fine-cut on always leaves it
	 * showing; turning it off resets the button image and hides the photo again.
	 */
	public void doFineCut(View v) {
		setPhotoVisibility(View.VISIBLE);
		if (!fineCutOn) {
			fineCutView.setImageResource(R.drawable.boton_finecut_activo);
			fineCutOn = true;
		}			
		else {
			fineCutView.setImageResource(R.drawable.boton_finecut_reposo);
			fineCutOn = false;
			setPhotoVisibility(View.INVISIBLE);
		}
	}
	public void doZoom(View v) {
		if (!zoomOn){
			zoomView.setImageResource(R.drawable.boton_zoom_activo);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				guardFrame.setScaleX(1.2f);
			    guardFrame.setScaleY(1.2f);
			}
			zoomOn = true;
		}
		else {
			zoomView.setImageResource(R.drawable.boton_zoom_reposo);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				guardFrame.setScaleX(0.8f);
			    guardFrame.setScaleY(0.8f);
			}
			zoomOn = false;
		}
	}
	/**
	 * Only makes the photo view visible again; the crop view is not touched.
	 */
	public void doUndo(View v) {
		setPhotoVisibility(View.VISIBLE);
	}
	/**
	 * Asks the crop view to finish its current stroke; no field of this class changes.
	 */
	public void doRedo(View v) {
		cropView.finishStroke();
	}
	public void doDone(View v) {
		// The scale and the zoom flag are reset before the snapshot, so the capture is always
		// taken at 0.8 (at 1 below API 11), whatever state the zoom toggle was in.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			guardFrame.setScaleX(0.8f);
		    guardFrame.setScaleY(0.8f);
		}
	    zoomOn = false;
		
		// The snapshot covers guardFrame and everything drawn inside it, at the scale just set.
		capture = new ViewSnapshot(this, guardFrame);
		resultBitmap = capture.capture();	
		
		// Without mounted storage nothing is written, but the screen still moves on, so later
		// steps find whatever MuscleTemp.png held before.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
						"/PhotoEditorFunny/Temp/");
			dir.mkdirs();
			// Overwrites the file this screen loaded, so the trimmed result replaces the first
			// cut.
			File file = new File(dir, "MuscleTemp.png");

			// A failed write is only logged; the flow still continues to the next screen.
			try {
				FileOutputStream outputStream = new FileOutputStream(file);
				resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			guardFrame.destroyDrawingCache();
			guardFrame.setDrawingCacheEnabled(false);
		}
		
		// The "publi" extra is true here; Cuerpo_Photo's back button opens the same screen with
		// false.
		Intent intent = new Intent(this, Genero_Photo.class);
		intent.putExtra("publi", true);
		startActivity(intent);
		finish();
	}
	
	public void setPhotoVisibility(int mode) {
		photoView.setVisibility(mode);
	}
	/**
	 * Back returns to PrimerCorte_Photo with no transition animation and closes this screen.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, PrimerCorte_Photo.class));
		overridePendingTransition(0,0);
		finish();
	}
	@Override
	public void onCropReady() {
		cropView.setImage(photoBitmap);		
	}
	
	/**
	 * Analytics start and stop are paired with the activity's visible lifetime.
	 */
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
